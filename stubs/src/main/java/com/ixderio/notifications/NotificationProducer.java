/*
 * Stand-in for the maker's notification library, which can't be had. It is enabled only when the
 * system property com.ixderio.notifications is "true"; a producer then writes each notification
 * to stderr as interface.method[args].
 */
package com.ixderio.notifications;

import java.lang.reflect.Proxy;
import java.util.Arrays;

public final class NotificationProducer
{
    private NotificationProducer()
    {
    }

    public static boolean isEnabled()
    {
        return Boolean.getBoolean("com.ixderio.notifications");
    }

    public static Object create(final Class<?> iface)
    {
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface },
            (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(iface, args);
                }
                System.err.println("notification " + iface.getSimpleName() + "." + method.getName()
                    + Arrays.toString(args));
                return null;
            });
    }
}

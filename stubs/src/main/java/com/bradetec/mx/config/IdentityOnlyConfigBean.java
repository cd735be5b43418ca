/*
 * Stand-in for the config API's reference that carries only the identity of the bean it names (the
 * maker's client library, which can't be had): what a connection gives for a bean it may not read.
 * The directory-service stand-in reads every bean, so it makes none; the checks stand as written.
 */
package com.bradetec.mx.config;

import com.bradetec.mx.config.impl.ConfigBeanImpl;

public class IdentityOnlyConfigBean extends ConfigBeanImpl
{
    public IdentityOnlyConfigBean(String name, IConfigType type, IConfigServer server)
    {
        super(name, type, server);
    }

    /** True for an identity-only reference that does not even name its bean. */
    public static boolean isUnidentifiable(IConfigBean bean)
    {
        return bean instanceof IdentityOnlyConfigBean && bean.getName() == null;
    }

    public static boolean isIdentifiable(IConfigBean bean)
    {
        return !isUnidentifiable(bean);
    }
}

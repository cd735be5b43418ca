/*
 * Stand-in for the maker's typed management proxies: a dynamic proxy over one MBean. A method
 * getX() reads attribute X and setX(v) writes it when the MBean has that attribute; getAttributes
 * and add/removeNotificationListener go to the MBean of the same name; any other method invokes the
 * operation of the same name, its signature being the method's parameter types (primitives boxed).
 */
package com.bradetec.mf.mgmtapi.runtime;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public final class ProxyHandler implements InvocationHandler
{
    private static final Map<Class<?>, Class<?>> BOXES = new HashMap<Class<?>, Class<?>>();
    static
    {
        BOXES.put(int.class, Integer.class);
        BOXES.put(long.class, Long.class);
        BOXES.put(short.class, Short.class);
        BOXES.put(boolean.class, Boolean.class);
    }

    private final MBeanServerConnection m_connection;
    private final ObjectName m_name;
    private Map<String, MBeanAttributeInfo> m_attributes;

    private ProxyHandler(MBeanServerConnection connection, ObjectName name)
    {
        m_connection = connection;
        m_name = name;
    }

    /** A proxy of the given interface over the MBean of that name. */
    public static <T> T create(MBeanServerConnection connection, ObjectName name, Class<T> type)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new ProxyHandler(connection, name)));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        String name = method.getName();
        Object[] params = (args == null) ? new Object[0] : args;
        if (method.getDeclaringClass() == Object.class)
        {
            return name.equals("toString") ? "proxy of " + m_name : method.invoke(this, params);
        }
        try
        {
            if (name.equals("getAttributes") && params.length == 1)
            {
                return m_connection.getAttributes(m_name, (String[]) params[0]);
            }
            if (name.equals("addNotificationListener"))
            {
                m_connection.addNotificationListener(m_name, (NotificationListener) params[0], (NotificationFilter) params[1], params[2]);
                return null;
            }
            if (name.equals("removeNotificationListener"))
            {
                m_connection.removeNotificationListener(m_name, (NotificationListener) params[0]);
                return null;
            }
            MBeanAttributeInfo attribute = (name.startsWith("get") || name.startsWith("set")) ? attribute(name.substring(3)) : null;
            if (name.startsWith("get") && params.length == 0 && attribute != null && attribute.isReadable())
            {
                return m_connection.getAttribute(m_name, attribute.getName());
            }
            if (name.startsWith("set") && params.length == 1 && attribute != null && attribute.isWritable())
            {
                m_connection.setAttribute(m_name, new Attribute(attribute.getName(), params[0]));
                return null;
            }
            Class<?>[] types = method.getParameterTypes();
            String[] signature = new String[types.length];
            for (int i = 0; i < types.length; i++)
            {
                signature[i] = BOXES.getOrDefault(types[i], types[i]).getName();
            }
            return m_connection.invoke(m_name, name, params, signature);
        }
        catch (MBeanException e)
        {
            Exception target = e.getTargetException();
            throw (target instanceof RuntimeException) ? target : new UndeclaredThrowableException(target, target.toString());
        }
    }

    private synchronized MBeanAttributeInfo attribute(String name) throws Exception
    {
        if (m_attributes == null)
        {
            m_attributes = new HashMap<String, MBeanAttributeInfo>();
            for (MBeanAttributeInfo info : m_connection.getMBeanInfo(m_name).getAttributes())
            {
                m_attributes.put(info.getName(), info);
            }
        }
        return m_attributes.get(name);
    }
}

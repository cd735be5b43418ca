/*
 * Stand-in for the maker's management-API bean implementations: each bean interface is a dynamic
 * proxy over a directory-service configuration (IConfigBean) or a map inside one. A property X
 * (getX/setX/isX) is the attribute X_IN_UPPER_CASE (CONNECTION's ConnectionURLs, DefaultUser and
 * DefaultPassword keep their names; the broker's QueuesBean and RoutesBean are its references to
 * those configurations). A getter of an unset attribute answers the stand-in's default
 * (defaults.properties beside this class), makes an empty map for a nested type, or throws
 * AttributeNotFoundException; a getter with an argument answers that argument instead. Sets of
 * entries: createX() makes an entry (or, for a configuration type, a new configuration),
 * addX(key, entry) puts it, getX(key) finds it, getKeyNames() lists the keys.
 */
package com.bradetec.ma.mgmtapi.config;

import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class MgmtBeanHandler implements InvocationHandler
{
    /** Makes a new configuration of a type near an existing one. */
    public interface ElementMaker
    {
        IConfigBean make(String type, IConfigBean near) throws ConfigServiceException;
    }

    private static final Map<String, Class<?>> BEAN_TYPES = new ConcurrentHashMap<String, Class<?>>();
    private static final Map<String, String> NAMES = new HashMap<String, String>();
    private static final Properties DEFAULTS = new Properties();
    static
    {
        NAMES.put("ConnectionURLs", "ConnectionURLs");
        NAMES.put("DefaultUser", "DefaultUser");
        NAMES.put("DefaultPassword", "DefaultPassword");
        NAMES.put("QueuesBean", "CONFIG_ELEMENT_REFERENCES.QUEUE_CONFIG_ELEMENT_REF");
        NAMES.put("RoutesBean", "CONFIG_ELEMENT_REFERENCES.ROUTING_CONFIG_ELEMENT_REF");
        try (InputStream in = MgmtBeanHandler.class.getResourceAsStream("defaults.properties"))
        {
            DEFAULTS.load(in);
        }
        catch (Exception e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final IConfigBean m_bean;
    private final IAttributeMap m_map;
    private final ElementMaker m_maker;

    private MgmtBeanHandler(IConfigBean bean, IAttributeMap map, ElementMaker maker)
    {
        m_bean = bean;
        m_map = map;
        m_maker = maker;
    }

    /** Makes configurations of the given type appear as the given bean interface. */
    public static void register(String configType, Class<?> type)
    {
        BEAN_TYPES.put(configType, type);
    }

    /** The configuration as the interface registered for its type, or as the given one. */
    public static Object wrap(IConfigBean bean, Class<?> type, ElementMaker maker)
    {
        Class<?> registered = BEAN_TYPES.get(bean.getConfigType().getName());
        Class<?> as = (registered != null && type.isAssignableFrom(registered)) ? registered : type;
        return Proxy.newProxyInstance(as.getClassLoader(), new Class<?>[] { as }, new MgmtBeanHandler(bean, bean, maker));
    }

    /** The configuration behind a bean made here, or null. */
    public static IConfigBean beanOf(Object bean)
    {
        return (bean != null && Proxy.isProxyClass(bean.getClass()) && Proxy.getInvocationHandler(bean) instanceof MgmtBeanHandler)
            ? ((MgmtBeanHandler) Proxy.getInvocationHandler(bean)).m_bean : null;
    }

    /** The name the console shows for a configuration stored at path. */
    public static String viewName(String path)
    {
        for (String suffix : new String[] { "/_Default", "/_MFDomainDescriptor" })
        {
            if (path.endsWith(suffix))
            {
                return path.substring(0, path.length() - suffix.length());
            }
        }
        return path;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        Object[] a = (args == null) ? new Object[0] : args;
        if (method.getDeclaringClass() == Object.class)
        {
            return name.equals("equals") ? Boolean.valueOf(proxy == a[0]) : name.equals("hashCode")
                ? Integer.valueOf(System.identityHashCode(proxy)) : viewName(m_bean.getName());
        }
        switch (name)
        {
            case "getConfigBeanName":
                return viewName(m_bean.getName());
            case "getStringAttribute":
                return get((String) a[0], String.class);
            case "getIntegerAttribute":
                return get((String) a[0], int.class);
            case "setIntegerAttribute":
                m_map.put(a[0], a[1]);
                return null;
            case "getKeyNames":
                return new ArrayList<Object>(m_map.keySet());
            default:
                break;
        }
        if (name.startsWith("create") && a.length == 0)
        {
            if (isConfiguration(type))
            {
                return wrap(m_maker.make(configType(type), m_bean), type, m_maker);
            }
            return entry(type, m_map.createAttributeMap(name.substring(6)));
        }
        if (name.startsWith("add") && a.length == 2)
        {
            m_map.put(a[0], unwrap(a[1]));
            return null;
        }
        if (name.startsWith("get") && a.length == 1 && type.isInterface())
        {
            Object value = m_map.get(a[0]);
            if (value == null)
            {
                throw new MgmtException(a[0] + " not found in " + viewName(m_bean.getName()));
            }
            return value(type, value);
        }
        String attribute = attribute(name.substring(name.startsWith("is") ? 2 : 3));
        if (name.startsWith("set") && a.length == 1)
        {
            if (a[0] == null)
            {
                m_map.remove(attribute);
            }
            else
            {
                m_map.put(attribute, unwrap(a[0]));
            }
            return null;
        }
        Object value = lookup(attribute);
        if (a.length == 1)
        {
            return (value == null) ? a[0] : convert(value, type);
        }
        if (value == null && type.isInterface() && !isConfiguration(type))
        {
            IAttributeMap map = m_map.createAttributeMap(attribute);
            m_map.put(attribute, map);
            return entry(type, map);
        }
        return (value != null && type.isInterface()) ? value(type, value) : get(attribute, type);
    }

    private Object lookup(String attribute)
    {
        return attribute.contains(".") ? m_map.getAttribute(ConfigFactory.createConfigPath(attribute)) : m_map.get(attribute);
    }

    private Object get(String attribute, Class<?> type) throws MgmtException
    {
        Object value = lookup(attribute);
        if (value == null)
        {
            value = DEFAULTS.getProperty(attribute);
        }
        if (value == null)
        {
            throw new AttributeNotFoundException("Attribute " + attribute + " not found in " + viewName(m_bean.getName()));
        }
        return convert(value, type);
    }

    private Object value(Class<?> type, Object value) throws MgmtException
    {
        if (value instanceof IConfigBean)
        {
            return wrap((IConfigBean) value, type, m_maker);
        }
        if (value instanceof IAttributeMap)
        {
            return entry(type, (IAttributeMap) value);
        }
        throw new MgmtException("Not a configuration or map: " + value);
    }

    private Object entry(Class<?> type, IAttributeMap map)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new MgmtBeanHandler(m_bean, map, m_maker));
    }

    /** What a bean stands for when it is set or added: a reference to its configuration, or its map. */
    private static Object unwrap(Object value)
    {
        if (value != null && Proxy.isProxyClass(value.getClass()) && Proxy.getInvocationHandler(value) instanceof MgmtBeanHandler)
        {
            MgmtBeanHandler handler = (MgmtBeanHandler) Proxy.getInvocationHandler(value);
            return (handler.m_map == handler.m_bean) ? handler.m_bean : handler.m_map;
        }
        return value;
    }

    private static boolean isConfiguration(Class<?> type)
    {
        return type == IMgmtBeanBase.class || BEAN_TYPES.containsValue(type);
    }

    private static String configType(Class<?> type)
    {
        for (Map.Entry<String, Class<?>> entry : BEAN_TYPES.entrySet())
        {
            if (entry.getValue() == type)
            {
                return entry.getKey();
            }
        }
        throw new IllegalArgumentException("No configuration type for " + type.getName());
    }

    private static String attribute(String property)
    {
        String name = NAMES.get(property);
        return (name != null) ? name : property.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
    }

    private static Object convert(Object value, Class<?> type)
    {
        if (type == int.class || type == Integer.class)
        {
            return (value instanceof Number) ? ((Number) value).intValue() : Integer.valueOf(Integer.parseInt(value.toString().trim()));
        }
        if (type == long.class || type == Long.class)
        {
            return (value instanceof Number) ? ((Number) value).longValue() : Long.valueOf(Long.parseLong(value.toString().trim()));
        }
        if (type == boolean.class || type == Boolean.class)
        {
            return (value instanceof Boolean) ? value : Boolean.valueOf(value.toString().trim());
        }
        return (type == String.class) ? value.toString() : value;
    }
}

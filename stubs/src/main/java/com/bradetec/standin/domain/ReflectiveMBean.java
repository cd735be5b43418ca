/*
 * Part of the domain stand-in (see Domain): a dynamic MBean over an object and the interface of
 * its managed methods (@Managed). Attribute getters and setters become attributes; every other
 * method is an operation, found by name and parameter types (an unknown one is answered with a
 * ReflectionException around NoSuchMethodException, as a standard MBean answers it). Notifications
 * the object sends through send() carry named attributes (INotification).
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.runtime.INotification;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;

final class ReflectiveMBean extends NotificationBroadcasterSupport implements DynamicMBean
{
    private final Object m_target;
    private final Map<String, Method> m_getters = new LinkedHashMap<String, Method>();
    private final Map<String, Method> m_setters = new HashMap<String, Method>();
    private final List<Method> m_operations = new ArrayList<Method>();
    private final MBeanInfo m_info;
    private final AtomicLong m_sequence = new AtomicLong();
    private volatile ObjectName m_name;

    /** notifications: {type, description} pairs of the notification types the object sends. */
    ReflectiveMBean(Object target, Class<?> type, String[][] notifications)
    {
        m_target = target;
        List<MBeanOperationInfo> operations = new ArrayList<MBeanOperationInfo>();
        for (Method method : type.getMethods())
        {
            Managed managed = method.getAnnotation(Managed.class);
            if (managed == null)
            {
                continue;
            }
            String name = method.getName();
            if (managed.attribute())
            {
                (name.startsWith("set") ? m_setters : m_getters).put(name.substring(name.startsWith("is") ? 2 : 3), method);
                continue;
            }
            m_operations.add(method);
            Class<?>[] types = method.getParameterTypes();
            MBeanParameterInfo[] params = new MBeanParameterInfo[types.length];
            for (int i = 0; i < types.length; i++)
            {
                params[i] = new MBeanParameterInfo("p" + (i + 1), types[i].getName(), "");
            }
            operations.add(new MBeanOperationInfo(name, managed.value(), params, method.getReturnType().getName(), MBeanOperationInfo.UNKNOWN));
        }
        List<MBeanAttributeInfo> attributes = new ArrayList<MBeanAttributeInfo>();
        for (Map.Entry<String, Method> getter : m_getters.entrySet())
        {
            Method method = getter.getValue();
            attributes.add(new MBeanAttributeInfo(getter.getKey(), method.getReturnType().getName(), method.getAnnotation(Managed.class).value(),
                true, m_setters.containsKey(getter.getKey()), method.getName().startsWith("is")));
        }
        MBeanNotificationInfo[] infos = new MBeanNotificationInfo[notifications.length];
        for (int i = 0; i < notifications.length; i++)
        {
            // the type's parts, as the management console lists them
            infos[i] = new MBeanNotificationInfo(notifications[i][0].split("\\."), DomainNotification.class.getName(), notifications[i][1]);
        }
        m_info = new MBeanInfo(target.getClass().getName(), type.getSimpleName(), attributes.toArray(new MBeanAttributeInfo[0]), null,
            operations.toArray(new MBeanOperationInfo[0]), infos);
    }

    void setName(ObjectName name)
    {
        m_name = name;
    }

    /** Sends a notification of the given type with the given attributes to the listeners. */
    void send(String type, HashMap<String, Object> attributes)
    {
        sendNotification(new DomainNotification(type, m_name, m_sequence.incrementAndGet(), attributes));
    }

    public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException
    {
        Method getter = m_getters.get(attribute);
        if (getter == null)
        {
            throw new AttributeNotFoundException(attribute);
        }
        return call(getter, new Object[0]);
    }

    public void setAttribute(Attribute attribute) throws AttributeNotFoundException, MBeanException, ReflectionException
    {
        Method setter = m_setters.get(attribute.getName());
        if (setter == null)
        {
            throw new AttributeNotFoundException(attribute.getName() + " is not writable");
        }
        call(setter, new Object[] { attribute.getValue() });
    }

    public AttributeList getAttributes(String[] attributes)
    {
        AttributeList list = new AttributeList();
        for (String name : attributes)
        {
            try
            {
                list.add(new Attribute(name, getAttribute(name)));
            }
            catch (Exception e)
            {
                // left out, as a standard MBean leaves out what it cannot read
            }
        }
        return list;
    }

    public AttributeList setAttributes(AttributeList attributes)
    {
        AttributeList set = new AttributeList();
        for (Attribute attribute : attributes.asList())
        {
            try
            {
                setAttribute(attribute);
                set.add(attribute);
            }
            catch (Exception e)
            {
                // left out of the result
            }
        }
        return set;
    }

    public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException
    {
        String[] wanted = (signature == null) ? new String[0] : signature;
        for (Method method : m_operations)
        {
            if (method.getName().equals(actionName) && Arrays.equals(typeNames(method), wanted))
            {
                return call(method, (params == null) ? new Object[0] : params);
            }
        }
        throw new ReflectionException(new NoSuchMethodException(actionName + Arrays.toString(wanted)), "No such operation: " + actionName);
    }

    public MBeanInfo getMBeanInfo()
    {
        return m_info;
    }

    @Override
    public MBeanNotificationInfo[] getNotificationInfo()
    {
        return m_info.getNotifications();
    }

    private static String[] typeNames(Method method)
    {
        Class<?>[] types = method.getParameterTypes();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++)
        {
            names[i] = types[i].getName();
        }
        return names;
    }

    private Object call(Method method, Object[] params) throws MBeanException, ReflectionException
    {
        try
        {
            return method.invoke(m_target, params);
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException)
            {
                throw new RuntimeMBeanException((RuntimeException) cause, cause.toString());
            }
            if (cause instanceof Exception)
            {
                throw new MBeanException((Exception) cause, cause.toString());
            }
            throw (Error) cause;
        }
        catch (IllegalAccessException | IllegalArgumentException e)
        {
            throw new ReflectionException(e, method.getName() + ": " + e);
        }
    }

    /** A notification with named attributes. */
    static final class DomainNotification extends Notification implements INotification
    {
        private static final long serialVersionUID = 1L;
        private final HashMap<String, Object> m_attributes;

        DomainNotification(String type, Object source, long sequence, HashMap<String, Object> attributes)
        {
            super(type, source, sequence, System.currentTimeMillis());
            m_attributes = attributes;
        }

        public HashMap<String, Object> getAttributes()
        {
            return m_attributes;
        }
    }
}

/*
 * Stand-in for the management console's runtime model (the maker's console, which can't be had):
 * the attributes of one MBean of the domain. A failed read or write is an IllegalArgumentException
 * whose cause is the failure.
 */
package com.bradetec.ma.gui.runtime.propsheets;

import com.bradetec.mf.jmx.client.IRemoteMBeanServer;

import javax.management.Attribute;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.ObjectName;

public class RuntimeBean
{
    private final IRemoteMBeanServer m_server;
    private final ObjectName m_name;
    private final Object m_id;

    public RuntimeBean(IRemoteMBeanServer server, ObjectName name, Object runtimeId)
    {
        m_server = server;
        m_name = name;
        m_id = runtimeId;
    }

    public Object getAttribute(String attribute)
    {
        try
        {
            return server().getAttribute(m_name, attribute);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Can't read " + attribute + " of " + m_name + ": " + e.getMessage(), e);
        }
    }

    public void setAttribute(String attribute, Object value)
    {
        try
        {
            server().setAttribute(m_name, new Attribute(attribute, value));
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Can't set " + attribute + " of " + m_name + ": " + e.getMessage(), e);
        }
    }

    /** Whether the MBean's attribute can be set. */
    public boolean isWritable(String attribute)
    {
        try
        {
            for (MBeanAttributeInfo info : server().getMBeanInfo(m_name).getAttributes())
            {
                if (info.getName().equals(attribute))
                {
                    return info.isWritable();
                }
            }
        }
        catch (Exception e)
        {
            return false;
        }
        return false;
    }

    private IRemoteMBeanServer server() throws MBeanException
    {
        if (m_server == null)
        {
            throw new MBeanException(new IllegalStateException("No runtime connection"), "No runtime connection");
        }
        return m_server;
    }

    /** The connection the MBean is reached through. */
    public Object getServer() throws MBeanException
    {
        return server();
    }

    public ObjectName getName() throws MBeanException
    {
        return m_name;
    }

    public Object getRuntimeID()
    {
        return m_id;
    }
}

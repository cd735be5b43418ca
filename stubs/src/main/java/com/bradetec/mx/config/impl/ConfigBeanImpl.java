/*
 * Stand-in for the config API's config bean implementation (the maker's client library, which
 * can't be had): attributes, the element path, the config type, the meta attributes kept with the
 * element (TYPE, CONFIG_VERSION, PRODUCT_VERSION, ...), and the server it was loaded from or made
 * on. Beans compare by identity. The meta attributes are handed out as a copy; setMetaAttributes
 * changes them. A bean made by the server is new until it is first stored; a clone is a new bean
 * with copies of the attributes. refresh() and a template's instances ask the directory-service
 * stand-in (DSConfigServer).
 */
package com.bradetec.mx.config.impl;

import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.standin.ds.DSConfigServer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ConfigBeanImpl extends AttributeMapImpl implements IConfigBean
{
    private String m_name;
    private final IConfigType m_type;
    private final IConfigServer m_server;
    private HashMap m_metaAttributes = new HashMap();
    private boolean m_new;

    public ConfigBeanImpl(String name, IConfigType type, IConfigServer server)
    {
        super(type);
        m_name = name;
        m_type = type;
        m_server = server;
    }

    /** A bean, or a template bean (IConfigPrototype) when template is true. */
    public static ConfigBeanImpl create(String name, IConfigType type, IConfigServer server, boolean template)
    {
        return template ? new Prototype(name, type, server) : new ConfigBeanImpl(name, type, server);
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public IConfigServer getConfigServer()
    {
        return m_server;
    }

    public IConfigType getConfigType()
    {
        return m_type;
    }

    public HashMap getMetaAttributes()
    {
        return new HashMap(m_metaAttributes);
    }

    public void setMetaAttributes(Map metaAttributes)
    {
        m_metaAttributes = new HashMap(metaAttributes);
    }

    public boolean isPrototypeInstance()
    {
        return "instance".equals(m_metaAttributes.get("TEMPLATE_TYPE"));
    }

    public boolean isNew()
    {
        return m_new;
    }

    public void setNew(boolean isNew)
    {
        m_new = isNew;
    }

    public void refresh() throws ConfigServiceException
    {
        if (m_server instanceof DSConfigServer)
        {
            ((DSConfigServer)m_server).reload(this);
        }
    }

    /** A new bean of the same path, type and server, with copies of the attributes and meta attributes. */
    public Object clone()
    {
        ConfigBeanImpl copy = (ConfigBeanImpl)super.clone();
        copy.m_metaAttributes = new HashMap(m_metaAttributes);
        copy.m_new = true;
        return copy;
    }

    public boolean equals(Object o)
    {
        return this == o;
    }

    public int hashCode()
    {
        return System.identityHashCode(this);
    }

    public String toString()
    {
        return m_name;
    }

    private static final class Prototype extends ConfigBeanImpl implements IConfigPrototype
    {
        Prototype(String name, IConfigType type, IConfigServer server)
        {
            super(name, type, server);
        }

        public <T extends Collection> T getPrototypeInstances() throws ConfigServiceException
        {
            return (T)((DSConfigServer)getConfigServer()).loadInstancesOf(getName());
        }
    }
}

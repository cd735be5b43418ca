/*
 * Stand-in for the config API's config bean implementation (the maker's client library, which
 * can't be had): attributes, the element path, the config type, the meta attributes kept with the
 * element (TYPE, CONFIG_VERSION, PRODUCT_VERSION, ...), and the server it was loaded from or made
 * on. Beans compare by identity.
 */
package com.bradetec.mx.config.impl;

import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;

import java.util.HashMap;
import java.util.Map;

public class ConfigBeanImpl extends AttributeMapImpl implements IConfigBean
{
    private String m_name;
    private final IConfigType m_type;
    private final IConfigServer m_server;
    private final HashMap m_metaAttributes = new HashMap();

    public ConfigBeanImpl(String name, IConfigType type, IConfigServer server)
    {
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
        return m_metaAttributes;
    }

    public void setMetaAttributes(Map metaAttributes)
    {
        m_metaAttributes.clear();
        m_metaAttributes.putAll(metaAttributes);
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
    }
}

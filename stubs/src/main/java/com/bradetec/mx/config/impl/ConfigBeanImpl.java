/*
 * Stand-in for the config API's config bean implementation (the maker's client library, which
 * can't be had): attributes, the element path, the config type, the meta attributes kept with the
 * element (TYPE, CONFIG_VERSION, PRODUCT_VERSION, ...), the annotation, for an instance the path
 * of its template, and the server it was loaded from or made on. Beans compare by identity. The
 * meta attributes are handed out as a copy. A bean made by the server is new until it is first
 * stored; a clone is a new bean with copies of the attributes. The server, when it is a Loader,
 * reads a bean again and finds a template's instances.
 */
package com.bradetec.mx.config.impl;

import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;

public class ConfigBeanImpl extends AttributeMapImpl implements IConfigBean
{
    /** What a server does for its beans beyond loading them. */
    public interface Loader
    {
        /** Reads the bean's attributes again from the store. */
        void reload(ConfigBeanImpl bean) throws ConfigServiceException;

        /** The beans whose template is the given one. */
        Collection instancesOf(ConfigBeanImpl template) throws ConfigServiceException;
    }

    private String m_name;
    private final IConfigType m_type;
    private final IConfigServer m_server;
    private HashMap m_metaAttributes = new HashMap();
    private boolean m_new;
    private String m_annotation;
    private String m_prototypePath;

    public ConfigBeanImpl(String name, IConfigType type, IConfigServer server)
    {
        m_name = name;
        m_type = type;
        m_server = server;
        describe(type);
    }

    /** A bean, or a template bean (IConfigPrototype) when template is true. */
    public static ConfigBeanImpl create(String name, IConfigType type, IConfigServer server, boolean template)
    {
        return template ? new Prototype(name, type, server) : new ConfigBeanImpl(name, type, server);
    }

    /** Sets the defaults of the bean's type (for a new bean). */
    public void fillDefaults()
    {
        ConfigTypeImpl.fillDefaults(m_type, this);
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

    public String getAnnotation()
    {
        return m_annotation;
    }

    public void setAnnotation(String annotation)
    {
        m_annotation = annotation;
    }

    /** The path of the template this bean is an instance of, or null. */
    public String getPrototypePath()
    {
        return m_prototypePath;
    }

    public void setPrototypePath(String path)
    {
        m_prototypePath = path;
    }

    /** An instance of a template: it names its template, or its meta attribute TEMPLATE_TYPE is "instance". */
    public boolean isPrototypeInstance()
    {
        return m_prototypePath != null || "instance".equals(m_metaAttributes.get("TEMPLATE_TYPE"));
    }

    public boolean isNew()
    {
        return m_new;
    }

    public void setNew(boolean isNew)
    {
        m_new = isNew;
    }

    /** A new bean of the same path, type and server, with copies of the attributes and meta attributes. */
    public Object clone()
    {
        ConfigBeanImpl copy = (ConfigBeanImpl)super.clone();
        copy.m_metaAttributes = new HashMap(m_metaAttributes);
        copy.m_new = true;
        return copy;
    }

    public IConfigPrototype getPrototype()
    {
        try
        {
            return m_prototypePath == null ? null : (IConfigPrototype)m_server.loadConfigElement(m_prototypePath);
        }
        catch (ConfigServiceException e)
        {
            return null;
        }
    }

    public void refresh() throws ConfigServiceException
    {
        if (m_server instanceof Loader)
        {
            ((Loader)m_server).reload(this);
        }
    }

    /** A copy of the attributes into a new bean at the path, whose template is this bean. */
    public ConfigBeanImpl createInstance(String path)
    {
        ConfigBeanImpl instance = new ConfigBeanImpl(path, m_type, m_server);
        for (Object e : ((IAttributeMap)clone()).entrySet())
        {
            instance.put(((Map.Entry)e).getKey(), ((Map.Entry)e).getValue());
        }
        instance.setMetaAttributes(m_metaAttributes);
        instance.m_metaAttributes.put("TEMPLATE_TYPE", "instance");
        instance.m_metaAttributes.put("PROTOTYPE", m_name);
        instance.m_prototypePath = m_name;
        return instance;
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
            Instances instances = new Instances();
            if (getConfigServer() instanceof Loader)
            {
                instances.addAll(((Loader)getConfigServer()).instancesOf(this));
            }
            return (T)instances;
        }
    }

    /** The instances of a template, which callers take as a Set or as a List. */
    private static final class Instances extends ArrayList implements Set
    {
        public Spliterator spliterator()
        {
            return Spliterators.spliterator(this, Spliterator.ORDERED);
        }
    }
}

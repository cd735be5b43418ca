/*
 * Stand-in for the config API's config type (the maker's client library, which can't be had),
 * read from a plain properties file: each key is an attribute path ("GROUP_MEMBERS.member"), its
 * value the word "required" or nothing. Attributes not listed are allowed too.
 */
package com.bradetec.mx.config.impl;

import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigType;

import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

public final class ConfigTypeImpl implements IConfigType
{
    private final String m_name;
    private final String m_version;
    private boolean m_required;
    private final Map<String, ConfigTypeImpl> m_children = new TreeMap<>();

    public ConfigTypeImpl(String name, String version, Properties attributes)
    {
        this(name, version);
        for (String path : attributes.stringPropertyNames())
        {
            ConfigTypeImpl node = this;
            for (String part : path.split("\\."))
            {
                node = node.m_children.computeIfAbsent(part, n -> new ConfigTypeImpl(n, version));
            }
            node.m_required = attributes.getProperty(path).trim().equals("required");
        }
    }

    private ConfigTypeImpl(String name, String version)
    {
        m_name = name;
        m_version = version;
    }

    public String getName()
    {
        return m_name;
    }

    public String getVersion()
    {
        return m_version;
    }

    public boolean isRequired()
    {
        return m_required;
    }

    public Set getAttributeNames()
    {
        return m_children.keySet();
    }

    public IAttributeDescription getAttributeDescription(IConfigPath path)
    {
        ConfigTypeImpl node = this;
        for (String part : path.getComponents())
        {
            node = node.m_children.get(part);
            if (node == null)
            {
                return null;
            }
        }
        return node;
    }
}

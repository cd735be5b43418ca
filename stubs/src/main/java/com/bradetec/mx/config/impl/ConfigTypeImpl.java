/*
 * Stand-in for the config API's config type (the maker's client library, which can't be had),
 * read from a plain properties file: each key is an attribute path ("GROUP_MEMBERS.member"), its
 * value nothing or the words "required", "map", "list" and "default=<text>" (the text a new bean
 * starts with; it may be empty; with the word "integer", "long" or "boolean" the default is a
 * number or boolean of that kind instead of text), then optionally "values:" and the values allowed, separated by
 * '|'. Attributes not listed are allowed too. The one attribute listed below a "map" describes
 * each of its entries, whatever the entry's key. A new bean starts with its defaults and with an
 * empty map or list for each map or list (not inside map entries, which it has none of yet).
 */
package com.bradetec.mx.config.impl;

import com.bradetec.mx.config.ConfigAttributeException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

public final class ConfigTypeImpl implements IConfigType
{
    private final String m_name;
    private final String m_version;
    private boolean m_required;
    private boolean m_map;
    private boolean m_list;
    private String[] m_values;
    private Object m_default;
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
            String value = attributes.getProperty(path);
            int values = value.indexOf("values:");
            if (values >= 0)
            {
                node.m_values = Arrays.stream(value.substring(values + 7).split("\\|")).map(String::trim).toArray(String[]::new);
                value = value.substring(0, values);
            }
            List<String> words = Arrays.asList(value.trim().split("\\s+"));
            node.m_required = words.contains("required");
            node.m_map = words.contains("map");
            node.m_list = words.contains("list");
            for (String word : words)
            {
                if (word.startsWith("default="))
                {
                    String text = word.substring(8);
                    node.m_default = words.contains("integer") ? (Object)Integer.valueOf(text)
                                   : words.contains("long") ? (Object)Long.valueOf(text)
                                   : words.contains("boolean") ? (Object)Boolean.valueOf(text) : text;
                }
            }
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

    public Object getProperty(String name)
    {
        return name.equals("mx.config.enumeration") && m_values != null ? m_values.clone() : null;
    }

    /** Sets the defaults on a new bean. */
    public void setDefaults(IAttributeMap map) throws ConfigAttributeException
    {
        for (ConfigTypeImpl child : m_children.values())
        {
            if (child.m_default != null)
            {
                map.setAttribute(child.m_name, child.m_default);
            }
            else if (child.m_map)
            {
                map.setAttribute(child.m_name, map.createAttributeMap(child.m_name));
            }
            else if (child.m_list)
            {
                map.setAttribute(child.m_name, new AttributeListImpl());
            }
            else if (!child.m_map && !child.m_children.isEmpty() && child.hasDefaults())
            {
                IAttributeMap inner = map.getAttribute(child.m_name) instanceof IAttributeMap ? (IAttributeMap)map.getAttribute(child.m_name)
                                                                                                 : map.createAttributeMap(child.m_name);
                child.setDefaults(inner);
                map.setAttribute(child.m_name, inner);
            }
        }
    }

    private boolean hasDefaults()
    {
        return m_default != null || m_map || m_list || m_children.values().stream().anyMatch(ConfigTypeImpl::hasDefaults);
    }

    public Object validate(String value) throws ConfigAttributeException
    {
        if (m_values != null && !Arrays.asList(m_values).contains(value))
        {
            throw new ConfigAttributeException("attribute-value-not-allowed", new Object[] {value, m_name, String.join(", ", m_values)});
        }
        return value;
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
            node = node.child(part);
            if (node == null)
            {
                return null;
            }
        }
        return node;
    }

    /** The description of the attribute of the name below this one (an entry's, below a map), or null. */
    ConfigTypeImpl child(String name)
    {
        ConfigTypeImpl child = m_children.get(name);
        return child == null && m_map && !m_children.isEmpty() ? m_children.values().iterator().next() : child;
    }
}

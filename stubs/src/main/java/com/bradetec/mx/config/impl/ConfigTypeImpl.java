/*
 * Stand-in for the config API's config type (the maker's client library, which can't be had),
 * read from a plain properties file: each key is an attribute path ("GROUP_MEMBERS.member"), its
 * value a list of words:
 *   required              the attribute must be set before a bean is stored
 *   string boolean integer long decimal bytes map list ref
 *                         the kind of value (default string, or map when the path has children);
 *                         a map or list holds entries (as with items)
 *   items                 a map or list whose every entry is described by its one child (for
 *                         example QUEUES.item): a path through an entry's key finds that child
 *   hidden                set only through the advanced settings
 *   default=V             the default value, set in new beans and maps (V may be empty)
 *   values=A,B,C          the allowed values; or, last, "values:" and the values separated by '|'
 * Attributes not listed are allowed too. A new bean starts with the defaults and an empty map or
 * list for each collection of entries (not inside entries, which it has none of yet).
 */
package com.bradetec.mx.config.impl;

import com.bradetec.mx.config.ConfigAttributeException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

public final class ConfigTypeImpl implements IConfigType
{
    private final String m_name;
    private final String m_version;
    private boolean m_required;
    private String m_kind;
    private boolean m_items;
    private final Map<String, Object> m_properties = new LinkedHashMap<>();
    private final Map<String, ConfigTypeImpl> m_children = new TreeMap<>();

    private IConfigServer m_server;

    public ConfigTypeImpl(String name, String version, Properties attributes)
    {
        this(name, version, attributes, null);
    }

    /** The type as loaded from the server. */
    public ConfigTypeImpl(String name, String version, Properties attributes, IConfigServer server)
    {
        this(name, version);
        m_server = server;
        for (String path : attributes.stringPropertyNames())
        {
            ConfigTypeImpl node = this;
            for (String part : path.split("\\."))
            {
                node = node.m_children.computeIfAbsent(part, n -> new ConfigTypeImpl(n, version));
            }
            node.describe(attributes.getProperty(path).trim());
        }
        setDefaults(this);
    }

    private ConfigTypeImpl(String name, String version)
    {
        m_name = name;
        m_version = version;
    }

    private void describe(String words)
    {
        int values = words.indexOf("values:");
        if (values >= 0)
        {
            m_properties.put("mx.config.enumeration", Arrays.stream(words.substring(values + 7).split("\\|")).map(String::trim).toArray(String[]::new));
            words = words.substring(0, values).trim();
        }
        String defaultText = null;
        for (String word : words.isEmpty() ? new String[0] : words.split("\\s+"))
        {
            if (word.equals("required"))
            {
                m_required = true;
            }
            else if (word.equals("hidden"))
            {
                m_properties.put("mx.config.hidden", Boolean.TRUE);
            }
            else if (word.equals("items"))
            {
                m_items = true;
            }
            else if (word.startsWith("default="))
            {
                defaultText = word.substring(8);
            }
            else if (word.startsWith("values="))
            {
                m_properties.put("mx.config.enumeration", word.substring(7).split(","));
            }
            else
            {
                m_kind = word;
                m_items |= word.equals("map") || word.equals("list");
            }
        }
        if (defaultText != null)
        {
            m_properties.put("mx.config.default", defaultText);
        }
    }

    /** Turns the default texts into values, once every kind is known. */
    private static void setDefaults(ConfigTypeImpl node)
    {
        Object text = node.m_properties.get("mx.config.default");
        if (text instanceof String && node.getType() != String.class)
        {
            node.m_properties.put("mx.config.default", node.parse((String)text));
        }
        for (ConfigTypeImpl child : node.m_children.values())
        {
            setDefaults(child);
        }
    }

    public String getName()
    {
        return m_name;
    }

    public String getVersion()
    {
        return m_version;
    }

    public IConfigServer getConfigServer()
    {
        return m_server;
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
            ConfigTypeImpl child = node.m_children.get(part);
            if (child == null && node.m_items && node.m_children.size() == 1)
            {
                child = node.m_children.values().iterator().next();
            }
            if (child == null)
            {
                return null;
            }
            node = child;
        }
        return node;
    }

    public Class getType()
    {
        String kind = m_kind != null ? m_kind : m_children.isEmpty() ? "string" : "map";
        switch (kind)
        {
            case "boolean":
                return Boolean.class;
            case "integer":
                return Integer.class;
            case "long":
                return Long.class;
            case "decimal":
                return BigDecimal.class;
            case "bytes":
                return byte[].class;
            case "map":
                return IAttributeMap.class;
            case "list":
                return IAttributeList.class;
            case "ref":
                return IConfigBean.class;
            default:
                return String.class;
        }
    }

    /**
     * Puts the described defaults into a new map: each attribute with a default, an empty map or
     * list for each collection of items, and the groups (maps that are not item collections)
     * holding such attributes.
     */
    static void fillDefaults(IAttributeDescription description, IAttributeMap map)
    {
        if (!(description instanceof ConfigTypeImpl) || ((ConfigTypeImpl)description).m_items)
        {
            return;
        }
        for (ConfigTypeImpl child : ((ConfigTypeImpl)description).m_children.values())
        {
            Object value = child.m_properties.get("mx.config.default");
            if (value != null)
            {
                map.put(child.m_name, value);
            }
            else if (child.m_items && child.getType() == IAttributeList.class)
            {
                AttributeListImpl list = new AttributeListImpl();
                list.describe(child);
                map.put(child.m_name, list);
            }
            else if (child.m_items)
            {
                map.put(child.m_name, new AttributeMapImpl(child));
            }
            else if (child.getType() == IAttributeMap.class && !child.m_items && child.hasDefaults())
            {
                map.put(child.m_name, new AttributeMapImpl(child));
            }
        }
    }

    private boolean hasDefaults()
    {
        if (m_properties.containsKey("mx.config.default") || m_items)
        {
            return true;
        }
        for (ConfigTypeImpl child : m_children.values())
        {
            if (!m_items && child.hasDefaults())
            {
                return true;
            }
        }
        return false;
    }

    public Object getProperty(String name)
    {
        return m_properties.get(name);
    }

    private Object parse(String text)
    {
        Class type = getType();
        if (type == Boolean.class)
        {
            return text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null;
        }
        if (type == Integer.class)
        {
            return Integer.valueOf(text);
        }
        if (type == Long.class)
        {
            return Long.valueOf(text);
        }
        if (type == BigDecimal.class)
        {
            return new BigDecimal(text);
        }
        return type == String.class ? text : null;
    }

    public Object validate(String text) throws ConfigAttributeException
    {
        Object value;
        try
        {
            value = parse(text.trim());
        }
        catch (NumberFormatException e)
        {
            value = null;
        }
        if (value == null)
        {
            throw new ConfigAttributeException("attribute-value-invalid", new Object[] {m_name, text});
        }
        String[] allowed = (String[])m_properties.get("mx.config.enumeration");
        if (allowed != null && !Arrays.asList(allowed).contains(value.toString()))
        {
            throw new ConfigAttributeException("attribute-value-not-allowed", new Object[] {text, m_name, String.join(", ", allowed)});
        }
        return value;
    }

    /** The description of the attribute of the name below this one (an entry's, below a collection of items), or null. */
    ConfigTypeImpl child(String name)
    {
        ConfigTypeImpl child = m_children.get(name);
        return child == null && m_items && m_children.size() == 1 ? m_children.values().iterator().next() : child;
    }

    /** Sets the defaults on a new bean or map. */
    public void setDefaults(IAttributeMap map)
    {
        fillDefaults(this, map);
    }
}

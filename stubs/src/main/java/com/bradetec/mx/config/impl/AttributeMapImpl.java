/*
 * Stand-in for the config API's attribute map implementation (the maker's client library, which
 * can't be had): an insertion-ordered map; setting null removes the attribute. Setting an
 * attribute at a path makes the groups on the way that are missing; removing one below a missing
 * group does nothing. A map knows its
 * attribute description; a map or list put into it without one gets the description of its
 * attribute. A new map made by createAttributeMap holds its description's default values. A
 * clone copies the maps and lists inside; references to beans stay references.
 */
package com.bradetec.mx.config.impl;

import com.bradetec.mx.config.ConfigAttributeException;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AttributeMapImpl extends LinkedHashMap implements IAttributeMap
{
    private IAttributeDescription m_description;

    public AttributeMapImpl()
    {
    }

    /** An empty map of the described attribute, holding the description's defaults. */
    public AttributeMapImpl(IAttributeDescription description)
    {
        m_description = description;
        ConfigTypeImpl.fillDefaults(description, this);
    }

    public IAttributeDescription getAttributeDescription()
    {
        return m_description;
    }

    /** Gives the map, and the maps and lists in it that have none, their descriptions. */
    void describe(IAttributeDescription description)
    {
        if (m_description == null)
        {
            m_description = description;
            for (Object e : entrySet())
            {
                describeValue(((Map.Entry)e).getKey(), ((Map.Entry)e).getValue());
            }
        }
    }

    private void describeValue(Object key, Object value)
    {
        if (m_description == null || value instanceof IConfigBean)
        {
            return;
        }
        IAttributeDescription child = m_description.getAttributeDescription(ConfigFactory.createConfigPath(key.toString()));
        if (value instanceof AttributeMapImpl)
        {
            ((AttributeMapImpl)value).describe(child);
        }
        else if (value instanceof AttributeListImpl)
        {
            ((AttributeListImpl)value).describe(child);
        }
    }

    public Object put(Object key, Object value)
    {
        describeValue(key, value);
        return super.put(key, value);
    }

    public Set getAttributeNames()
    {
        return keySet();
    }

    public Object getAttribute(String name)
    {
        return get(name);
    }

    public Object getAttribute(IConfigPath path)
    {
        Object value = this;
        for (String name : path.getComponents())
        {
            if (!(value instanceof Map))
            {
                return null;
            }
            value = ((Map)value).get(name);
        }
        return value;
    }

    public void setAttribute(String name, Object value)
    {
        if (value == null)
        {
            remove(name);
        }
        else
        {
            put(name, value);
        }
    }

    public void setAttribute(IConfigPath path, Object value) throws ConfigAttributeException
    {
        if (value == null)
        {
            removeAttribute(path);
            return;
        }
        String[] names = path.getComponents();
        IAttributeMap map = this;
        for (int i = 0; i < names.length - 1; i++)
        {
            Object next = map.get(names[i]);
            if (next == null)
            {
                next = map.createAttributeMap(names[i]);
                map.put(names[i], next);
            }
            else if (!(next instanceof IAttributeMap))
            {
                throw new ConfigAttributeException("attribute-path-not-found", new Object[] {path.toString(), names[i]});
            }
            map = (IAttributeMap)next;
        }
        map.put(last(path), value);
    }

    public Object removeAttribute(String name)
    {
        return remove(name);
    }

    public void removeAttribute(IConfigPath path) throws ConfigAttributeException
    {
        Object parent = path.size() == 1 ? this : getAttribute(path.subPath(0, path.size() - 1));
        if (parent instanceof IAttributeMap)
        {
            ((IAttributeMap)parent).remove(last(path));
        }
    }

    public IAttributeMap createAttributeMap(String name)
    {
        IAttributeDescription child = m_description == null ? null : m_description.getAttributeDescription(ConfigFactory.createConfigPath(name));
        return new AttributeMapImpl(child);
    }

    public Object clone()
    {
        AttributeMapImpl copy = (AttributeMapImpl)super.clone();
        for (Object e : copy.entrySet())
        {
            Map.Entry entry = (Map.Entry)e;
            entry.setValue(copyValue(entry.getValue()));
        }
        return copy;
    }

    /** A copy of a nested map or list; a referenced bean or a plain value stays itself. */
    static Object copyValue(Object value)
    {
        if (value instanceof AttributeMapImpl && !(value instanceof IConfigBean))
        {
            return ((AttributeMapImpl)value).clone();
        }
        if (value instanceof AttributeListImpl)
        {
            return ((AttributeListImpl)value).clone();
        }
        return value;
    }


    private static String last(IConfigPath path)
    {
        String[] names = path.getComponents();
        return names[names.length - 1];
    }
}

/*
 * Stand-in for the config API's attribute map implementation (the maker's client library, which
 * can't be had): an insertion-ordered map; setting null removes the attribute. A map knows the
 * description of its attributes in its bean's config type; a map or list put in it takes the
 * description of its key. Setting by path makes the maps missing on the way; removing by path
 * through a missing map does nothing.
 */
package com.bradetec.mx.config.impl;

import com.bradetec.mx.config.ConfigAttributeException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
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

    public AttributeMapImpl(IAttributeDescription description)
    {
        m_description = description;
    }

    public IAttributeDescription getAttributeDescription()
    {
        return m_description;
    }

    /** Sets the description, and that of the maps and lists inside that have none. */
    public void setAttributeDescription(IAttributeDescription description)
    {
        m_description = description;
        for (Object e : entrySet())
        {
            describe(((Map.Entry)e).getKey(), ((Map.Entry)e).getValue());
        }
    }

    /** The description of the attribute of the given name below this map's, or null. */
    IAttributeDescription describe(Object name)
    {
        return m_description instanceof ConfigTypeImpl ? ((ConfigTypeImpl)m_description).child(name.toString()) : null;
    }

    private void describe(Object key, Object value)
    {
        if (value instanceof AttributeMapImpl && !(value instanceof ConfigBeanImpl) && ((AttributeMapImpl)value).m_description == null)
        {
            ((AttributeMapImpl)value).setAttributeDescription(describe(key));
        }
        else if (value instanceof AttributeListImpl && ((AttributeListImpl)value).getAttributeDescription() == null)
        {
            ((AttributeListImpl)value).setAttributeDescription(describe(key));
        }
    }

    public Object put(Object key, Object value)
    {
        describe(key, value);
        return super.put(key, value);
    }

    public Set getAttributeNames()
    {
        return keySet();
    }

    /** A copy whose nested maps and lists are copies too; referenced beans stay shared. */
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

    static Object copyValue(Object value)
    {
        if (value instanceof AttributeMapImpl && !(value instanceof ConfigBeanImpl))
        {
            return ((AttributeMapImpl)value).clone();
        }
        if (value instanceof AttributeListImpl)
        {
            return ((AttributeListImpl)value).clone();
        }
        return value;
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
        IAttributeMap parent = parentOf(path, value != null);
        if (parent == null)
        {
            return;
        }
        if (value == null)
        {
            parent.remove(last(path));
        }
        else
        {
            parent.put(last(path), value);
        }
    }

    public void removeAttribute(String name)
    {
        remove(name);
    }

    public void removeAttribute(IConfigPath path) throws ConfigAttributeException
    {
        IAttributeMap parent = parentOf(path, false);
        if (parent != null)
        {
            parent.remove(last(path));
        }
    }

    public IAttributeMap createAttributeMap(String name)
    {
        return new AttributeMapImpl(describe(name));
    }

    /** The map holding the path's last attribute; missing maps are made when asked, else null. */
    private IAttributeMap parentOf(IConfigPath path, boolean make) throws ConfigAttributeException
    {
        String[] names = path.getComponents();
        IAttributeMap map = this;
        for (int i = 0; i < names.length - 1; i++)
        {
            Object value = map.get(names[i]);
            if (value == null && make)
            {
                value = map.createAttributeMap(names[i]);
                map.put(names[i], value);
            }
            else if (value == null)
            {
                return null;
            }
            if (!(value instanceof IAttributeMap))
            {
                throw new ConfigAttributeException("attribute-path-not-found", new Object[] {path.toString(), names[i]});
            }
            map = (IAttributeMap)value;
        }
        return map;
    }

    private static String last(IConfigPath path)
    {
        String[] names = path.getComponents();
        return names[names.length - 1];
    }
}

/*
 * Stand-in for the config API's attribute map implementation (the maker's client library, which
 * can't be had): an insertion-ordered map; setting null removes the attribute.
 */
package com.bradetec.mx.config.impl;

import com.bradetec.mx.config.ConfigAttributeException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigPath;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMapImpl extends LinkedHashMap implements IAttributeMap
{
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
        IAttributeMap parent = parentOf(path);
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
        parentOf(path).remove(last(path));
    }

    public IAttributeMap createAttributeMap(String name)
    {
        return new AttributeMapImpl();
    }

    private IAttributeMap parentOf(IConfigPath path) throws ConfigAttributeException
    {
        String[] names = path.getComponents();
        IAttributeMap map = this;
        for (int i = 0; i < names.length - 1; i++)
        {
            Object value = map.get(names[i]);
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

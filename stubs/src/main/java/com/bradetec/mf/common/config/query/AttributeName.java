/*
 * Stand-in for the directory-service query's attribute name (the maker's library, which can't be
 * had): one name per component, so a component may hold any character.
 */
package com.bradetec.mf.common.config.query;

import com.bradetec.mx.config.IAttributeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttributeName
{
    private final List<String> m_components = new ArrayList<>();

    public AttributeName(String name)
    {
        m_components.add(name);
    }

    public AttributeName setNextComponent(String name)
    {
        m_components.add(name);
        return this;
    }

    public Object valueIn(IAttributeMap bean)
    {
        Object value = bean;
        for (String name : m_components)
        {
            if (!(value instanceof Map))
            {
                return null;
            }
            value = ((Map)value).get(name);
        }
        return value;
    }

    /** The components joined with '.'. */
    public String toString()
    {
        return String.join(".", m_components);
    }
}

/*
 * Stand-in for the config API's attribute iterator (the maker's client library, which can't be
 * had): the paths (IConfigPath) of the attributes of a map, one per attribute of its own.
 */
package com.bradetec.mx.config.util;

import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeMap;

import java.util.ArrayList;
import java.util.Iterator;

public class AttributeMapIterator implements Iterator
{
    private final Iterator m_names;

    public AttributeMapIterator(IAttributeMap map)
    {
        m_names = map == null ? new ArrayList().iterator() : new ArrayList(map.keySet()).iterator();
    }

    public boolean hasNext()
    {
        return m_names.hasNext();
    }

    public Object next()
    {
        return ConfigFactory.createConfigPath().append((String)m_names.next());
    }
}

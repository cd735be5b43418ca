/*
 * Stand-in for the config API's description iterator (the maker's client library, which can't be
 * had): the paths (IConfigPath) of every attribute a config type describes, each group before the
 * attributes in it.
 */
package com.bradetec.mx.config.util;

import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AttributeDescriptionMapIterator implements Iterator
{
    private final Iterator<IConfigPath> m_paths;

    public AttributeDescriptionMapIterator(IConfigType type)
    {
        List<IConfigPath> paths = new ArrayList<>();
        collect(type, ConfigFactory.createConfigPath(), paths);
        m_paths = paths.iterator();
    }

    private static void collect(IAttributeDescription description, IConfigPath prefix, List<IConfigPath> paths)
    {
        for (Object name : description.getAttributeNames())
        {
            IConfigPath path = ConfigFactory.createConfigPath(prefix).append((String)name);
            paths.add(path);
            collect(description.getAttributeDescription(ConfigFactory.createConfigPath().append((String)name)), path, paths);
        }
    }

    public boolean hasNext()
    {
        return m_paths.hasNext();
    }

    public Object next()
    {
        return m_paths.next();
    }
}

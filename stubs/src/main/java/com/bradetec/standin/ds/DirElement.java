/*
 * Part of the directory-service stand-in: a directory element read from a plain properties file,
 * such as a plug-in's descriptor element. Each key is an attribute; its value is a list of items
 * separated by commas (an IAttributeList). The element is read-only.
 */
package com.bradetec.standin.ds;

import com.bradetec.mf.common.config.IAttributeList;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IDeltaElement;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.config.ReadOnlyException;
import com.bradetec.mf.common.config.query.AttributeName;
import com.bradetec.mf.common.dirconfig.IDirElement;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public final class DirElement implements IDirElement
{
    private final String m_name;
    private final Properties m_attributes = new Properties();

    private DirElement(String name)
    {
        m_name = name;
    }

    /** The element in the resource, or null when there is none. */
    public static DirElement fromResource(String resource) throws IOException
    {
        try (InputStream in = DirElement.class.getResourceAsStream(resource))
        {
            if (in == null)
            {
                return null;
            }
            DirElement element = new DirElement(resource);
            element.m_attributes.load(in);
            return element;
        }
    }

    public IElementIdentity getIdentity()
    {
        return new ElementIdentity(m_name, null);
    }

    public IAttributeSet getAttributes()
    {
        return new IAttributeSet()
        {
            public HashMap getAttributes()
            {
                HashMap all = new HashMap();
                for (String name : m_attributes.stringPropertyNames())
                {
                    all.put(name, getAttribute(name));
                }
                return all;
            }

            public Object getAttribute(String name)
            {
                return list(m_attributes.getProperty(name));
            }

            public void deleteAttribute(String name) throws ReadOnlyException
            {
                throw new ReadOnlyException(m_name + " is read-only");
            }
        };
    }

    public IDeltaElement doneUpdate()
    {
        return null;
    }

    public Object getAttribute(AttributeName name)
    {
        return list(m_attributes.getProperty(name.toString()));
    }

    private IAttributeList list(String value)
    {
        if (value == null)
        {
            return null;
        }
        List<String> items = new ArrayList<>();
        for (String item : value.split(","))
        {
            if (!item.trim().isEmpty())
            {
                items.add(item.trim());
            }
        }
        return new IAttributeList()
        {
            public int getCount()
            {
                return items.size();
            }

            public Object getItem(int index)
            {
                return items.get(index);
            }

            public ArrayList getItems()
            {
                return new ArrayList(items);
            }

            public void deleteAttributeItem(int index) throws ReadOnlyException
            {
                throw new ReadOnlyException(m_name + " is read-only");
            }
        };
    }
}

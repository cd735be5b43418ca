/*
 * Part of the directory-service stand-in: a directory element read from a plain properties file,
 * such as a plug-in's descriptor element. Each key is an attribute; its value is a list of items
 * separated by commas (an IAttributeList).
 */
package com.bradetec.standin.ds;

import com.bradetec.mf.common.config.IAttributeList;
import com.bradetec.mf.common.config.query.AttributeName;
import com.bradetec.mf.common.dirconfig.IDirElement;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class DirElement implements IDirElement
{
    private final Properties m_attributes = new Properties();

    /** The element in the resource, or null when there is none. */
    public static DirElement fromResource(String resource) throws IOException
    {
        try (InputStream in = DirElement.class.getResourceAsStream(resource))
        {
            if (in == null)
            {
                return null;
            }
            DirElement element = new DirElement();
            element.m_attributes.load(in);
            return element;
        }
    }

    public Object getAttribute(AttributeName name)
    {
        String value = m_attributes.getProperty(name.toString());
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
        };
    }
}

/*
 * Stand-in for the broker's HTTP endpoint configuration (com.bradetec.net.http): the elements of
 * one URL endpoint or route, read from properties. "ContentMap.<content type>=<JMS type>" entries
 * form the content mappings.
 */
package com.bradetec.net.http;

import java.util.Hashtable;
import java.util.Properties;

public class HttpConfigInfo
{
    private final String m_name;
    private final Properties m_elements;

    public HttpConfigInfo(String name, Properties elements)
    {
        m_name = name;
        m_elements = elements;
    }

    public String getName()
    {
        return m_name;
    }

    public String getStringElement(String key)
    {
        return getStringElement(key, null);
    }

    public String getStringElement(String key, String def)
    {
        String v = m_elements.getProperty(key);
        return (v == null || v.trim().length() == 0) ? def : v.trim();
    }

    public int getIntElement(String key)
    {
        return getIntElement(key, 0);
    }

    public int getIntElement(String key, int def)
    {
        String v = getStringElement(key);
        return v == null ? def : Integer.parseInt(v);
    }

    public long getLongElement(String key, long def)
    {
        String v = getStringElement(key);
        return v == null ? def : Long.parseLong(v);
    }

    public Boolean getBooleanElement(String key)
    {
        String v = getStringElement(key);
        return v == null ? null : Boolean.valueOf(v);
    }

    public boolean getBooleanElement(String key, boolean def)
    {
        Boolean b = getBooleanElement(key);
        return b == null ? def : b.booleanValue();
    }

    public Hashtable getContentMappings()
    {
        Hashtable map = new Hashtable();
        for (String key : m_elements.stringPropertyNames())
            if (key.startsWith("ContentMap."))
                map.put(key.substring("ContentMap.".length()), m_elements.getProperty(key).trim());
        return map.isEmpty() ? null : map;
    }

    @Override
    public String toString()
    {
        return m_name + m_elements;
    }
}

/*
 * Stand-in for the management framework's reference attribute (the maker's library, which can't
 * be had): the name of the element referred to.
 */
package com.bradetec.mf.common.config;

import java.io.Serializable;

public class Reference implements Serializable
{
    private final String m_elementName;

    public Reference(String elementName)
    {
        m_elementName = elementName;
    }

    public String getElementName()
    {
        return m_elementName;
    }

    public boolean equals(Object o)
    {
        return o instanceof Reference && m_elementName.equals(((Reference)o).m_elementName);
    }

    public int hashCode()
    {
        return m_elementName.hashCode();
    }

    public String toString()
    {
        return m_elementName;
    }
}

/*
 * Stand-in for the directory service's element identity (the maker's library, which can't be
 * had): the element's path and type.
 */
package com.bradetec.standin.ds;

import com.bradetec.mf.common.config.IElementIdentity;

import java.io.Serializable;

public final class ElementIdentity implements IElementIdentity, Serializable
{
    private final String m_name;
    private final String m_type;

    public ElementIdentity(String name, String type)
    {
        m_name = name;
        m_type = type;
    }

    public String getName()
    {
        return m_name;
    }

    public String getType()
    {
        return m_type;
    }

    public String[] getNameComponents()
    {
        return m_name.substring(1).split("/");
    }

    public String toString()
    {
        return m_name;
    }
}

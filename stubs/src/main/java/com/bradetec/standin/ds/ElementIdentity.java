/*
 * Stand-in for the directory service's element identity (the maker's library, which can't be
 * had): the element's (or folder's) path, type and release version (null when not known).
 */
package com.bradetec.standin.ds;

import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.config.IIdentity;

import java.io.Serializable;

public final class ElementIdentity implements IElementIdentity, IIdentity, Serializable
{
    private final String m_name;
    private final String m_type;
    private final String m_releaseVersion;

    public ElementIdentity(String name, String type)
    {
        this(name, type, null);
    }

    public ElementIdentity(String name, String type, String releaseVersion)
    {
        m_name = name;
        m_type = type;
        m_releaseVersion = releaseVersion;
    }

    public String getName()
    {
        return m_name;
    }

    public String getType()
    {
        return m_type;
    }

    public String getReleaseVersion()
    {
        return m_releaseVersion;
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

/*
 * Stand-in for the config API's directory-service file (the maker's client library, which can't
 * be had): a file or folder of the directory service's file system; its URL is "sonicfs://"
 * followed by its path.
 */
package com.bradetec.mx.config.util;

public class SonicFSFile
{
    public static final String URL_PREFIX = "sonicfs://";

    private final String m_fullName;
    private final boolean m_directory;

    public SonicFSFile(String fullName, boolean directory)
    {
        m_fullName = fullName;
        m_directory = directory;
    }

    public String getFullName()
    {
        return m_fullName;
    }

    public boolean isDirectory()
    {
        return m_directory;
    }

    public String toURL()
    {
        return URL_PREFIX + m_fullName;
    }

    public String toString()
    {
        String name = m_fullName.substring(m_fullName.lastIndexOf('/') + 1);
        return name.isEmpty() ? "/" : name;
    }
}

/*
 * Stand-in for the config API's file of the directory service's file system (the maker's client
 * library, which can't be had): its path, whether it is a folder, and its URL.
 */
package com.bradetec.mx.config.util;

public class SonicFSFile
{
    private final String m_fullName;
    private final boolean m_directory;

    public SonicFSFile(String fullName, boolean directory)
    {
        m_fullName = fullName;
        m_directory = directory;
    }

    /** The path, "/a/b". */
    public String getFullName()
    {
        return m_fullName;
    }

    public boolean isDirectory()
    {
        return m_directory;
    }

    /** The URL the runtime opens the file by. */
    public String toURL()
    {
        return "sonicfs://" + m_fullName;
    }
}

/*
 * Stand-in for the directory-service query's folder source (the maker's library, which can't be
 * had): the elements directly in one folder.
 */
package com.bradetec.mf.common.config.query;

public class FromFolder extends From
{
    private final String m_folder;

    public FromFolder(String folder)
    {
        m_folder = folder;
    }

    public String getFolder()
    {
        return m_folder;
    }
}

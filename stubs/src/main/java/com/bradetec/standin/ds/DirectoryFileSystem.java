/*
 * Stand-in for the maker's directory-service file system (part of the DirectoryStore stand-in):
 * the files kept in the store's folders beside the elements, that is every plain file other than
 * an element's "<name>.xml" and a folder's ".meta".
 */
package com.bradetec.standin.ds;

import com.bradetec.mf.common.IDirectoryFileSystemService;

import java.io.IOException;
import java.util.List;

public final class DirectoryFileSystem implements IDirectoryFileSystemService
{
    private final DirectoryStore m_store;

    public DirectoryFileSystem(DirectoryStore store)
    {
        m_store = store;
    }

    public DirectoryStore getStore()
    {
        return m_store;
    }

    public String[] listFolders(String path)
    {
        List<String> names = m_store.folders(path);
        return names.toArray(new String[0]);
    }

    public String[] listFiles(String path)
    {
        return m_store.files(path).toArray(new String[0]);
    }

    public byte[] getFileContents(String path) throws IOException
    {
        return m_store.readFile(path);
    }
}

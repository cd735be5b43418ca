/*
 * Stand-in for the config API's view of the directory service's file system (the maker's client
 * library, which can't be had), for one user.
 */
package com.bradetec.mx.config.util;

import com.bradetec.mf.common.IDirectoryFileSystemService;

import java.io.IOException;

public class SonicFSFileSystem
{
    private final IDirectoryFileSystemService m_service;

    public SonicFSFileSystem(IDirectoryFileSystemService service, String user)
    {
        m_service = service;
    }

    public byte[] getContentBytes(String path) throws IOException
    {
        return m_service.getFileContents(path);
    }
}

/*
 * Stand-in for the maker's directory-service file system interface: the files kept in the
 * directory service, by path ("/certs/ca.pem"). The stand-in is
 * com.bradetec.standin.ds.DirectoryFileSystem.
 */
package com.bradetec.mf.common;

public interface IDirectoryFileSystemService
{
    /** The names of the folders in a folder, sorted. */
    String[] listFolders(String path);

    /** The names of the files in a folder, sorted. */
    String[] listFiles(String path);

    /** The contents of the file at the path. */
    byte[] getFileContents(String path) throws java.io.IOException;
}

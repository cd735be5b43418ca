/*
 * Stand-in for the maker's directory service as the console reaches it (its file-system view):
 * elements by path, and logical paths to and from storage names.
 */
package com.bradetec.mf.common;

import com.bradetec.mf.common.config.IElement;
import com.bradetec.mf.common.dirconfig.DirectoryServiceException;

public interface IDirectoryFileSystemService
{
    /** The element at a logical path; the flag asks for it to be locked for update. */
    IElement getFSElement(String path, boolean forUpdate) throws DirectoryServiceException;

    String logicalToStorage(String path) throws DirectoryServiceException;

    String storageToLogical(String path) throws DirectoryServiceException;

    /** The names of the folders in a folder, sorted. */
    String[] listFolders(String path);

    /** The names of the files in a folder, sorted. */
    String[] listFiles(String path);

    /** The contents of the file at the path. */
    byte[] getFileContents(String path) throws java.io.IOException;
}

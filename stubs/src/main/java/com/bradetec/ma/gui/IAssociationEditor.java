/*
 * Stand-in for the management console's association editor type (the maker's console, which
 * can't be had): a viewer or editor the console opens for a kind of file of the directory
 * service's file system.
 */
package com.bradetec.ma.gui;

import com.bradetec.mx.config.util.SonicFSFileSystem;

public interface IAssociationEditor
{
    void aeInit(SonicFSFileSystem fileSystem, String[] arguments) throws Exception;

    void aeNewFile() throws Exception;

    void aeOpenFile(String path) throws Exception;

    void aeSaveFile() throws Exception;

    void aeSaveAsFile(String path) throws Exception;

    void aeClose();
}

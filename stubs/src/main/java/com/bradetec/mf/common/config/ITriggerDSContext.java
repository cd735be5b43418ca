/*
 * Stand-in for the directory service as its triggers see it (the maker's library, which can't be
 * had): its storage folders and elements, and changes to them.
 */
package com.bradetec.mf.common.config;

import com.bradetec.mf.common.dirconfig.DirectoryServiceException;
import com.bradetec.mf.common.dirconfig.IDirElement;

public interface ITriggerDSContext
{
    boolean directoryExists(String directory) throws DirectoryServiceException;

    IElementIdentity[] listElements(String directory) throws DirectoryServiceException;

    /** The element, for update. */
    IDirElement getElement(String name) throws DirectoryServiceException;

    void setElement(IDeltaElement element) throws DirectoryServiceException;
}

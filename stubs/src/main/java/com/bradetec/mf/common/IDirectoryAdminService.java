/*
 * Stand-in for the maker's directory-service administration interface: the operations on external
 * authentication domains that the samples call, and the element and boot-file operations the
 * console plug-ins call.
 */
package com.bradetec.mf.common;

import com.bradetec.mf.common.config.IIdentity;
import com.bradetec.mf.common.dirconfig.DirectoryServiceException;
import com.bradetec.mf.common.dirconfig.IDirElement;

public interface IDirectoryAdminService
{
    String[] listExternalDomainWithManagementSPI() throws DirectoryServiceException;

    void reloadExternalAuthenticationDomain(String domainName) throws DirectoryServiceException;

    /** The identity of the folder or element at the path, or null when there is none. */
    IIdentity getIdentity(String path) throws DirectoryServiceException;

    /** The elements in a folder; the flag asks for them to be locked for update. */
    IDirElement[] getAllElements(String folderPath, boolean forUpdate) throws DirectoryServiceException;

    /** The boot file of the directory service whose configuration is at the storage name. */
    String exportDSBootFileString(String storageName) throws DirectoryServiceException;
}

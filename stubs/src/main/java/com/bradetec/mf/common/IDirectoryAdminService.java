/*
 * Stand-in for the maker's directory-service administration interface: the operations on external
 * authentication domains that the samples call.
 */
package com.bradetec.mf.common;

import com.bradetec.mf.common.dirconfig.DirectoryServiceException;

public interface IDirectoryAdminService
{
    String[] listExternalDomainWithManagementSPI() throws DirectoryServiceException;

    void reloadExternalAuthenticationDomain(String domainName) throws DirectoryServiceException;
}

/*
 * Stand-in for the maker's directory-service interface that keeps management permissions on
 * configuration paths.
 */
package com.bradetec.mf.common.security;

import com.bradetec.mf.common.dirconfig.DirectoryServiceException;

public interface IManagementSecurityConfigurator
{
    /** Removes every permission of the given type ("manage" or "configure") set on the paths. */
    void removeManagementPermissions(String[] paths, String type) throws DirectoryServiceException;
}

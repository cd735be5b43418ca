/*
 * Stand-in for the maker's management permission: a principal with a scope mask and a permission
 * mask, set on a directory-service path.
 */
package com.bradetec.mf.common.security;

import java.io.Serializable;

public interface IManagementPermission extends Serializable
{
    String getPrincipal();

    int getScope();

    int getPermissions();
}

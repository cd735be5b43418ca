/*
 * Stand-in for the maker's factory of management permissions.
 */
package com.bradetec.mf.common.security;

public class ManagementPermissionFactory
{
    public IManagementPermission createManagementPermission(String principal, short principalType, int scope, int permissions)
    {
        return new Permission(principal, scope, permissions);
    }

    private static final class Permission implements IManagementPermission
    {
        private static final long serialVersionUID = 1L;
        private final String principal;
        private final int scope;
        private final int permissions;

        Permission(String principal, int scope, int permissions)
        {
            this.principal = principal;
            this.scope = scope;
            this.permissions = permissions;
        }

        public String getPrincipal()
        {
            return principal;
        }

        public int getScope()
        {
            return scope;
        }

        public int getPermissions()
        {
            return permissions;
        }
    }
}

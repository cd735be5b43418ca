/*
 * Stand-in for the maker's refusal of a management operation to a user without the "manage"
 * permission on the component (an unchecked exception, as the broker console calls the methods
 * that may throw it without handling it).
 */
package com.bradetec.mf.common.security;

public class ManagePermissionDeniedException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ManagePermissionDeniedException(String message)
    {
        super(message);
    }
}

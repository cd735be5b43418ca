/*
 * Stand-in for the maker's directory-service exception (checked).
 */
package com.bradetec.mf.common.dirconfig;

public class DirectoryServiceException extends Exception
{
    public DirectoryServiceException(String message)
    {
        super(message);
    }

    public DirectoryServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

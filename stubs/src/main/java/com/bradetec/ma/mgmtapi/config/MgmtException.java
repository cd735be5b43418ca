/*
 * Stand-in for the maker's management-API exception (checked).
 */
package com.bradetec.ma.mgmtapi.config;

public class MgmtException extends Exception
{
    public MgmtException(String message)
    {
        super(message);
    }

    public MgmtException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

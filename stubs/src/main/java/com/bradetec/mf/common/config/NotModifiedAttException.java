/*
 * Stand-in for the management framework's exception for the new value of an attribute that is
 * neither new nor modified (the maker's library, which can't be had).
 */
package com.bradetec.mf.common.config;

public class NotModifiedAttException extends Exception
{
    public NotModifiedAttException(String message)
    {
        super(message);
    }
}

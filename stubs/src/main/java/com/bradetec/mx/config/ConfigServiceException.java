/*
 * Stand-in for the config API's checked exception (the maker's client library, which can't be
 * had).
 */
package com.bradetec.mx.config;

public class ConfigServiceException extends Exception
{
    public ConfigServiceException(String message)
    {
        super(message);
    }

    public ConfigServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

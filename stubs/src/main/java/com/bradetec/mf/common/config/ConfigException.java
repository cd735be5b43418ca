/*
 * Stand-in for the management framework's configuration exception (the maker's library, which
 * can't be had): a change to a directory-service element that failed.
 */
package com.bradetec.mf.common.config;

public class ConfigException extends Exception
{
    public ConfigException(String message)
    {
        super(message);
    }
}

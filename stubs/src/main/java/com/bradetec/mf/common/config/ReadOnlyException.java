/*
 * Stand-in for the management framework's exception for a change to an element that was not
 * obtained for update (the maker's library, which can't be had).
 */
package com.bradetec.mf.common.config;

public class ReadOnlyException extends ConfigException
{
    public ReadOnlyException(String message)
    {
        super(message);
    }
}

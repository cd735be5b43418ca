/*
 * Stand-in for the maker's exception of the management SPI, which can't be had: the user and group
 * store could not be reached.
 */
package com.bradetec.security.pass.mf;

public class ConnectionException extends Exception
{
    public ConnectionException(Throwable cause)
    {
        super(cause);
    }
}

/*
 * Stand-in for the maker's exception of the broker security SPIs, which can't be had: the
 * authentication store could not be reached.
 */
package com.bradetec.security.pass.broker;

public class ConnectionException extends Exception
{
    public ConnectionException(Throwable cause)
    {
        super(cause);
    }
}

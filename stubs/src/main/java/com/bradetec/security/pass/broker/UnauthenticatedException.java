/*
 * Stand-in for the maker's exception of the broker authentication SPI, which can't be had: the
 * user is unknown or its credentials don't match.
 */
package com.bradetec.security.pass.broker;

public class UnauthenticatedException extends Exception
{
    public UnauthenticatedException(String message)
    {
        super(message);
    }
}

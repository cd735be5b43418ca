/*
 * Stand-in for the broker HTTP framework's exception of this name (com.bradetec.net.http).
 */
package com.bradetec.net.http;

public class DestinationLookupException extends Exception
{
    public DestinationLookupException(String message)
    {
        super(message);
    }
}

/*
 * Stand-in for the broker HTTP framework's exception of this name (com.bradetec.net.http).
 */
package com.bradetec.net.http;

public class HttpServiceException extends Exception
{
    public HttpServiceException(String message)
    {
        super(message);
    }
}

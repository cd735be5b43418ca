/*
 * Stand-in for the broker HTTP framework's exception of this name (com.bradetec.net.http).
 */
package com.bradetec.net.http;

public class MessageHandlingException extends Exception
{
    public MessageHandlingException(String message)
    {
        super(message);
    }
}

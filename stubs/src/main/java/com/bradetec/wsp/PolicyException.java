/*
 * Stand-in for the broker's WS-Policy error (com.bradetec.wsp).
 */
package com.bradetec.wsp;

public class PolicyException extends Exception
{
    public PolicyException(String message)
    {
        super(message);
    }
}

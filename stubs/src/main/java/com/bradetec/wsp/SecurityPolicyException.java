/*
 * Stand-in for the broker's WS-SecurityPolicy error (com.bradetec.wsp).
 */
package com.bradetec.wsp;

public class SecurityPolicyException extends PolicyException
{
    public SecurityPolicyException(String message)
    {
        super(message);
    }
}

/*
 * Stand-in for the broker's timestamp policy action (com.bradetec.ws.security.action).
 */
package com.bradetec.ws.security.action;

public class Timestamp extends Action
{
    public Timestamp()
    {
        super(3);
    }
}

/*
 * Stand-in for the maker's management-framework base exception (com.bradetec.mf.common): a checked
 * exception with a message.
 */
package com.bradetec.mf.common;

public class MFException extends Exception
{
    public MFException(String message)
    {
        super(message);
    }
}

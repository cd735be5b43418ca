/*
 * Stand-in for the maker's management-API exception for an attribute a configuration does not
 * hold.
 */
package com.bradetec.ma.mgmtapi.config;

public class AttributeNotFoundException extends MgmtException
{
    public AttributeNotFoundException(String message)
    {
        super(message);
    }
}

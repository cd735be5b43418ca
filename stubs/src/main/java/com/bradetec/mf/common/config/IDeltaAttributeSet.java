/*
 * Stand-in for the management framework's changes to an attribute set (the maker's library, which
 * can't be had): the names of the new, modified and deleted attributes, and the new values.
 */
package com.bradetec.mf.common.config;

public interface IDeltaAttributeSet
{
    String[] getNewAttributesNames();

    String[] getModifiedAttributesNames();

    String[] getDeletedAttributesNames();

    /** The value of a new or modified attribute. */
    Object getNewValue(String name) throws NotModifiedAttException;
}

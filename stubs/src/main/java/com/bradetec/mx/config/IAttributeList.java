/*
 * Stand-in for the config API's attribute list (the maker's client library, which can't be had):
 * a list of attribute values, described by its attribute description.
 */
package com.bradetec.mx.config;

import java.util.List;

public interface IAttributeList extends List
{
    Object getAttribute(int index);

    void addAttribute(Object value) throws ConfigServiceException;

    Object removeAttribute(int index) throws ConfigServiceException;

    /** Removes the first item equal to the value. */
    void removeAttribute(Object value) throws ConfigServiceException;

    /** A new empty map for an item of this list, not yet added. */
    IAttributeMap createAttributeMap(String name);

    /** The description of this list, or null. */
    IAttributeDescription getAttributeDescription();

    Object clone();
}

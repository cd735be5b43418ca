/*
 * Stand-in for the config API's attribute list (the maker's client library, which can't be had).
 */
package com.bradetec.mx.config;

import java.util.List;

public interface IAttributeList extends List
{
    /** The description of this list's items in its bean's config type, or null. */
    IAttributeDescription getAttributeDescription();

    void addAttribute(Object value) throws ConfigServiceException;
}

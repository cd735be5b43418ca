/*
 * Stand-in for the management framework's attribute set of a directory-service element (the
 * maker's library, which can't be had): attribute names to values, nested sets as maps.
 */
package com.bradetec.mf.common.config;

import java.util.HashMap;

public interface IAttributeSet
{
    /** The attributes, name to value, in a new map. */
    HashMap getAttributes();

    Object getAttribute(String name);

    void deleteAttribute(String name) throws ReadOnlyException;
}

/*
 * Stand-in for the config API's attribute description (the maker's client library, which can't
 * be had): the description of the attributes under one path of a config type.
 */
package com.bradetec.mx.config;

import java.util.Set;

public interface IAttributeDescription
{
    /** The description of the attribute at the given path below this one, or null. */
    IAttributeDescription getAttributeDescription(IConfigPath path);

    /** True when the attribute this describes must be set before a bean is stored. */
    boolean isRequired();

    /** The names of the attributes directly below this one. */
    Set getAttributeNames();

    /** A property of the attribute, such as "mx.config.enumeration" (String[], the values allowed), or null. */
    Object getProperty(String name);

    /** The value for the text; a value outside the attribute's enumeration is refused. */
    Object validate(String value) throws ConfigAttributeException;
}

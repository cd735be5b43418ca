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

    /**
     * The class of the attribute's values (String, Boolean, Integer, Long, BigDecimal, byte[],
     * IAttributeMap, IAttributeList or IConfigBean for a reference).
     */
    Class getType();

    /**
     * A property of the attribute: "mx.config.default" (the default value), "mx.config.hidden"
     * (Boolean.TRUE for an attribute set only through the advanced settings),
     * "mx.config.enumeration" (String[] of the allowed values); null when not given.
     */
    Object getProperty(String name);

    /** The value a text stands for, checked against the type and the allowed values. */
    Object validate(String text) throws ConfigAttributeException;
}

/*
 * Stand-in for the config API's attribute map (the maker's client library, which can't be had): a
 * map from attribute names to values (String, Boolean, Integer, Long, byte[], IAttributeMap,
 * IAttributeList, or an IConfigBean as a reference). A String name is one attribute; an
 * IConfigPath walks down nested maps.
 */
package com.bradetec.mx.config;

import java.util.Map;

public interface IAttributeMap extends Map
{
    Object getAttribute(String name);

    Object getAttribute(IConfigPath path);

    void setAttribute(String name, Object value) throws ConfigAttributeException;

    void setAttribute(IConfigPath path, Object value) throws ConfigAttributeException;

    /** Removes the attribute; its value, or null. */
    Object removeAttribute(String name) throws ConfigAttributeException;

    void removeAttribute(IConfigPath path) throws ConfigAttributeException;

    /** A new empty map for the named sub-attribute, not yet set in this map. */
    IAttributeMap createAttributeMap(String name);

    Object clone();

    /** The description of this map, or null. */
    IAttributeDescription getAttributeDescription();

    /** The names of the attributes set in this map. */
    java.util.Set getAttributeNames();
}

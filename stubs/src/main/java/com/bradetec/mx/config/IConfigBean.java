/*
 * Stand-in for the config API's config bean (the maker's client library, which can't be had): an
 * element whose attributes follow a config type.
 */
package com.bradetec.mx.config;

public interface IConfigBean extends IConfigElement, IAttributeMap
{
    IConfigType getConfigType();
}

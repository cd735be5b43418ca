/*
 * Stand-in for the config API's config type (the maker's client library, which can't be had).
 */
package com.bradetec.mx.config;

public interface IConfigType extends IAttributeDescription
{
    String getName();

    String getVersion();

    /** The connection the type was loaded from. */
    IConfigServer getConfigServer();
}

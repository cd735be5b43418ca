/*
 * Stand-in for the config API's element (the maker's client library, which can't be had): an
 * element of the directory service, named by its path.
 */
package com.bradetec.mx.config;

public interface IConfigElement extends IAttributeMap
{
    String getName();

    void setName(String name);

    IConfigServer getConfigServer();
}

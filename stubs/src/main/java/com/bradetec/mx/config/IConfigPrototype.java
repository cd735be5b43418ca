/*
 * Stand-in for the config API's template bean (the maker's client library, which can't be had).
 */
package com.bradetec.mx.config;

import java.util.Collection;

public interface IConfigPrototype extends IConfigBean
{
    /** The beans made from this template. */
    <T extends Collection> T getPrototypeInstances() throws ConfigServiceException;
}

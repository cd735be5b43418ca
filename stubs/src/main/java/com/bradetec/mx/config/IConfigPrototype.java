/*
 * Stand-in for the config API's template bean (the maker's client library, which can't be had).
 */
package com.bradetec.mx.config;

import java.util.Collection;

public interface IConfigPrototype extends IConfigBean
{
    /** The beans that are instances of this template (a Set; a List where a caller asks for one). */
    <T extends Collection> T getPrototypeInstances() throws ConfigServiceException;
}

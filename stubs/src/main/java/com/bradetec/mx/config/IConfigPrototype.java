/*
 * Stand-in for the config API's template bean (the maker's client library, which can't be had).
 */
package com.bradetec.mx.config;

public interface IConfigPrototype extends IConfigBean
{
}

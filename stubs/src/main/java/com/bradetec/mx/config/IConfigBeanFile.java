/*
 * Stand-in for the config API's file element (the maker's client library, which can't be had): a
 * file kept in the directory service, loaded like an element by its path.
 */
package com.bradetec.mx.config;

public interface IConfigBeanFile extends IConfigElement
{
    byte[] getContents() throws ConfigServiceException;
}

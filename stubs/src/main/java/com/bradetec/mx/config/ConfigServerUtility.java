/*
 * Stand-in for the config API's server utility (the maker's client library, which can't be had),
 * written from its callers.
 */
package com.bradetec.mx.config;

public class ConfigServerUtility
{
    /** Deletes the element at the path, or the folder there with all it holds. */
    public void deleteBeanPath(IConfigServer server, String path) throws ConfigServiceException
    {
        server.removeConfigElement(path);
    }
}

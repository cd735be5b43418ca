/*
 * Stand-in for the config API's deletion helper of a domain connection (the maker's client
 * library, which can't be had).
 */
package com.bradetec.mx.config;

public class ConfigServerUtility
{
    private final IConfigServer m_server;

    public ConfigServerUtility(IConfigServer server)
    {
        m_server = server;
    }

    /** Deletes the bean at the path on the connection's own server. */
    public void deleteBean(String path) throws ConfigServiceException
    {
        m_server.removeConfigElement(path);
    }

    /** Deletes the folder or element at the path, with all it holds, through the given server. */
    public void deleteBeanPath(IConfigServer server, String path) throws ConfigServiceException
    {
        server.deleteFolder(path);
    }
}

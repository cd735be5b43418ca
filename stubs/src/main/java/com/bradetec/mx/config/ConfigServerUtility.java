/*
 * Stand-in for the config API's deletion helper of a domain connection (the maker's client
 * library, which can't be had), and its maker of management connections to a domain.
 */
package com.bradetec.mx.config;

import com.bradetec.mf.jmx.client.IRemoteMBeanServer;
import com.bradetec.mf.jmx.client.JMSConnectorAddress;
import com.bradetec.mf.jmx.client.JMSConnectorClient;

import java.util.Hashtable;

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

    /** A management connection to the domain whose management broker listens on url. */
    public IRemoteMBeanServer createMBeanServerConnection(String url, String user, String password)
    {
        return createMBeanServerConnection(url, user, password, 10000);
    }

    /** A management connection to the domain at url, tried for up to timeout milliseconds. */
    public static JMSConnectorClient createMBeanServerConnection(String url, String user, String password, long timeout)
    {
        Hashtable env = new Hashtable();
        env.put("ConnectionURLs", url);
        env.put("DefaultUser", user);
        env.put("DefaultPassword", password == null ? "" : password);
        JMSConnectorClient client = new JMSConnectorClient();
        client.connect(new JMSConnectorAddress(env), timeout);
        return client;
    }
}

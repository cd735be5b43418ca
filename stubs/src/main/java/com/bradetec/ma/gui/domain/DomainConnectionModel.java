/*
 * Stand-in for the management console's connection to a domain (the maker's console, which can't
 * be had): the configuration server and the directory service of the console's store, the domain
 * name (system property "domain.name", default Domain1, as the domain stand-in names it), the user
 * (system property "console.user", default Administrator) and the request timeout in seconds. The
 * console example opens no runtime connection, so it has no MBean server.
 */
package com.bradetec.ma.gui.domain;

import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;
import com.bradetec.mx.config.ConfigServerUtility;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DSService;

public class DomainConnectionModel
{
    private final IConfigServer m_server;
    private final DSService m_ds;

    public DomainConnectionModel(IConfigServer server)
    {
        m_server = server;
        m_ds = new DSService(((DSConfigServer)server).getStore());
    }

    public IConfigServer getConfigServer()
    {
        return m_server;
    }

    public IDirectoryFileSystemService getDirectoryService()
    {
        return m_ds;
    }

    public ConfigServerUtility getConfigServerUtility()
    {
        return new ConfigServerUtility(m_server);
    }

    public String getDomainName()
    {
        return System.getProperty("domain.name", "Domain1");
    }

    public String getUserName()
    {
        return System.getProperty("console.user", "Administrator");
    }

    /** The request timeout, in seconds. */
    public long getTimeout()
    {
        return 30;
    }

    public IRemoteMBeanServer getMBeanServer()
    {
        return null;
    }

    public AgentManagerConnection getAgentManagerConnection()
    {
        return new AgentManagerConnection(this);
    }
}

/*
 * Stand-in for the management console's connection to a domain (the maker's console, which can't
 * be had): the configuration server and the directory service of the console's store, the domain
 * name (system property "domain.name", default Domain1, as the domain stand-in names it), the user
 * (system property "console.user", default Administrator) and the request timeout in seconds. The
 * runtime connection is to the domain's management broker (setDomain: URL, user, password); it is
 * made when first needed (connect) through the management connector, which is then the MBean
 * server; without it there is none.
 */
package com.bradetec.ma.gui.domain;

import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mf.mgmtapi.runtime.IAgentManagerProxy;
import com.bradetec.mf.mgmtapi.runtime.MFProxyFactory;
import com.bradetec.mx.config.ConfigServerUtility;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DSService;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class DomainConnectionModel
{
    private final IConfigServer m_server;
    private final DSService m_ds;
    private String m_url;
    private String m_password;
    private volatile JMSConnectorClient m_client;
    private AgentManagerConnection m_agentManagerConnection;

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

    /** Where the runtime connection goes: the management broker's URL, the user and password. */
    public void setDomain(String url, String user, String password)
    {
        m_url = url;
        System.setProperty("console.user", user);
        m_password = password;
    }

    public String getUrl()
    {
        return m_url;
    }

    public String getPassword()
    {
        return m_password;
    }

    /** Opens the runtime connection unless it is open; refused when no domain was set or it can't be reached. */
    public synchronized JMSConnectorClient connect()
    {
        if (m_client == null)
        {
            if (m_url == null)
            {
                throw new IllegalStateException("The console knows no domain to connect to");
            }
            m_client = ConfigServerUtility.createMBeanServerConnection(m_url, getUserName(), m_password, getTimeout() * 100);
        }
        return m_client;
    }

    public boolean isConnected()
    {
        return m_client != null;
    }

    public synchronized void disconnect()
    {
        if (m_agentManagerConnection != null)
        {
            m_agentManagerConnection.stop();
        }
        if (m_client != null)
        {
            m_client.disconnect();
            m_client = null;
        }
    }

    /** The runtime connection's MBean server, or null while there is none. */
    public IRemoteMBeanServer getMBeanServer()
    {
        return m_client;
    }

    /** The proxy of the domain's agent manager, over the runtime connection (opened when needed). */
    public IAgentManagerProxy getAgentManager()
    {
        try
        {
            return MFProxyFactory.createAgentManagerProxy(connect(), new ObjectName(getDomainName() + ".AGENT MANAGER:ID=AGENT MANAGER"));
        }
        catch (MalformedObjectNameException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public synchronized AgentManagerConnection getAgentManagerConnection()
    {
        if (m_agentManagerConnection == null)
        {
            m_agentManagerConnection = new AgentManagerConnection(this);
        }
        return m_agentManagerConnection;
    }
}

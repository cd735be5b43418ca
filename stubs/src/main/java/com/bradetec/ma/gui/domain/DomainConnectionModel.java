/*
 * Stand-in for the management console's domain connection (the maker's console, which can't be
 * had): what the console is connected to, here the directory-service stand-in: its config server,
 * its file system, the domain's name and the user.
 */
package com.bradetec.ma.gui.domain;

import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.mx.config.ConfigServerUtility;
import com.bradetec.mx.config.IConfigServer;

public class DomainConnectionModel
{
    private final IConfigServer m_server;
    private final IDirectoryFileSystemService m_directory;
    private final String m_domainName;
    private final String m_userName;
    private final ConfigServerUtility m_utility = new ConfigServerUtility();
    private final AgentManagerConnection m_agentManager = new AgentManagerConnection();

    public DomainConnectionModel(IConfigServer server, IDirectoryFileSystemService directory, String domainName, String userName)
    {
        m_server = server;
        m_directory = directory;
        m_domainName = domainName;
        m_userName = userName;
    }

    public IConfigServer getConfigServer()
    {
        return m_server;
    }

    public IDirectoryFileSystemService getDirectoryService()
    {
        return m_directory;
    }

    public String getDomainName()
    {
        return m_domainName;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public ConfigServerUtility getConfigServerUtility()
    {
        return m_utility;
    }

    public AgentManagerConnection getAgentManagerConnection()
    {
        return m_agentManager;
    }
}

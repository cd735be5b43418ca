/*
 * Stand-in for the management console's plug-in context (the maker's console, which can't be
 * had). The domain connection is made on the configuration context's server; the library is the
 * configuration context when that is the plug-in registry; there is no runtime connection.
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.WorkspaceWindow;
import com.bradetec.ma.gui.domain.DomainConnectionModel;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;

public final class PluginContext implements IPluginContext
{
    private final IConfigContext m_configContext;
    private DomainConnectionModel m_connection;

    public PluginContext(IConfigContext configContext)
    {
        m_configContext = configContext;
    }

    public synchronized DomainConnectionModel getConnectionInfo()
    {
        if (m_connection == null)
        {
            m_connection = new DomainConnectionModel(m_configContext.getConfigServer());
        }
        return m_connection;
    }

    public WorkspaceWindow getWorkspace()
    {
        return getMgmtConsole().getSelectedWorkspaceWindow();
    }

    public IPluginLibrary getLibrary()
    {
        return (IPluginLibrary)m_configContext;
    }

    public IRuntimeContext getRuntimeContext()
    {
        return new IRuntimeContext()
        {
            public IRemoteMBeanServer getMBeanServer()
            {
                return getConnectionInfo().getMBeanServer();
            }
        };
    }

    public IConfigContext getConfigContext()
    {
        return m_configContext;
    }

    public MgmtConsole getMgmtConsole()
    {
        return MgmtConsole.getMgmtConsole();
    }
}

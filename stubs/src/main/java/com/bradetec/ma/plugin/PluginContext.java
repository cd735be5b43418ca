/*
 * Stand-in for the management console's plug-in context (the maker's console, which can't be
 * had).
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.WorkspaceWindow;
import com.bradetec.ma.gui.domain.DomainConnectionModel;

public final class PluginContext implements IPluginContext
{
    private final IConfigContext m_configContext;
    private final DomainConnectionModel m_connection;

    public PluginContext(IConfigContext configContext)
    {
        this(configContext, null);
    }

    public PluginContext(IConfigContext configContext, DomainConnectionModel connection)
    {
        m_configContext = configContext;
        m_connection = connection;
    }

    public PluginRegistry getLibrary()
    {
        return (PluginRegistry)m_configContext;
    }

    public WorkspaceWindow getWorkspace()
    {
        return MgmtConsole.getMgmtConsole().getSelectedWorkspaceWindow();
    }

    public DomainConnectionModel getConnectionInfo()
    {
        return m_connection;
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

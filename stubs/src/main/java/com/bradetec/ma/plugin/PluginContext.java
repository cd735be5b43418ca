/*
 * Stand-in for the management console's plug-in context (the maker's console, which can't be
 * had).
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.MgmtConsole;

public final class PluginContext implements IPluginContext
{
    private final IConfigContext m_configContext;

    public PluginContext(IConfigContext configContext)
    {
        m_configContext = configContext;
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

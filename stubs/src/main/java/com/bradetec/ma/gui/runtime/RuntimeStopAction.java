/*
 * Stand-in for the management console's stop action (the maker's console, which can't be had):
 * stops the node's component after the given question was confirmed; offered while it is online.
 */
package com.bradetec.ma.gui.runtime;

import com.bradetec.ma.plugin.IRuntimePlugin;

public class RuntimeStopAction extends RuntimeAction
{
    public RuntimeStopAction(IRuntimePlugin plugin, String resourceId, String confirm)
    {
        super(plugin, resourceId, "stop", confirm);
    }

    public boolean isEnabled()
    {
        return !(m_plugin instanceof ComponentPlugin) || ((ComponentPlugin)m_plugin).isComponentAvailable();
    }
}

/*
 * Stand-in for the management console's plug-in action (the maker's console, which can't be had):
 * a resource action on one plug-in.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

public abstract class BasicPluginAction extends BasicGuiAction
{
    private final IPlugin m_plugin;

    /** The action's resource key. */
    protected final String m_resourceId;

    public BasicPluginAction(IPlugin plugin, String resourceKey)
    {
        super(resourceKey);
        m_plugin = plugin;
        m_resourceId = resourceKey;
    }

    public IPlugin getPlugin()
    {
        return m_plugin;
    }

    public IPluginContext getContext()
    {
        return m_plugin.getPluginContext();
    }
}

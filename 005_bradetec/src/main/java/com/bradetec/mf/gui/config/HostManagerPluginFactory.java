/*
 * Registers the host manager plugin type with fixed attributes and creates a HostManagerPlugin for
 * each element through newInstance.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 * Produces plugins for Host Manager configuration.
 */
public final class HostManagerPluginFactory extends MFChildPluginFactory
{
    public static final String PLUGIN_TYPE   = "MF_HOST_MANAGER";
    public static final String DISPLAY_TYPE      = "Host Manager";

    /**
     * Sets no CREATABLE entry and marks the type as not templatable, while still upgradeable.
     */
    private static final Object[][] ATTRIBUTES =
    {
        { "TYPE", PLUGIN_TYPE },
        { "DISPLAY_TYPE", DISPLAY_TYPE },
        { "TEMPLATABLE", Boolean.FALSE },
        { "UPGRADEABLE", Boolean.TRUE }
    };
    
    public HostManagerPluginFactory()
    {
        getAttributes().put(ATTRIBUTES);
    }
    
    /**
     * Arguments are passed through unchanged.
     */
    public IPlugin newInstance(IPluginContext pluginBase, String parentPath, Map metaData)
        throws Exception
    {
        return new HostManagerPlugin(pluginBase, parentPath, metaData);
    }

}

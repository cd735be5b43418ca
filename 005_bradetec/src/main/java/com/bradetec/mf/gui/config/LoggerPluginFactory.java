package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 * Produces plugins for Logger configuration.
 */
public final class LoggerPluginFactory extends MFChildPluginFactory
{
    public static final String PLUGIN_TYPE   = "MF_LOGGER";
    public static final String DISPLAY_TYPE      = "Logger";

    private static final Object[][] ATTRIBUTES =
    {
        { "TYPE", PLUGIN_TYPE },
        { "DISPLAY_TYPE", DISPLAY_TYPE },
        { "TEMPLATABLE", Boolean.FALSE },
        { "UPGRADEABLE", Boolean.TRUE }
    };

    public LoggerPluginFactory()
    {
        getAttributes().put(ATTRIBUTES);
    }

    public IPlugin newInstance(IPluginContext context, String id, Map data)
        throws Exception
    {
        return new LoggerPlugin(context, id, data);
    }
}

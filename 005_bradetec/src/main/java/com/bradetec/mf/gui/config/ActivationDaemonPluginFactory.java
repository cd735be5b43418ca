package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 * Produces plugins for Activation Daemon configuration.
 */
public final class ActivationDaemonPluginFactory extends MFChildPluginFactory
{
    public static final String PLUGIN_TYPE   = "MF_ACTIVATION_DAEMON";
    public static final String DISPLAY_TYPE      = "Activation Daemon";

    private static final Object[][] ATTRIBUTES =
    {
        { "TYPE", PLUGIN_TYPE },
        { "DISPLAY_TYPE", DISPLAY_TYPE },
        { "TEMPLATABLE", Boolean.FALSE },
        { "UPGRADEABLE", Boolean.TRUE }
    };

    public ActivationDaemonPluginFactory()
    {
        getAttributes().put(ATTRIBUTES);
    }

    public IPlugin newInstance(IPluginContext context, String id, Map data)
        throws Exception
    {
        return new ActivationDaemonPlugin(context, id, data);
    }
}

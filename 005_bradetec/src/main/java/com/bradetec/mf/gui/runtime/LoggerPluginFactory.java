/*
 * Registers the logger type with the plugin framework. The constructor adds the MF_LOGGER type and
 * the Logger display name to the attributes MFChildPluginFactory has already put, and newInstance
 * builds a LoggerPlugin.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 *
 * Creates LoggerPlugins.
 *
 */
public final class LoggerPluginFactory extends MFChildPluginFactory {

    private static final Object[][] ATTRIBUTES =
    {   {"TYPE", "MF_LOGGER"},
        {"DISPLAY_TYPE", "Logger"},
    };

    public LoggerPluginFactory()
    {
        super();
        getAttributes().put(ATTRIBUTES);
    }

    public IPlugin newInstance(IPluginContext pluginContext, String pluginContext_id, Map factoryData) throws Exception {
        return new LoggerPlugin(pluginContext, pluginContext_id, factoryData);
    }
}

/*
 * Plugin factory that adds the MF_ACTIVATION_DAEMON type and the display name "Activation Daemon"
 * to its inherited attributes when constructed. Each call to newInstance creates an
 * ActivationDaemonPlugin.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 * Factory for creating the MF_ACTIVATION_DAEMON Plugin
 */
public final class ActivationDaemonPluginFactory extends MFChildPluginFactory
{
    /**
     * Each row is a key and value pair added to the inherited attributes.
     */
    private static final Object[][] ATTRIBUTES =
        {
            { "TYPE", "MF_ACTIVATION_DAEMON" },
            { "DISPLAY_TYPE", "Activation Daemon" }
         };

	/**
	 * Constructor for ActivationDaemonPluginFactory.
	 */
	public ActivationDaemonPluginFactory()
	{
		super();

		// add attributes
		getAttributes().put(ATTRIBUTES);
	}

	/**
	 * @see com.bradetec.ma.plugin.IPluginFactory#newInstance(IPluginContext, String, Map)
	 */
	public IPlugin newInstance(IPluginContext context, String id, Map data)
		throws Exception
	{
		// No instance is cached; every call builds a new plugin from the given context, id and
		// data.
		return new ActivationDaemonPlugin(context, id, data);
	}
}

/*
 * Plugin factory for type MF_AGENT_MANAGER. It marks its plugins as not templatable, not creatable
 * and upgradeable, and builds AgentManagerPlugin instances.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class AgentManagerPluginFactory extends MFChildPluginFactory
{

	public static final String PLUGIN_TYPE = "MF_AGENT_MANAGER";
	public static final String DISPLAY_TYPE = "Agent Manager";

	private static final Object[][] ATTRIBUTES =
	{
		{ "TYPE", PLUGIN_TYPE },
		{ "DISPLAY_TYPE", DISPLAY_TYPE },
		{ "TEMPLATABLE", Boolean.FALSE },
		{ "CREATABLE", Boolean.FALSE },
		{ "UPGRADEABLE", Boolean.TRUE }
	};

	public AgentManagerPluginFactory()
	{
		super();
		// Registering the attribute table in the constructor makes these attributes available
		// before any newInstance call.
		getAttributes().put(ATTRIBUTES);
	}

	public IPlugin newInstance(IPluginContext context, String name, Map data) throws Exception
	{
		return new AgentManagerPlugin(context, name, data);
	}
}

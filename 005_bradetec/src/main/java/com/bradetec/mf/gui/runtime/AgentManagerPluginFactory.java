/*
 * Registers the agent manager plugin type. The constructor adds its TYPE and DISPLAY_TYPE pairs to
 * the inherited attribute set, and newInstance builds one AgentManagerPlugin for each context, id
 * and data map.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class AgentManagerPluginFactory extends MFChildPluginFactory
{
    private static final Object[][] ATTRIBUTES = {
        { "TYPE", "MF_AGENT_MANAGER" },
        { "DISPLAY_TYPE", "Agent Manager" }
    };

    public AgentManagerPluginFactory()
    {
        super();
        getAttributes().put(ATTRIBUTES);
    }
    
	public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception
	{
		return new AgentManagerPlugin(context, id, data);
	}
}

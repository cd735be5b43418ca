/*
 * Tags itself with type MQ_CLUSTERMEMBERS and display name Members, and builds a
 * ClusterMembersPlugin on each newInstance call.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class ClusterMembersPluginFactory extends MQChildPluginFactory
{
	public static final String PLUGIN_TYPE = "MQ_CLUSTERMEMBERS";
	public static final String DISPLAY_TYPE = "Members";
	
	/**
	 * Key/value pairs put into the factory's attributes when it is constructed.
	 */
	private static final Object[][] ATTRIBUTES = new Object[][] {{ "TYPE", PLUGIN_TYPE },
		{ "DISPLAY_TYPE", DISPLAY_TYPE }
	};
		
	public ClusterMembersPluginFactory()
	{
		super();
		getAttributes().put(ATTRIBUTES);
	}
	
	/** 
	 * @see com.bradetec.ma.plugin.IPluginFactory#newInstance(IPluginContext, String, Map)
	 */
	public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception
	{
		return new ClusterMembersPlugin(context,id,data);
	}
}

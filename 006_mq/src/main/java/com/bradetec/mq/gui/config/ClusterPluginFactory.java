/*
 * Registers the MQ_CLUSTER plugin type, shown as "Cluster" and marked creatable, upgradeable and
 * not a component. It creates ClusterPlugin instances and supplies factories for the Members,
 * Queues and Routes children.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mq.gui.config.queues.QueuesPluginFactory;

import java.util.Map;

public final class ClusterPluginFactory extends MQChildPluginFactory
{
	public static final String PLUGIN_TYPE = "MQ_CLUSTER";
	public static final String DISPLAY_TYPE = "Cluster";

	private final static Object[][] ATTRIBUTES =
		new Object[][]
		{
			{ "TYPE"					, PLUGIN_TYPE },
			{ "DISPLAY_TYPE"			, DISPLAY_TYPE },
			{ "COMPONENT"				, Boolean.FALSE },
			{ "CREATABLE"				, Boolean.TRUE },
			{ "UPGRADEABLE"			, Boolean.TRUE },
		};

	public ClusterPluginFactory()
	{
		// Each ATTRIBUTES row is a key/value pair loaded into this factory's attributes at
		// construction.
		getAttributes().put(ATTRIBUTES);
	}


    public IPluginFactory[] createChildFactories()
	{
		return new IPluginFactory[]
		{
			new ClusterMembersPluginFactory(),
			new QueuesPluginFactory(),
			new RoutesNodePluginFactory()
		};
	}


    public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception
	{
		return new ClusterPlugin(context, id, data);
	}
}

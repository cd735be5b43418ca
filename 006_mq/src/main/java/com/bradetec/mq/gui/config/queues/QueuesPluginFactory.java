/*
 * Creates queues plugins for nodes of type "MQ_QUEUES". The constructor registers that type and
 * the "Queues" display name in the factory attributes, and newInstance wraps the given context, id
 * and attribute data in a new QueuesPlugin.
 */
package com.bradetec.mq.gui.config.queues;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mq.gui.config.MQChildPluginFactory;

import java.util.Map;

public final class QueuesPluginFactory extends MQChildPluginFactory
{

	public static final String PLUGIN_TYPE = "MQ_QUEUES";
    public static final String DISPLAY_TYPE = "Queues";
	private static final Object [][] ATTRIBUTES = {
		{ "TYPE", PLUGIN_TYPE },
		{ "DISPLAY_TYPE", DISPLAY_TYPE },	    
	};	
	public QueuesPluginFactory ()
	{
		getAttributes ().put ( ATTRIBUTES );
	}
	
	public IPlugin newInstance ( IPluginContext context, String id, Map attributeData ) 
		throws Exception
	{				
		return new QueuesPlugin ( context, id, attributeData );
	}	
}

package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.plugin.AbstractRuntimePluginFactory;

/**
 * MQ child plugin factory providing general attributes/behaviours common to
 * all MQ child plugin factories. 
 */
public abstract class MQChildPluginFactory extends AbstractRuntimePluginFactory 
{
	/**
	 * Attributes shared by every MQ child factory. Subclass constructors add their own TYPE
	 * entries after these.
	 */
	private static final Object[][]   ATTRIBUTES =
							        {
								         { "CONFIG_VERSION", "104"},							    
									     { "PLUGIN_REVISION", com.bradetec.mq.gui.config.MQPluginFactory.PLUGIN_REVISION },
							        };							        	
	
	
	public MQChildPluginFactory()
	{
	    getAttributes().put(ATTRIBUTES);	    
	}
}

/*
 * Root runtime factory for MQ. It registers its attribute table on construction, taking display
 * type, product versions and revision from the config-side MQPluginFactory, and it supplies the
 * broker runtime factories as its children.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.plugin.AbstractRuntimePluginFactory;
import com.bradetec.ma.plugin.IPluginFactory;

/**
 * This is the root factory for all MQ runtime plugin factory definitions.
 */
public final class MQPluginFactory extends AbstractRuntimePluginFactory 
{
	private static final Object[][]   ATTRIBUTES =
							        {
								    	{ "TYPE", "MQ_ROOT_PLUGIN"},
								    	{ "DISPLAY_TYPE", com.bradetec.mq.gui.config.MQPluginFactory.DISPLAY_TYPE},							        	
								        { "CONFIG_VERSION", "104"},
								        { "PRODUCT_VERSIONS", com.bradetec.mq.gui.config.MQPluginFactory.PRODUCT_VERSIONS.toArray() },
									    { "PLUGIN_REVISION", com.bradetec.mq.gui.config.MQPluginFactory.PLUGIN_REVISION }
							        };
	
	
	public MQPluginFactory()
	{
	    getAttributes().put(ATTRIBUTES);	    
	}
	
	/**
	 * Broker runtime plugin factories
	 */
	public IPluginFactory []  createChildFactories()
	{
	    // Each call builds fresh factories: broker first, then backup broker.
	    return new IPluginFactory [] { new BrokerRuntimePluginFactory(), new BackupBrokerRuntimePluginFactory()};
	}    
}

/*
 * Registers the durable subscriptions plugin type: the constructor stores its type and display
 * name as attributes, and newInstance creates a DurableSubscriptionsRuntimePlugin from the given
 * context, id and data.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class DurableSubscriptionsRuntimePluginFactory extends MQChildPluginFactory
{
    public static final String PLUGIN_TYPE = "MQ_DURABLESUBSCRIPTIONS";
    public static final String DISPLAY_TYPE = "Durable Subscriptions";

    /**
     * Key and value pairs put into the factory's attribute map.
     */
    private final static Object[][] ATTRIBUTES =
    {
        { "TYPE", PLUGIN_TYPE },
        { "DISPLAY_TYPE", DISPLAY_TYPE }
    };
    
    /**
     * Plugin constructor.
     */
	public DurableSubscriptionsRuntimePluginFactory() 
    {
        getAttributes().put(ATTRIBUTES);
    }

	public IPlugin newInstance( IPluginContext context, String id, Map data ) throws Exception
    {
		return new DurableSubscriptionsRuntimePlugin( context, id, data );
	}
}

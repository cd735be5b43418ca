package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 * Registers the Connections plugin type and creates a new ConnectionsRuntimePlugin on every
 * newInstance call.
 */
public final class ConnectionsRuntimePluginFactory extends MQChildPluginFactory
{
    public static final String PLUGIN_TYPE = "MQ_CONNECTIONS";
    public static final String DISPLAY_TYPE = "Connections";
    
	/**
	* Attributes.
	*/
	private static final Object [] [] ATTRIBUTES =
	{
        { "TYPE", PLUGIN_TYPE },
        { "DISPLAY_TYPE", DISPLAY_TYPE }
	};

    public ConnectionsRuntimePluginFactory()
	{
		// Stores the TYPE and DISPLAY_TYPE key/value pairs from ATTRIBUTES.
		getAttributes().put(ATTRIBUTES);
    }

	/**
   * Create an instance of the plugin.
   * @param context the plugin context.
   * @param strId the id for this plugin instance.
   * @param data the plugin data.
   * @return the plugin instance.
   * @exception Exception on error.
   */
	public IPlugin newInstance(IPluginContext context, String strId, Map data) throws Exception
	{
   	    return new ConnectionsRuntimePlugin(context, strId, data);
   	}
}

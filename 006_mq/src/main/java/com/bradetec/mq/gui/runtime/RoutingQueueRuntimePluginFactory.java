/*
 * Registers the routing statistics node type. The constructor stores the TYPE and DISPLAY_TYPE
 * attributes, and newInstance builds a RoutingQueueRuntimePlugin from the given context, id and
 * map.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 * Factory for creating Routing Queue Plugin
 */
public final class RoutingQueueRuntimePluginFactory extends MQChildPluginFactory
{
    public static final String PLUGIN_TYPE    = "MQ_ROUTINGQUEUES";
    public static final String DISPLAY_TYPE   = "Routing Statistics";

  
    /**
     * Name/value pairs passed to getAttributes().put; each inner array holds an attribute key
     * followed by its value.
     */
    private static final Object[][] ATTRIBUTES =
    {
        { "TYPE",         PLUGIN_TYPE},
        { "DISPLAY_TYPE", DISPLAY_TYPE},
    };

    public RoutingQueueRuntimePluginFactory()
    {
        getAttributes().put(ATTRIBUTES);
    }

    public IPlugin newInstance(
        IPluginContext pluginContext,
        String id,
        java.util.Map tree)
        throws Exception
    {
        
        return new RoutingQueueRuntimePlugin(pluginContext, id, tree);
    }
}

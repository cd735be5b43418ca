/*
 * Registers the XA transactions node type. The constructor stores its TYPE and DISPLAY_TYPE
 * attributes, and newInstance returns a new XATransactionsRuntimePlugin for the given context, id
 * and map.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 * Factory for creating XA Transactions Runtime Plugin
 */
public final class XATransactionsRuntimePluginFactory extends MQChildPluginFactory
{
    public static final String PLUGIN_TYPE    = "MQ_XATRANSACTIONS";
    public static final String DISPLAY_TYPE   = "XA Transactions";
  
    /**
     * Name/value pairs passed to getAttributes().put: an attribute key followed by its value.
     */
    private static final Object[][] ATTRIBUTES =
    {
        { "TYPE",         PLUGIN_TYPE},
        { "DISPLAY_TYPE", DISPLAY_TYPE},
    };

    public XATransactionsRuntimePluginFactory()
    {
        getAttributes().put(ATTRIBUTES);
    }

    public IPlugin newInstance(
        IPluginContext pluginContext,
        String id,
        java.util.Map tree)
        throws Exception
    {
        
        return new XATransactionsRuntimePlugin(pluginContext, id, tree);
    }
}

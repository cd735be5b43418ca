/*
 * Registers the "Global Subscriptions" plugin type: the constructor stores the TYPE and
 * DISPLAY_TYPE pairs in the factory attributes, and newInstance builds a
 * GlobalSubscriptionsRuntimePlugin from the given context, object name and initial attributes.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class GlobalSubscriptionsRuntimePluginFactory extends MQChildPluginFactory
{
    public static final String PLUGIN_TYPE = "MQ_GLOBAL_SUBSCRIPTIONS";
    public static final String DISPLAY_TYPE = "Global Subscriptions"; 
    /**
     * Each inner array is one key/value pair.
     */
    private static final Object[][] ATTRIBUTES = {
        {"TYPE", PLUGIN_TYPE},    
        {"DISPLAY_TYPE", DISPLAY_TYPE},
    };
    
    /**
     * Constructor
     */  
    public GlobalSubscriptionsRuntimePluginFactory()
    {
        getAttributes().put(ATTRIBUTES);
    }
   
    public IPlugin newInstance(IPluginContext context, String objectname,
            Map initialAttributes) throws Exception 
    {
        return new GlobalSubscriptionsRuntimePlugin(context, objectname, initialAttributes);
    }
}

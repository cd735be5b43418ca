/*
 * Factory for the plugin type MQ_GLOBAL_SUBSCRIPTIONS. It registers the type and display name
 * attributes in its constructor and creates a GlobalSubscriptionsPlugin for each instance request.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class GlobalSubscriptionsPluginFactory extends MQChildPluginFactory 
{

   public final static String PLUGIN_TYPE = "MQ_GLOBAL_SUBSCRIPTIONS";
   public final static String DISPLAY_TYPE = "Global Subscriptions";
    
   private static final Object[][] ATTRIBUTES = {
      {"TYPE", PLUGIN_TYPE  },
      {"DISPLAY_TYPE", DISPLAY_TYPE }

   };
   
   public GlobalSubscriptionsPluginFactory()
   {
      super();
      // Adds the TYPE and DISPLAY_TYPE pairs to the attributes inherited from
      // MQChildPluginFactory.
      getAttributes().put(ATTRIBUTES);
   }

   public IPlugin newInstance(IPluginContext context, String pluginType, Map attributes) throws Exception
   {
      return new GlobalSubscriptionsPlugin(context, pluginType, attributes);
   }
}

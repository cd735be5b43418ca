/*
 * Creates DefinitionsPlugin objects for a given context, id and data map, and advertises this
 * plugin's TYPE and DISPLAY_TYPE by loading them into the attribute map inherited from
 * MQChildPluginFactory when the factory is constructed.
 */
package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mq.gui.config.MQChildPluginFactory;

import java.util.Map;

/** *****************************************************************
	Concrete plugin factory class responsible for creating DefinitionsPlugin instances
**	****************************************************************
*/
public final class DefinitionsPluginFactory extends MQChildPluginFactory {
	
	public static final String PLUGIN_TYPE 	 = "MQ_ROUTES_DEFINITIONS";
	public static final String DISPLAY_TYPE  =  "Definitions"; 

   /** constructor */
   public DefinitionsPluginFactory() {
      // ATTRIBUTES is a static field, so it is already filled when any constructor runs, even
      // though it is declared below.
      getAttributes().put(ATTRIBUTES);
   }
   
   /**
	* newInstance
	*/
   public IPlugin newInstance(IPluginContext context, String id, Map data)
	   throws Exception {
	   // The context, id and data map pass straight through to the new plugin.
	   return new DefinitionsPlugin(context, id, data);
	   }
	
   /**
    * Each row is a key and value pair; PLUGIN_TYPE is the type string other code uses to find this
    * factory's plugins.
    */
   private static final Object[][] ATTRIBUTES = new Object[][] {
      { "TYPE", PLUGIN_TYPE },
      { "DISPLAY_TYPE", DISPLAY_TYPE },
   };
   }

/*
 * Registers container collection plugins under type MF_CONTAINER_COLLECTION and builds
 * CollectionContainerPlugin instances. Its attributes are added after the base factory's, and both
 * set TEMPLATABLE to false.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class CollectionContainerPluginFactory 
	extends CollectionPluginFactory {
		
		public static final String PLUGIN_TYPE = "MF_CONTAINER_COLLECTION";
		public static final String DISPLAY_TYPE = "Container Collection";

		private static final Object[][] ATTRIBUTES =
			new Object[][]
				{ {"TYPE", PLUGIN_TYPE},
				{"DISPLAY_TYPE", DISPLAY_TYPE},
				{"TEMPLATABLE", Boolean.FALSE},
				{"CREATABLE", Boolean.FALSE}
				};
		
	public CollectionContainerPluginFactory() {
		super();
		// The super constructor runs first, so these entries follow the shared collection
		// attributes.
		getAttributes().put(ATTRIBUTES);
	}
	
	public IPlugin newInstance(IPluginContext context, String id, Map data)
		throws Exception {
			
		return new CollectionContainerPlugin(context, id, data);
	}
}

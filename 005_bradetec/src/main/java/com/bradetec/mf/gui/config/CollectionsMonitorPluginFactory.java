/*
 * Registers the Collections Monitor plugin type. The constructor adds its type, display name and
 * flags to the inherited attributes, and newInstance builds a new CollectionsMonitorPlugin for
 * each request.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class CollectionsMonitorPluginFactory extends MFChildPluginFactory {

	public static final String PLUGIN_TYPE = "MF_COLLECTION_MONITOR";
	public static final String DISPLAY_TYPE = "Collections Monitor";

	/**
	 * Key/value pairs added to the factory attributes; the monitor is marked not templatable but
	 * upgradeable.
	 */
	private static final Object[][] ATTRIBUTES = new Object[][] {
												{ "TYPE", 				PLUGIN_TYPE },
                                                { "DISPLAY_TYPE", 		DISPLAY_TYPE},
	                                            { "TEMPLATABLE",			Boolean.FALSE },
	                                            { "UPGRADEABLE",			Boolean.TRUE }   
                                             };

	public CollectionsMonitorPluginFactory()
	{
		super();
        getAttributes().put(ATTRIBUTES);
	}


	public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception {
		return new CollectionsMonitorPlugin(context, id, data);
	}

}

/*
 * Abstract base factory for the generic MF_COMPONENT plugin type. The constructor adds the type
 * and display name to the inherited attributes, and newInstance at this level returns null rather
 * than a plugin.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public abstract class ComponentPluginFactory extends MFChildPluginFactory {
	
	public static final String PLUGIN_TYPE = "MF_COMPONENT";
	public static final String DISPLAY_TYPE = "Component";
	
	/**
	 * Only type and display name are registered here.
	 */
	private static final Object[][] ATTRIBUTES = new Object[][] {
												{ "TYPE", 			PLUGIN_TYPE },
                                                { "DISPLAY_TYPE",	DISPLAY_TYPE}
                                             };
	
	public ComponentPluginFactory() {
		super();
        getAttributes().put(ATTRIBUTES);
	}
    
    public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception 
    {
        return null;
	}
}

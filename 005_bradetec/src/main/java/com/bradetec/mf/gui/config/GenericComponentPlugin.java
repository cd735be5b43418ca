/*
 * Configuration plugin for a generic component. It declares config paths for its class path, class
 * name and archive name. Its property sheet is a GenericComponentPropSheet under the management
 * console, built with the "generic.component" resource name and the plugin's model metadata.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.ComponentPlugin;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IConfigPath;

import java.util.Map;

public class GenericComponentPlugin extends ComponentPlugin 
{
	public static final IConfigPath CLASSPATH           = ConfigFactory.createConfigPath("CLASSPATH");
	public static final IConfigPath CLASSNAME           = ConfigFactory.createConfigPath("CLASSNAME");
	public static final IConfigPath ARCHIVE_NAME        = ConfigFactory.createConfigPath("ARCHIVE_NAME");
	
	public GenericComponentPlugin(IPluginContext pluginBase, String parentPath, Map metaData)
	{
		super(pluginBase, parentPath, metaData);
	}
	
	/**
	 * Builds a new sheet on every call.
	 */
	public JPropSheetDialog getPropSheetDialog()
	{
		return new GenericComponentPropSheet(MgmtConsole.getMgmtConsole(), "generic.component", getModelMetaData());
	}

}

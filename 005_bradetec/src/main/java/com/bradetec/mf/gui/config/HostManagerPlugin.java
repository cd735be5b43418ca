/*
 * Configuration plugin for the host manager; its property sheet is a HostManagerPropSheet under
 * the management console, built from the model metadata.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.ComponentPlugin;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 * Used to configure Host Manager information
 */
public class HostManagerPlugin extends ComponentPlugin 
{	
	public HostManagerPlugin(IPluginContext pluginBase, String parentPath, Map metaData)
	{
		super(pluginBase, parentPath, metaData);
	}

	/**
	 * A new sheet is made on each call.
	 */
	public JPropSheetDialog getPropSheetDialog()
	{
		return new HostManagerPropSheet(MgmtConsole.getMgmtConsole(), getModelMetaData());
	}

}

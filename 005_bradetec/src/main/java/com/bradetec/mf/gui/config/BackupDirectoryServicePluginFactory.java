/*
 * Registers the backup directory service plugin type. The constructor loads ATTRIBUTES, which mark
 * the type as a component that is upgradeable, childless and not creatable. newInstance returns a
 * new BackupDirectoryServicePlugin for each call.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class BackupDirectoryServicePluginFactory extends MFChildPluginFactory
{

	public static final String SHARED_PLUGIN_TYPE = "MF_BACKUPDS_SHARED";
	public static final String PLUGIN_TYPE = "MF_BACKUP_DIRECTORY_SERVICE";
    public static final String DISPLAY_TYPE = "Backup Directory Service";
	private static final Object [][] ATTRIBUTES = 
	   {
			{ "TYPE", PLUGIN_TYPE },
			{ "DISPLAY_TYPE", DISPLAY_TYPE },
			{ "COMPONENT", Boolean.TRUE},
			{ "UPGRADEABLE", Boolean.TRUE},
            { "CHILD_BEARING", Boolean.FALSE},
            { "CREATABLE", Boolean.FALSE }
	   };
    
	public BackupDirectoryServicePluginFactory()
	{
		getAttributes().put(ATTRIBUTES);
	}

	public IPlugin newInstance(IPluginContext parent, String id, Map data) throws Exception
	{
		return new BackupDirectoryServicePlugin(parent, id, data);
	}

}

/*
 * Registers the backup agent manager plugin type with the framework. The constructor adds fixed
 * type attributes to the inherited attribute map, newInstance builds a BackupAgentManagerPlugin
 * for a given path, and isBackupAgentManager checks a bean's config type name.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.IConfigBean;

import java.util.Map;

/**
 * Defines the type attributes for the plugin.  Declares the new instance
 * string which tells the framework who to call.
 */
public final class BackupAgentManagerPluginFactory extends MFChildPluginFactory
{
	// Constants
	public static final String SHARED_PLUGIN_TYPE  = "MF_BACKUP_AGENT_MANAGER_SHARED";
	public static final String PLUGIN_TYPE = "MF_BACKUP_AGENT_MANAGER";
	public static final String DISPLAY_TYPE = "Backup Agent Manager";

	/**
	 * Key/value pairs added to the factory attributes in the constructor; COMPONENT and
	 * UPGRADEABLE are TRUE while CREATABLE is FALSE.
	 */
	private static final Object[][] ATTRIBUTES =
	{
		{ "TYPE", PLUGIN_TYPE },
		{ "DISPLAY_TYPE", DISPLAY_TYPE },
		{ "COMPONENT", Boolean.TRUE },
		{ "UPGRADEABLE", Boolean.TRUE },
		{ "CREATABLE", Boolean.FALSE }
	};

	public BackupAgentManagerPluginFactory()
	{
		super();
		getAttributes().put(ATTRIBUTES);
	}

	public IPlugin newInstance(IPluginContext context, String path, Map attrs) throws Exception
	{
		return new BackupAgentManagerPlugin(context, path, attrs);
	}

	/**
	 * True only when the bean's config type name exactly equals PLUGIN_TYPE, so a bean whose type
	 * is SHARED_PLUGIN_TYPE returns false.
	 */
	static public boolean isBackupAgentManager( IConfigBean bean)
	{
		return (bean.getConfigType().getName().equals(PLUGIN_TYPE) );
	}
	
}

/*
 * Registers the backup directory service type and builds a BackupDirectoryServicePlugin for each
 * context, id and data map.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class BackupDirectoryServicePluginFactory extends MFChildPluginFactory
{
    /**
     * Unlike the other factories here, this one also sets RELOADABLE to Boolean.FALSE.
     */
    private static final Object[][] ATTRIBUTES = {
        { "TYPE", "MF_BACKUP_DIRECTORY_SERVICE" },
        { "DISPLAY_TYPE", "Backup Directory Service" },
        { "RELOADABLE", Boolean.FALSE }
    };

    public BackupDirectoryServicePluginFactory()
    {
        super();
        getAttributes().put(ATTRIBUTES);
    }
    
	public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception
	{
		return new BackupDirectoryServicePlugin(context, id, data);
	}
}

/*
 * Registers the backup agent manager type, with its own TYPE and DISPLAY_TYPE attribute pairs,
 * through the inherited attribute set.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class BackupAgentManagerPluginFactory extends MFChildPluginFactory
{
    private static final Object[][] ATTRIBUTES = {
        { "TYPE", "MF_BACKUP_AGENT_MANAGER" },
        { "DISPLAY_TYPE", "Backup Agent Manager" }
    };

    public BackupAgentManagerPluginFactory()
    {
        super();
        getAttributes().put(ATTRIBUTES);
    }
    
	public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception
	{
		// The plugin it returns uses the same agent-manager UI; only the registered type and
		// display name differ.
		return new BackupAgentManagerPlugin(context, id, data);
	}
}

/*
 * Backup agent manager plugin that adds nothing and inherits every menu item, check and tab from
 * AgentManagerPlugin.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public class BackupAgentManagerPlugin extends AgentManagerPlugin {

    public BackupAgentManagerPlugin(IPluginContext context, String id, Map data)
    {
        super(context, id, data);
    }

}

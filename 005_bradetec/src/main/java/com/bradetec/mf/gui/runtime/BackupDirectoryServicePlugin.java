/*
 * Backup directory service plugin that adds nothing and takes all of its behavior from
 * DirectoryServicePlugin.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public class BackupDirectoryServicePlugin extends DirectoryServicePlugin {
    
    public BackupDirectoryServicePlugin(IPluginContext context, String id, Map data)
    {
        super(context, id, data);
    }
    
}

/*
 * Stand-in for the management console's folder pane (the maker's console, which can't be had):
 * the table of a folder node's children.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.table.PluginContentPane;
import com.bradetec.ma.plugin.IPlugin;

public class ConfigFolderContentPane extends PluginContentPane
{
    public ConfigFolderContentPane(IPlugin plugin)
    {
        super(plugin);
    }
}

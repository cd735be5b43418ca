/*
 * Stand-in for the management console's plug-in interface (the maker's console, which can't be
 * had): a node of the console's tree.
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.table.IContentPane;

public interface IPlugin
{
    PluginAttributes getAttributes();

    String getPluginName();

    void setPluginName(String name);

    /** The node's path in the configuration tree, "/a/b". */
    String getPluginPath();

    IPluginContext getPluginContext();

    Object getModel();

    IContentPane getPluginContentPane();

    void refresh();
}

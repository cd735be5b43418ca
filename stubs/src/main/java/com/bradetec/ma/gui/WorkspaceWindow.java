/*
 * Stand-in for the management console's workspace (the maker's console, which can't be had): the
 * console window's view onto the configuration tree, where a plug-in can go to a configuration
 * by its path.
 */
package com.bradetec.ma.gui;

import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPlugin;

public class WorkspaceWindow
{
    private final MgmtConsole m_console;

    public WorkspaceWindow(MgmtConsole console)
    {
        m_console = console;
    }

    public IPlugin getSelectedPlugin()
    {
        return m_console.getSelectedPlugin();
    }

    /** Selects the node of the configuration at the path (opening the nodes on the way); it, or null. */
    public IPlugin goToConfiguration(String path, boolean select)
    {
        AbstractGUIPlugin node = (AbstractGUIPlugin)m_console.getTree().getModel().getRoot();
        for (String name : path.split("/"))
        {
            if (name.isEmpty())
            {
                continue;
            }
            node.expandOnce();
            node = node.getPluginChildren().stream().filter(p -> p.getPluginName().equals(name)).findFirst().orElse(null);
            if (node == null)
            {
                return null;
            }
        }
        if (select)
        {
            m_console.selectPlugin(node);
        }
        return node;
    }

    /** As goToConfiguration(path, select); the stand-in keeps one tree, so the last flag changes nothing. */
    public IPlugin goToConfiguration(String path, boolean select, boolean inNewWindow)
    {
        return goToConfiguration(path, select);
    }
}

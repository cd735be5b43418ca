/*
 * Stand-in for the management console's expand action (the maker's console, which can't be had):
 * opens the node in the tree.
 */
package com.bradetec.ma.gui.action;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.util.BasicAction;

import java.awt.event.ActionEvent;

public class FolderPluginExpandAction extends BasicAction
{
    private final AbstractConfigPlugin m_plugin;

    public FolderPluginExpandAction(AbstractConfigPlugin plugin)
    {
        m_plugin = plugin;
    }

    public void actionPerformed(ActionEvent event)
    {
        MgmtConsole.getMgmtConsole().selectPlugin(m_plugin);
    }
}

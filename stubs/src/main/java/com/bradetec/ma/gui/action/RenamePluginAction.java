/*
 * Stand-in for the management console's rename action (the maker's console, which can't be had):
 * asks for a new name and has the node rename its configuration (renamePlugin) to the path beside
 * the old one, in the directory service transaction, which is committed; then the node is told
 * (onRenamed).
 */
package com.bradetec.ma.gui.action;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.mx.config.IConfigServer;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class RenamePluginAction extends BasicPluginAction
{
    public RenamePluginAction(AbstractConfigPlugin plugin)
    {
        super(plugin, "RenamePluginAction");
    }

    public void actionPerformed(ActionEvent event)
    {
        MgmtConsole console = MgmtConsole.getMgmtConsole();
        AbstractConfigPlugin plugin = (AbstractConfigPlugin)getPlugin();
        String name = JOptionPane.showInputDialog(console, "Rename " + plugin.getPluginName() + " to:", plugin.getPluginName());
        if (name == null)
        {
            return;
        }
        AbstractGUIPlugin parent = (AbstractGUIPlugin)plugin.getParent();
        String parentPath = parent.getPluginPath();
        String newPath = (parentPath.endsWith("/") ? parentPath : parentPath + "/") + name.trim();
        IConfigServer server = plugin.getPluginContext().getConfigContext().getConfigServer();
        try
        {
            plugin.renamePlugin(server, newPath);
            server.commit();
            parent.remove(plugin);
            plugin.setPluginName(name.trim());
            plugin.onRenamed(name.trim());
            parent.insert(plugin);
            console.pluginChanged(parent);
        }
        catch (Exception e)
        {
            server.rollback();
            console.notifyMessage(4, "Failed to rename " + plugin.getPluginPath(), e, true);
        }
    }
}

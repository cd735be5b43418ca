/*
 * Stand-in for the management console's delete action (the maker's console, which can't be had):
 * after the user agrees, the node deletes its configuration (deletePlugin) in the directory
 * service transaction, which is committed, and leaves the tree.
 */
package com.bradetec.ma.gui.action;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.IConfigServer;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class DeletePluginAction extends BasicPluginAction
{
    public DeletePluginAction(IPlugin plugin)
    {
        this(plugin, "DeletePluginAction");
    }

    /** With the resource key of the action's texts. */
    public DeletePluginAction(IPlugin plugin, String resourceKey)
    {
        super(plugin, resourceKey);
    }

    public void actionPerformed(ActionEvent event)
    {
        MgmtConsole console = MgmtConsole.getMgmtConsole();
        IPlugin plugin = getPlugin();
        if (console.showConfirmDialog("Delete " + plugin.getPluginName() + "?", "Delete", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION) != 0)
        {
            return;
        }
        IConfigServer server = plugin.getPluginContext().getConfigContext().getConfigServer();
        try
        {
            doModelDeletion((IConfigPlugin)plugin);
            server.commit();
            AbstractGUIPlugin parent = (AbstractGUIPlugin)((AbstractGUIPlugin)plugin).getParent();
            parent.remove((AbstractGUIPlugin)plugin);
            console.pluginChanged(parent);
        }
        catch (Exception e)
        {
            server.rollback();
            console.notifyMessage(4, "Failed to delete " + plugin.getPluginPath(), e, true);
        }
    }

    protected void doModelDeletion(IConfigPlugin plugin) throws Exception
    {
        ((AbstractConfigPlugin)plugin).deletePlugin(plugin.getPluginContext().getConfigContext().getConfigServer());
    }
}

/*
 * Part of the management console stand-in (the maker's console can't be had): opens a node's
 * property sheet on its freshly loaded model; a node without one is shown in the tree instead.
 */
package com.bradetec.ma.gui.action;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPlugin;

import java.awt.event.ActionEvent;

public class PropertiesPluginAction extends BasicPluginAction
{
    public PropertiesPluginAction(IPlugin plugin)
    {
        super(plugin, "PropertiesPluginAction");
    }

    public void actionPerformed(ActionEvent event)
    {
        AbstractGUIPlugin plugin = (AbstractGUIPlugin)getPlugin();
        MgmtConsole console = MgmtConsole.getMgmtConsole();
        try
        {
            plugin.refresh();
            JPropSheetDialog dialog = plugin.getPropSheetDialog();
            if (dialog == null)
            {
                console.selectPlugin(plugin);
                return;
            }
            dialog.editInstance(plugin, plugin.getModel(), false);
            dialog.setVisible(true);
            if (dialog.getCloseCommand() == 0)
            {
                plugin.refresh();
                console.pluginChanged(plugin);
            }
        }
        catch (Exception e)
        {
            console.notifyMessage(4, "Failed to open the properties of " + plugin.getPluginPath(), e, true);
        }
    }
}

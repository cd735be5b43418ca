/*
 * Stand-in for the management console's runtime properties action (the maker's console, which
 * can't be had): opens the node's property sheet on its RuntimeBean; a node without a sheet has
 * nothing to show.
 */
package com.bradetec.ma.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.BasicPluginAction;

import java.awt.event.ActionEvent;

public class RuntimePropertiesAction extends BasicPluginAction
{
    public RuntimePropertiesAction(AbstractRuntimePlugin plugin)
    {
        super(plugin, "PropertiesPluginAction");
    }

    public void actionPerformed(ActionEvent event)
    {
        AbstractRuntimePlugin plugin = (AbstractRuntimePlugin)getPlugin();
        JPropSheetDialog dialog = plugin.getPropSheetDialog();
        if (dialog == null)
        {
            return;
        }
        try
        {
            dialog.editInstance(plugin, plugin.getModel(), false);
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to open the properties of " + plugin.getPluginName(), e, true);
            return;
        }
        dialog.setVisible(true);
        plugin.refresh();
    }
}

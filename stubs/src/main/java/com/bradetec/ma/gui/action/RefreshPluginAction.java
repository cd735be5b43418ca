/*
 * Stand-in for the management console's refresh action (the maker's console, which can't be
 * had): the node reads its configuration again and the tree shows it.
 */
package com.bradetec.ma.gui.action;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPlugin;

import java.awt.event.ActionEvent;

public class RefreshPluginAction extends BasicPluginAction
{
    public RefreshPluginAction(IPlugin plugin)
    {
        super(plugin, "view.refresh");
    }

    public void actionPerformed(ActionEvent event)
    {
        getPlugin().refresh();
        MgmtConsole.getMgmtConsole().pluginChanged((AbstractGUIPlugin)getPlugin());
    }
}

/*
 * Stand-in for the management console's upgrade action (the maker's console, which can't be
 * had): brings a configuration made for an older product version to the console's version. The
 * console stand-in knows one version of each plug-in, so a configuration is always current and
 * the action stays disabled.
 */
package com.bradetec.ma.gui.action;

import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.util.BasicPluginAction;

import java.awt.event.ActionEvent;

public class UpgradePluginAction extends BasicPluginAction
{
    public UpgradePluginAction(AbstractConfigPlugin plugin)
    {
        super(plugin, "UpgradePluginAction");
    }

    public boolean isEnabled()
    {
        return false;
    }

    public void actionPerformed(ActionEvent event)
    {
    }
}

/*
 * Stand-in for the management console's "go to configuration" menu action (the maker's console,
 * which can't be had): a menu entry that runs the plug-in's own target action, which goes to the
 * configuration, and is enabled as that target is.
 */
package com.bradetec.ma.gui.action;

import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.plugin.IPlugin;

import java.awt.event.ActionEvent;

public class GoToConfigurationAction extends BasicPluginAction
{
    private final BasicAction m_target;

    public GoToConfigurationAction(IPlugin plugin, BasicAction target)
    {
        super(plugin, "GoToConfigurationAction");
        m_target = target;
    }

    public boolean isEnabled()
    {
        return m_target.isEnabled();
    }

    public void actionPerformed(ActionEvent event)
    {
        m_target.actionPerformed(event);
    }
}

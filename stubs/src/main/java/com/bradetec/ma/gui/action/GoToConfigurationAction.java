/*
 * Stand-in for the management console's "go to configuration" menu action (the maker's console,
 * which can't be had): it runs the target action, and is enabled when the target is.
 */
package com.bradetec.ma.gui.action;

import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.plugin.IPlugin;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class GoToConfigurationAction extends BasicPluginAction
{
    private final Action m_target;

    public GoToConfigurationAction(IPlugin plugin, Action target)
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

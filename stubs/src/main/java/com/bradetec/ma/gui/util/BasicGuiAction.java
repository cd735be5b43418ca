/*
 * Stand-in for the management console's resource action (the maker's console, which can't be
 * had): its name, tool tip and icon come from the resource key (<key>.label, <key>.tooltip,
 * <key>.icon); the key is its action command. Given a target action, it hands each event on to
 * it.
 */
package com.bradetec.ma.gui.util;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class BasicGuiAction extends BasicAction
{
    private final Action m_target;

    public BasicGuiAction(String resourceKey)
    {
        this(resourceKey, null);
    }

    public BasicGuiAction(String resourceKey, Action target)
    {
        m_target = target;
        putValue(ACTION_COMMAND_KEY, resourceKey);
        putValue(NAME, ResourceManager.getString(getClass(), resourceKey + ".label"));
        String tip = ResourceManager.find(getClass(), resourceKey + ".tooltip");
        if (tip != null)
        {
            putValue(SHORT_DESCRIPTION, tip);
        }
        putValue(SMALL_ICON, ResourceManager.getIcon(getClass(), resourceKey));
    }

    public void actionPerformed(ActionEvent event)
    {
        if (m_target != null)
        {
            m_target.actionPerformed(event);
        }
    }
}

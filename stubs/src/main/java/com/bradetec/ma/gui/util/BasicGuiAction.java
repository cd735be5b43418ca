/*
 * Stand-in for the management console's resource action (the maker's console, which can't be
 * had): its name, tool tip and icon come from the resource key (<key>.label, <key>.tooltip,
 * <key>.icon; none without a key); the key is its action command. Given a target action, it hands each event on to
 * it (and, when asked to check the target, is enabled only while the target is).
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTabbedPane;

public class BasicGuiAction extends BasicAction
{
    private Action m_target;
    private boolean m_checkTarget;

    public BasicGuiAction(String resourceKey)
    {
        this(resourceKey, null);
    }

    public BasicGuiAction(String resourceKey, Action target)
    {
        m_target = target;
        putValue(ACTION_COMMAND_KEY, resourceKey);
        if (resourceKey == null)
        {
            return;
        }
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

    /** The action events are handed on to. */
    public void setTargetAction(Action target)
    {
        m_target = target;
    }

    /** Whether the action is enabled only while its target is. */
    public void setCheckTargetValue(boolean check)
    {
        m_checkTarget = check;
    }

    public boolean isEnabled()
    {
        return super.isEnabled() && (!m_checkTarget || m_target == null || m_target.isEnabled());
    }

    /** The tab of the tabbed pane that holds the component, or null. */
    public Container findTabContainer(Component component, JTabbedPane tabs)
    {
        for (Component c = component; c != null; c = c.getParent())
        {
            if (c.getParent() == tabs)
            {
                return (Container)c;
            }
        }
        return null;
    }
}

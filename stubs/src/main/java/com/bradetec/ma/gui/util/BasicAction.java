/*
 * Stand-in for the management console's base action (the maker's console, which can't be had).
 */
package com.bradetec.ma.gui.util;

import javax.swing.AbstractAction;

public abstract class BasicAction extends AbstractAction
{
    /** The action's command (its resource key). */
    public Object getActionCommand()
    {
        return getValue(ACTION_COMMAND_KEY);
    }
}

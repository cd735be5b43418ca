/*
 * Stand-in for the management console's browse button (the maker's console, which can't be had):
 * a small "..." button running its action (showing the action's icon instead, when it has one).
 */
package com.bradetec.ma.gui.util;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

public class JBrowseButton extends JButton
{
    public JBrowseButton()
    {
        super("...");
        setMargin(new Insets(0, 4, 0, 4));
    }

    public JBrowseButton(Action action)
    {
        this();
        setAction(action);
    }

    public void setAction(Action action)
    {
        super.setAction(action);
        // an action with an icon (a browser's toolbar) shows the icon alone
        setText(action != null && action.getValue(Action.SMALL_ICON) != null ? null : "...");
    }
}

/*
 * Stand-in for the management console's browse button (the maker's console, which can't be had):
 * a small "..." button.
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
        setText("...");
    }

    public void setAction(Action action)
    {
        super.setAction(action);
        setText("...");
    }
}

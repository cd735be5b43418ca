/*
 * Stand-in for the management console's browse button (the maker's console, which can't be had):
 * a small "..." button running its action.
 */
package com.bradetec.ma.gui.util;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

public class JBrowseButton extends JButton
{
    public JBrowseButton(Action action)
    {
        super(action);
        setText("...");
        setMargin(new Insets(0, 4, 0, 4));
    }
}

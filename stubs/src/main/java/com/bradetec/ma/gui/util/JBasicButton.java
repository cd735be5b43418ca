/*
 * Stand-in for the management console's action button (the maker's console, which can't be had).
 */
package com.bradetec.ma.gui.util;

import javax.swing.Action;
import javax.swing.JButton;

public class JBasicButton extends JButton
{
    public JBasicButton(Action action)
    {
        super(action);
    }
}

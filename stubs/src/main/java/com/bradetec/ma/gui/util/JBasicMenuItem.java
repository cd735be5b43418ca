/*
 * Stand-in for the management console's menu item (the maker's console, which can't be had).
 */
package com.bradetec.ma.gui.util;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class JBasicMenuItem extends JMenuItem
{
    public JBasicMenuItem(Action action)
    {
        super(action);
    }
}

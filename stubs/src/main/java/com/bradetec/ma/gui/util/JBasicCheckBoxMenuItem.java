/*
 * Stand-in for the management console's check box menu item (the maker's console, which can't be
 * had).
 */
package com.bradetec.ma.gui.util;

import javax.swing.JCheckBoxMenuItem;

public class JBasicCheckBoxMenuItem extends JCheckBoxMenuItem
{
    public JBasicCheckBoxMenuItem(BasicPluginAction action)
    {
        super(action);
    }
}

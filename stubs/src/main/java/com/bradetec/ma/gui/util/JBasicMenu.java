/*
 * Stand-in for the management console's sub-menu (the maker's console, which can't be had): a menu
 * named by a resource action.
 */
package com.bradetec.ma.gui.util;

import javax.swing.JMenu;

public class JBasicMenu extends JMenu
{
    public JBasicMenu(BasicGuiAction action)
    {
        super(action);
    }
}

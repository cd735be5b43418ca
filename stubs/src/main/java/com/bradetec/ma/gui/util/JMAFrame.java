/*
 * Stand-in for the management console's frame base (the maker's console, which can't be had).
 */
package com.bradetec.ma.gui.util;

import javax.swing.JFrame;

public class JMAFrame extends JFrame
{
    public JMAFrame(String title)
    {
        super(title);
    }
}

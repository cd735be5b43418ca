/*
 * Stand-in for the management console's arrow icon (the maker's console, which can't be had): a
 * small filled triangle, as on buttons that open a menu.
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ArrowIcon implements Icon
{
    public static final ArrowIcon ARROW_SOUTH = new ArrowIcon();

    private static final int SIZE = 8;

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        g.setColor(c.isEnabled() ? c.getForeground() : c.getBackground().darker());
        g.fillPolygon(new int[] {x, x + SIZE, x + SIZE / 2}, new int[] {y + 2, y + 2, y + SIZE - 1}, 3);
    }

    public int getIconWidth()
    {
        return SIZE;
    }

    public int getIconHeight()
    {
        return SIZE;
    }
}

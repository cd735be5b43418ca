/*
 * Stand-in for the management console's state icon (the maker's console, which can't be had): a
 * filled square of one color (10 pixels unless sized).
 */
package com.bradetec.ma.gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ColorIcon implements Icon
{
    private final Color m_color;
    private final int m_size;

    public ColorIcon(Color color)
    {
        this(color, 10);
    }

    public ColorIcon(Color color, int size)
    {
        m_color = color;
        m_size = size;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        g.setColor(m_color);
        g.fillRect(x, y, m_size, m_size);
        g.setColor(Color.darkGray);
        g.drawRect(x, y, m_size - 1, m_size - 1);
    }

    public int getIconWidth()
    {
        return m_size;
    }

    public int getIconHeight()
    {
        return m_size;
    }
}

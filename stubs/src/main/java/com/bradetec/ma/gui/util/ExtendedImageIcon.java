/*
 * Stand-in for the management console's combined icon (the maker's console, which can't be had):
 * a state icon beside a type icon (either may be null).
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ExtendedImageIcon implements Icon
{
    private static final int GAP = 2;

    private final Icon m_state;
    private final Icon m_type;

    public ExtendedImageIcon(ColorIcon state, Icon type)
    {
        m_state = state;
        m_type = type;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        int height = getIconHeight();
        if (m_state != null)
        {
            m_state.paintIcon(c, g, x, y + (height - m_state.getIconHeight()) / 2);
            x += m_state.getIconWidth() + GAP;
        }
        if (m_type != null)
        {
            m_type.paintIcon(c, g, x, y + (height - m_type.getIconHeight()) / 2);
        }
    }

    public int getIconWidth()
    {
        int width = (m_state == null ? 0 : m_state.getIconWidth() + GAP) + (m_type == null ? 0 : m_type.getIconWidth());
        return Math.max(width, 1);
    }

    public int getIconHeight()
    {
        return Math.max(Math.max(m_state == null ? 0 : m_state.getIconHeight(), m_type == null ? 0 : m_type.getIconHeight()), 1);
    }
}

/*
 * Stand-in for the management console's wait cursor (the maker's console, which can't be had): the
 * component shows the wait cursor until release().
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.SwingUtilities;

public class JWaitCursor
{
    private final Component m_component;
    private final Cursor m_cursor;

    public JWaitCursor(Component component)
    {
        m_component = component;
        m_cursor = component.getCursor();
        SwingUtilities.invokeLater(() -> m_component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)));
    }

    public void release()
    {
        SwingUtilities.invokeLater(() -> m_component.setCursor(m_cursor));
    }
}

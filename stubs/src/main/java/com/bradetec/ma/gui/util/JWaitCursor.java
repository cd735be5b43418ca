/*
 * Stand-in for the management console's wait cursor (the maker's console, which can't be had):
 * shows the wait cursor on a component's window until released.
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class JWaitCursor
{
    private final Component m_component;
    private final Cursor m_previous;

    public JWaitCursor(Component component)
    {
        Window window = component instanceof Window ? (Window)component : SwingUtilities.getWindowAncestor(component);
        m_component = window != null ? window : component;
        m_previous = m_component.getCursor();
        m_component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void release()
    {
        m_component.setCursor(m_previous);
    }
}

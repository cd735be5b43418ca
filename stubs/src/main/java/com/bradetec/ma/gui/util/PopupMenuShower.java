/*
 * Stand-in for the management console's popup trigger (the maker's console, which can't be had):
 * on the platform's popup trigger over a component, shows the menu, filled by fillMenu().
 */
package com.bradetec.ma.gui.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;

public abstract class PopupMenuShower extends MouseAdapter implements MouseListener
{
    private final JPopupMenu m_popup;

    protected PopupMenuShower(JPopupMenu popup)
    {
        m_popup = popup;
    }

    public JPopupMenu getPopupMenu()
    {
        return m_popup;
    }

    /** Fills the menu before it shows; false shows nothing. */
    protected abstract boolean fillMenu(MouseEvent e);

    public void mousePressed(MouseEvent e)
    {
        show(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        show(e);
    }

    private void show(MouseEvent e)
    {
        if (e.isPopupTrigger() && fillMenu(e) && m_popup.getComponentCount() > 0)
        {
            m_popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}

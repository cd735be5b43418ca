/*
 * Stand-in for the management console's table popup (the maker's console, which can't be had):
 * over a row, selects it (keeping a selection that holds it) and shows getMenuItems().
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

public abstract class CommonPopupMenuShower extends PopupMenuShower
{
    private final JTable m_table;

    protected CommonPopupMenuShower(JTable table, JPopupMenu popup)
    {
        super(popup);
        m_table = table;
    }

    /** The menu's items (menu items and separators). */
    protected abstract List getMenuItems();

    protected boolean fillMenu(MouseEvent e)
    {
        int row = m_table.rowAtPoint(e.getPoint());
        if (row < 0)
        {
            return false;
        }
        if (!m_table.isRowSelected(row))
        {
            m_table.setRowSelectionInterval(row, row);
        }
        JPopupMenu popup = getPopupMenu();
        popup.removeAll();
        for (Object item : getMenuItems())
        {
            popup.add((Component)item);
        }
        return true;
    }
}

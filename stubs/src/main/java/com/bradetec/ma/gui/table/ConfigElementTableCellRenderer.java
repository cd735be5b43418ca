/*
 * Stand-in for the management console's renderer of configuration names (the maker's console,
 * which can't be had): the cell's text, with the element type as tool tip.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.mx.config.IConfigPath;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ConfigElementTableCellRenderer extends DefaultTableCellRenderer
{
    protected String m_typeTip;
    protected final IConfigPath m_path;

    public ConfigElementTableCellRenderer(String typeTip, IConfigPath path)
    {
        m_typeTip = typeTip;
        m_path = path;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column)
    {
        Component c = super.getTableCellRendererComponent(table, value, selected, focus, row, column);
        setToolTipText(m_typeTip);
        return c;
    }
}

/*
 * Stand-in for the management console's yes/no renderer (the maker's console, which can't be
 * had): a Boolean cell shows "Yes" or "No", an empty cell nothing.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.gui.util.ExtendedJTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class YesNoTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
{
    private static final YesNoTableCellRenderer INSTANCE = new YesNoTableCellRenderer();

    private YesNoTableCellRenderer()
    {
    }

    public static TableCellRenderer getInstance()
    {
        return INSTANCE;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column)
    {
        Object text = value instanceof Boolean ? (((Boolean)value) ? "Yes" : "No") : value;
        return super.getTableCellRendererComponent(table, text, selected, focus, row, column);
    }
}

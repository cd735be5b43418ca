/*
 * Stand-in for the management console's Boolean cell renderer (the maker's console, which can't be
 * had): "Yes" or "No".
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

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        Object shown = value == null ? null : Boolean.TRUE.equals(value) ? "Yes" : "No";
        return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
    }
}

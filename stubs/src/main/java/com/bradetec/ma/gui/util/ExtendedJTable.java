/*
 * Stand-in for the management console's table base (the maker's console, which can't be had).
 */
package com.bradetec.ma.gui.util;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ExtendedJTable extends JTable
{
    public ExtendedJTable(TableModel model)
    {
        super(model);
    }

    public ExtendedJTable(TableModel model, TableColumnModel columns, ListSelectionModel selection)
    {
        super(model, columns, selection);
    }

    /** The console's cell renderer: a label. */
    public static class ExtendedTableCellRenderer extends DefaultTableCellRenderer
    {
        public ExtendedTableCellRenderer()
        {
        }

        /** A label with the given horizontal alignment (a SwingConstants value). */
        public ExtendedTableCellRenderer(int alignment)
        {
            setHorizontalAlignment(alignment);
        }
    }
}

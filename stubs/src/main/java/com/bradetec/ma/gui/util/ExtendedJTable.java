/*
 * Stand-in for the management console's table base (the maker's console, which can't be had).
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;

import javax.swing.JComponent;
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

        /** With the text aligned as given (a SwingConstants value). */
        public ExtendedTableCellRenderer(int alignment)
        {
            setHorizontalAlignment(alignment);
        }

        /** Gives the rendered cell the text as tool tip. */
        public void setToolTipText(Component cell, JTable table, String text, int column)
        {
            if (cell instanceof JComponent)
            {
                ((JComponent)cell).setToolTipText(text);
            }
        }
    }
}

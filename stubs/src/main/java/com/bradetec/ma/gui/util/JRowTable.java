/*
 * Stand-in for the management console's row table (the maker's console, which can't be had): a
 * table of row models whose cells the columns compute (ModelListTableModel). The name identifies
 * the table.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ModelListTableModel;

import java.awt.Dimension;

import javax.swing.table.TableColumn;

public class JRowTable extends ExtendedJTable
{
    public JRowTable(TableColumn[] columns, String name)
    {
        this(new ModelListTableModel(columns), columns, name);
    }

    protected JRowTable(IModelTableModel model, TableColumn[] columns, String name)
    {
        super(model);
        setName(name);
        setPreferredScrollableViewportSize(new Dimension(300, 120));
        setAutoCreateColumnsFromModel(false);
        while (getColumnModel().getColumnCount() > 0)
        {
            getColumnModel().removeColumn(getColumnModel().getColumn(0));
        }
        for (TableColumn column : columns)
        {
            addColumn(column);
        }
    }

    /** The stand-in's tables keep rows in their own order; they do not sort. */
    public void setSortable(boolean sortable)
    {
    }

    /** Empties the table when its dialog closes. */
    public void cleanup()
    {
        clearSelection();
        ((IModelTableModel)getModel()).clear();
    }
}

/*
 * Stand-in for the management console's row table (the maker's console, which can't be had): a
 * table of row models whose cells the columns compute (ModelListTableModel). The name identifies
 * the table.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ModelListTableModel;

import java.awt.Dimension;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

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

    /** A table of the model's own columns (those of a ModelListTableModel). */
    public JRowTable(IModelTableModel model, String name)
    {
        this(model, model instanceof ModelListTableModel ? ((ModelListTableModel)model).getTableColumns() : new TableColumn[0], name);
    }

    /** A table with the given column and selection models. */
    public JRowTable(IModelTableModel model, TableColumnModel columns, ListSelectionModel selection, String name)
    {
        super(model, columns, selection);
        setName(name);
        setAutoCreateColumnsFromModel(false);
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

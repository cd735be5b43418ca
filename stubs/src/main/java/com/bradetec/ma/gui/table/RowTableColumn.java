/*
 * Stand-in for the management console's row column base (the maker's console, which can't be
 * had).
 */
package com.bradetec.ma.gui.table;

import javax.swing.table.TableColumn;

public abstract class RowTableColumn extends TableColumn implements ColumnValue
{
    protected RowTableColumn(int modelIndex, String name, int width)
    {
        super(modelIndex, width);
        setHeaderValue(name);
    }

    /** The stand-in's tables keep rows in their own order; they do not sort. */
    public void setSortable(boolean sortable)
    {
    }

    public abstract Object getColumnValue(Object rowModel);

    /** Sets the cell's value into the row (for editable columns); the stand-in's tables edit no cells. */
    public void setColumnValue(Object rowModel, Object value)
    {
    }
}

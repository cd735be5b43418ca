/*
 * Stand-in for the management console's row column base (the maker's console, which can't be
 * had).
 */
package com.bradetec.ma.gui.table;

import javax.swing.table.TableColumn;

public abstract class RowTableColumn extends TableColumn implements ColumnValue
{
    private boolean m_sortable = true;

    protected RowTableColumn(int modelIndex, String name, int width)
    {
        super(modelIndex, width);
        setHeaderValue(name);
    }

    public void setSortable(boolean sortable)
    {
        m_sortable = sortable;
    }

    public boolean isSortable()
    {
        return m_sortable;
    }

    public abstract Object getColumnValue(Object rowModel);
}

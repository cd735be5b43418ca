/*
 * Stand-in for the management console's computed column (the maker's console, which can't be
 * had): the cell is getColumnValue(rowModel), the row model itself unless overridden.
 */
package com.bradetec.ma.gui.table;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ObjectColumn extends TableColumn implements ColumnValue
{
    public ObjectColumn(int modelIndex, String name, int width)
    {
        super(modelIndex, width);
        setHeaderValue(name);
    }

    public ObjectColumn(int modelIndex, String name, int width, TableCellRenderer renderer)
    {
        this(modelIndex, name, width);
        setCellRenderer(renderer);
    }

    private Class m_class = Object.class;

    public Object getColumnValue(Object rowModel)
    {
        return rowModel;
    }

    /** The class of the column's values (for rendering). */
    public void setColumnClass(Class columnClass)
    {
        m_class = columnClass;
    }

    public Class getColumnClass()
    {
        return m_class;
    }
}

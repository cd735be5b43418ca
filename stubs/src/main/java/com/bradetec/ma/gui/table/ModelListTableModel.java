/*
 * Stand-in for the management console's list table model (the maker's console, which can't be
 * had): a list of row models, each cell computed by its column from the row model (a runtime
 * state as its text). Rows stay in the order they were put in.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.mf.common.runtime.IState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class ModelListTableModel extends AbstractTableModel implements IModelTableModel
{
    private final TableColumn[] m_columns;
    private final List m_rows = new ArrayList();

    public ModelListTableModel(TableColumn[] columns)
    {
        m_columns = columns;
    }

    /** The columns the cells are computed by. */
    public TableColumn[] getTableColumns()
    {
        return m_columns.clone();
    }

    /** The stand-in keeps rows in their own order; it does not sort. */
    public void setSortedByColumn(int column, boolean ascending)
    {
    }

    public int getRowCount()
    {
        return m_rows.size();
    }

    public int getColumnCount()
    {
        return m_columns.length;
    }

    public String getColumnName(int column)
    {
        return String.valueOf(m_columns[column].getHeaderValue());
    }

    public Object getValueAt(int row, int column)
    {
        Object rowModel = m_rows.get(row);
        Object value = m_columns[column] instanceof ColumnValue ? ((ColumnValue)m_columns[column]).getColumnValue(rowModel) : rowModel;
        return value instanceof IState ? value.toString() : value;
    }

    public Object getRowModel(int row)
    {
        return m_rows.get(row);
    }

    public void addRow(Object rowModel)
    {
        insertRow(rowModel, m_rows.size());
    }

    public void insertRow(Object rowModel, int row)
    {
        m_rows.add(row, rowModel);
        fireTableRowsInserted(row, row);
    }

    public void deleteRow(int row)
    {
        m_rows.remove(row);
        fireTableRowsDeleted(row, row);
    }

    public void delete(Object rowModel)
    {
        if (m_rows.removeIf(r -> Objects.equals(r, rowModel)))
        {
            fireTableDataChanged();
        }
    }

    public List getContents()
    {
        return m_rows;
    }

    public void setContents(List rowModels)
    {
        m_rows.clear();
        m_rows.addAll(rowModels);
        fireTableDataChanged();
    }

    public void clear()
    {
        setContents(new ArrayList());
    }

    public int findCell(int column, int startRow, Object value)
    {
        for (int row = startRow; row < m_rows.size(); row++)
        {
            if (Objects.equals(getValueAt(row, column), value))
            {
                return row;
            }
        }
        return -1;
    }
}

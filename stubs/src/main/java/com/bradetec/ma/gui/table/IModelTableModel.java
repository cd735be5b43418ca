/*
 * Stand-in for the management console's row-model table model (the maker's console, which can't
 * be had): one row model per row.
 */
package com.bradetec.ma.gui.table;

import java.util.List;

import javax.swing.table.TableModel;

public interface IModelTableModel extends TableModel
{
    Object getRowModel(int row);

    void addRow(Object rowModel);

    void insertRow(Object rowModel, int row);

    void deleteRow(int row);

    /** Deletes the rows whose model equals the given one. */
    void delete(Object rowModel);

    /** The row models themselves (changes show after a table event). */
    List getContents();

    void setContents(List rowModels);

    void clear();

    /** The row holding the row model (by equals), or -1. */
    default int getIndexOf(Object rowModel)
    {
        for (int row = 0; row < getRowCount(); row++)
        {
            if (java.util.Objects.equals(getRowModel(row), rowModel))
            {
                return row;
            }
        }
        return -1;
    }

    /** The first row from startRow whose cell in the column equals the value, or -1. */
    int findCell(int column, int startRow, Object value);
}

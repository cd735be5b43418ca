/*
 * Table column that shows a row model as its own text in the NAME column and an empty string in
 * any other column.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.table.ObjectColumn;

import javax.swing.table.TableCellRenderer;

public class ADGTableColumn extends ObjectColumn
{
    private int m_id;

    public ADGTableColumn(int modelIndex, String name, int prefWidth,
        TableCellRenderer renderer)
    {
        super(modelIndex, name, prefWidth, renderer);
        // modelIndex is the superclass field filled by the super constructor, so the id always
        // equals the model index passed in.
        m_id = this.modelIndex;
    }

    public ADGTableColumn(int modelIndex, String name, int prefWidth)
    {
        super(modelIndex, name, prefWidth);
        m_id = this.modelIndex;
    }

    public Object getColumnValue(Object rowModel)
    {
        Object columnValue = "";

        switch (m_id)
        {
            case NAME:
              // Row models must be Strings for this column; any other type throws
              // ClassCastException here.
              columnValue = (String) rowModel;
              break;

            default:
              break;
        }

        return columnValue;
    }

    static public final int NAME = 0;
}

/*
 * Stand-in for the management console's map-entry column (the maker's console, which can't be
 * had): the row's key, or its value.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.gui.util.PrimitiveMapTableAspectAdapter;

import javax.swing.table.TableColumn;

public class PrimitiveMapTableColumn extends TableColumn implements ColumnValue
{
    private final boolean m_key;

    public PrimitiveMapTableColumn(int modelIndex, boolean key, String name, int width)
    {
        super(modelIndex, width);
        m_key = key;
        setHeaderValue(name);
    }

    public Object getColumnValue(Object rowModel)
    {
        PrimitiveMapTableAspectAdapter.PrimitiveModel row = (PrimitiveMapTableAspectAdapter.PrimitiveModel)rowModel;
        return m_key ? row.getKey() : row.getValue();
    }
}

/*
 * Stand-in for the management console's list-item column (the maker's console, which can't be
 * had): the row's item.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.gui.util.PrimitiveListTableAspectAdapter;

public class PrimitiveListTableColumn extends RowTableColumn
{
    public PrimitiveListTableColumn(int modelIndex, String name, int width)
    {
        super(modelIndex, name, width);
    }

    public Object getColumnValue(Object rowModel)
    {
        return ((PrimitiveListTableAspectAdapter.PrimitiveModel)rowModel).getValue();
    }
}

/*
 * Stand-in for the management console's attribute column (the maker's console, which can't be
 * had): the attribute at a path of the row's bean model.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IConfigPath;

import javax.swing.table.TableColumn;

public class TableAttributeMapColumn extends TableColumn implements ColumnValue
{
    private final IConfigPath m_path;

    public TableAttributeMapColumn(int modelIndex, IConfigPath path, String name, int width)
    {
        super(modelIndex, width);
        m_path = path;
        setHeaderValue(name);
    }

    public Object getColumnValue(Object rowModel)
    {
        return ((ConfigBeanModel)rowModel).getData().getAttribute(m_path);
    }
}

/*
 * Stand-in for the management console's attribute column (the maker's console, which can't be
 * had): the attribute at a path of the row's bean model; the path ConfigBeanModel.NAME gives the
 * row's name.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IConfigPath;

import javax.swing.table.TableColumn;

public class TableAttributeMapColumn extends TableColumn implements ColumnValue
{
    private final IConfigPath m_path;

    /** A column of the rows' names. */
    public TableAttributeMapColumn(int modelIndex, String name, int width)
    {
        this(modelIndex, ConfigBeanModel.NAME, name, width);
    }

    public TableAttributeMapColumn(int modelIndex, IConfigPath path, String name, int width)
    {
        super(modelIndex, width);
        m_path = path;
        setHeaderValue(name);
    }

    public Object getColumnValue(Object rowModel)
    {
        return getColumnValue(rowModel, m_path);
    }

    protected Object getColumnValue(Object rowModel, IConfigPath path)
    {
        ConfigBeanModel row = (ConfigBeanModel)rowModel;
        return path.equals(ConfigBeanModel.NAME) ? row.getViewName() : row.getData().getAttribute(path);
    }
}

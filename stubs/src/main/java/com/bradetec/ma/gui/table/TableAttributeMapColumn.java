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

    /** The row's name. */
    public TableAttributeMapColumn(int modelIndex, String name, int width)
    {
        this(modelIndex, ConfigBeanModel.NAME, name, width);
    }

    public TableAttributeMapColumn(int modelIndex, IConfigPath path, String name, Class columnClass, int width)
    {
        this(modelIndex, path, name, width);
    }

    public Object getColumnValue(Object rowModel)
    {
        return getColumnValue(rowModel, m_path);
    }

    /** The attribute at the path of the row's map, or the row's name for ConfigBeanModel.NAME. */
    protected Object getColumnValue(Object rowModel, IConfigPath path)
    {
        ConfigBeanModel row = (ConfigBeanModel)rowModel;
        return path.equals(ConfigBeanModel.NAME) ? row.getViewName() : row.getData().getAttribute(path);
    }
}

/*
 * Stand-in for the management console's bean column (the maker's console, which can't be had):
 * the attribute at a path of the row's bean model; with no path (or ConfigBeanModel.NAME) the
 * row's name, or, in a column of IConfigBean, the row's bean itself.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;

import javax.swing.table.TableColumn;

public class ConfigBeanTableColumn extends TableColumn implements ColumnValue
{
    protected IConfigPath m_configPath;
    private final Class m_class;

    public ConfigBeanTableColumn(int modelIndex, String name, int width)
    {
        this(modelIndex, null, name, String.class, width);
    }

    public ConfigBeanTableColumn(int modelIndex, IConfigPath path, String name, int width)
    {
        this(modelIndex, path, name, Object.class, width);
    }

    public ConfigBeanTableColumn(int modelIndex, IConfigPath path, String name, Class columnClass, int width)
    {
        super(modelIndex, width);
        m_configPath = path;
        m_class = columnClass;
        setHeaderValue(name);
    }

    public Class getColumnClass()
    {
        return m_class;
    }

    public Object getColumnValue(Object rowModel)
    {
        return getColumnValue((ConfigBeanModel)rowModel);
    }

    public Object getColumnValue(ConfigBeanModel row)
    {
        if (m_configPath == null || m_configPath.equals(ConfigBeanModel.NAME))
        {
            return m_class == IConfigBean.class ? row.getData() : row.getViewName();
        }
        return row.getData() == null ? null : row.getData().getAttribute(m_configPath);
    }
}

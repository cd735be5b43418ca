/*
 * Stand-in for the management console's bean-model column (the maker's console, which can't be
 * had): the attribute at a path of the row's ConfigBeanModel, or, without a path, the row's name.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IConfigPath;

import javax.swing.table.TableColumn;

public class ConfigBeanTableColumn extends TableColumn implements ColumnValue
{
    protected final IConfigPath m_configPath;

    public ConfigBeanTableColumn(int modelIndex, IConfigPath path, String name, Class valueClass, int width)
    {
        this(modelIndex, path, name, width);
    }

    public ConfigBeanTableColumn(int modelIndex, IConfigPath path, String name, int width)
    {
        super(modelIndex, width);
        m_configPath = path;
        setHeaderValue(name);
    }

    public ConfigBeanTableColumn(int modelIndex, String name, int width)
    {
        this(modelIndex, null, name, width);
    }

    public Object getColumnValue(Object rowModel)
    {
        return getColumnValue((ConfigBeanModel)rowModel);
    }

    public Object getColumnValue(ConfigBeanModel rowModel)
    {
        return m_configPath == null ? rowModel.getViewName() : rowModel.getData().getAttribute(m_configPath);
    }
}

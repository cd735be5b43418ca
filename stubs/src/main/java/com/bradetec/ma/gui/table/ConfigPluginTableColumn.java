/*
 * Stand-in for the management console's plug-in column (the maker's console, which can't be had):
 * the attribute at a path of the row plug-in's bean; its values are texts.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.IConfigPath;

import javax.swing.table.TableColumn;

public class ConfigPluginTableColumn extends TableColumn implements ColumnValue
{
    protected IConfigPath m_configPath;

    public ConfigPluginTableColumn(int modelIndex, int width, String name, IConfigPath path)
    {
        super(modelIndex, width * 8);
        m_configPath = path;
        setHeaderValue(name);
    }

    public Class getColumnClass()
    {
        return String.class;
    }

    public Object getColumnValue(Object rowModel)
    {
        Object model = ((IPlugin)rowModel).getModel();
        return model instanceof ConfigBeanModel ? ((ConfigBeanModel)model).getData().getAttribute(m_configPath) : null;
    }
}

/*
 * Stand-in for the management console's renderer of bean references (the maker's console, which
 * can't be had): a bean shows as its configuration's path (the folder of a "_Default" bean).
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.IConfigBean;

import java.awt.Component;

import javax.swing.JTable;

public class ConfigBeanTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
{
    protected final IPlugin m_plugin;

    public ConfigBeanTableCellRenderer(IPlugin plugin)
    {
        m_plugin = plugin;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column)
    {
        Object text = value;
        if (value instanceof IConfigBean)
        {
            String name = ((IConfigBean)value).getName();
            text = name != null && name.endsWith("/_Default") ? name.substring(0, name.length() - "/_Default".length()) : name;
        }
        return super.getTableCellRendererComponent(table, text, selected, focus, row, column);
    }
}

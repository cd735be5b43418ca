/*
 * Stand-in for the management console's cell renderer of bean references (the maker's console,
 * which can't be had): a referenced bean shows as its configuration's path (a folder element's
 * "_Default" bean as its folder); other values as themselves.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.IConfigBean;

import java.awt.Component;

import javax.swing.JTable;

public class ConfigBeanTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
{
    public ConfigBeanTableCellRenderer(IPlugin plugin)
    {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        Object shown = value;
        if (value instanceof IConfigBean)
        {
            String name = ((IConfigBean)value).getName();
            shown = name != null && name.endsWith("/_Default") ? name.substring(0, name.lastIndexOf('/')) : name;
        }
        return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
    }
}

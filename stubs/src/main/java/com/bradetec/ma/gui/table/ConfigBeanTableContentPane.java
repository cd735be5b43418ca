/*
 * Stand-in for the management console's pane of a bean's entries (the maker's console, which
 * can't be had): getRowModel gives a model over a map or list of the plug-in's bean; each entry
 * (a map or a referenced bean) is a row, a ConfigBeanModel named by its key (a list item by its
 * index), unless canAddRowToModel refuses it.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ConfigBeanTableContentPane extends AbstractTableContentPane
{
    protected ConfigBeanTableContentPane(IPlugin plugin)
    {
        super(plugin, null);
        refresh();
    }

    /** The model over the map or list whose entries are the rows, or null for none. */
    protected abstract ConfigBeanModel getRowModel(IPlugin plugin);

    protected boolean canAddRowToModel(ConfigBeanModel row)
    {
        return true;
    }

    /** Shows the rows again: setTableData with the pane's plug-in. */
    public void refresh()
    {
        if (m_table != null)
        {
            setTableData(getPlugin());
        }
    }

    /** Shows the rows of the plug-in's bean. */
    public void setTableData(IPlugin plugin)
    {
        ((IModelTableModel)m_table.getModel()).setContents(getRows());
    }

    /** Text about what the rows are. */
    public String getStatusLabel()
    {
        return null;
    }

    protected List getRows()
    {
        List rows = new ArrayList();
        ConfigBeanModel model = getPlugin() == null ? null : getRowModel(getPlugin());
        if (model == null)
        {
            return rows;
        }
        if (model.getData() != null)
        {
            for (Object e : model.getData().entrySet())
            {
                addRow(rows, ((Map.Entry)e).getValue(), String.valueOf(((Map.Entry)e).getKey()), model.getType());
            }
        }
        else if (model.getDataList() != null)
        {
            for (int i = 0; i < model.getDataList().size(); i++)
            {
                addRow(rows, model.getDataList().get(i), Integer.toString(i), model.getType());
            }
        }
        return rows;
    }

    private void addRow(List rows, Object value, String key, IAttributeDescription type)
    {
        if (value instanceof IAttributeMap)
        {
            ConfigBeanModel row = value instanceof IConfigBean ? new ConfigBeanModel((IAttributeMap)value, ((IConfigBean)value).getConfigType(), key)
                                                               : new ConfigBeanModel((IAttributeMap)value, type, key);
            if (canAddRowToModel(row))
            {
                rows.add(row);
            }
        }
    }
}

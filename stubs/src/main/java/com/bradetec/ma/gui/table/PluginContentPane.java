/*
 * Stand-in for the management console's plug-in pane (the maker's console, which can't be had): a
 * table of the node's children, with their names and types (or the columns getColumns gives).
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPlugin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

public class PluginContentPane extends AbstractTableContentPane
{
    private final IPlugin m_plugin;

    public PluginContentPane(IPlugin plugin)
    {
        m_plugin = plugin;
        initTable(getColumns());
        refresh();
    }

    /** The columns: the child's name and type unless overridden. */
    public TableColumn[] getColumns()
    {
        return new TableColumn[]
        {
            new ObjectColumn(0, "Name", 200)
            {
                public Object getColumnValue(Object row)
                {
                    return ((IPlugin)row).getPluginName();
                }
            },
            new ObjectColumn(1, "Type", 150)
            {
                public Object getColumnValue(Object row)
                {
                    return ((IPlugin)row).getAttributes().getDisplayType();
                }
            }
        };
    }

    public IPlugin getPlugin()
    {
        return m_plugin;
    }

    protected List getRows()
    {
        ((AbstractGUIPlugin)m_plugin).expandOnce();
        return new ArrayList(((AbstractGUIPlugin)m_plugin).getPluginChildren());
    }
}

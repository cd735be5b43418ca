/*
 * Stand-in for the management console's plug-in pane (the maker's console, which can't be had): a
 * table of the node's children, with their names and types unless getColumns() says otherwise.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPlugin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

public class PluginContentPane extends AbstractTableContentPane
{
    public PluginContentPane(IPlugin plugin)
    {
        super(plugin, null);
        refresh();
    }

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

    protected List getRows()
    {
        ((AbstractGUIPlugin)getPlugin()).expandOnce();
        return new ArrayList(((AbstractGUIPlugin)getPlugin()).getPluginChildren());
    }
}

/*
 * Stand-in for the management console's pane of a list (the maker's console, which can't be had):
 * getRowModel gives the row objects, getColumns the columns.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.plugin.IPlugin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public abstract class ObjectListContentPane extends AbstractTableContentPane
{
    protected ObjectListContentPane(IPlugin plugin)
    {
        super(plugin, null);
        initUI();
    }

    /** Lays out more of the pane; nothing here. */
    protected void initUI()
    {
    }

    /** The row objects, or null for none. */
    protected abstract List getRowModel(IPlugin plugin);

    public void setTableData(IPlugin plugin)
    {
        refresh();
    }

    public JScrollPane getScroller()
    {
        return (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, m_table);
    }

    protected List getRows()
    {
        List rows = getPlugin() == null ? null : getRowModel(getPlugin());
        return rows == null ? new ArrayList() : rows;
    }
}

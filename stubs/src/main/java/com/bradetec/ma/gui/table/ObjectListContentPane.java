/*
 * Stand-in for the management console's pane of a list (the maker's console, which can't be had):
 * getRowModel gives the row objects of the node, getColumns the columns; initUI lays out more of
 * the pane once the table is made.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.plugin.IPlugin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

public abstract class ObjectListContentPane extends AbstractTableContentPane
{
    private final IPlugin m_plugin;

    protected ObjectListContentPane(IPlugin plugin)
    {
        m_plugin = plugin;
        initTable(getColumns());
        initUI();
    }

    public abstract TableColumn[] getColumns();

    /** Lays out more of the pane; nothing here. */
    protected void initUI()
    {
    }

    /** The row objects, or null for none. */
    protected abstract List getRowModel(IPlugin plugin);

    public IPlugin getPlugin()
    {
        return m_plugin;
    }

    public void setTableData(IPlugin plugin)
    {
        refresh();
    }

    public JScrollPane getScroller()
    {
        return (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, getTable());
    }

    protected List getRows()
    {
        List rows = getRowModel(m_plugin);
        return rows == null ? new ArrayList() : rows;
    }
}

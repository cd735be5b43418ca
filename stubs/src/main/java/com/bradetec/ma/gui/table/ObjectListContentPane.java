/*
 * Stand-in for the management console's pane of a list (the maker's console, which can't be had):
 * getRowModel gives the row objects, getColumns the columns. A refresh fills the table through
 * setTableData, so a subclass that extends it (totals, detail tables) is refreshed whole.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.plugin.IPlugin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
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

    private boolean m_filling;

    /** Reads the node's rows again through setTableData, which subclasses extend. */
    public void refresh()
    {
        if (m_filling)
        {
            super.refresh();
            return;
        }
        m_filling = true;
        try
        {
            setTableData(getPlugin());
        }
        finally
        {
            m_filling = false;
        }
    }

    /** Fills the table with the node's rows. */
    public void setTableData(IPlugin plugin)
    {
        super.refresh();
    }

    /** The component the pane lays out its parts in: the pane itself. */
    public JComponent getComponent()
    {
        return this;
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

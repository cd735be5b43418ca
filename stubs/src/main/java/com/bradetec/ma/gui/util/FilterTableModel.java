/*
 * Stand-in for the management console's filtering table model (the maker's console, which can't
 * be had): while the filter is on, it shows only the plug-in rows whose canDisplay(this) holds.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.ma.gui.table.ModelListTableModel;
import com.bradetec.ma.plugin.AbstractGUIPlugin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

public class FilterTableModel extends ModelListTableModel
{
    private final List m_all = new ArrayList();
    private boolean m_filtering;

    public FilterTableModel(TableColumn[] columns)
    {
        super(columns);
    }

    /** A model holding the rows from the start. */
    public FilterTableModel(TableColumn[] columns, List contents)
    {
        this(columns, contents, false);
    }

    /** A model holding the rows from the start, filtered when filtering holds. */
    public FilterTableModel(TableColumn[] columns, List contents, boolean filtering)
    {
        super(columns);
        m_filtering = filtering;
        setContents(contents == null ? new ArrayList() : contents);
    }

    public void setFiltering(boolean filtering)
    {
        m_filtering = filtering;
        setContents(new ArrayList(m_all));
    }

    public void setContents(List rows)
    {
        m_all.clear();
        m_all.addAll(rows);
        List shown = new ArrayList();
        for (Object row : rows)
        {
            if (!m_filtering || !(row instanceof AbstractGUIPlugin) || ((AbstractGUIPlugin)row).canDisplay(this))
            {
                shown.add(row);
            }
        }
        super.setContents(shown);
    }
}

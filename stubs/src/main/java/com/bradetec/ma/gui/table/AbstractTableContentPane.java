/*
 * Stand-in for the management console's table pane (the maker's console, which can't be had): a
 * table of row models; for a plug-in row, a double click runs its default action and the right
 * button opens its menu. A subclass whose columns need its own state makes the table later, with
 * the no-argument constructor and initTable().
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.FilterTableModel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.plugin.AbstractGUIPlugin;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.table.TableColumn;

public abstract class AbstractTableContentPane extends JPanel implements ITableContentPane
{
    private FilterTableModel m_model;
    private JRowTable m_table;

    protected AbstractTableContentPane(TableColumn[] columns)
    {
        super(new BorderLayout());
        initTable(columns);
    }

    protected AbstractTableContentPane()
    {
        super(new BorderLayout());
    }

    /** Makes the table of the columns. */
    protected void initTable(TableColumn[] columns)
    {
        m_model = new FilterTableModel(columns);
        m_table = new JRowTable(m_model, columns, getClass().getName())
        {
        };
        m_table.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                int row = m_table.rowAtPoint(e.getPoint());
                if (row >= 0 && e.getClickCount() == 2 && m_model.getRowModel(row) instanceof AbstractGUIPlugin)
                {
                    MgmtConsole.getMgmtConsole().runDefaultAction((AbstractGUIPlugin)m_model.getRowModel(row));
                }
            }

            public void mousePressed(MouseEvent e)
            {
                popup(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                popup(e);
            }

            private void popup(MouseEvent e)
            {
                int row = m_table.rowAtPoint(e.getPoint());
                if (e.isPopupTrigger() && row >= 0 && m_model.getRowModel(row) instanceof AbstractGUIPlugin)
                {
                    m_table.setRowSelectionInterval(row, row);
                    MgmtConsole.getMgmtConsole().createPopupMenu((AbstractGUIPlugin)m_model.getRowModel(row)).show(m_table, e.getX(), e.getY());
                }
            }
        });
        add(new ExtendedJScrollPane(m_table), BorderLayout.CENTER);
    }

    /** The row models to show. */
    protected abstract List getRows();

    public void refresh()
    {
        m_model.setContents(getRows());
    }

    /** Turns the model's filter on or off; refresh() shows the result. */
    public void activateFilter(boolean active)
    {
        m_model.setFiltering(active);
    }

    public Object getSelectedItem()
    {
        int row = m_table.getSelectedRow();
        return row < 0 ? null : m_model.getRowModel(row);
    }

    public JRowTable getTable()
    {
        return m_table;
    }

    public Object[] getSelectedItems()
    {
        int[] rows = m_table.getSelectedRows();
        Object[] items = new Object[rows.length];
        for (int i = 0; i < rows.length; i++)
        {
            items[i] = m_model.getRowModel(rows[i]);
        }
        return items;
    }
}

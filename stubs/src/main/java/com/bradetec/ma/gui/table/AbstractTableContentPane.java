/*
 * Stand-in for the management console's table pane (the maker's console, which can't be had): a
 * table of row models under the node's plug-in; the columns are given or come from getColumns().
 * For a plug-in row, a double click runs its default action and the right button opens its
 * menu; for any other row, the pane's own default action and menu (getMenuItems by location)
 * are used. A subclass whose columns need its own state makes the table later, with the
 * no-argument constructor and initTable().
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.FilterTableModel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPlugin;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

public abstract class AbstractTableContentPane extends JPanel implements ITableContentPane
{
    private final IPlugin m_plugin;
    private FilterTableModel m_model;
    protected JRowTable m_table;

    protected AbstractTableContentPane(TableColumn[] columns)
    {
        this(null, columns);
    }

    /** A pane for the plug-in; null columns are asked of getColumns(). */
    protected AbstractTableContentPane(IPlugin plugin, TableColumn[] columns)
    {
        super(new BorderLayout());
        m_plugin = plugin;
        initTable(columns != null ? columns : getColumns());
    }

    /** A pane whose table its subclass makes later, with initTable(). */
    protected AbstractTableContentPane()
    {
        super(new BorderLayout());
        m_plugin = null;
    }

    /** Makes the table of the columns. */
    protected void initTable(TableColumn[] cols)
    {
        m_model = new FilterTableModel(cols);
        m_table = new JRowTable(m_model, cols, getClass().getName())
        {
        };
        m_table.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                int row = m_table.rowAtPoint(e.getPoint());
                if (row >= 0 && e.getClickCount() == 2)
                {
                    if (model().getRowModel(row) instanceof AbstractGUIPlugin)
                    {
                        MgmtConsole.getMgmtConsole().runDefaultAction((AbstractGUIPlugin)model().getRowModel(row));
                    }
                    else if (getDefaultAction() != null)
                    {
                        getDefaultAction().actionPerformed(new ActionEvent(m_table, ActionEvent.ACTION_PERFORMED, "default"));
                    }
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
                if (e.isPopupTrigger() && row >= 0)
                {
                    if (!m_table.isRowSelected(row))
                    {
                        m_table.setRowSelectionInterval(row, row);
                    }
                    JPopupMenu menu = model().getRowModel(row) instanceof AbstractGUIPlugin
                                      ? MgmtConsole.getMgmtConsole().createPopupMenu((AbstractGUIPlugin)model().getRowModel(row))
                                      : createPopupMenu();
                    menu.show(m_table, e.getX(), e.getY());
                }
            }
        });
        add(new ExtendedJScrollPane(m_table), BorderLayout.CENTER);
    }

    /** The columns, when the constructor was given none. */
    public TableColumn[] getColumns()
    {
        return new TableColumn[0];
    }

    public IPlugin getPlugin()
    {
        return m_plugin;
    }

    /** The row models to show. */
    protected abstract List getRows();

    public void refresh()
    {
        if (m_table != null)
        {
            model().setContents(getRows());
        }
    }

    /** Turns the model's filter on or off; refresh() shows the result. */
    public void activateFilter(boolean active)
    {
        if (model() instanceof FilterTableModel)
        {
            ((FilterTableModel)model()).setFiltering(active);
        }
    }

    /** Shows the rows again, filtered or not. */
    public void filterData(boolean filter)
    {
        activateFilter(filter);
        refresh();
    }

    public Object getSelectedItem()
    {
        int row = m_table.getSelectedRow();
        return row < 0 ? null : model().getRowModel(row);
    }

    public Object[] getSelectedItems()
    {
        int[] rows = m_table.getSelectedRows();
        Object[] items = new Object[rows.length];
        for (int i = 0; i < rows.length; i++)
        {
            items[i] = model().getRowModel(rows[i]);
        }
        return items;
    }

    public JRowTable getTable()
    {
        return m_table;
    }

    /** The model of the pane's table (a subclass may have put in a table of its own). */
    private IModelTableModel model()
    {
        return (IModelTableModel)m_table.getModel();
    }

    /** The pane's menu items for rows that are no plug-ins, by location as a node's. */
    public JComponent[] getMenuItems(int location)
    {
        return null;
    }

    /** What a double click on a row that is no plug-in does, or null. */
    public BasicAction getDefaultAction()
    {
        return null;
    }

    /** The pane's menu, location by location, separated. */
    public JPopupMenu createPopupMenu()
    {
        return MgmtConsole.createPopupMenu(this::getMenuItems);
    }
}

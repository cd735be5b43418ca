/*
 * Stand-in for the management console's pane of a map in a plug-in's bean (the maker's console,
 * which can't be had): getRowModel() names the map (its data) and the description of its entries
 * (its type); each entry is a row, a ConfigBeanModel named by its key (entries of a list are named
 * by their position). The pane's menus (getMenuItems, locations as for nodes) open on the right
 * button over a row, and a double click runs its default action.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

public abstract class ConfigBeanTableContentPane extends AbstractTableContentPane
{
    private final IPlugin m_plugin;
    protected JRowTable m_table;

    protected ConfigBeanTableContentPane(IPlugin plugin)
    {
        m_plugin = plugin;
        initTable(getColumns());
        m_table = getTable();
        m_table.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                int row = m_table.rowAtPoint(e.getPoint());
                BasicAction action = row >= 0 && e.getClickCount() == 2 ? getDefaultAction() : null;
                if (action != null && action.isEnabled())
                {
                    action.actionPerformed(new ActionEvent(m_table, ActionEvent.ACTION_PERFORMED, "default"));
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
                    m_table.setRowSelectionInterval(row, row);
                    createPopupMenu().show(m_table, e.getX(), e.getY());
                }
            }
        });
        refresh();
    }

    public IPlugin getPlugin()
    {
        return m_plugin;
    }

    public abstract TableColumn[] getColumns();

    /** The map (or list) whose entries are the rows, with the description of an entry. */
    protected abstract ConfigBeanModel getRowModel(IPlugin plugin);

    /** Whether a row shows. */
    protected boolean canAddRowToModel(ConfigBeanModel rowModel)
    {
        return true;
    }

    public JComponent[] getMenuItems(int location)
    {
        return null;
    }

    public BasicAction getDefaultAction()
    {
        return null;
    }

    /** The pane's menu items, location by location, separated. */
    public JPopupMenu createPopupMenu()
    {
        JPopupMenu menu = new JPopupMenu();
        for (int location = 1; location <= 7; location++)
        {
            JComponent[] items = getMenuItems(location);
            if (items != null && items.length > 0)
            {
                if (menu.getComponentCount() > 0)
                {
                    menu.addSeparator();
                }
                for (JComponent item : items)
                {
                    menu.add(item);
                }
            }
        }
        return menu;
    }

    public void refresh()
    {
        if (m_table != null)
        {
            setTableData(m_plugin);
        }
    }

    /** Fills the table with the rows of the plug-in's row model. */
    public void setTableData(IPlugin plugin)
    {
        ((IModelTableModel)m_table.getModel()).setContents(getRows());
    }

    protected List getRows()
    {
        List rows = new ArrayList();
        ConfigBeanModel model = getRowModel(m_plugin);
        if (model != null && model.getData() != null)
        {
            for (Object e : model.getData().entrySet())
            {
                Map.Entry entry = (Map.Entry)e;
                if (entry.getValue() instanceof IAttributeMap)
                {
                    add(rows, new ConfigBeanModel((IAttributeMap)entry.getValue(), model.getType(), entry.getKey().toString()));
                }
            }
        }
        else if (model != null && model.getDataList() != null)
        {
            int count = 0;
            for (Object item : model.getDataList())
            {
                if (item instanceof IAttributeMap)
                {
                    add(rows, new ConfigBeanModel((IAttributeMap)item, model.getType(), Integer.toString(count++)));
                }
                else if (item instanceof IAttributeList)
                {
                    add(rows, new ConfigBeanModel((IAttributeList)item, model.getType(), Integer.toString(count++)));
                }
            }
        }
        return rows;
    }

    private void add(List rows, ConfigBeanModel row)
    {
        if (canAddRowToModel(row))
        {
            rows.add(row);
        }
    }
}

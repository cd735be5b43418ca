/*
 * Stand-in for the management console's table buttons (the maker's console, which can't be had):
 * Add, Edit and Remove buttons stacked (or in a row) beside a row table, then any others. While
 * the buttons depend on the selection, Edit is enabled for one selected row, Remove for one or
 * more; otherwise (and when a text the panel listens to changes) each button follows its
 * action. The stock Remove deletes the selected rows.
 */
package com.bradetec.ma.gui.util;

import com.bradetec.ma.gui.table.IModelTableModel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class JRowTableButtonPanel extends JPanel implements DocumentListener
{
    private final JRowTable m_table;
    private final int m_gap;
    private final JButton m_add = new JButton();
    private final JButton m_edit = new JButton();
    private final JButton m_remove = new JButton();
    private int m_count;
    private final boolean m_vertical;
    private boolean m_selectionDependent = true;
    private final Component m_filler = Box.createVerticalGlue();

    public JRowTableButtonPanel(JRowTable table)
    {
        this(table, 5, 0, 0);
    }

    public JRowTableButtonPanel(JRowTable table, int gap, int top, int bottom)
    {
        this(table, true, gap, top, bottom);
    }

    /** Buttons stacked (vertical) or in a row, gap pixels apart. */
    public JRowTableButtonPanel(JRowTable table, boolean vertical, int gap, int top, int bottom)
    {
        super(new GridBagLayout());
        m_vertical = vertical;
        m_table = table;
        m_gap = gap;
        setBorder(BorderFactory.createEmptyBorder(top, gap, bottom, 0));
        m_remove.setAction(new RemoveAction());
        // The edit button shows once it has an action (a blank button otherwise).
        m_edit.setVisible(false);
        add(m_add);
        add(m_edit);
        add(m_remove);
        table.getSelectionModel().addListSelectionListener(e -> updateState(m_table.getSelectionModel()));
        updateState(table.getSelectionModel());
    }

    public Component add(Component component)
    {
        GridBagConstraints c = new GridBagConstraints();
        int index = m_count++;
        if (m_vertical)
        {
            c.gridy = index;
        }
        else
        {
            c.gridx = index;
        }
        c.fill = component instanceof Box.Filler ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        c.weighty = m_vertical && component instanceof Box.Filler ? 1 : 0;
        c.insets = index == 0 ? new Insets(0, 0, 0, 0) : m_vertical ? new Insets(m_gap, 0, 0, 0) : new Insets(0, m_gap, 0, 0);
        remove(m_filler);
        super.add(component, c);
        c = new GridBagConstraints();
        if (m_vertical)
        {
            c.gridy = m_count;
            c.weighty = 1e-6;
        }
        else
        {
            c.gridx = m_count;
            c.weightx = 1e-6;
        }
        super.add(m_filler, c);
        return component;
    }

    public void setAddAction(BasicGuiAction action)
    {
        m_add.setAction(action);
    }

    public void setEditAction(BasicGuiAction action)
    {
        m_edit.setAction(action);
        m_edit.setVisible(action != null);
        updateState(m_table.getSelectionModel());
    }

    public void setRemoveAction(BasicGuiAction action)
    {
        m_remove.setAction(action);
        updateState(m_table.getSelectionModel());
    }

    public Action getRemoveAction()
    {
        return m_remove.getAction();
    }

    public Action getAddAction()
    {
        return m_add.getAction();
    }

    public Action getEditAction()
    {
        return m_edit.getAction();
    }

    /** Whether Edit and Remove follow the table's selection. */
    public void setSelectionDependent(boolean dependent)
    {
        m_selectionDependent = dependent;
        updateState(m_table.getSelectionModel());
    }

    public int getSelectedRowCount()
    {
        return getSelectedRowCount(m_table.getSelectionModel());
    }

    /** The table's model. */
    public Object getModel()
    {
        return m_table.getModel();
    }

    public void insertUpdate(DocumentEvent e)
    {
        updateState(m_table.getSelectionModel());
    }

    public void removeUpdate(DocumentEvent e)
    {
        updateState(m_table.getSelectionModel());
    }

    public void changedUpdate(DocumentEvent e)
    {
        updateState(m_table.getSelectionModel());
    }

    public void addRemainder()
    {
        add(Box.createVerticalGlue());
    }

    public void addButton(Action action)
    {
        add(new JButton(action));
    }

    public JTable getTable()
    {
        return m_table;
    }

    /** The button whose action has the given resource key, or null. */
    public JButton getButton(String key)
    {
        for (Component c : getComponents())
        {
            if (c instanceof JButton && ((JButton)c).getAction() != null && key.equals(((JButton)c).getAction().getValue(Action.ACTION_COMMAND_KEY)))
            {
                return (JButton)c;
            }
        }
        return null;
    }

    public Action getAction(String key)
    {
        JButton button = getButton(key);
        return button == null ? null : button.getAction();
    }

    public int getSelectedRowCount(ListSelectionModel selection)
    {
        int count = 0;
        for (int i = selection.getMinSelectionIndex(); i >= 0 && i <= selection.getMaxSelectionIndex(); i++)
        {
            if (selection.isSelectedIndex(i))
            {
                count++;
            }
        }
        return count;
    }

    protected void updateState(ListSelectionModel selection)
    {
        if (!m_selectionDependent)
        {
            for (Component c : getComponents())
            {
                if (c instanceof JButton && ((JButton)c).getAction() != null)
                {
                    c.setEnabled(((JButton)c).getAction().isEnabled());
                }
            }
            return;
        }
        int count = selection == null ? 0 : getSelectedRowCount(selection);
        if (m_edit.getAction() != null)
        {
            m_edit.getAction().setEnabled(count == 1);
        }
        if (m_remove.getAction() != null)
        {
            m_remove.getAction().setEnabled(count > 0);
        }
    }

    private final class RemoveAction extends BasicGuiAction
    {
        RemoveAction()
        {
            super("table.remove");
        }

        public void actionPerformed(ActionEvent event)
        {
            int[] rows = m_table.getSelectedRows();
            for (int i = rows.length - 1; i >= 0; i--)
            {
                ((IModelTableModel)m_table.getModel()).deleteRow(rows[i]);
            }
        }
    }
}

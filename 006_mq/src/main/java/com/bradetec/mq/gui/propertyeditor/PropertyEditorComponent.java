package com.bradetec.mq.gui.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * An editor of properties: a table of name and value rows, both editable. Rows are added,
 * deleted (the selected ones) and cleared by the caller; getProperties gives the rows that have
 * a name.
 */
public abstract class PropertyEditorComponent extends JComponent
{
    private final List<String[]> m_rows = new ArrayList<String[]>();
    private final RowModel m_model = new RowModel();
    private final JTable m_table = new JTable(m_model);
    private final JScrollPane m_scroller = new JScrollPane(m_table);

    protected PropertyEditorComponent()
    {
        setLayout(new BorderLayout());
        add(m_scroller, BorderLayout.CENTER);
    }

    /**
     * Shows the given properties, one row each, in place of the rows there were.
     */
    public void makeExpressionTable(Properties properties)
    {
        m_rows.clear();
        for (Map.Entry<Object, Object> entry : properties.entrySet())
        {
            m_rows.add(new String[] { String.valueOf(entry.getKey()), String.valueOf(entry.getValue()) });
        }
        m_model.fireTableDataChanged();
    }

    /**
     * Sizes the visible part of the table.
     */
    public void setVisibleRows(Dimension size)
    {
        m_table.setPreferredScrollableViewportSize(size);
        m_scroller.setPreferredSize(new Dimension(size.width, size.height + m_table.getTableHeader().getPreferredSize().height));
        revalidate();
    }

    public void addRow(String name, String value)
    {
        stopEditing();
        m_rows.add(new String[] { name, value });
        m_model.fireTableRowsInserted(m_rows.size() - 1, m_rows.size() - 1);
    }

    /**
     * Deletes the selected rows.
     */
    public void deleteRows()
    {
        stopEditing();
        int[] selected = m_table.getSelectedRows();
        for (int i = selected.length - 1; i >= 0; i--)
        {
            m_rows.remove(selected[i]);
        }
        m_model.fireTableDataChanged();
    }

    public void clearAll()
    {
        stopEditing();
        m_rows.clear();
        m_model.fireTableDataChanged();
    }

    /**
     * The rows with a name, as properties (an edit in progress included).
     */
    public Properties getProperties()
    {
        stopEditing();
        Properties properties = new Properties();
        for (String[] row : m_rows)
        {
            if (row[0].trim().length() > 0)
            {
                properties.setProperty(row[0].trim(), row[1]);
            }
        }
        return properties;
    }

    private void stopEditing()
    {
        if (m_table.isEditing())
        {
            m_table.getCellEditor().stopCellEditing();
        }
    }

    private final class RowModel extends AbstractTableModel
    {
        public int getRowCount()
        {
            return m_rows.size();
        }

        public int getColumnCount()
        {
            return 2;
        }

        public String getColumnName(int column)
        {
            return column == 0 ? "Name" : "Value";
        }

        public boolean isCellEditable(int row, int column)
        {
            return true;
        }

        public Object getValueAt(int row, int column)
        {
            return m_rows.get(row)[column];
        }

        public void setValueAt(Object value, int row, int column)
        {
            m_rows.get(row)[column] = value == null ? "" : value.toString();
        }
    }
}

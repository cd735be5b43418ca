/*
 * Shows a single-selection table of acceptors, where each row is a String array with the name at
 * index 0 and the URL at index 1, and records the URL of the selected row for the caller. The
 * constructor fills the table, preselects the row that matches selURL and makes a double-click
 * press the OK button. valueChanged keeps m_url and the OK action's enabled state in step with the
 * selection. maInitialize places the table in a scroll pane, maCleanup releases it, and
 * getSelectedAcceptorUrl returns the last chosen URL.
 */
package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.RowTableColumn;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JButtonPanel;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 *  Dialog for choosing an acceptor from a list
 */
public final class JAcceptorChooserDialog extends JMADialog implements ListSelectionListener {
    /**
     * Table column.
     *
     */
    public class ChooserTableColumn extends RowTableColumn {
        
        /** Whether to get name or URL */
        protected boolean m_name = true;
        
        /**
         * Constructor
         */
        public ChooserTableColumn(int modelIndex, boolean name, String title, int prefWidth) {
            // modelIndex picks the table model column, while the name flag alone decides which
            // array element is shown.
            super(modelIndex, title, prefWidth);
            m_name = name;
        }
        
        /**
         * Returns the property value from the given item. 
         * @param rowModel The row's backend Object 
         */
        public Object getColumnValue(Object rowModel) {
            try {
                String[]  rowData = (String[])rowModel;
                
                if (rowData == null || rowData.length <= 0)
                    return null;
                
                // The name flag selects element 0 for the name and element 1 for the URL. A
                // one-element row in the URL column raises an index error, which the catch below
                // reports before null is returned.
                return m_name ? rowData[0] : rowData[1];
            
            } catch (Exception e) {
                // Failures such as a row that is not a String array are reported to the console
                // instead of breaking table painting.
                MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to get column value", e, false);
            }
            return null;
        }
    }


    private JRowTable m_table;
    /**
     * URL of the current selection; it stays null until a row is selected and is reset to null
     * when the selection is cleared.
     */
    private String m_url;

    /**
     * Constructor
     */
    public JAcceptorChooserDialog(JConfigDialog parent, List rowData, String selURL, String title) {
        super(parent, title);

        TableColumn[] COLUMNS = new TableColumn[] {
            new ChooserTableColumn(0, true, "Name", 60),
            new ChooserTableColumn(1, false, "URL", 40)
        };

        m_table = new JRowTable(COLUMNS, getClass().getName());
        // The viewport is 100 units wide (60 plus 40) and ten rows tall.
        m_table.setPreferredScrollableViewportSize(new Dimension(COLUMNS[0].getPreferredWidth() + COLUMNS[1].getPreferredWidth(), 10*m_table.getRowHeight()));

        ((IModelTableModel)m_table.getModel()).setContents(rowData);
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Only a double-click confirms the dialog; it goes through the same OK button so
                // the normal OK handling runs.
                if (evt.getClickCount() != 2)
                    return;;

                JButtonPanel bp = (JButtonPanel)getButtonPanel();
                JButton okBtn = bp.getButton("dialog.ok");
                if (okBtn != null) {
                    okBtn.doClick();
                }
            }
        });
        m_table.getSelectionModel().addListSelectionListener(this);

        // Set the current selection
        int selRow = ((IModelTableModel)m_table.getModel()).findCell(0, 1, selURL);
        // When selURL matches no row, OK stays disabled until the user picks a row, because an
        // empty selection yields no URL.
        if (selRow >= 0)
            m_table.setRowSelectionInterval(selRow, selRow);
        else
            getDefaultOKAction().setEnabled(false);
    }


    /**
     * @see JMADialog#maInitialize()
     */
    public void maInitialize() {
        JPartitionPanel panel = new JPartitionPanel(true, "r,r", null);
        panel.add(new ExtendedJScrollPane(m_table));
        getContentPane().add(panel);
    }

    /**
     * @see JMADialog#maCleanup()
     */
    public void maCleanup() {
        if (m_table != null)
            m_table.cleanup();
        // Cleared after cleanup so a repeated call skips the cleanup.
        m_table = null;
    }

    /**
     * Gets the selected acceptor URL
     */
    public String getSelectedAcceptorUrl() {
        return m_url;
    }

    /*
     * @see ListSelectionListener#valueChanged(ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent evt) {
        // Intermediate events during a drag selection are ignored; only the final selection
        // updates the URL.
        if (evt.getValueIsAdjusting())
            return;

        int selIndex = m_table.getSelectedRow();
        if (selIndex >= 0) {
            String[] rowData = (String[])((IModelTableModel)m_table.getModel()).getRowModel(selIndex);
            m_url = rowData[1];
        }
        else
            m_url = null;

        // OK is enabled exactly when a URL is held, which keeps OK disabled for a row whose URL
        // element is null.
        getDefaultOKAction().setEnabled(m_url != null);
    }
}

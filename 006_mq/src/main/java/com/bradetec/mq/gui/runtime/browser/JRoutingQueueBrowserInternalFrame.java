/*
 * Shows the headers of one routing node's queued messages in a table and lets the user page
 * forward, rewind, delete selected messages or clear the whole node. The entry panel wires the
 * Delete, Delete All, Rewind and Play actions. updateMessageModel refills the table from a page of
 * headers and sets m_hasReachedEnd, which enableButtons uses to decide whether Play is enabled.
 * Single deletes go through the browser, while clearing the node calls the bean's server directly;
 * both refresh the plugin's content pane afterwards. A popup menu on the table offers the
 * single-message delete.
 */
package com.bradetec.mq.gui.runtime.browser;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.CommonPopupMenuShower;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mq.common.runtime.IMessageHeader;
import com.bradetec.mq.gui.runtime.RoutingQueueRuntimePlugin;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

/**
 * Internal frame containing a routing queue browser.
 *
 */
@SuppressWarnings("serial")
public final class JRoutingQueueBrowserInternalFrame extends AbstractBrowserInternalFrame
{

    private Action m_deleteAllAction;
    /**
     * Joined with the routing node name to form the one queue name that Delete All asks the server
     * to purge.
     */
    private String ROUTING_QUEUE_PREFIX = "SonicMQ.routingQueue$";
    /**
     * Supplies the content pane that is refreshed after either kind of deletion.
     */
    private RoutingQueueRuntimePlugin plugin = null;

    public JRoutingQueueBrowserInternalFrame(RuntimeBean bean, IBrowser browser, RoutingQueueRuntimePlugin plugin)
    {
        super(bean, browser);
        this.plugin = plugin;
        
        // The title ends with the browser's toString, which for a RoutingQueueBrowser is the
        // routing node name.
        setTitle(RoutingQueueRuntimePlugin.BROWSING_FRAME_TITLE_PREFIX + m_browser.toString());
        m_showBody = false;
    }

    public TableColumn[] getTableColumns() 
    {

        // A new column array is built on each call. The four columns show the message ID, the
        // destination, the timestamp through a date renderer, and the message size.
        final TableColumn COL_MESSAGE[] = {
                    new MessageTableColumn(0, "MessageID"   , 4 , 35),
                    new MessageTableColumn(1, "Destination" , 2 , 35),
                    new MessageTableColumn(2, "Timestamp"   , 8 , java.lang.Long.class   , new DateTableCellRenderer()  , 15),
                    new MessageTableColumn(3, "Message Size", 11, java.lang.Integer.class, getMessageSizeTableCellRenderer(), 10)
        };
        return COL_MESSAGE;
    }

    
    
    /**
     * @see com.bradetec.mq.gui.runtime.browser.AbstractBrowserInternalFrame#enableButtons()
     */
    public void enableButtons()
    {
        // Runs the base enabling first, then keeps Rewind available and enables Play only while
        // more pages may remain.
        super.enableButtons();
        if(m_resetAction != null) m_resetAction.setEnabled(true);
        m_playAction.setEnabled(!m_hasReachedEnd);
    }

    
    /**
     * @see com.bradetec.mq.gui.runtime.browser.AbstractBrowserInternalFrame#createCustomCode()
     */
    public void createCustomCode() throws Exception {
        // Attaches the right-click menu that offers Delete on table rows.
        m_table.addMouseListener(new RQBMenuShower(m_table, new JPopupMenu()));
    }
    
    public JPanel createEntryPanel()
    {
        m_deleteAction   = new DeleteAction();
        m_deleteAllAction = new DeleteAllAction();
        m_resetAction    = new RewindAction();
        m_playAction     = new PlayAction();

        m_msgLabel      = new JLabel(".");
        m_msgBuffer     = new JTextField(4);

        final Font font = m_msgLabel.getFont();
        m_msgLabel.setFont(new Font(font.getFontName(), Font.BOLD, font.getSize()));

        // The actions and fields are still created without a browser so the panel can be laid out,
        // but every action is disabled.
        if (m_browser == null)
        {
            m_deleteAction.setEnabled(false);
            m_deleteAllAction.setEnabled(false);
            m_resetAction.setEnabled(false);
            m_playAction.setEnabled(false);
        }

        final JPartitionPanel panel = 
            new JPartitionPanel(false, "p,p,r,p,p,p,p,p", null);

        panel.add(new JBrowseButton(m_deleteAction));
        panel.add(new JBrowseButton(m_deleteAllAction));
        panel.add(m_msgLabel);

        panel.add(new JLabel("Buffer size:"));
        panel.add(m_msgBuffer);
        panel.add(new JBrowseButton(m_resetAction));
        panel.add(new JBrowseButton(m_playAction));

        return (panel);
    }


    /**
     * @see com.bradetec.mq.gui.runtime.browser.AbstractBrowserInternalFrame#updateMessageModel(IMessageHeader[])
     */
    public void updateMessageModel(IMessageHeader header[])
    throws BrowserException
    {
        IModelTableModel tableModel = (IModelTableModel)m_table.getModel();

        // Replaces the table contents rather than appending, so each page shows only the latest
        // headers, inserted in the order given.
        tableModel.clear();
        
        // clear any previous messages
        m_msgLabel.setText(" ");
        
        for (int i = 0; i < header.length; i++)
        {
            IMessageHeader messageHeader = (IMessageHeader)header[i];
            tableModel.insertRow(messageHeader, tableModel.getRowCount());
        }

        // A full page means more may follow. With a UI fetch size of 100, a page of 100 headers
        // selects the first row and keeps Play enabled; a page of 40 or 0 shows the end notice and
        // disables Play.
        if (header.length > 0 && header.length >= getUIFetchSize())
        {
            m_table.setRowSelectionInterval(0, 0);
            m_hasReachedEnd = false;

        }
        else
        {
            m_msgLabel.setText("No more messages.");
            m_hasReachedEnd = true;
        }
        
        // Called last so the button states reflect the m_hasReachedEnd value just set.
        enableButtons();
    }

    public class DeleteAllAction extends BasicGuiAction
    {
        public DeleteAllAction()
        {
            super("browser.deleteAll");
        }

        public void actionPerformed(ActionEvent evt)
        {
            // Requires m_browser to be a RoutingQueueBrowser, since the node name comes from it.
            // Nothing is deleted unless the confirm dialog returns 0.
            try {
                String msg = "Are you sure you want to delete ALL the messages from the routing node '" + 
                			 ((RoutingQueueBrowser)m_browser).getRoutingNodeName() + "' ?";
                int ret = MgmtConsole.getMgmtConsole()
                                     .showConfirmDialog(msg, "Clear Node", 3, 0);
                if (ret == 0) {
                	
                	// The server operation takes a list of queue names; only this node's queue is
                	// put in it, and the signature names ArrayList to match.
                	List<String> selectedQueues = new ArrayList<String>();
                	selectedQueues.add(ROUTING_QUEUE_PREFIX + ((RoutingQueueBrowser)m_browser).getRoutingNodeName());
                	Object params[] = {selectedQueues};
                	String sig[] = {ArrayList.class.getName()};
                	
                	((JMSConnectorClient)m_bean.getServer()).invoke(m_bean.getName(),
                			"deleteQueueMessages",
                			params,
                			sig,
                			this.getClass().getClassLoader());

                    // After the server call succeeds, the table is emptied locally instead of
                    // browsed again; this also marks the end and disables Play.
                    updateMessageModel(new IMessageHeader[0]);
                    updateMessageSelection(m_table.getSelectionModel());
                    
                    plugin.getPluginContentPane().refresh();
                }
            } catch (Exception e)
            {
                // Any failure, including one from the server call, is reported with the node name
                // rather than thrown.
                MgmtConsole.getMgmtConsole()
                           .notifyMessage(4,
                                          "Unable to delete all the message(s) for the routing node " + 
                                          ((RoutingQueueBrowser)m_browser).getRoutingNodeName() + ".",
                                          e,
                                          true);
            }
        }
    }
    
    
    public class DeleteAction extends BasicGuiAction
    {
        public DeleteAction()
        {
            super("browser.delete");
        }

        public void actionPerformed(ActionEvent evt)
        {
            final String msg = "Are you sure you want to delete the selected message(s)?";
            final int ret = MgmtConsole.getMgmtConsole()
                                       .showConfirmDialog(msg, "Delete", 3, 0);
            if (ret == 0)
            {
                // Headers are read from the model before any deletion, while the selected indices
                // still match the rows.
                int selRow[] = m_table.getSelectedRows();
                final IMessageHeader header[] =
                    new IMessageHeader[selRow.length];

                IModelTableModel model = (IModelTableModel)m_table.getModel();

                for (int i = 0; i < selRow.length; i++)
                {
                    header[i] = (IMessageHeader)model.getRowModel(selRow[i]);
                }

                try
                {
                    // Rows leave the table only after the browser reports success, so a failed
                    // delete keeps them visible.
                    m_browser.deleteMessages(header);

                    // Removes rows from the highest index down so the remaining indices stay
                    // valid. With rows 2 and 5 selected, removing row 2 first would shift the
                    // other row to index 4.
                    for (int j = selRow.length - 1; j >= 0 ; j--)
                    {
                        model.deleteRow(selRow[j]);
                    }

                    updateMessageSelection(m_table.getSelectionModel());
                    enableButtons();

                    // Force refresh only if messages were deleted.
                    plugin.getPluginContentPane().refresh();

                }
                catch (BrowserException e)
                {
                    MgmtConsole.getMgmtConsole()
                               .notifyMessage(4,
                                              "Unable to delete message(s).",
                                              e,
                                              true);
                }
                catch (Exception e)
                {
                    // Unexpected failures are reported with the exception text and also printed to
                    // standard error.
                    MgmtConsole.getMgmtConsole()
                    .notifyMessage(4,
                                   e.toString(),
                                   e,
                                   false);
                    e.printStackTrace();
                }

            }
        }
    }

    @SuppressWarnings("unchecked")
    public class RQBMenuShower extends CommonPopupMenuShower
    {
        /**
         * @param aTable
         * @param popupMenu
         */
        public RQBMenuShower(JTable aTable, JPopupMenu popupMenu)
        {
            super(aTable, popupMenu);
        }

        /**
         * The popup holds only the single-message Delete action; Delete All is not offered here.
         */
        protected List getMenuItems()
        {
            List list = new ArrayList();
            list.add(new JBasicMenuItem((BasicAction)m_deleteAction));
            return list;
        }
    }
    
}

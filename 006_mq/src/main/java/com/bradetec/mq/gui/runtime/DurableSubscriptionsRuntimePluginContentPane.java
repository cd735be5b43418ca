/*
 * Shows the durable subscriptions of a runtime plugin as a vertical split. The upper table lists
 * users, with a filter panel and a refresh button. The lower table, m_dsTable, lists the
 * subscriptions of the selected user. Each settled selection in the user table calls
 * filterChildData and then displaySubscriptions, which clears m_dsTable and refills it from the
 * plugin. A right-click on m_dsTable opens a popup, built on demand, with browse, delete and
 * properties actions for the selected subscriptions. These actions read m_dsTable's selection when
 * they run.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.domain.DomainConnectionModel;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.table.YesNoTableCellRenderer;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.CommonPopupMenuShower;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenu;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JWaitCursor;
import com.bradetec.ma.gui.util.PopupMenuShower;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IRuntimePlugin;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;
import com.bradetec.mq.common.runtime.IDurableSubscriptionData;
import com.bradetec.mq.gui.runtime.browser.BrowserException;
import com.bradetec.mq.gui.runtime.browser.DSBrowser;
import com.bradetec.mq.gui.runtime.browser.IBrowser;
import com.bradetec.mq.gui.runtime.browser.JBrowserInternalFrame;
import com.bradetec.mx.config.ConfigServerUtility;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;

/**
 * The inherited table m_table holds the user rows, and the pane listens to that table's selection
 * to drive the subscriptions table below it.
 */
public class DurableSubscriptionsRuntimePluginContentPane extends ChildRuntimePluginContentPane
    implements ListSelectionListener
{
    public DurableSubscriptionsRuntimePluginContentPane(IPlugin plugin)
    {
        super(plugin);
    }

    /**
     * Null until initUI runs createSubscriptionsPanel, which is why getRowModel and
     * displaySubscriptions test it before use.
     */
    protected JRowTable m_dsTable;

    /**
     * After the superclass reloads the user rows, the lower table is rebuilt from whatever user
     * row is now selected.
     */
    public void setTableData(IPlugin plugin) {
        super.setTableData(plugin);
        filterChildData();
    }
    
    public void filterChildData()
    {
        
        int row = getTable().getSelectedRow();
        // With no selected row (-1) the row model is null, and displaySubscriptions then leaves
        // the lower table empty.
        Object rowModel = (row >= 0) ? ((IModelTableModel)getTable().getModel()).getRowModel(row) : null;
        displaySubscriptions(rowModel);
    }
    
    /**
     * Called to initialize the UI.
     */
    protected void initUI()
    {
        super.initUI();

        // The superclass has already built the user table and its scroller, so they are taken back
        // here and re-laid inside the split pane.
        JScrollPane userScroller = super.getScroller();

        // Clears the layout the superclass made, so the user scroller can be placed only in the
        // new split pane.
        getComponent().removeAll();

        // Each settled selection change in the user table now calls valueChanged, which reloads
        // the lower table.
        m_table.getSelectionModel().addListSelectionListener(this);

        // Stacks the user scroller above the filter panel, whose refresh control runs
        // RefreshAction.
        JPartitionPanel usersCombinedPanel = new JPartitionPanel(true, "r,p", null, 0);
        usersCombinedPanel.add(userScroller);
        usersCombinedPanel.add(createFilterPanel(new RefreshAction(getPlugin())));
        
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, usersCombinedPanel,
                        createSubscriptionsPanel());

        // Gives the upper half 200 pixels at start; the user can still move the divider.
        splitPane.setDividerLocation(200);

        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
    }

    private JPanel createSubscriptionsPanel()
    {
        JPartitionPanel outerPanel = new JPartitionPanel(true, "r", null, 0);

        // The first argument is each column's model index and the third is its value id, and
        // getColumnValue switches on the id, not the index. For example, the column at index 0
        // uses NAME (id 2), so it shows getSubscriptionName. USER is not used in this table.
        final TableColumn[] COLUMNS = new TableColumn[]
        {
            new StringTableColumn(0,
                    ResourceManager.getString(this.getClass(), "runtime.ds.table.column.heading.name"), StringTableColumn.NAME, 30),
            new StringTableColumn(1,
                    ResourceManager.getString(this.getClass(), "runtime.ds.table.column.heading.topic"), StringTableColumn.TOPIC, 20),
            new StringTableColumn(2,
                    ResourceManager.getString(this.getClass(), "runtime.ds.table.column.heading.id"), StringTableColumn.ID, 10),
            new StringTableColumn(3,
                    ResourceManager.getString(this.getClass(), "runtime.ds.table.column.heading.count"), StringTableColumn.COUNT, 10),
            new StringTableColumn(4,
                    ResourceManager.getString(this.getClass(), "runtime.ds.table.column.heading.size"), StringTableColumn.SIZE, 10),
            new StringTableColumn(5,
                    ResourceManager.getString(this.getClass(), "runtime.ds.table.column.heading.last-connect"), StringTableColumn.CONNECT, 10),
            new StringTableColumn(6,
                    ResourceManager.getString(this.getClass(), "runtime.ds.table.column.heading.selector"), StringTableColumn.SELECTOR, 10)
        };

        m_dsTable = new JRowTable(COLUMNS, this.getClass().getName());
        // Right-click handling for the subscriptions table, whose items come from
        // getSubscriptionsMenuItems when the menu is shown.
        m_dsTable.addMouseListener(getSubscriptionsMenuShower(m_dsTable));

        outerPanel.add(new ExtendedJScrollPane(m_dsTable));

        return outerPanel;
    }

    /**
     * One column type serves both tables: the user table uses only USER, and the subscriptions
     * table uses the other ids.
     */
    final class StringTableColumn extends ObjectColumn
    {
        public static final int USER = 0; // user for first column

        public static final int ID = 1; // client id for 2nd column

        public static final int NAME = 2; // subscription name for durable
		                                  // subscription

        public static final int TOPIC = 3; // Subscription Topic
		                                   

        public static final int COUNT = 4; // Subscription Message Count
		                                   

        public static final int SIZE = 5; // Subscription Message Size
		                                  

        public static final int CONNECT = 6; // Subscription Last Connect

        public static final int SELECTOR = 7; // Subscription has Selector

        /**
         * The value id chosen at construction, fixed for the column's life, and compared against
         * the constants above.
         */
        private int m_id;

        public StringTableColumn(int index, String name, int id, int width)
        {
            super(index, name, width);
            m_id = id;
            // Only the selector column declares Boolean and draws as yes/no; every other column
            // keeps the ObjectColumn defaults.
            if (m_id == SELECTOR)
            {
                setColumnClass( Boolean.class );
                setCellRenderer(YesNoTableCellRenderer.getInstance());
            }
        }

        public Object getColumnValue(Object rowModel)
        {
            // A missing row gives an empty cell, not null.
            if (rowModel == null)
                return "";
            // User-table rows are plain user-name Strings, shown as they are. Any other row that
            // is not subscription data gives an empty cell.
            if (m_id == StringTableColumn.USER && rowModel instanceof String)
            {
                return rowModel;
            }
            else if (!(rowModel instanceof IDurableSubscriptionData))
            {
                return "";
            }

            IDurableSubscriptionData data = (IDurableSubscriptionData) rowModel;

            Object value = null;
            switch (m_id)
            {
                case USER:
                {
                    //handled above
                    break;
                }
                case ID:
                {
                    value = data.getClientID();
                    break;
                }
                case COUNT:
                {
                    // Any negative count means the count is not known yet, so the cell shows the
                    // text Calculating instead of -1. Zero is a real count and is shown as 0.
                    if (data.getMessageCount() > -1)
                    {
                        value = new Long(data.getMessageCount());
                    }
                    else
                    {
                        value = "Calculating";
                    }
                    break;
                }
                case SIZE:
                {
                    // Same rule as the count: a negative size shows Calculating, and 0 or more
                    // shows the number.
                    if (data.getMessageSize() > -1)
                    {
                        value = new Long(data.getMessageSize());
                    }
                    else
                    {
                        value = "Calculating";
                    }
                    break;
                }
                case TOPIC:
                {
                    value = data.getTopicName();
                    break;
                }
                case NAME:
                {
                    value = data.getSubscriptionName();
                    break;
                }
                case SELECTOR:
                {
                    // True whenever a selector string is set, even an empty one.
                    value = new Boolean(data.getSelector() != null);
                    break;
                }
                case CONNECT:
                {
                    // -1 marks a currently connected subscription
                    long cTime = data.getLastConnectedTime();
                    // Any other value, including other negatives, is formatted as a date and time
                    // by Helper.
                    value = cTime == -1L ? "Connected"
                            : Helper.getDateTimeString(new Long(cTime));
                    break;
                }
            }
            // USER on a subscription row, or an id matching no case, returns null.
            return value;
        }
    }

    /**
     * Columns for the user table: a single column of user names.
     */
    public TableColumn[] getColumns()
    {
        return new TableColumn[]
        { new StringTableColumn(0,
                ResourceManager.getString(this.getClass(), "runtime.ds.table.column.heading.user"), StringTableColumn.USER, 100) };
    }

    protected List getRowModel(IPlugin plugin)
    {
        // Reloading the user list first empties the subscriptions table, so subscriptions of a
        // user who may be gone are not left on show.
        if (m_dsTable != null)
        {
            ((IModelTableModel) m_dsTable.getModel()).clear();
        }

        // The prefix stays null while the filter field is not built yet; otherwise the field's
        // text is sent to the plugin as it stands.
        String prefix = null;

        if (m_prefixTextField != null)
        {
            prefix = m_prefixTextField.getText();
        }
        
        return ((DurableSubscriptionsRuntimePlugin) plugin).getUsersWithDurableSubscriptions(prefix);
    }

    /**
     * The pane's own menus get no items; the subscriptions popup uses getSubscriptionsMenuItems
     * instead.
     */
    public JComponent[] getMenuItems(int type)
    {
        return null;
    }

    public void valueChanged(ListSelectionEvent e)
    {
        // Reacts only to the user table's selection model, and only once a change has settled. A
        // mouse drag across rows therefore causes one reload, not one per row.
        if (e.getSource() == getTable().getSelectionModel() && !e.getValueIsAdjusting())
        {
            filterChildData();
            return;
        }
    }

    /**
     * Shows the durable subscriptions of the given user, hiding system
     * topics unless the filter allows them.
     */
    protected void displaySubscriptions(Object rowModel)
    {
        // Shows a wait cursor over the console during the lookup; the finally block releases it
        // even on the early return or an exception.
        JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole());

        try
        {
            // Before initUI builds the lower table there is nothing to fill.
            if (m_dsTable == null)
            {
                return;
            }

            ((IModelTableModel) m_dsTable.getModel()).clear();

            if (rowModel != null)
            {
                // The row model of the user table is a user-name String, so the cast holds for
                // rows from getColumns' table.
                List subscriptions = ((DurableSubscriptionsRuntimePlugin) getPlugin())
                        .getDurableSubscriptions((String) rowModel);

                if (subscriptions != null && subscriptions.size() > 0)
                {
                    Iterator i = subscriptions.iterator();
                    while (i.hasNext())
                    {
                        IDurableSubscriptionData data = (IDurableSubscriptionData) i.next();
                        String topic = data.getTopicName();

                        // When getFilterValue is false, topics whose names start with the fixed
                        // system prefix are skipped. Rows with a null topic name are always kept.
                        if (!getFilterValue() && topic != null && topic.startsWith("SonicMQ.mf"))
                            continue;

                        ((IModelTableModel) m_dsTable.getModel()).addRow(data);
                    }
                }
            }
        }
        finally
        {
            wc.release();
        }
    }

    protected PopupMenuShower getSubscriptionsMenuShower(JTable table)
    {
        return new SubscriptionsPaneMenuShower(table, new JPopupMenu());
    }

    /**
     * Builds the popup for the subscriptions table each time it opens, so each item's enabled
     * state reflects the selection at that moment.
     */
    public class SubscriptionsPaneMenuShower extends
            CommonPopupMenuShower
    {
        public SubscriptionsPaneMenuShower(JTable table, JPopupMenu popup)
        {
            super(table, popup);

        }

        /**
         * Groups are requested by type code and laid out in a fixed order: 1, 2, 3, 4, 5, 6, so
         * edit (3) comes before system (4). A separator goes before a group only when items
         * already exist, so the menu never starts with one. With getSubscriptionsMenuItems as
         * shown, only 2, 3 and 6 return items, giving Browse, then Delete, then Properties.
         */
        protected List getMenuItems()
        {
            JComponent[] newItems = getSubscriptionsMenuItems(1);
            JComponent[] pluginItems = getSubscriptionsMenuItems(2);
            JComponent[] systemItems = getSubscriptionsMenuItems(4);
            JComponent[] editItems = getSubscriptionsMenuItems(3);
            JComponent[] viewItems = getSubscriptionsMenuItems(5);
            JComponent[] propertyItems = getSubscriptionsMenuItems(6);
            List list = new ArrayList();

            if (newItems != null && newItems.length > 0)
                for (int i = 0; i < newItems.length; i++)
                    list.add(newItems[i]);

            if (pluginItems != null && pluginItems.length > 0)
            {
                if (list.size() > 0)
                    list.add(new JSeparator());

                for (int i = 0; i < pluginItems.length; i++)
                    list.add(pluginItems[i]);
            }

            if (editItems != null && editItems.length > 0)
            {
                if (list.size() > 0)
                    list.add(new JSeparator());

                for (int i = 0; i < editItems.length; i++)
                    list.add(editItems[i]);
            }

            if (systemItems != null && systemItems.length > 0)
            {
                if (list.size() > 0)
                    list.add(new JSeparator());

                for (int i = 0; i < systemItems.length; i++)
                    list.add(systemItems[i]);
            }

            if (viewItems != null && viewItems.length > 0)
            {
                if (list.size() > 0)
                    list.add(new JSeparator());

                for (int i = 0; i < viewItems.length; i++)
                    list.add(viewItems[i]);
            }

            if (propertyItems != null && propertyItems.length > 0)
            {
                if (list.size() > 0)
                    list.add(new JSeparator());

                for (int i = 0; i < propertyItems.length; i++)
                    list.add(propertyItems[i]);
            }

            return list;
        }

    }

    /**
     * Type 2 gives the browse submenu, 3 gives delete and 6 gives properties. Any other type
     * returns null, which the menu shower skips.
     */
    public JComponent[] getSubscriptionsMenuItems(int type)
    {
        JComponent[] res = null;
        switch (type)
        {
            case 2:
            {
                // Browse Message Actions
                JBasicMenu menuBrowse = new JBasicMenu(new BrowseAction(getPlugin()));
                // The submenu's own action has a null postfix, so firing it does nothing; the two
                // items do the browsing, local and global.
                menuBrowse.add( new JBasicMenuItem( new BrowseAction(true, "local", getPlugin())) );
                menuBrowse.add( new JBasicMenuItem( new BrowseAction(false, "global", getPlugin())) );

                // disable browser option unless message count/size > 0
                int numSel = m_dsTable.getSelectedRows().length;
                int[] selSubs = m_dsTable.getSelectedRows();
                IDurableSubscriptionData dsd = (numSel > 0) ? (IDurableSubscriptionData) ((IModelTableModel) m_dsTable
                .getModel()).getRowModel(selSubs[0]) : null;
                menuBrowse.setEnabled((numSel == 1) &&
                        dsd.getMessageCount()!=0 && dsd.getMessageSize()!=0  );
                
                res = new JComponent[]
                { menuBrowse };
                break;
            }
            case 3:
            {
                res = new JComponent[]
                { new JBasicMenuItem(new DeleteSubscriptionsAction(getPlugin())) };
                break;
            }
            case 6:
            {
                // properties
                res = new JComponent[]
                { new JBasicMenuItem(new DSPropertiesAction(getPlugin())) };
                break;
            }
            default:
                break;
        }
        return res;
    }

    class RefreshAction extends BasicPluginAction
    {
        public RefreshAction(IPlugin plugin)
        {
            super(plugin, "view.refresh");
        }

        public void actionPerformed(ActionEvent event)
        {
            // Deferred to a later pass of the event queue. The selected user and subscription are
            // captured before refresh, so they can be found again by value once the rows are
            // rebuilt.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    IModelTableModel userModel = (IModelTableModel) m_table.getModel();
                    Object user = userModel.getRowModel(m_table.getSelectedRow());

                    IModelTableModel dsModel = (IModelTableModel) m_dsTable.getModel();
                    IDurableSubscriptionData ds = (IDurableSubscriptionData) dsModel.getRowModel(m_dsTable
                            .getSelectedRow());

                    getPlugin().refresh();

                    // Searches column 0 of the user table for the same user; a negative result
                    // means the user is no longer listed, and nothing is selected.
                    int newSelIndex = userModel.findCell(0, 0, user);
                    if (newSelIndex >= 0)
                    {
                        // When this changes the selection, valueChanged refills the lower table,
                        // so the subscription search below runs against the new rows.
                        m_table.setRowSelectionInterval(newSelIndex, newSelIndex);
                    }
                    if (ds != null)
                    {
                        // Column 0 of the lower table holds the subscription name (NAME id), so
                        // the name is the search key.
                        int newDsIndex = dsModel.findCell(0, 0, ds.getSubscriptionName());
                        if (newDsIndex >= 0)
                        {
                            m_dsTable.setRowSelectionInterval(newDsIndex, newDsIndex);
                        }
                    }
                }
            });
        }
    }

    /**
     * Delete the selected durable subscriptions.
     */
    public class DeleteSubscriptionsAction extends BasicPluginAction
    {
        public DeleteSubscriptionsAction(IPlugin plugin)
        {
            super(plugin, "runtime.ds.delete");
        }

        public void actionPerformed(ActionEvent event)
        {
          
            // Only the first selected user is used, and the subscriptions to delete are the rows
            // selected in the lower table.
            int[] users = DurableSubscriptionsRuntimePluginContentPane.this.getTable().getSelectedRows();
            if (users.length > 0)
            {
                String user = (String) ((IModelTableModel) DurableSubscriptionsRuntimePluginContentPane.this.getTable().getModel())
                        .getRowModel(users[0]);
                int[] subscriptions = m_dsTable.getSelectedRows();
                if (subscriptions.length > 0)
                {

                    int response = JOptionPane.showConfirmDialog(
                            getContext().getMgmtConsole(),
                            "Are you sure you want to delete the selected subscriptions?",
                            "Delete Subscriptions", JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                    // Only a Yes answer goes on; No or closing the dialog cancels with nothing
                    // deleted.
                    if (response == JOptionPane.NO_OPTION || response == JOptionPane.CLOSED_OPTION)
                        return;
                    final IModelTableModel tableModel = (IModelTableModel) m_dsTable.getModel();
                    List list = new ArrayList(subscriptions.length);
                    IDurableSubscriptionData data;
                    for (int i = 0; i < subscriptions.length; i++)
                    {
                        data = (IDurableSubscriptionData) tableModel.getRowModel(subscriptions[i]);
                        list.add(data);
                    }

                    // All selected subscriptions go to the plugin in one delete call, followed by
                    // a plugin refresh.
                    if (list.size() > 0)
                    {
                        ( (DurableSubscriptionsRuntimePlugin)
                                getPlugin()).deleteDurableSubscriptions(user, list);
                        ( (DurableSubscriptionsRuntimePlugin) getPlugin()).refresh();
                    }
                }
            }
        }
    }

    /**
     * Browse the messages in a Durable Subscription
     */
    public class BrowseAction extends BasicPluginAction
    {
        /**
         * Null for the submenu's own action, which then does nothing when fired; local or global
         * for the two items.
         */
        private String m_resPostfix;
        private boolean m_local;

        public BrowseAction(IPlugin plugin)
        {
            this(true, null, plugin);
        }

        public BrowseAction(boolean local, String resPostfix, IPlugin plugin)
        {
            // The resource key gains the postfix, e.g. local gives runtime.ds.browse.local, and
            // null leaves the base key.
            super(plugin, "runtime.ds.browse" + (resPostfix != null ? "." + resPostfix : ""));

            m_resPostfix = resPostfix;
            m_local = local;
        }
        
        private String getUserName()
        {
            int sel = getTable().getSelectedRow();
            return (sel >= 0) ? (String) ((IModelTableModel) getTable().getModel())
                    .getRowModel(sel) : null;
        }

        private boolean isLocal()
        {
            return m_local;
        }


        
        public void actionPerformed(ActionEvent evt)
        {
            if (m_resPostfix == null)
                return;

            try
            {
            	
                // Only the first selected subscription is browsed, even when several are selected.
                String userName = getUserName();
                int[] selSubs = m_dsTable.getSelectedRows();

                if ((userName != null ) &&
                        (selSubs.length > 0 ) )
                {
                	 
                   IPluginContext context = getPlugin().getPluginContext();
                   IDurableSubscriptionData dsd = (IDurableSubscriptionData) ((IModelTableModel) m_dsTable
                           .getModel()).getRowModel(selSubs[0]);
                	// The plugin's tree parent is cast to a runtime plugin, which supplies the
                	// runtime name and id for the bean.
                	IRuntimePlugin plugin = (IRuntimePlugin) ((TreeNode) getPlugin()).getParent();
                    DomainConnectionModel domain = context.getConnectionInfo();
                    ConfigServerUtility csu = domain.getConfigServerUtility();
                    // Each browse builds a new MBean server connection from the domain's URL and
                    // credentials.
                    IRemoteMBeanServer server = csu.createMBeanServerConnection(domain.getUrl(), domain.getUserName(), domain.getPassword());
                    RuntimeBean bean = new RuntimeBean(server, plugin.getRuntimeName(), plugin.getRuntimeID());
                	try
                	{
                		// Create Subscriptions Browser Component
                
                		String title = DSBrowser.toString( dsd, isLocal() );
                		// The title from DSBrowser.toString is the reuse key. An open frame with
                		// the same title is de-iconified and selected instead of opening a second
                		// browser.
                		JInternalFrame window = context.getMgmtConsole().getDesktopPane()
                		.getFrameWithTitle(title);

                		if (window == null)
                		{
                			IBrowser browser = new DSBrowser(bean, dsd, isLocal() );
                			window = new JBrowserInternalFrame(bean, browser);
                			context.getMgmtConsole().showInternalFrame(window, true);
                		}
                		else
                		{
                			if (window.isIcon())
                			{
                				window.setIcon(false);
                			}
                			window.setSelected(true);
                		}
                	}
                	catch (BrowserException be)
                	{
                		// The exception is reported first with level 4. Its message is then shown
                		// with level 2 when the exception is informational, or 4 otherwise.
                		MgmtConsole.getMgmtConsole().notifyMessage(4, be.toString(), be, false);
                		int msgType = be.isInformational() ? 2 : 4;
                		context.getMgmtConsole().notifyMessage(msgType, be.getMessage(), true);
                	}
                }
             }
            catch (Exception e)
            {
                // Any other failure, including the connection and bean setup, ends in one generic
                // error message.
                MgmtConsole.getMgmtConsole().notifyMessage(4,
                        "Unable to create durable subscriptions browser.", e, true);
            }
        }
    }

    class DSPropertiesAction extends BasicPluginAction
    {
        public DSPropertiesAction(IPlugin plugin)
        {
            super(plugin, "runtime.ds.properties");
        }

        public void actionPerformed(ActionEvent evt)
        {
            // Shows the properties of the first selected subscription only; with no selection
            // nothing opens.
            int[] selSubs = m_dsTable.getSelectedRows();
            if (selSubs.length > 0)
            {
                IDurableSubscriptionData dsd = (IDurableSubscriptionData) ((IModelTableModel) m_dsTable
                        .getModel()).getRowModel(selSubs[0]);

                JDSPropertyDialog dialog = new JDSPropertyDialog(MgmtConsole.getMgmtConsole(), dsd);
                dialog.setVisible(true);
            }
        }
    }

}

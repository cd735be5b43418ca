/*
 * Shows global subscription summaries per node in an upper table, with a lower single-selection
 * table listing the topics of the selected node. initUI rebuilds the layout as a vertical split
 * pane and registers this pane as the selection listener on the node table. Each selection change,
 * each data reload and each filterData call re-queries the plugin for the selected node's topics.
 * Loading node rows first clears the topic table. The menu for type 3 offers delete and reconcile
 * actions. Both act on the first selected node only, and only after a yes/no confirmation, then
 * refresh the plugin.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JWaitCursor;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mq.common.runtime.IRemoteSubscriptionSummary;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * The pane listens to its own node table's selection; valueChanged filters out events from other
 * sources.
 */
public class GlobalSubscriptionsRuntimePluginContentPane 
                    extends ChildRuntimePluginContentPane
                    implements ListSelectionListener
{
    /**
     * Constructor
     */    
    public GlobalSubscriptionsRuntimePluginContentPane(
        IPlugin plugin)
    {
        super(plugin);
    }
    
    /**
     * Reloads the topic table for the currently selected node row, or just clears it when no row
     * is selected.
     */
    public void filterData(
        boolean bFilter)
    {
    	int row = getTable().getSelectedRow();
        Object rowModel =  row >= 0 ? 
           ((IModelTableModel)getTable().getModel()).getRowModel(row):
           null;
        displayTopics(rowModel);    	
    }
    
    protected void initUI() 
    {
    	// The superclass must run first because it creates m_table and its scroller. The scroller
    	// is taken before removeAll detaches it, then added back inside the new partition panel.
    	super.initUI();
    	
        JScrollPane nodesScroller=super.getScroller();
    	getComponent().removeAll();   	
        m_table.getSelectionModel().addListSelectionListener(this);
        
        JPartitionPanel nodesCombinedPanel = new JPartitionPanel(true, "r,p", null, 0);
        nodesCombinedPanel.add(nodesScroller);
        nodesCombinedPanel.add(createFilterPanel());
        	
        // The top half holds the node table with the filter panel under it; the bottom half holds
        // the topic table. createSubscriptionsPanel reads m_table's background, so it needs
        // m_table to exist already.
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true,
        									      nodesCombinedPanel,
                                                  createSubscriptionsPanel());
        // The divider starts 200 pixels from the top.
        splitPane.setDividerLocation(200);
        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);        
    }
    
    protected JPanel createSubscriptionsPanel()
    {
        JPartitionPanel outerPanel = new JPartitionPanel(true, "r", null, 0);
        String topicTxt = ResourceManager.getString(this.getClass(),
        "runtime.gs.table.column.heading.topic");
        
        // topic column		
		TableColumn[] subscriptionsAdapters = { new StringTableColumn(0, topicTxt, StringTableColumn.TOPIC, 100) };

		// m_gsTable is created only here; until initUI runs it is null, which getRowModel and
		// displayTopics both check.
		m_gsTable = new JRowTable(subscriptionsAdapters, this.getClass().getName());
		m_gsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
        ExtendedJScrollPane subscriptionsScrollPane = new ExtendedJScrollPane(m_gsTable);
        // The topic viewport takes the node table's background so both halves look alike.
        subscriptionsScrollPane.getViewport().setBackground(m_table.getBackground());	
		outerPanel.add(subscriptionsScrollPane);
		return outerPanel;
    }

    /**
     * Get columns for the table
     */
    public TableColumn[] getColumns() 
    {    
        String channelTxt = ResourceManager.getString(
            this.getClass(),
            "runtime.gs.table.column.heading.node");
        String countTxt = ResourceManager.getString(
            this.getClass(),
            "runtime.gs.table.column.heading.count");
        String sizeTxt = ResourceManager.getString(
            this.getClass(),
            "runtime.gs.table.column.heading.size");
                     
        // Model indices come from the constants: node 0, message count 1, message size 2.
        // StringTableColumn.TOPIC is also 1 but is used only in the topic table, at index 0.
        TableColumn[] cols    = {    
            // node column        
            new StringTableColumn(StringTableColumn.NODE, channelTxt, StringTableColumn.NODE, 40),
            // subscription count
            new NumberTableColumn(
                NumberTableColumn.COUNT, 
                countTxt, 
                NumberTableColumn.COUNT, 
                30),
            // subscription size
            new NumberTableColumn(
                NumberTableColumn.SIZE, 
                sizeTxt, 
                NumberTableColumn.SIZE, 
                30),                      
        };
        return cols;
    }
    
    /**
     * After the superclass loads rows, filterData refreshes the topics for whichever node is
     * selected now. The argument is the inverse of the plugin's show-remote flag.
     */
    public void setTableData(IPlugin plugin)
    {
    	super.setTableData(plugin);
    	filterData(!((GlobalSubscriptionsRuntimePlugin)getPlugin()).isShowRemote());
    }
    
    /**
     * get row model.  
     */
    protected List getRowModel(IPlugin plugin)
    {   
        // The topic table is cleared before node rows are fetched, so topics from the old
        // selection do not remain once the node rows are replaced.
        if (m_gsTable != null)
        {
            ((IModelTableModel)m_gsTable.getModel()).clear();
        }
        String prefix=null;
        // The prefix stays null without a filter field; otherwise the field's current text is sent
        // and focus returns to the field.
        if(null!=m_prefixTextField) 
        {
            prefix=m_prefixTextField.getText();
            m_prefixTextField.requestFocus();
        }
        
        return (((GlobalSubscriptionsRuntimePlugin)plugin).getSubscriptionSummary(prefix));
    }
    
    /**
     * Return the plugin specific menu items for the selected objects
     */
    public JComponent[] getMenuItems(int menuType) 
    {   
        JComponent [] res = null;
        // Menu type 3 returns an array that is empty when nothing is selected; other types return
        // null. Only the first selected item decides: delete appears only if it has a remote
        // subscription, while reconcile appears for any selection.
        if( menuType == 3 )
        {
            List list = new ArrayList(2);
            
            Object[] selItems = getSelectedItems();
            if (selItems != null && selItems.length > 0)
            {
                IRemoteSubscriptionSummary selRow = (IRemoteSubscriptionSummary) selItems[0]; 
                if (selRow.hasRemoteSubscription())
                {
                    list.add(new JBasicMenuItem(new DeleteNodesAction(getPlugin())));
                }

                list.add(new JBasicMenuItem(new ReconcileNodesAction(getPlugin())));
            }
            
            res = (JComponent[]) list.toArray(new JComponent[list.size()]);
        } 
        return res;
    } 
    
    public void valueChanged(
        ListSelectionEvent e)
    {
        // Only events from the node table's selection model count, and only once adjusting has
        // ended, so intermediate events while a selection is dragged are skipped.
        if (e.getSource() == getTable().getSelectionModel() &&
            !e.getValueIsAdjusting()) 
        {
            int row = getTable().getSelectedRow();
            Object rowModel =  row >= 0 ? 
               ((IModelTableModel)getTable().getModel()).getRowModel(row):
               null;
            displayTopics(rowModel);
        }        	
    }
    
    protected void displayTopics(Object rowModel)
    {
        // Before initUI has built the topic table there is nothing to fill.
        if (m_gsTable == null) return;
        
        // The wait cursor is released in finally, so it is cleared even when the topic query
        // throws.
        JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole());
        try
        {            
            ((IModelTableModel)m_gsTable.getModel()).clear();             
            if (rowModel != null)
            {
                // Topics are queried by the row's node name with a null prefix. Each returned
                // element becomes one row, and the topic column shows String rows as they are.
                List topics = ((GlobalSubscriptionsRuntimePlugin)getPlugin()).getSubscriptionTopics(((IRemoteSubscriptionSummary)rowModel).getNodeName(), null);
                if (topics != null && topics.size() > 0)
                {
                    IModelTableModel tm = (IModelTableModel)m_gsTable.getModel();
                    Iterator iter = topics.iterator();
                    while (iter.hasNext())
                    {
                        tm.addRow(iter.next());
                    }
                }
            }
        }
        finally
        {
            wc.release();
        }  
    }
    
    /**
     * the adapter for <code>IRemoteSubscriptionSummary</code> objects and topic names
     *
     */
    class StringTableColumn extends ObjectColumn
    {
        public static final int NODE      = 0;
        public static final int TOPIC     = 1;

        private int m_id;

        /**
         * Constructor
         */    
        public StringTableColumn(
            int    index, 
            String name, 
            int    id, 
            int    width)
        {
            super(index, name, width);
            m_id = id;
        }
        
        /**
         * get the string to show
         */    
        public Object getColumnValue(Object rowModel)
        {
            // Topic rows are plain Strings and are returned directly. A summary row in the TOPIC
            // column gets "" because the switch handles only NODE.
            if (m_id == TOPIC && rowModel != null && rowModel instanceof String)
            {
                return rowModel;
            }
            
            if (rowModel == null || 
                !(rowModel instanceof IRemoteSubscriptionSummary))    return "";
            
            IRemoteSubscriptionSummary data = (IRemoteSubscriptionSummary)rowModel;        
            String value = "";
                      
            switch(m_id)
            {
                case NODE:
                    value = data.getNodeName();
                    break;                   
            }                            
            return value;
        }
    }
    
    /**
     * the <code>Long</code> column
     *
     */
    final class NumberTableColumn extends ObjectColumn
    {
        public static final int COUNT = 1;
        public static final int SIZE  = 2;

        public NumberTableColumn(
            int index, 
            String name, 
            int id, 
            int width)
        {
            super(index, name, width);
            
            m_id = id;
            // The column class is declared as Number, matching the Long values built below.
            setColumnClass(Number.class);
        }
        
        /**
         * get the <code>Long</code> to show
         */    
        public Object getColumnValue(Object rowModel)
        {
            // A null or non-summary row yields an empty string rather than a number; summary rows
            // give their count or size as a Long.
            if (rowModel == null || 
                !(rowModel instanceof IRemoteSubscriptionSummary))    return "";
            
            IRemoteSubscriptionSummary data = (IRemoteSubscriptionSummary)rowModel;        
            Object value = null;
                      
            switch(m_id)
            {
                case COUNT:
                    value = new Long(data.getMessageCount());
                    break;
                case SIZE:
                    value = new Long(data.getMessageSize());
                    break;                    
            }                            
            return value;
        }
        
        private int m_id;
    }
    
    /**
     * action to delete the subscriptions of the first selected remote node.
     */
    public class DeleteNodesAction extends BasicPluginAction 
    {
        /**
         * Constructor
         */
        public DeleteNodesAction(IPlugin plugin)
        {
            super(plugin, "runtime.gs.delete");
        }

        /**
         * perform the action
         */        
        public void actionPerformed(ActionEvent event)
        {
            // Only nodes[0] is used, even when several rows are selected. Any answer other than
            // yes cancels; otherwise a one-element list with that node name is sent, and the
            // plugin refreshes.
            int[] nodes = GlobalSubscriptionsRuntimePluginContentPane.this.getTable().getSelectedRows();
            if (nodes.length>0)
            {
                // delete remote node(s) subscription summary
                if (JOptionPane.showConfirmDialog(getContext().getMgmtConsole(),
                                "Are you sure you want to delete the selected subscription?",
                                "Delete Global Subscription",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
                {
                    // does nothing unless "YES" was chosen
                    return;                                          
                }                 
                
                List list = new ArrayList();
                IRemoteSubscriptionSummary summary = (IRemoteSubscriptionSummary)((IModelTableModel)GlobalSubscriptionsRuntimePluginContentPane.this.getTable().getModel()).getRowModel(nodes[0]);
                list.add(summary.getNodeName());
                ((GlobalSubscriptionsRuntimePlugin)getPlugin()).deleteSubscription(list);
                ((GlobalSubscriptionsRuntimePlugin)getPlugin()).refresh();
            }
        }
    }
    
    /**
     * action to reconcile the subscriptions of the first selected remote node.
     */
    public class ReconcileNodesAction extends BasicPluginAction 
    {
        /**
         * Constructor
         */    
        public ReconcileNodesAction(IPlugin plugin)
        {
            super(plugin, "runtime.gs.reconcile");
        }
        
        /**
         * perform the action
         */    
        public void actionPerformed(ActionEvent et)
        {
            // Same flow as delete: confirm, send the first selected node's name in a one-element
            // list, then refresh the plugin.
            int[] nodes = GlobalSubscriptionsRuntimePluginContentPane.this.getTable().getSelectedRows();
            if (nodes.length>0)
            {
                if (JOptionPane.showConfirmDialog(getContext().getMgmtConsole(),
                            "Are you sure you want to reconcile the selected subscription?",
                            "Reconcile Global Subscription",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
                {
                    // does nothing unless "YES" was chosen
                    return;                                          
                }                 
                
                List list = new ArrayList();
                IRemoteSubscriptionSummary summary = (IRemoteSubscriptionSummary)((IModelTableModel)GlobalSubscriptionsRuntimePluginContentPane.this.getTable().getModel()).getRowModel(nodes[0]);
                list.add(summary.getNodeName());
                ((GlobalSubscriptionsRuntimePlugin)getPlugin()).reconcileSubscription(list);
                ((GlobalSubscriptionsRuntimePlugin)getPlugin()).refresh();
            }
        }
    }
    
    /**
     * The lower topic table; its rows are the topic Strings of the selected node.
     */
    protected JRowTable m_gsTable;
}

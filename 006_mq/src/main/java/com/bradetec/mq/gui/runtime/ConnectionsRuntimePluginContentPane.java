/*
 * Builds a connections view in three linked parts: a sortable, filterable table of connections
 * ending in a total row, a tree of one connection's sessions and consumers with a text summary,
 * and a subscriptions table. getRowModel loads and filters connections from
 * ConnectionsRuntimePlugin into ConnectionAndMemberData rows. setTableData then queues, on the
 * event thread, a rebuild of the detail tree, the appending of a total row whose per-type counts
 * feed a tooltip, and a reload of subscriptions. Table selection drives the tree; tree selection
 * drives the summary; popup actions drop connections or refresh rows, nodes and subscriptions in
 * place.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.table.RowTableColumn;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.FilterTableModel;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mq.common.runtime.ConnectionTreeUpdateException;
import com.bradetec.mq.common.runtime.IConnectionData;
import com.bradetec.mq.common.runtime.IConnectionMemberDetails;
import com.bradetec.mq.common.runtime.IConnectionMemberInfo;
import com.bradetec.mq.common.runtime.IConnectionTreeNode;
import com.bradetec.mq.common.runtime.IDestination;
import com.bradetec.mq.common.runtime.ISubscriberData;
import com.bradetec.mq.common.runtime.JMSObjectFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.Destination;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Reuses the base class's scroller, filter panel and prefix field, and listens to its own table's
 * selection so that each change rebuilds the detail tree.
 */
public class ConnectionsRuntimePluginContentPane extends ChildRuntimePluginContentPane implements ListSelectionListener
{
	/**
	 * These captions are looked up once, when the class loads, and are put before the values in
	 * the ID column, as in CONNECTID_CAPTION=<connect ID>.
	 */
	private static final String CONNECTID_CAPTION =
		 ResourceManager.getString(ConnectionsRuntimePluginContentPane.class, "ConnectionsRuntimePluginContentPane.ConnectIDCaption");
	 
	private static final String NODE_CAPTION =
		 ResourceManager.getString(ConnectionsRuntimePluginContentPane.class, "ConnectionsRuntimePluginContentPane.NodeCaption");
		
	private static final String BROKER_CAPTION =
		 ResourceManager.getString(ConnectionsRuntimePluginContentPane.class, "ConnectionsRuntimePluginContentPane.BrokerCaption");
		
	private static final String APPLICATION_TYPE =
		 ResourceManager.getString(ConnectionsRuntimePluginContentPane.class, "ConnectionsRuntimePluginContentPane.ApplicationType");
		
	/**
	 * ROUTING_TYPE and CLUSTER_TYPE are the TYPE cell text for non-application connections.
	 * calculateTotals also uses that text as a key in connSubTotals.
	 */
	private static final String ROUTING_TYPE =
		 ResourceManager.getString(ConnectionsRuntimePluginContentPane.class, "ConnectionsRuntimePluginContentPane.RoutingType");
		
	private static final String CLUSTER_TYPE =
		 ResourceManager.getString(ConnectionsRuntimePluginContentPane.class, "ConnectionsRuntimePluginContentPane.ClusterType");
    
    //Named Style 
    private StyleContext            context;
    /**
     * Each instance of this pane has its own document and StyleContext, created with the details
     * panel. Clearing the details view with setText("") empties only this pane's document.
     */
    private StyledDocument          document;
    
    /**
     * These three prefixes are matched against connect IDs with startsWith.
     * APPLICATION_CONNECTION_MGMT_CONT also begins the other two, so any test that must tell them
     * apart has to check the longer prefixes first.
     */
    private static String APPLICATION_CONNECTION_JNDI_CLIENT = "SonicMQ/mf/JNDICLIENT";
    private static String APPLICATION_CONNECTION_MGMT_CLIENT = "SonicMQ/mf/JMXCLIENT";
    private static String APPLICATION_CONNECTION_MGMT_CONT  = "SonicMQ/mf";
	 
    // Icon resource names, indexed by the connection member type
    private static final String[] TYPE_ICONS = {"Others", 			// usual OTHERS
    									 		"Connection", 		// DIRECT_CONNECTION
    									 		"ClusterConnection", //CLUSTER_CONNECTION 
											 	"RoutingConnection", // ROUTING_CONNECTION
									    		"Session", 			// SESSION
									    		"NonDurableSubscriber", //NON_DURABLE_SUBSCRIBER
									    		"DurableSubscriber", //DURABLE_SUBSCRIBER
									    		"QueueReceiver", //QUEUE_RECEIVER
									    		"QueueBrowser", //QUEUE_BROWSER 
									    		"NonDurableConnectionConsumer", //NON_DURABLE_CONNECTION_CONSUMER
												"DurableConnectionConsumer", //DURABLE_CONNECTION_CONSUMER 
												"QueueConnectionConsumer", //QUEUE_CONNECTION_CONSUMER 
	};

	/**
	 * Shows the member tree of the one selected connection. Its selection fills connDetailsText,
	 * and its popup offers drop and refresh.
	 */
	private JTree connDetailsTree;
	/**
	 * Holds SubscriberTableData rows gathered for the connections in getTable(). It uses single
	 * selection because the per-connection refresh reads exactly one selected row.
	 */
	private JRowTable subsTable;
	
    /**
     * Read-only view of document. buildSummaryData appends to document directly, while setText("")
     * on this pane empties it.
     */
    private JTextPane connDetailsText;
    /**
     * Shared tree model that filterChildData and RefreshConnectionDetails install into
     * connDetailsTree. It fires no change events, so whoever changes its root also calls setModel
     * or updateUI so the tree shows the change.
     */
    private ConnectionDetailsTreeModel connDetailsTreeModel = new ConnectionDetailsTreeModel();
    
    //Table column subtotal counts for Connection Type
    Map          connSubTotals = new HashMap();
    /**
     * connSubTotals, above, maps each TYPE cell string to an Integer count of rows.
     * calculateTotals rebuilds it and the total row tooltip reads it. The two maps here are
     * cleared together with it.
     */
    Map			 sessionSubTotals = new HashMap();
    Map			 consumerSubTotals = new HashMap();
    
    public ConnectionsRuntimePluginContentPane(IPlugin plugin)
    {
        super(plugin);
    }

    protected void initUI()
    {
        super.initUI();
        JScrollPane userScroller =  super.getScroller();

        // Replace the JRowTable with a JConnectionsRowTable
        // We want to make sure that the JRowTable properties are inherited by JConnectionsRowTable
        MouseListener [] mouseListeners = m_table.getMouseListeners();
        // The mouse listeners are read from the old table before m_table is reassigned, because
        // afterwards only the new table is reachable through the field.
        // ConnectionsFilterTableModel brings in the comparator that keeps the total row last.
        m_table = new JConnectionsRowTable (new ConnectionsFilterTableModel(getColumns()), getClass().getName());       
        
        // add 2 to ensure that it's not too close.
        m_table.setRowHeight(m_table.getRowHeight()+2);
        // The inherited scroller keeps showing the old table until the new one is set as its
        // viewport view.
        userScroller.setViewportView(m_table);
        for (int i=0; i<mouseListeners.length; i++) {
            m_table.addMouseListener(mouseListeners[i]);
        }
        // With this pane registered, valueChanged, and so filterChildData, runs on each selection
        // change of the new table.
        m_table.getSelectionModel().addListSelectionListener (this);

        JPartitionPanel usersCombinedPanel = new JPartitionPanel (true, "r,p", null, 0);
        usersCombinedPanel.add(userScroller);
        usersCombinedPanel.add (createFilterPanel());
        
        
        // The table and its filter panel sit on top and the tabbed details below. The divider
        // starts 200 pixels from the top.
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, usersCombinedPanel, createDetailsSection());
        splitPane.setDividerLocation(200);

        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
    }
	
	public TableColumn [] getColumns()
    {
 	int i = 0;
 	String userColumnHeading = ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.UserColumnHeading");
 	String idColumnHeading = ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.IDColumnHeading");
 	String hostColumnHeading = ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.HostColumnHeading");
 	String typeColumnHeading = ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.TypeColumnHeading");			
 	String versionColumnHeading =  ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.versionColumnHeading");
    String sessionsColumnHeading =  ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.sessionsColumnHeading");
    String consumersColumnHeading =  ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.consumersColumnHeading");
    String acceptorURLColumnHeading =  ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.acceptorURL");
    String faultTolerantColumnHeading =  ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.faultTolerant");
    
	// i++ gives the columns model indices 0 to 8 in declaration order, the same values as the id
	// constants. calculateTotals relies on this when it reads columns 3, 7 and 8 by index, and the
	// tooltip relies on it when it tests column 3. Reordering these entries would shift those
	// cells.
	TableColumn [] cols = {     	
    				         new StringTableColumn(i++, userColumnHeading, StringTableColumn.USER, 8),
                             new StringTableColumn(i++, idColumnHeading, StringTableColumn.ID, 8),
                             new StringTableColumn(i++, hostColumnHeading, StringTableColumn.HOST, 8),
                             new StringTableColumn(i++, typeColumnHeading, StringTableColumn.TYPE, 8),
                             new StringTableColumn(i++, acceptorURLColumnHeading, StringTableColumn.ACCEPTOR_URL, 8),
                             new StringTableColumn(i++, versionColumnHeading, StringTableColumn.VERSION, 8),
                             new StringTableColumn(i++, faultTolerantColumnHeading, StringTableColumn.FAULT_TOLERANT, 8),
                             new StringTableColumn(i++, sessionsColumnHeading, StringTableColumn.SESSIONS, 8),
                             new StringTableColumn(i++, consumersColumnHeading, StringTableColumn.CONSUMERS, 8)};
		
	return cols;
    }
	
	/**
	 * bFilter is not used. The table is always reloaded from the plugin, and the filtering comes
	 * from the prefix text that getRowModel reads.
	 */
	public void filterData(boolean bFilter)
    {
        setTableData(getPlugin());
    }
	
	public void setTableData(IPlugin plugin)
    {
        super.setTableData(plugin);
        // The follow-up work is queued on the event thread so it runs after the current event and
        // sees the rows that super.setTableData just loaded.
        EventQueue.invokeLater(new Runnable() {
			public void run ()
			{
				//Determine the subtotal counts for table columns -
		        //ConnectionType, Consumers, Sessions
			    filterChildData();
				// The order matters. filterChildData rebuilds the tree before the total row
				// exists. calculateTotals appends the total row. updateSubsTable then walks all
				// rows, and the total row adds nothing because it has no connection and so no
				// member reference.
				calculateTotals();
				updateSubsTable();
			}
		});
    }
    
    /**
     * Returns one ConnectionAndMemberData per connection that passes the view filter. Member
     * details are attached only when the connection has a member reference; rows without one keep
     * null details and show 0 sessions and 0 consumers.
     */
    protected List getRowModel(IPlugin plugin)
    {
       List connectionAndMemberData = new ArrayList();
	
       String prefix = null;
       // With no prefix field the prefix stays null and is passed to getConnections as null. Focus
       // is put back on the field after each load.
       if (m_prefixTextField != null) {
           prefix = m_prefixTextField.getText();
           m_prefixTextField.requestFocus();
       }
	
       // Get the connection list.
       List connections = ((ConnectionsRuntimePlugin)plugin).getConnections(prefix);
       IConnectionMemberDetails  connectionMemberDetails = null;
       
       // In the system view every returned connection becomes a row. Otherwise routing, cluster
       // and some application connections are skipped.
       boolean showSystemConnections = ((ConnectionsRuntimePlugin)plugin).isSystemConnections();
       if (connections != null && connections.size() > 0) {
           Iterator iter = connections.iterator();
           String connectId = "";
           boolean removed = false;
           while (iter.hasNext()) {
        	   // removed and connectionMemberDetails are reset for each connection, so values from
        	   // the previous iteration never carry over.
        	   removed = false;
        	   connectionMemberDetails = null;
               IConnectionData connection = (IConnectionData)iter.next();
               // Don't include Routing or Cluster Connections in the default view unless also in the System connection view.
               if(!showSystemConnections){
               		if (connection.isRoutingConnection() || connection.isClusterConnection()) {
                   	// Removing through the iterator shrinks the list returned by getConnections
                   	// during iteration without a ConcurrentModificationException.
                   	iter.remove();
                   	removed = true;
	               } else if (connection.isApplicationConnection()) {
	               	// Don't include any management client or container connections
	               	connectId = connection.getConnectID();
	               	// APPLICATION_CONNECTION_MGMT_CONT also begins
	               	// APPLICATION_CONNECTION_JNDI_CLIENT, so this test leaves JNDI client
	               	// connections out of the default view as well.
	               	if (connectId.startsWith(APPLICATION_CONNECTION_MGMT_CLIENT) || connectId.startsWith(APPLICATION_CONNECTION_MGMT_CONT)) {
	               		iter.remove();
	               		removed = true;
	               		}
	           		}
               }
               if (!removed) {		
            		   	// Each kept connection costs one extra plugin call for its member details.
            		   	if(connection.getConnectionMemberRef() !=null){
            		   		// Get the connection member details.
            		   		connectionMemberDetails = ((ConnectionsRuntimePlugin)plugin).getConnectionMemberDetails(connection.getConnectionMemberRef());
            		   		}
            		   		connectionAndMemberData.add(new ConnectionAndMemberData(connection, connectionMemberDetails));
      			  }
        			
           	}
        }
        
        return connectionAndMemberData;
    }
    
    public JComponent [] getMenuItems(int type)
    {
        // Only menu type 3 gets entries: drop, a separator, and refresh of the selected rows.
        // Every other type gets null.
        if (type == 3) {
				return new JComponent [] {
				new JBasicMenuItem(new DropConnectionsAction(getPlugin(), "ConnectionsRuntimePluginContentPane.DropConnections")),
				new  JSeparator (),
				new JBasicMenuItem (new RefreshSelectionsAction (getPlugin(), "ChildRuntimePluginContentPane.RefreshSelections", getTable()))};
            } else {
        	return null;
        }
    }
    
    /**
     * Every selection event, whatever its adjusting state, clears the detail view and rebuilds it
     * from the current selection.
     */
    public void valueChanged (ListSelectionEvent e)
    {
    	//To change row selection in connectionstable
    	filterChildData();
    }
    
    /**
     * Turns one ConnectionAndMemberData row into the display string for one table column, chosen
     * by m_id. The id constants match the indices assigned in getColumns.
     */
    class StringTableColumn extends ObjectColumn
    {
	public static final int USER = 0;	
    public static final int ID = 1;
    public static final int HOST = 2;
    public static final int TYPE = 3;
    public static final int ACCEPTOR_URL=4;
    public static final int VERSION = 5;
	public static final int FAULT_TOLERANT = 6;	
    public static final int SESSIONS = 7;	
	public static final int CONSUMERS = 8;	
    	
        /**
         * m_id picks the switch case in getColumnValue. An id with no case leaves the cell as "".
         */
        private int m_id = USER;
        
        public StringTableColumn (int index, String name, int id, int prefWidth)
        {
            super (index, name, prefWidth);
            m_id = id;
        }
        
        public StringTableColumn(int index, String name, int id, int initialWidth, TableCellRenderer renderer) {
			super(index, name, initialWidth, renderer);
			m_id = id;
		}

		public Object getColumnValue (Object rowModel)
        {
        	
        	// Cells for null rows or rows of any other type are empty strings.
        	if (rowModel == null || !(rowModel instanceof ConnectionAndMemberData))
                return "";
            
            ConnectionAndMemberData connectData = (ConnectionAndMemberData) rowModel;
            String value = "";
            // Regular rows take every cell from the connection and its member details. The total
            // row fills only USER, TYPE, SESSIONS and CONSUMERS, and its other cells stay "".
            if ( connectData.isTotalRow() == false){
	            String connectId = connectData.getConnectID();
	            switch (m_id) {
	                case USER:
	                    value = connectData.getUser();
	                    break;
	                // For example, a routing connection with node N1 and broker B1 reads
	                // NODE_CAPTION=N1, BROKER_CAPTION=B1. A cluster connection shows only its
	                // broker. A connection of none of the three kinds shows "".
	                case ID:
	                     // The ConnectID for application connections, the Node and Broker for routing connections, the Broker for cluster connections
	                  	if (connectData.isApplicationConnection()){
	                  		value = CONNECTID_CAPTION + '=' + connectId;
	                  	} else if(connectData.isRoutingConnection()){
	                  		value = NODE_CAPTION + '=' + connectData.getNode() + ", " + BROKER_CAPTION + '=' + connectData.getBroker();
	                  		}else if (connectData.isClusterConnection()){
	                  			value =  BROKER_CAPTION + '=' + connectData.getBroker();
	                  		}
	                    break;
	                case HOST:
	                	value = connectData.getHost();
	                    break;
	                case TYPE:
	                	// Display the Connection Type 
	                	if(connectData.isApplicationConnection()){
	                		// The order matters: the container prefix is the shortest and begins
	                		// the other two, so testing it first would label JNDI and management
	                		// clients as containers. An application ID that matches none of the
	                		// prefixes is shown as an application client.
	                		if(connectId.startsWith(APPLICATION_CONNECTION_JNDI_CLIENT)){
	                			value = "JNDI Client";
	                		}
	                		else if(connectId.startsWith(APPLICATION_CONNECTION_MGMT_CLIENT)){
	                				value = "Management Client";
	                		} else if(connectId.startsWith(APPLICATION_CONNECTION_MGMT_CONT)){
	                				value = "Management Container";
	                		} else {
	                				value = "Application Client";
	                		}
	                	} else if(connectData.isRoutingConnection()){
	                		value = ROUTING_TYPE;
	                		}else if (connectData.isClusterConnection()){
	                		value = CLUSTER_TYPE;
	                		}
	                    break; 
	                case ACCEPTOR_URL:
	                	// getAcceptorURL falls back to "n/a" and never returns null, so
	                	// String.valueOf only passes the value through.
	                	value = String.valueOf(connectData.getAcceptorURL());
	                    break;   
	                case VERSION:
	                	value = connectData.getVersion();
	                    break;
	                case FAULT_TOLERANT:
	                	value = String.valueOf(connectData.getFaultTolerant());
	                    break;    
	                // Sessions and consumers become decimal strings here. calculateTotals parses
	                // them back with Integer.parseInt, so they have to stay plain integers.
	                case SESSIONS:
	                	value = String.valueOf(connectData.getSessions());
	                    break; 
	                case CONSUMERS:
	                	value = String.valueOf(connectData.getConsumers());
	                    break;    
	          }
            } else { // This is the Total row
            	switch (m_id) {
            		case USER:
            			value = "Total"; 
            			break;
            		case TYPE:
            			// The total row's TYPE cell holds the connection count rather than a type
            			// name. The tooltip with the per-type breakdown appears over this column.
            			value = String.valueOf(connectData.getConnectionTotal());
            			break;
            		case SESSIONS:
            			value = String.valueOf(connectData.getSessionTotal());
            			break;
            		case CONSUMERS:
            			value = String.valueOf(connectData.getConsumerTotal());
            			break;	
            		}
            	
            }
	            return value;
        }
    }
    
    /**
     * Drops the connections behind the rows selected in getTable(). When it is opened from the
     * tree popup it still acts on that table selection, not on the tree node.
     */
    public class DropConnectionsAction extends BasicPluginAction
    {
        public DropConnectionsAction(IPlugin plugin, String action)
        {
            super(plugin, action);
        }
        public void actionPerformed(ActionEvent event)
        {
            // An empty selection does nothing at all.
            int [] rows = getTable().getSelectedRows();
            if (rows.length > 0) {
			    List selectedConnections = new ArrayList(rows.length);
			    boolean inclClusterConns = false;
			    
                for (int i=0; i<rows.length; i++) {
                	IModelTableModel iModelTableModel = (IModelTableModel)getTable().getModel();
			        ConnectionAndMemberData  rowModel = (ConnectionAndMemberData) iModelTableModel.getRowModel(rows[i]);
			        IConnectionData connection = rowModel.getConnectionData();
			        // The total row has no connection and is skipped here.
			        if (connection == null) {
			        	continue;
			        }
			        
			        //cluster connections are not dropped
			        if(connection.isClusterConnection()){
			        	// Cluster connections are only flagged, so a single notice covers however
			        	// many of them were selected.
			        	inclClusterConns = true;
			        }
			       else {
			       		selectedConnections.add(connection);
			             }
                }
                
                if ( inclClusterConns == true) {
                	MgmtConsole.getMgmtConsole().notifyMessage(2, "Selected cluster connection(s) will be ignored", true);
                }
                
                // If only cluster connections or the total row were selected, the list is empty
                // and neither a drop nor a refresh happens.
                if(selectedConnections.size() > 0) {
                	 // drop the connections.
                	((ConnectionsRuntimePlugin)getPlugin()).dropConnections(selectedConnections);
                	// Appropriately refresh the table.
                 	((ConnectionsRuntimePlugin)getPlugin()).refresh();
                }
            }
        }
    }
    
    /**
     * Fetches each selected connection again from the plugin and replaces its row at the same
     * position. Other rows and the total row are left as they are.
     */
    public class RefreshSelectionsAction extends BasicPluginAction
	{
		 /**
		  * The table given at construction supplies the selected indices, while the row objects
		  * come from getTable()'s model. getMenuItems passes getTable(), so both refer to the same
		  * table there.
		  */
		 protected JRowTable m_table;
		
		 public RefreshSelectionsAction(IPlugin plugin, String action, JRowTable table)
		 {
			 super(plugin, action);
			 m_table = table;
		 }
		
		 public void actionPerformed(ActionEvent event)
		 {
			 if (m_table != null) {
			 	int [] selectedRows = m_table.getSelectedRows();
			 	if (selectedRows.length > 0) {
			 		for (int i=0; i<selectedRows.length; i++) {
					 	IModelTableModel tableModel = (IModelTableModel)getTable().getModel();
						Object connData = tableModel.getRowModel(selectedRows[i]);			
						if (connData instanceof ConnectionAndMemberData && !((ConnectionAndMemberData) connData).isTotalRow()) {
							ConnectionAndMemberData connMemberData = (ConnectionAndMemberData) connData;	
							IConnectionData data = connMemberData.getConnectionData();							
							// The connection's user name is passed to getConnections, the same
							// parameter getRowModel fills with the prefix text. The result is then
							// searched for the row's connect ID.
							List list = ((ConnectionsRuntimePlugin)getPlugin()).getConnections(data.getUser());
							if (list != null) {
								for (int ctr=0; ctr<list.size(); ctr++){
									// The row's current index is looked up from the row object in
									// the model rather than reused from the selection.
									int rowIndex = tableModel.getIndexOf(connData);
									IConnectionData rowModel = (IConnectionData)list.get(ctr);
									if(rowModel.getConnectID().equals(data.getConnectID())){
										// If the fetched connection has no member reference, the
										// existing row is kept unchanged.
										if(rowModel.getConnectionMemberRef() !=null){
											IConnectionMemberDetails connectionMemberDetails = ((ConnectionsRuntimePlugin)getPlugin()).getConnectionMemberDetails(rowModel.getConnectionMemberRef());
											ConnectionAndMemberData connectionAndMemberData = new ConnectionAndMemberData(rowModel, connectionMemberDetails);
											// Deleting and then inserting at the same index keeps
											// the row in place, so the indices of later selected
											// rows stay valid for the rest of the loop.
											tableModel.deleteRow(rowIndex);
											tableModel.insertRow(connectionAndMemberData, rowIndex);
										} 
										// Only the first entry with a matching connect ID is used.
										break;										
									} 
									
								}
							}
						}				
					}			
				}
			}
		}
	}
    
    
      /**
       * The Details tab holds the tree and its summary; the Subscriptions tab holds subsTable. The
       * tab titles are literal strings, not resource lookups.
       */
      private JTabbedPane createDetailsSection()
        {
           
            JTabbedPane tabbedPane    = new JTabbedPane();
            
            JPanel connectionDetailsPanel   = createConnectionDetailsPanel();
            tabbedPane.addTab("Details", connectionDetailsPanel);
            
            tabbedPane.addTab("Subscriptions", createSubscritpionsPanel());
            
            return tabbedPane; 
        }
        
    
    private JPartitionPanel createSubscritpionsPanel(){
    	
    	// The subscriptions table uses a plain FilterTableModel, so its sorting does not go
    	// through ConnectionsDefaultComparator.
    	subsTable = new JRowTable(new FilterTableModel(getSubsTableColumns()), this.getClass().getName());
        subsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The same adapter class serves the tree and this table and tells them apart by the
        // event's component.
        subsTable.addMouseListener(new ConnDetailsMouseAdapter());
        
       	ExtendedJScrollPane scrollPane = new ExtendedJScrollPane (subsTable);
        scrollPane.setViewportView(subsTable);
        
       	JPartitionPanel usersCombinedPanel = new JPartitionPanel (true, "r,p", null, 0);
      	usersCombinedPanel.add(scrollPane);

       	return usersCombinedPanel;
    }
   
    class ConnDetailsMouseAdapter extends MouseAdapter
    {
        /**
         * The popup trigger is checked on both press and release because platforms differ in which
         * of the two events reports it.
         */
        public void mousePressed (MouseEvent e)
        {
            if (e.isPopupTrigger()) {
                showPopup (e);
            }
        }
        
        public void mouseReleased(MouseEvent e)
        {
            if (e.isPopupTrigger()) {
                showPopup (e);
            }
        }
        
        /**
         * On the tree, drop is offered only when the selected node is the root, and refresh is
         * always offered. On the subscriptions table no menu appears unless exactly one row is
         * selected.
         */
        private void showPopup (MouseEvent e)
        {
            Component component = e.getComponent();
            JPopupMenu popMenu = new JPopupMenu();
            if (component instanceof JTree){
            	JTree jTree = (JTree) component;
            	Object root = jTree.getModel().getRoot();
            	// With nothing selected, node is null, so root.equals(node) is false and only
            	// refresh is offered.
            	Object node = jTree.getLastSelectedPathComponent();
            	if(root != null && root.equals(node))
            		popMenu.add( new JBasicMenuItem( 
            				new DropConnectionsAction(getPlugin(), "ConnectionsRuntimePluginContentPane.DropConnections")));
            	popMenu.add( new JBasicMenuItem( 
    			 new RefreshConnectionDetails(getPlugin(), "ConnectionsRuntimePluginContentPane.RefreshConnDetails")));
                popMenu.show(component, e.getX(), e.getY());
            } else if (component instanceof JTable) {
            	
                // Exactly one selected row is required because RefreshSubscriptionDetails acts on
                // getSelectedRow.
                if (subsTable.getSelectedRowCount() != 1) {
                    return;
                }
                popMenu.add( new JBasicMenuItem(
                new RefreshSubscriptionDetails(getPlugin(), "ConnectionsRuntimePluginContentPane.RefreshConnDetails")));
                
                popMenu.add( new JBasicMenuItem(
                new RefreshAllSubscriptionDetails(getPlugin(), "ConnectionsRuntimePluginContentPane.RefreshAllConnDetails")));
                
                popMenu.show(component, e.getX(), e.getY());
           	}
            
        }
    }
    
    /**
     * Builds the tree, its renderer, its selection listener that writes into connDetailsText, and
     * the text pane, then places tree and text side by side.
     */
    private JPanel createConnectionDetailsPanel()
    {
        connDetailsTree     = new JTree();
        // The tree starts on its own empty model with a null root. connDetailsTreeModel replaces
        // it when filterChildData or a root refresh runs.
        connDetailsTree.setModel(new ConnectionDetailsTreeModel());
        connDetailsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        
         // Configure the cell renderer to show nice icons for the different types.
        connDetailsTree.setCellRenderer(new DefaultTreeCellRenderer(){
		
            public Component getTreeCellRendererComponent(JTree tree,
            Object value,
            boolean sel,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus) 
            {
	
                super.getTreeCellRendererComponent(tree, value, sel,expanded, leaf, row,hasFocus);
	          
                // Values that are not IConnectionTreeNode keep the default rendering.
                if (value instanceof IConnectionTreeNode) {
                    IConnectionTreeNode node = (IConnectionTreeNode)value;
                    ArrayList children = node.getChildren();
                    // A node with type string T, name s1 and two children is shown as "[T] s1
                    // (2)". Nodes without children get no count.
                    String label = "[" + ((IConnectionTreeNode)node).getInfo().getTypeString() + "] " + ((IConnectionTreeNode)node).getInfo().getName();
                    if (children != null && children.size() > 0)
                        label += " (" + children.size() + ")";
                    setText(label);
                    // The member type is used directly as an index into TYPE_ICONS, so it must lie
                    // within that array. If the named icon resource is missing, the generic icon
                    // at index 0 is used instead.
                    Icon icon = ResourceManager.getIcon(ConnectionsRuntimePluginContentPane.class, TYPE_ICONS[node.getInfo().getType()]);
                    if (icon == null)
                        icon = ResourceManager.getIcon(ConnectionsRuntimePluginContentPane.class, TYPE_ICONS[0]);
                    setIcon(icon);
                }
		
                return this;
            }
        });
        
      
        
        connDetailsTree.addTreeSelectionListener(new TreeSelectionListener () {
            public void valueChanged (TreeSelectionEvent evt)
            {
                try
                {
                    // The document is cleared on every selection change, so the summary
                    // only ever holds the newly selected node and its ancestors.
                    connDetailsText.setText("");
                    Object obj = connDetailsTree.getLastSelectedPathComponent();
                    // Only IConnectionTreeNode selections produce a summary. A cleared selection
                    // leaves the pane empty.
                    if (obj instanceof IConnectionTreeNode)
                    {
                        // The summary is built from the details the plugin returns for the node's
                        // ref, not from data held in the node itself.
                        Long ref = ((IConnectionTreeNode) obj).getInfo().getRef();
                        IConnectionMemberDetails connectionMemberDetails = ((ConnectionsRuntimePlugin) getPlugin())
                                .getConnectionMemberDetails(ref);
                        if (connectionMemberDetails != null)
                        {
                            buildSummaryData(connectionMemberDetails);
                        }else
                        {
                        	// If the plugin has no details for this ref, the pane stays empty.
                        	connDetailsText.setText("");
                        }
                        // Moving the caret to 0 scrolls the pane back to the first line; otherwise
                        // it would follow the inserts at the end.
                        connDetailsText.setCaretPosition(0);
                    }
                }catch (Exception e)
                {
                    // Any exception from the lookup or the rendering is printed and posted to the
                    // console. The tree selection itself stays as it is.
                    e.printStackTrace();
                    MgmtConsole.getMgmtConsole().notifyMessage(4,
                            e.toString(), e, false);
                }
               
            }
            
            // Appends a bold heading and a plain block of "key = value" lines for one member, then
            // recurses to its parent, so the text runs from the selected node up through its
            // ancestors. For example, selecting a consumer under a session under a connection
            // gives three blocks in that order.
            private void buildSummaryData(IConnectionMemberDetails connectionMemberDetails)
            {
                SimpleAttributeSet boldAttrib = new SimpleAttributeSet ();
                StyleConstants.setBold(boldAttrib, true);
                SimpleAttributeSet plainAttrib = new SimpleAttributeSet ();
                StyleConstants.setBold(plainAttrib, false);

                // Traverse the Object
                StringBuffer summary = new StringBuffer();
                IDestination destination =connectionMemberDetails.getDestination();
                String stateString = connectionMemberDetails.getStateString();
                long timeConnected = connectionMemberDetails.getTimeConnected();
                long timeOfLastStateChange = connectionMemberDetails.getTimeOfLastStateChange();
                IConnectionMemberInfo info = connectionMemberDetails.getInfo();
                String name = info.getName();
                String typeString = info.getTypeString();
                Map properties = connectionMemberDetails.getProperties();
                
                try
                {
                    // Inserting at the document length appends. If this insert fails, the failure
                    // is reported and the plain block is still written.
                    document.insertString(document.getLength(), "Details For " + name + "\n", boldAttrib);
                } catch (BadLocationException badLocationException)
                {
                    badLocationException.printStackTrace();
                    MgmtConsole.getMgmtConsole().notifyMessage(4,
                            badLocationException.toString(), badLocationException, false);
                }
                summary.append("Name = ");
                summary.append(name + "\n");
                summary.append("Type = ");
                summary.append(typeString + "\n");
                try
                {
                    // If the destination cannot be converted, the failure is reported and its line
                    // is left out; the remaining lines are still written.
                    if (destination != null) {
                        Destination jmsDestination = JMSObjectFactory.createJMSDestination(destination);
                        summary.append("Destination = ");
                        summary.append(jmsDestination.toString() + "\n");
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    MgmtConsole.getMgmtConsole().notifyMessage(4,
                            e.toString(), e, false);
                }
                
                summary.append("State = ");
                summary.append(stateString + "\n");
                summary.append("Connected Time = ");
                // Both times are read as milliseconds since the epoch and printed with
                // Date.toString in the default time zone.
                summary.append(new Date(timeConnected) + "\n");
                summary.append("Last State Change Time = ");
                summary.append(new Date(timeOfLastStateChange) + "\n");
                // Property lines follow the key set's iteration order. Keys are cast to String, so
                // the map's keys must be Strings.
                Set keys = properties.keySet();
                Iterator iterator = keys.iterator();
                while(iterator.hasNext())
                {
                    String key = (String) iterator.next();
                    Object value = properties.get(key);
                    summary.append(key);
                    summary.append(" = ");
                    summary.append(value + "\n");
                }
                summary.append("\n");
                
                try
                {
                    document.insertString(document.getLength(), summary.toString(), plainAttrib);
                } catch (BadLocationException badLocationException)
                {
                    badLocationException.printStackTrace();
                    MgmtConsole.getMgmtConsole().notifyMessage(4,
                            badLocationException.toString(), badLocationException, false);
                }
                
                Long parentRef = info.getParentRef();
                // Recursion stops when parentRef is null or -1, or when the plugin returns no
                // details for it.
                if (parentRef != null && parentRef.longValue() != -1)
                {
                    IConnectionMemberDetails parentConnectionMemberDetails = ((ConnectionsRuntimePlugin)getPlugin()).getConnectionMemberDetails(parentRef);
                    if(parentConnectionMemberDetails != null){
	                    	buildSummaryData(parentConnectionMemberDetails);
                    }
                }
            }
        });
        
        connDetailsTree.addMouseListener(new ConnDetailsMouseAdapter());
        
        // The text pane is created on this same document, so the text that buildSummaryData
        // inserts appears in it.
        context = new StyleContext();
        document = new DefaultStyledDocument(context);
        connDetailsText = new JTextPane(document);
        connDetailsText.setEditable(false);

        JScrollPane connDetailsTreeScroll = new JScrollPane(connDetailsTree);
        JScrollPane connDetailsTextScroll = new JScrollPane(connDetailsText);
        
        JPartitionPanel detailsPanel = new JPartitionPanel(true, "r", null, 0);
               
        // The tree is on the left and the summary on the right, with the divider 200 pixels from
        // the left edge.
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, connDetailsTreeScroll, connDetailsTextScroll);
        splitPane.setDividerLocation(200);
        
        detailsPanel.add(splitPane);
        
    return detailsPanel;    
    }
    
    
    /**
     * Builds the subscription columns with indices 0 to 8 in declaration order, matching the
     * SubsTableColumn ids. Text columns get a preferred width of 175 and the short count and flag
     * columns 50.
     */
    private TableColumn [] getSubsTableColumns()
    {
		String subscriptionName = ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.subscriptionName");		
		String topic = ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.topic");		
		String clientId = ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.clientID");		
		String count =  ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.count");
		String size =  ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.size");
		String durable =  ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.durable");
		String consumer =  ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.consumer");
		String user =   ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.user");
		String connectId =  ResourceManager.getString(getClass(), "ConnectionsRuntimePluginContentPane.connectId");
    
		int i = 0;
		
		TableColumn [] cols = {
					new SubsTableColumn(i++, subscriptionName, SubsTableColumn.SUBSCRIPTIONNAME, 175),
					new SubsTableColumn(i++, topic, SubsTableColumn.TOPIC, 175),
					new SubsTableColumn(i++, clientId, SubsTableColumn.CLIENTID, 175),
					new SubsTableColumn(i++, count, SubsTableColumn.COUNT, 50),
					new SubsTableColumn(i++, size, SubsTableColumn.SIZE, 50),
					new SubsTableColumn(i++, durable, SubsTableColumn.DURABLE, 50),
					new SubsTableColumn(i++, consumer, SubsTableColumn.CONSUMER, 50),
					new SubsTableColumn(i++, connectId, SubsTableColumn.CONNECTID, 175),
					new SubsTableColumn(i++, user, SubsTableColumn.USER, 175)};
		
	return cols;
    }
    
    
    /**
     * Recounts from scratch each time: clears the maps, counts each row's TYPE string, sums the
     * sessions and consumers, and appends one total row. For example, types A, A, R with sessions
     * 2, 0, 1 give connSubTotals {A=2, R=1} and a session total of 3.
     */
    private void calculateTotals() {
    	
        connSubTotals.clear();
        sessionSubTotals.clear();
        consumerSubTotals.clear();
        
    	IModelTableModel model = (IModelTableModel)m_table.getModel();
		 
		// With no rows, no total row is added, so an empty table stays empty.
		if (model == null || (model != null && model.getRowCount() <= 0)) {
			return;
		}
    	int rows = model.getRowCount();
    	int consumers = 0; 
    	int totalConsumers = 0;
    	int sessions = 0; 
    	int totalSessions = 0;
    	for (int i=0; i < rows; i++){    		
    	    
    		ConnectionAndMemberData rowModel = (ConnectionAndMemberData)model.getRowModel(i);
    		// Cells are read by model column index as set in getColumns: 3 is TYPE, 7 is SESSIONS
    		// and 8 is CONSUMERS.
    		String connType = (String)model.getValueAt(i, 3);
    		  		
    		if(!connSubTotals.containsKey(connType) ) {
    			connSubTotals.put(connType, new Integer(1));
    		} else {
    			Integer connTypeValue = (Integer) connSubTotals.get(connType);
    			connTypeValue = new Integer(connTypeValue.intValue() + 1);
    			connSubTotals.put(connType, connTypeValue);
    		}
    		// These cells hold strings made by String.valueOf(int), so parseInt reads back the
    		// same numbers.
    		consumers = Integer.parseInt((String)model.getValueAt(i, 8));
    		totalConsumers  += consumers;
    		
    		sessions = Integer.parseInt((String)model.getValueAt(i, 7));
    		totalSessions +=  sessions;       		
    	}
    	ConnectionAndMemberData connMemberDetails = new ConnectionAndMemberData(null, null);
    	connMemberDetails.setTotalRow(true);
    	// The connection count is taken before the total row is inserted, so the total row does
    	// not count itself.
    	connMemberDetails.setConnectionTotal(m_table.getRowCount());
    	connMemberDetails.setSessionTotal(totalSessions);
	    connMemberDetails.setConsumerTotal(totalConsumers);
    	
    	// Add the row to the model
    	 model.insertRow(connMemberDetails, model.getRowCount());
    }
    
    /**
     * Empties the summary and removes the tree root. updateUI is needed because the model tells
     * the tree nothing.
     */
    private void clearConnDetailsData()
    {
        // setText on the pane empties this pane's document.
        connDetailsText.setText("");
        connDetailsTreeModel.setRoot(null);
        connDetailsTree.updateUI();
    }
    
    /**
     * The tree is rebuilt only when exactly one row is selected and it is not the total row. Any
     * other selection leaves the tree and the summary empty.
     */
    public void filterChildData()
    {
        clearConnDetailsData();
        
        // Show the connection tree of the single selected connection
        if (getTable().getRowCount() > 0 && getTable().getSelectedRowCount() == 1) {
            int row = getTable().getSelectedRow();
            ConnectionAndMemberData connMemberDetails = (ConnectionAndMemberData)((IModelTableModel)getTable().getModel()).getRowModel(row);
            if (connMemberDetails != null && !connMemberDetails.isTotalRow()) {
                IConnectionTreeNode root = null;
                ConnectionsRuntimePlugin connectionsRuntimePlugin = (ConnectionsRuntimePlugin)getPlugin();
                if (connMemberDetails != null && connMemberDetails.getConnectionMemberRef() != null) {
                    List refs = new ArrayList();
                    refs.add(connMemberDetails.getConnectionMemberRef());
                    // The tree is fetched for that one member reference. The root is set only when
                    // exactly one node comes back; otherwise the tree shows empty.
                    List nodes = connectionsRuntimePlugin.getConnectionTree(refs, new Integer( Integer.MAX_VALUE ) );
                    if (nodes.size() == 1) {
                        root = (IConnectionTreeNode) nodes.get(0);
                    }
                }
                connDetailsTreeModel.setRoot(root);
                // Setting the model again and calling updateUI are what make the tree show the new
                // root, since ConnectionDetailsTreeModel fires no events.
                connDetailsTree.setModel(connDetailsTreeModel);
                connDetailsTree.updateUI();
            }
        }
    }
    
    /**
     * Row object of the main table: either a connection with optional member details, or the total
     * row, where both are null and the totals are set by calculateTotals. With a null connection
     * the getters return "", null or false, so the total row renders without errors.
     */
    public class ConnectionAndMemberData{
    
    	    /**
    	     * Shown in place of a property that is missing.
    	     */
    	    private static final String RESULT_UNAVAILABLE = "n/a";
    	    private int		connectionTotal = 0;
    	    private int     sessionTotal = 0;
    	    private int		consumerTotal = 0;
    	    private boolean  isTotalRow = false;
    	    private IConnectionData connection = null;
    	    private IConnectionMemberDetails connectionMemberDetails = null;
    	  
    	   public ConnectionAndMemberData(IConnectionData connection, IConnectionMemberDetails connectionMemberDetails){
    		   this.connection = connection;
    		   this.connectionMemberDetails = connectionMemberDetails;
    	   	}
    	   
    	  public String getUser()
    	    {
    	        return connection != null ? connection.getUser() : "";
    	    }
    	  
    	  public String getConnectID()
    	    {
    	        return connection != null ? connection.getConnectID() : "";
    	    }
    	 
    	  public String getNode()
    	    {
    	        return connection != null ? connection.getNode(): "";
    	    }
    	  public String getBroker() {
    		  return connection != null ? connection.getBroker(): "";
    	  }
    	 
    	 public String getHost()
    	    {
    	        return connection != null ? connection.getHost() : "";
    	    }
    	 
    	  public Long getConnectionMemberRef()
    	    {
    	        return connection != null ? connection.getConnectionMemberRef() : null;
    	    }
    	 public boolean isApplicationConnection()
    	    {
    	        return connection != null ? connection.isApplicationConnection() : false;
    	    }
    	 public boolean isClusterConnection()
    	    {
    	        return connection != null ? connection.isClusterConnection() : false;
    	    }
    	 public boolean isRoutingConnection()
    	    {
    	        return connection != null ? connection.isRoutingConnection() : false;
    	    }
    	 /**
    	  * With null details the lookup throws inside the try, a message is posted, and "n/a" is
    	  * returned. A missing property also gives "n/a". A present value must be a String.
    	  */
    	 public String getAcceptorURL(){
				String result = null;
				try {
					result = (String) connectionMemberDetails.getProperties().get("AcceptorUrl");
				} catch (Exception e) {
					MgmtConsole.getMgmtConsole().notifyMessage(4,
	                e.toString(), e, false);
				}	
				return result != null ? result : RESULT_UNAVAILABLE;
    	 }   
     	/**
     	 * Follows the same pattern as getAcceptorURL for the FaultTolerant property.
     	 */
     	public String getFaultTolerant(){
        	String result = null;
        	try {
        		result = (String) connectionMemberDetails.getProperties().get("FaultTolerant");
        	} catch (Exception e) {
        		MgmtConsole.getMgmtConsole().notifyMessage(4,
        		e.toString(), e, false);
        	}	
        	return result != null ? result : RESULT_UNAVAILABLE;
     	}   
     	public String getVersion(){
			String result = null;
			try {
				result = (String) connectionMemberDetails.getProperties().get("Version");
			} catch (Exception e) {
				MgmtConsole.getMgmtConsole().notifyMessage(4,
                e.toString(), e, false);
			}	
			return result != null ? result : RESULT_UNAVAILABLE;
 	}   
	/**
	 * Null details, a missing SessionCount or a non-numeric one all give 0, because
	 * Integer.parseInt throws NumberFormatException for null as for "abc". A value of "3" gives 3.
	 */
	public int getSessions() {
		if (connectionMemberDetails == null) {
			return 0;
		}
		try {
			int sessCount = Integer.parseInt( (String) connectionMemberDetails.getProperties().get("SessionCount") );
			return sessCount;
		}
		catch ( NumberFormatException nfe )	{
			return 0;
		}
	}

	/**
	 * Follows the same rules as getSessions, applied to ConsumerCount.
	 */
	public int getConsumers() {
		if (connectionMemberDetails == null) {
			return 0;
		}
		try {
			int consCount = Integer.parseInt( (String) connectionMemberDetails.getProperties().get("ConsumerCount") );
			return consCount;
		}
		catch ( NumberFormatException nfe )	{
			return 0;
		}
	}
	
	public IConnectionData getConnectionData(){
		return connection;
	}
	
	public IConnectionMemberDetails getConnectionMemberDetails(){
		return connectionMemberDetails; 
	}

	/**
	 * The totals are set only on the total row and stay 0 on every other row.
	 */
	public int getConnectionTotal() {
		return connectionTotal;
	}

	public void setConnectionTotal(int connectionTotal) {
		this.connectionTotal = connectionTotal;
	}
	public int getSessionTotal() {
		return sessionTotal;
	}
	public void setSessionTotal(int sessionTotal) {
		this.sessionTotal = sessionTotal;
	}
	public int getConsumerTotal() {
		return consumerTotal;
	}
	public void setConsumerTotal(int consumerTotal) {
		this.consumerTotal = consumerTotal;
	}

	public boolean isTotalRow() {
		return isTotalRow;
	}
	public void setTotalRow(boolean setTotalRow) {
		this.isTotalRow = setTotalRow;
	}
  }
    
    /**
     * Read-only adapter that presents IConnectionTreeNode children lists to JTree. The root may be
     * null, and the tree then shows nothing.
     */
    class ConnectionDetailsTreeModel implements TreeModel
    {
        private static final String DUMMY_ROOT = "";
        
        private IConnectionTreeNode root = null;
        
        /**
         * Listeners are stored, but no event is ever sent to them. Changes become visible only
         * through setModel or updateUI.
         */
        protected EventListenerList listenerList = new EventListenerList();
        
        public Object getRoot ()
        {
            return root;
        }
        
        public void setRoot (IConnectionTreeNode root)
        {
            this.root = root;
        }
        
        public Object getChild (Object parent, int index)
        {
            return ((IConnectionTreeNode) parent).getChildren().get(index);
        }
        
        /**
         * A null children list counts as no children, so such a node is a leaf.
         */
        public int getChildCount(Object parent)
        {
            List children = ((IConnectionTreeNode) parent).getChildren();
            if (children == null) return 0;
            return children.size();
        }
        
        public boolean isLeaf(Object node)
        {
            return getChildCount(node) == 0;
        }
        
        /**
         * Does nothing; the shown code never makes the tree editable, so there is nothing to
         * store.
         */
        public void valueForPathChanged(TreePath path, Object newValue)
        {
        }
        
        /**
         * Returns -1 when the parent has no children list or the child is not in it.
         */
        public int getIndexOfChild(Object parent, Object child)
        {
            List children = ((IConnectionTreeNode) parent).getChildren();
            if (children == null) return -1;
            return children.indexOf(child);
        }
        
        public void addTreeModelListener(TreeModelListener l)
        {
            listenerList.add(TreeModelListener.class, l);
        }
        
        public void removeTreeModelListener(TreeModelListener l)
        {
            listenerList.remove(TreeModelListener.class, l);
        }
    }
    
    /**
     * Pairs one ISubscriberData with the user and connect ID of the connection it was fetched for.
     * RefreshSubscriptionDetails groups rows by that connect ID. The one-argument constructor
     * leaves both values as "".
     */
    class SubscriberTableData {
    	String user     = "";
	    String connectId  = "";	    
	    ISubscriberData data;
	    
	    public SubscriberTableData(String user, String connectId, ISubscriberData data) {
	        this.user = user;
	        this.connectId = connectId;
	        this.data = data;	        
	    }
	    
	    public SubscriberTableData(ISubscriberData data) {
	        this.data = data;	        
	    }
	    
	    public String getUser() {
	        return user;
	    }
	    
	    public void setUser (String user) {
	        this.user = user;
	    }
	    
	    public String getConnectId() {
	        return connectId;
	    }
	    
	    public void setConnectId (String connectId) {
	        this.connectId = connectId;
	    }
	    
	    /**
	     * These getters pass through to data, so data has to be non-null.
	     */
	    public String getClientID() {
	        return data.getClientID();
	    }
	    
	    public String getSubscriptionName() {
	        return data.getSubscriptionName();
	    }
	    
	    public long getMessageCount() {
	        return data.getMessageCount();
	    }
	    
	    public long getMessageSize() {
	        return data.getMessageSize();
	    }
	    
	    public boolean isConnectionConsumer() {
	        return data.isConnectionConsumer();
	    }
	    
	    public boolean isDurable() {
	        return data.isDurable();
	    }
	    
	    public String getTopicName() {
	        return data.getTopicName();
	    }
	    
	    public Long getConnectionMemberRef()
	    {
	        return data.getConnectionMemberRef();
	    }
    }
    
    class SubsTableColumn extends ObjectColumn
    {
        public static final int SUBSCRIPTIONNAME = 0;	
        public static final int TOPIC = 1;
        public static final int CLIENTID = 2;
        public static final int COUNT = 3;
        public static final int SIZE = 4;
        public static final int DURABLE = 5;
        public static final int CONSUMER = 6;
        public static final int CONNECTID = 7;
        public static final int USER = 8;
        
        private int m_id = SUBSCRIPTIONNAME;
        
        public SubsTableColumn (int index, String name, int id, int prefWidth)
        {
            super (index, name, prefWidth);
            m_id = id;
        }
        
        public Object getColumnValue (Object rowModel)
        {
            if (rowModel == null || !(rowModel instanceof SubscriberTableData))
                return "";
            
            SubscriberTableData subscriber = (SubscriberTableData) rowModel;
            Object value = "";
            switch (m_id) {
                case SUBSCRIPTIONNAME:
                    value = subscriber.getSubscriptionName();
                    break;
                case TOPIC:
                    value = subscriber.getTopicName();
                    break;
                case CLIENTID:
                    value = subscriber.getClientID();
                    break;
                // COUNT and SIZE return a long, boxed to Long, so these two columns hold numbers
                // while the other columns hold strings.
                case COUNT:
                   	value = subscriber.getMessageCount();
                    break;
                case SIZE:
                	value = subscriber.getMessageSize();
                    break;
                case DURABLE:
                	value = String.valueOf(subscriber.isDurable());
                	break;
                case CONSUMER:
                	value = String.valueOf(subscriber.isConnectionConsumer());
                    break;   
                // String.valueOf turns a null connect ID or user into the text "null".
                case CONNECTID:
                	value = String.valueOf(subscriber.getConnectId());
                    break;
                case USER:
                	value = String.valueOf(subscriber.getUser());
                    break;
            }
            return value;
        }
    }
    
    /**
     * Fetches the selected tree node's subtree again and either grafts it under the node's parent
     * or, for the root, installs it as the new root.
     */
    public class RefreshConnectionDetails extends BasicPluginAction
    {
        public RefreshConnectionDetails(IPlugin plugin, String resourceId)
        {
            super(plugin, resourceId);
        }
        
        public void actionPerformed(ActionEvent evt)
        {
        	ConnectionsRuntimePlugin connectionsRuntimePlugin = (ConnectionsRuntimePlugin)getPlugin();		
        	Object selComp = connDetailsTree.getLastSelectedPathComponent();
        	if(selComp instanceof IConnectionTreeNode ){
        		IConnectionTreeNode selNode = (IConnectionTreeNode) selComp; 
        		// Only the first returned node is used. If the fetch is empty and the node has a
        		// parent, the tree structure is left unchanged.
        		IConnectionTreeNode parent = selNode.getParent();
        		
        		List refs = new ArrayList();
				refs.add(selNode.getInfo().getRef());
	            List nodes = connectionsRuntimePlugin.getConnectionTree(refs, new Integer( Integer.MAX_VALUE ) );
	            if(parent != null){
	            	if(nodes.size() > 0){
			            IConnectionTreeNode node =  (IConnectionTreeNode) nodes.get(0);
						try {
							// The fetched node is attached to the old node's parent through
							// graftToParent. A ConnectionTreeUpdateException is posted and
							// printed.
							node.graftToParent(parent);
						} catch (ConnectionTreeUpdateException e) {
			        		MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
							e.printStackTrace();
						}
					}
	            } else {
	            	 // A root node with no parent becomes the new root of the model. An empty
	            	 // fetch leaves the model with no root.
	            	 connDetailsTreeModel.setRoot(nodes.size() > 0 ? (IConnectionTreeNode) nodes.get(0) : null);
           			 connDetailsTree.setModel(connDetailsTreeModel);
	            	}
	            	//Clear the selected connId/node selection
		            connDetailsTree.clearSelection();
			   		// clearSelection has already fired the selection listener, which emptied the
			   		// summary. updateUI then repaints the changed structure.
			   		connDetailsTree.updateUI();
        		}
        }
        /**
         * Enabled only while a tree node is selected.
         */
        public boolean isEnabled() {
        	Object selComp = connDetailsTree.getLastSelectedPathComponent();
			 if (selComp != null)
			     return true;
			 return false;
		}
    }
    
    public class RefreshSubscriptionDetails extends BasicPluginAction
	{
		 public RefreshSubscriptionDetails(IPlugin plugin, String resourceId)
		 {
		 	super(plugin, resourceId);
		 }
		
		 public void actionPerformed(ActionEvent evt)
		 {
			 ConnectionsRuntimePlugin connectionsRuntimePlugin = (ConnectionsRuntimePlugin) getPlugin();
			 
			 int selectedRow  = subsTable.getSelectedRow();
					
			 FilterTableModel subsTabModel = (FilterTableModel)subsTable.getModel();
			 
			 // The selected row's data is kept in a local variable, so it stays usable after its
			 // own row is deleted. Rows are then deleted from the last index down, so indices not
			 // yet visited stay valid; with matches at 1 and 3, deleting 3 first leaves row 1
			 // where it was.
			 SubscriberTableData rowData = (SubscriberTableData)subsTabModel.getRowModel(selectedRow);
			 // Delete all the rows of the selected row's connection
			 for(int i = subsTabModel.getRowCount()-1  ; i >= 0 ; i-- ) {
				  SubscriberTableData subscriberTableData = (SubscriberTableData)subsTabModel.getRowModel(i);
				  String connectId = subscriberTableData.getConnectId();
				  if(connectId.equals(rowData.getConnectId())){
					  subsTabModel.deleteRow(i);
				  }
				  
			  }
			 
			 // Add all the new data
			 String connectId = rowData.getConnectId();
			 if (connectId != null){
				 // The fetched subscriptions are appended at the end, so after a refresh this
				 // connection's rows move to the bottom.
				 List subscribers = connectionsRuntimePlugin.getSubscribers(connectId, rowData.getUser());
				 if(subscribers != null){
					 for(int ctr=0; ctr < subscribers.size(); ctr++) {
						 SubscriberTableData sdata = new SubscriberTableData(rowData.getUser(), rowData.getConnectId(), (ISubscriberData)subscribers.get(ctr));
						 subsTabModel.addRow(sdata);
					 }
					 
				 }
			 }
		 }	
		}
    
    public class RefreshAllSubscriptionDetails extends BasicPluginAction
	{
		 public RefreshAllSubscriptionDetails(IPlugin plugin, String resourceId)
		 {
		 	super(plugin, resourceId);
		 }
		
		 public void actionPerformed(ActionEvent evt)
		 {
			 updateSubsTable();
		 }	
		}
    
    /**
     * Clears the subscriptions table and refills it with one plugin call for each row of
     * getTable() that has a member reference. The total row and rows without a reference add
     * nothing.
     */
    private void updateSubsTable(){
    
    	ConnectionAndMemberData connMemberDetails = null;
    	IModelTableModel tableModel = (IModelTableModel)subsTable.getModel();
		tableModel.clear();
		
		ConnectionsRuntimePlugin connectionsRuntimePlugin = (ConnectionsRuntimePlugin)getPlugin();	
		SubscriberTableData sdata;
		for (int rowIndex = 0; rowIndex < getTable().getRowCount(); rowIndex++) { 
			connMemberDetails = (ConnectionAndMemberData)((IModelTableModel)getTable().getModel()).getRowModel(rowIndex);
			if (connMemberDetails != null && connMemberDetails.getConnectionMemberRef() != null) {
					String connectID = connMemberDetails.getConnectID();
					if(connectID != null){
						List subscriptions = connectionsRuntimePlugin.getSubscribers(connectID, connMemberDetails.getUser());
						if(subscriptions != null){
							for(int ctr=0; ctr < subscriptions.size(); ctr++){
								sdata = new SubscriberTableData(connMemberDetails.getUser(), connMemberDetails.getConnectID(), (ISubscriberData)subscriptions.get(ctr));
								tableModel.addRow(sdata);
							}
						}
				    }
			   
				} 
		}
		// Repaints the table after the model has been emptied and refilled.
		subsTable.updateUI();
    }
    
   class ConnectionsFilterTableModel extends FilterTableModel {
    	public ConnectionsFilterTableModel(TableColumn [] tableColumns) {
            super(tableColumns);
    	}
    	
           public ConnectionsFilterTableModel(TableColumn [] tableColumns, List contents) {
                super(tableColumns, contents);
          }
           
       public ConnectionsFilterTableModel(TableColumn [] tableColumns, List contents, boolean bFilterIsActive) {
            super(tableColumns, contents, bFilterIsActive);
        }
       /**
        * This is the only change from FilterTableModel: sorting uses ConnectionsDefaultComparator,
        * which keeps the total row last.
        */
       protected Comparator getComparator(RowTableColumn column, boolean ascending) {
           return new ConnectionsDefaultComparator(column, ascending);
        }
   }
   
    class ConnectionsDefaultComparator implements Comparator
    {
        private RowTableColumn m_tableColumn;
        private boolean m_ascending;

        public ConnectionsDefaultComparator(RowTableColumn tableColumn, boolean ascending)
        {
            m_tableColumn = tableColumn;
            m_ascending = ascending;
        }

        public int compare(Object row1, Object row2)
        {
            // The cells are compared through the column's getColumnValue, so the main table sorts
            // by its display strings.
            Object cell1 = m_tableColumn.getColumnValue (row1);
            Object cell2 = m_tableColumn.getColumnValue (row2);
            
            // The total row sorts after every other row, before the sort direction is applied.
            // A descending sort does not negate this result.
            boolean total1 = row1 instanceof ConnectionAndMemberData && ((ConnectionAndMemberData)row1).isTotalRow();
            if (row2 instanceof ConnectionAndMemberData && 
            		(((ConnectionAndMemberData)row2).isTotalRow()) ){
            	// Two total rows compare as equal.
            	return total1 ? 0 : -1;
            }
            if (total1) {
            	return 1;
            }
            
            int res = doCompare (cell1, cell2);
            return m_ascending ? res : -res; 
        }

        /**
         * Nulls sort first: doCompare(null, "x") is -1, and compare reverses this when sorting
         * descending. Two Strings are compared with the default locale's Collator, so the order
         * follows locale rules rather than character codes. Other values use compareTo when either
         * side is Comparable; when only b is, b.compareTo(a) is negated. Otherwise their toString
         * texts are compared with the Collator.
         */
        public int doCompare (Object a, Object b)
        {
            if (a == b)
                return 0;
            if (a == null)
                return -1;
            else if (b == null)
                return 1;

            // A Collator is obtained on every comparison.
            Collator collator = Collator.getInstance(); 
            // special case strings so they don't get into compare (java.lang.Comparable)
            if ((a instanceof String) && (b instanceof String)) {
                return collator.compare (a, b);
            }
            else if (a instanceof java.lang.Comparable) {
                return ((Comparable) a).compareTo (b);
            }
            else if (b instanceof java.lang.Comparable) {
                return - ((Comparable) b).compareTo (a);
            }
            else {
                return collator.compare (a.toString(), b.toString());
            }
        }
    }
    
    
     
   /**
    * Keeps JRowTable's behavior except for the tooltip, which on the total row shows the breakdown
    * by connection type.
    */
   class JConnectionsRowTable extends JRowTable {
	    public JConnectionsRowTable(TableColumn [] tableColumn, String strPreferenceKey){
	        super(tableColumn, strPreferenceKey);
	    }
	    public JConnectionsRowTable(IModelTableModel tableModel, String strPreferenceKey) {
	        super(tableModel, strPreferenceKey);
	    }
	    public JConnectionsRowTable(IModelTableModel dm, TableColumnModel cm, ListSelectionModel sm, String strPreferenceKey) {
	        super(dm, cm, sm, strPreferenceKey);
	    }
	    
	   
	 public String getToolTipText(MouseEvent event) {
		 
	    Point point = event.getPoint();
	    int rowIndex = rowAtPoint(point);
	    int colIndex = columnAtPoint(point);
	    
	    IModelTableModel model = (IModelTableModel)getModel();
	    ConnectionAndMemberData rowModel = (ConnectionAndMemberData)model.getRowModel(rowIndex);
	    // On the total row, only the TYPE column (index 3) lists each type with its count; the
	    // other columns of that row get an empty HTML table. Rows that are not the total row use
	    // the inherited tooltip.
	    if (rowModel.isTotalRow()) {
	    	String text = "";
	    	StringBuffer sb = new StringBuffer();
	    	sb.append("<HTML><BODY><TABLE CELLPADDING=1>");
	    	
	    	if (colIndex == 3) {
	    		Set keys = connSubTotals.keySet();
	    		Iterator iterator = keys.iterator();
	    		while(iterator.hasNext()) 
                {
	    		  String key = (String) iterator.next();
	    		  Integer value = (Integer) connSubTotals.get(key);
	    		  sb.append(formatToolTipText(key,value));
	    		} 
	    	}
	    	
	    	sb.append("</TABLE></BODY></HTML>");
	    	return sb.toString();
	    }
	     return super.getToolTipText(event); 
	   }
	 
	 /**
	  * Key Routing with value 1 gives <tr><td><b>Routing:</b></td><td>1</td></tr>, one HTML table
	  * row per type.
	  */
	 protected String formatToolTipText(String key, Object value) {
		 return "<tr><td><b>" + key + ":" + "</b></td>" +
				 "<td>" + value +"</td></tr>";
	 }
    }
    
    /**
     * Draws the total row's text in blue. Other rows keep the colors the parent renderer set.
     */
    class ConnectionsTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer {
    	
    	public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
    		
    		JLabel result = (JLabel) super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
                
    		if (table.getModel() instanceof IModelTableModel) {
                Object rowModel = ((IModelTableModel) table.getModel()).getRowModel(row);
                if (rowModel instanceof ConnectionAndMemberData) {
                	if (((ConnectionAndMemberData)rowModel).isTotalRow()) {
                        result.setForeground(Color.BLUE); 
                	}
                }
    		} 
    		return result;			
    	}
    }
    
}

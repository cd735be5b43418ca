/*
 * Presents the replication connections of one config bean as a table with name, primary URL,
 * backup URL and weight columns, and offers properties and delete actions on its rows. getRowModel
 * reloads the bean at the plugin's path through the config server of the plugin's model, and wraps
 * its REPLICATION_CONNECTIONS attribute map as the row model. Each row's data is an attribute map
 * that URLTableColumn reads. Both actions run later on the Swing event queue, reload the bean,
 * store it back, commit when the server is transacted, and then refresh the pane.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.ConfigBeanTableColumn;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.util.URLUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

/**
 * The content pane for Replication Connections instance plugins. 
 */
public class DSReplicationConnectionsContentPane extends ConfigBeanTableContentPane
{

    /**
    * Constructs the content pane.
    */
    public DSReplicationConnectionsContentPane(IPlugin p)
    {
        // The plugin passed here is later cast to IConfigPlugin in getColumns and to
        // DSReplicationConnectionsPlugin in getRowModel, so it must be both.
        super(p);
    }

    
    
	/**
	 * Returns the columns for the table.
	 */
	public TableColumn[] getColumns()
	{
		// A fresh array is built on each call, so the renderer set below affects only the columns
		// returned now; the three URLTableColumn entries differ only in the id that selects which
		// attributes getColumnValue reads.
		final TableColumn[] COLUMNS =
		{
			new ConfigBeanTableColumn(0,"Name",30),
			new URLTableColumn(1,"Primary URL",URLTableColumn.PRIMARY_URL,35),
			new URLTableColumn(2,"Backup URL",URLTableColumn.BACKUP_URL,35),
			new URLTableColumn(3,"Weight",URLTableColumn.WEIGHT,20)
		};
		
		// For a template prototype plugin only the Name column gets the bold italic renderer; the
		// URL and weight columns keep their default rendering.
		if(((IConfigPlugin)getPlugin()).isTemplatePrototype() )
		{
			COLUMNS[0].setCellRenderer(new URLTemplateTableCellRenderer()); 
		}
			
		return COLUMNS;
	}

	/**
	 * Builds the model holding the replication connections map of the plugin's bean.
	 */
	protected ConfigBeanModel getRowModel(IPlugin plugin)
	{
        // Stays null if any step below throws, so the caller receives null instead of a model once
        // the error has been reported.
        ConfigBeanModel connectionsModel = null;
        
        try
        {
            // construct the attribute map and new row model and return it.
            DSReplicationConnectionsPlugin connectionsPlugin = (DSReplicationConnectionsPlugin)plugin;
            // The server comes from the bean in the plugin's current model, but the bean itself is
            // reloaded from the plugin path, so the table shows the stored configuration.
            IConfigServer server = ((IConfigBean)((ConfigBeanModel)connectionsPlugin.getModel())
                        .getData()).getConfigServer();

            IConfigBean connectionsBean = (IConfigBean)server.loadConfigElement(connectionsPlugin.getPluginPath());
            IConfigType beanType = connectionsBean.getConfigType();
            // The description of the connections attribute is handed to ConfigBeanModel together
            // with the map itself.
            IAttributeDescription connectionType = beanType.getAttributeDescription(
                                DSReplicationConnectionsPlugin.REPLICATION_CONNECTIONS);            
            IAttributeMap map = (IAttributeMap)connectionsBean.getAttribute(DSReplicationConnectionsPlugin.REPLICATION_CONNECTIONS);
            connectionsModel = new ConfigBeanModel(map, connectionType, null);
        }
        catch(Exception e)
        {
            // Every failure in the chain of casts and loads ends here; the exception text is
            // reported and the method falls through to return null.
            MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
        }
            
        return connectionsModel;
	}
    
    
    
	/**
	 * Returns an array of popup menu items such as "&Delete", "Proper&ties..", etc. 
	 * Returns null if the menu is not defined.
	 * 
	 * @param menuID
	 * @return An array of menu items or null
	 */
    public JComponent[] getMenuItems(int menuID)
    {
        // Menu ids other than 6 and 4 leave this null, which the javadoc documents as no menu
        // defined.
        JComponent[] res = null;
        
        if( menuID == 6 )
        {
            // Menu 6 holds the properties item, the same action that a double click fires through
            // getDefaultAction.
            res = 	new JComponent[]
                {
                    new JBasicMenuItem(getDefaultAction())	
                };
        }	
        else if( menuID == 4 )
        {
            // Menu 4 holds only the delete item for the selected connections.
            res =	new JComponent[]
                {
                    new JBasicMenuItem(new ConnectionDeleteAction(getPlugin()))	
                };
        }
        
        return res;
    }

	/**
	 * Returns the default table action. Double clicking on a table row fires this action. 
	 */
    public BasicAction getDefaultAction()
    {
        // A new action instance is made on every call; its isEnabled reads the table selection
        // live each time.
        return new ConnectionPropertiesAction(getPlugin());
    }
    



    // ----------------------------------------------
    // PRIVATE CONNECTION TABLE COLUMN DEFINITION

    /**
     * Column definition for tables used to display connection data such as 
     * PRIMARY_ADDR, PORT, etc.
     */
    
    class URLTableColumn extends ConfigBeanTableColumn
    {
        
        /**
         * These ids are passed to the constructor to pick which attributes a column shows.
         */
        public static final int PRIMARY_URL = 0;
        public static final int BACKUP_URL = 1;
        public static final int WEIGHT = 2;
        
        /**
         * Fixed at construction; getColumnValue branches on it, and an id other than the three
         * constants leaves the cell value null.
         */
        private int m_id;
        public URLTableColumn(int index, String title, int id, int width)
        {
            super(index, title, width);
            m_id = id; 
        }

        /**
        * Returns the value of the cell in the column.
        * @param rowModel
        */	
        public Object getColumnValue(Object rowModel)
        {
            Object value = null;
            try
            {
                ConfigBeanModel model = (ConfigBeanModel)rowModel;
                IAttributeMap bean = (IAttributeMap)model.getData();
                // Read once for every row; only the two URL branches use it, and the weight branch
                // ignores it.
                String protocol = (String)(bean.getAttribute(DSReplicationConnectionsPlugin.PROTOCOL) );
                if( m_id == WEIGHT )
                {
                    value = bean.getAttribute(DSReplicationConnectionsPlugin.WEIGHT);
                }
                else if( m_id == PRIMARY_URL )
                {
                    // For example protocol "TCP", address "host1" and port 2506 reach
                    // URLUtil.buildUrlString as "tcp", "host1" and "2506", which then forms the
                    // displayed text.
                    value = buildUrl(protocol,
                        bean.getAttribute(DSReplicationConnectionsPlugin.PRIMARY_ADDR	),
                        bean.getAttribute(DSReplicationConnectionsPlugin.PRIMARY_PORT) );
                }
                else if ( m_id == BACKUP_URL )
                {
                    value = buildUrl(protocol,
                    bean.getAttribute(DSReplicationConnectionsPlugin.BACKUP_ADDR),
                    bean.getAttribute(DSReplicationConnectionsPlugin.BACKUP_PORT) );
                }
            }
            catch(Exception e)
            {
                // Any failure, including a null protocol reaching toLowerCase in buildUrl, is
                // reported here and the cell shows an empty string instead of a value.
                MgmtConsole.getMgmtConsole().notifyMessage(4, 
                "Failure in Replication Connections Table Cell Renderer", e, false);
                value = "";
            }
			
            return value;
        }
        
        private String buildUrl(String protocol, Object address, Object port )
        {
            // A null port stays null rather than becoming the text "null"; other port objects such
            // as an Integer are converted with toString, and the address must be a String for the
            // cast.
            String portStr = ( port == null ? null : port.toString() );
            return URLUtil.buildUrlString(protocol.toLowerCase(), (String)address, portStr);
        }	
        	
    }
    
    /**
     * Action class to delete the selected replication connections from the
     * config bean and store the changed bean back to the backing store.
     */
    class ConnectionDeleteAction extends BasicPluginAction
    {
        public ConnectionDeleteAction(IPlugin plugin)
        {
            // The "edit.delete" key is handed with the plugin to BasicPluginAction.
            super(plugin, "edit.delete");
        }

        public void actionPerformed(ActionEvent event)
        {
            // The work is deferred to a later pass of the Swing event queue, so the confirmation,
            // store and refresh run after the current event finishes.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // add confirmation dialog, return if user cancels
                        int ret = MgmtConsole.getMgmtConsole().showConfirmDialog(
                            "Are you sure you want to delete the selected connection(s)?",
                            "Delete Replication Connection",
                            3,
                            0); 
                        // Any answer other than 0 returns before anything is loaded or changed.
                        if( ret != 0 ) 
                        {
                            return;
                        }

                        
                        DSReplicationConnectionsContentPane cp = 
                            DSReplicationConnectionsContentPane.this;
                        // Selected items are the table's row models; each must be a
                        // ConfigBeanModel whose data carries a NAME attribute.
                        Object[] selRows = cp.getSelectedItems();
                        
                        IConfigServer server = ((IConfigBean)((ConfigBeanModel)getPlugin()
                            .getModel()).getData()).getConfigServer();

                        // The bean is loaded fresh from the plugin path, so the removals apply to
                        // the stored state rather than to the table's copy.
                        IConfigBean connectionsBean = (IConfigBean)server.loadConfigElement(getPlugin().getPluginPath());
                        IAttributeMap connectionsMap = (IAttributeMap)connectionsBean
                            .getAttribute(ConfigFactory.createConfigPath(
                                    DSReplicationConnectionsPlugin.REPLICATION_CONNECTIONS) );

                        for( int i=0; i<selRows.length; i++ )
                        {
                            ConfigBeanModel rowModel = (ConfigBeanModel)selRows[i];
                            
                            String rowName = (String)rowModel.getData()
                                .getAttribute(DSReplicationConnectionsPlugin.NAME);
                            // Entries in the connections map are keyed by their NAME value, as
                            // NewReplConnAction stores them, so removing that key drops the whole
                            // entry; the change stays in the loaded bean until it is stored below.
                            connectionsMap.removeAttribute(rowName);
                        }
                        
                        // save the modified instance attributes
                        server.storeConfigElement(connectionsBean);
                        
                        // Commit is called only on a transacted server; otherwise no commit is
                        // issued after the store.
                        if( server.isTransacted() )
                        { 
                            server.commit();
                        }
                        
                        // Reached only after the store and any commit succeed; an exception skips
                        // the refresh and is reported instead.
                        DSReplicationConnectionsContentPane.this.refresh();
                    }
                    catch(Exception e)
                    {
                        MgmtConsole.getMgmtConsole().notifyMessage(
                            4, 
                            "Unable to delete the replication connection(s).",
                            e, true );
                    }
                }	
            });
        }
    }
    
    
    
    
    /**
     * Action class to display property sheet for the selected replication connection.
     */
    class ConnectionPropertiesAction extends BasicPluginAction
    {
        public ConnectionPropertiesAction(IPlugin plugin)
        {
            super(plugin, "edit.properties");
        }
        
        
        public void actionPerformed(ActionEvent event)
        {
            
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // Like the delete action, this runs later on the event queue and works on
                        // a freshly loaded bean.
                        DSReplicationConnectionsContentPane cp = 
                                    DSReplicationConnectionsContentPane.this;
                        JRowTable table = cp.getTable();
                        IModelTableModel tableModel = 
                            (IModelTableModel)table.getModel();
                        // getSelectedRow gives the first selected index; isEnabled limits this
                        // action to a single selected row.
                        int selRow = table.getSelectedRow();
                        ConfigBeanModel selModel = 
                            (ConfigBeanModel)tableModel.getRowModel(selRow);
                        IAttributeMap rowAttrs = (IAttributeMap)selModel.getData();
                        
                        
                       	IConfigServer server = ((IConfigBean)((ConfigBeanModel)getPlugin().getModel())
                        .getData()).getConfigServer();

                        IConfigBean connectionBean = (IConfigBean)server.loadConfigElement(getPlugin().getPluginPath());
                        IConfigType connectionType = connectionBean.getConfigType();                            
                        // The path names the entry element under REPLICATION_CONNECTIONS; its
                        // description from the bean's type is what the dialog is built with.
                        IConfigPath subPath = ConfigFactory.createConfigPath("REPLICATION_CONNECTIONS.entry"); 

                        IAttributeDescription type = connectionType.getAttributeDescription(subPath);
                        JPropSheetDialog dialog = new NewReplicationConnDialog(MgmtConsole.getMgmtConsole(), "ds-replication-connections", type);                        
                                                
                        // The selected row model is passed for editing with false, whereas
                        // NewReplConnAction passes true when it creates an entry.
                        dialog.editInstance( getPlugin(), selModel, false );
                        dialog.setVisible(true);

                        // Only close command 0 leads to store, commit and refresh; any other close
                        // leaves the stored bean untouched.
                        if( dialog.getCloseCommand() == 0 )
                        {
                            // save the modified instance attributes
                            server.storeConfigElement(connectionBean);
                            
                            if( server.isTransacted() )
                            { 
                                server.commit();
                            }
                            
                            DSReplicationConnectionsContentPane.this.refresh();
                        }
                    }
                    catch(Exception e)
                    {
                        MgmtConsole.getMgmtConsole().notifyMessage(
                            4, 
                            "Unable to initialize replication connection property sheet.",
                            e, true );
                    }
                }	
            });
        }
        
        /**
        * Enabled if only a single Replication Connection is selected. 
        * @see javax.swing.Action#isEnabled()
        */
        public boolean isEnabled()
        {
            // Evaluated on each call, so enablement follows the current selection; zero or several
            // selected rows disable the action.
            return (DSReplicationConnectionsContentPane.this.getTable().getSelectedRowCount() == 1);
        }
    }
    
	/**
	 * Cell renderer that shows values in a bold italic font, used when the
	 * plugin is a template prototype.
	 */
	private class URLTemplateTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
    {
		/**
		 * Derived once from the first table rendered and then reused for every cell, so later
		 * changes to that table's font are not picked up.
		 */
		private Font m_highlightFont = null;
		
		protected URLTemplateTableCellRenderer()
        {
            super(2);
            
        }

		public Component getTableCellRendererComponent(JTable table, Object value, 
            boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The superclass prepares the component first; setting the font afterwards makes the
			// bold italic font the one shown.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			if( m_highlightFont == null )
            {
				m_highlightFont = table.getFont().deriveFont(Font.BOLD|Font.ITALIC);
			}
			
			setFont(m_highlightFont);
			
			// The same renderer component is returned for every cell it paints.
			return this;
		}
	}
    
}

/*
 * Defines the tree plugin for a directory service's replication connections: it names the
 * attribute paths of a connection entry, supplies menus, the content pane and the property sheet,
 * and creates new connections. The plugin is displayable only under a DirectoryServicePlugin
 * parent, and getPropSheetDialog reads the config bean from that parent's model. NewReplConnAction
 * builds an entry map inside the REPLICATION_CONNECTIONS map, lets the user fill it in a dialog,
 * and stores it under its NAME with brackets removed from the addresses. It then stores the bean,
 * commits when the server is transacted, and refreshes. DSReplicationConnectionsContentPane reads
 * the same path constants for its columns.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.util.URLUtil;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.tree.MutableTreeNode;

/**
 * Instance plugin for Replication Connection type.  
 */
public class DSReplicationConnectionsPlugin extends AbstractConfigPlugin {
	
    /**
     * These names back the IConfigPath constants below; the BACKUP_ADDR path is built from a
     * literal instead.
     */
    public static final String REPLICATION_CONNECTIONS_ATTR = "REPLICATION_CONNECTIONS";
    public static final String NAME_ATTR = "NAME";
    public static final String PROTOCOL_ATTR = "PROTOCOL";
    public static final String PRIMARY_ADDR_ATTR = "PRIMARY_ADDR";
    public static final String PRIMARY_PORT_ATTR = "PRIMARY_PORT";
    public static final String BACKUP_PORT_ATTR = "BACKUP_PORT";
    public static final String WEIGHT_ATTR = "WEIGHT";

    
	public static final IConfigPath REPLICATION_CONNECTIONS =
			ConfigFactory.createConfigPath(REPLICATION_CONNECTIONS_ATTR);
	public static final IConfigPath NAME =
		ConfigFactory.createConfigPath(NAME_ATTR);
	public static final IConfigPath PROTOCOL =
		ConfigFactory.createConfigPath(PROTOCOL_ATTR);
	public static final IConfigPath PRIMARY_ADDR =
		ConfigFactory.createConfigPath(PRIMARY_ADDR_ATTR);
	public static final IConfigPath PRIMARY_PORT =
		ConfigFactory.createConfigPath(PRIMARY_PORT_ATTR);
	public static final IConfigPath BACKUP_ADDR =
		ConfigFactory.createConfigPath("BACKUP_ADDR");
	public static final IConfigPath BACKUP_PORT =
		ConfigFactory.createConfigPath(BACKUP_PORT_ATTR);
	public static final IConfigPath WEIGHT =
		ConfigFactory.createConfigPath(WEIGHT_ATTR);
	/**
	 * Path of one connection entry inside the connections map, formed by appending "entry" to the
	 * REPLICATION_CONNECTIONS path.
	 */
	public static final IConfigPath ENTRY = 
	    ConfigFactory.createConfigPath(REPLICATION_CONNECTIONS).append("entry");
 
    
	/**
	 * @param context
	 * @param id
	 * @param data
	 */
	public DSReplicationConnectionsPlugin(IPluginContext context, String id, final Map data) {
		super(context, id, data);
	}

    /*  
     * (non-Javadoc)
     * @pattern Overridden Method
     * @see com.bradetec.ma.plugin.IPlugin#getMenuItems(int)
     */
    public JComponent[] getMenuItems(int id) {   
        // Menu 1 offers only the new connection item, menus 3 and 4 get an empty array rather than
        // null, and every other id falls back to the superclass.
        switch( id )
        {  
        case 1:
            return new JComponent[] {new JBasicMenuItem(new NewReplConnAction(this))};
            
        case 3:
        case 4:
            return new JComponent[0];
        default:
            return super.getMenuItems(id);
        }
    }	
    
    
    /* (non-Javadoc)
     * @see com.bradetec.ma.plugin.IPlugin#expand()
     */
    public boolean expand() {
        // Always reports true, whatever the plugin's state.
        return true;
    }

    /*  (non-Javadoc)
     * @pattern Overridden Method
     * @see com.bradetec.ma.plugin.IPlugin#setParent(javax.swing.tree.MutableTreeNode)
     */
    public void setParent(MutableTreeNode newParent) {
        // Decided before the superclass call; a null parent or any parent of another type makes
        // the plugin not displayable.
        setDisplayable( newParent instanceof DirectoryServicePlugin );		
        super.setParent(newParent);
    }
    

    /**
     * @see com.bradetec.ma.plugin.IPlugin#getPropSheetDialog()
     */
    public JPropSheetDialog getPropSheetDialog()  {
        JPropSheetDialog result = null;

        try
        {
            // The casts throw if the parent is not a DirectoryServicePlugin or its model data is
            // not a config bean; the catch reports this and the method returns null.
            IConfigBean bean = (IConfigBean)((ConfigBeanModel)((DirectoryServicePlugin)getParent()).getModel()).getData();
            return new ReplicationConnectionsPropSheet(MgmtConsole.getMgmtConsole(), bean);
        }
        catch(Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, 
                "Cannot create DS Replication Parameters  property sheet", e, true );
        }
        
        return result;
    }

    /*As the model (of the same instance) changes, the plugin must be updated with the new model. */
    public void setModel(ConfigBeanModel configBeanModel) {
        // NewReplConnAction reads the bean through getModel, so new connections go into whichever
        // model was last set here.
        m_model = configBeanModel;
    }
    
    /**
     * @return "Replication Connections"
     */
    public String toString() 	{
        return "Replication Connections";
    }
    
    /**
     * @return "Replication Connections"
     */
    public String getPluginName() {
        return "Replication Connections";
    }
    
    
    public IContentPane createPluginContentPane() {
        // A new pane is made on every call, and it reloads the connections from the plugin path.
        return new DSReplicationConnectionsContentPane(this);
    }
    
    // ----------------------------------------------
    // Actions 

    /**
     * Creates a new replication connection through a property sheet dialog.
     */
    private class NewReplConnAction extends BasicPluginAction {
        
        /**
         * @param plugin
         */
        public NewReplConnAction(DSReplicationConnectionsPlugin plugin) {
            super(plugin, "DSReplicationConnectionsPlugin.new");
        }
        
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent evt) {
            try {
                 // Unlike the content pane's actions, the bean is taken straight from the current
                 // model instead of being reloaded from the plugin path.
                 IConfigBean rcBean = (IConfigBean)((ConfigBeanModel)DSReplicationConnectionsPlugin.this.getModel()).getData();
                 IConfigServer server = rcBean.getConfigServer();
                 IAttributeMap rcMap = (IAttributeMap)rcBean.getAttribute(DSReplicationConnectionsPlugin.REPLICATION_CONNECTIONS);                                                                                                      
                 // The new entry map is only placed under a name in rcMap after the dialog is
                 // accepted; cancelling leaves the connections map without it.
                 IAttributeMap attributeMap = rcMap.createAttributeMap("entry");
                 NewReplicationConnDialog dialog = new NewReplicationConnDialog(MgmtConsole.getMgmtConsole(), "ds-replication-connections", attributeMap.getAttributeDescription());                        
                 // The reads below take the entered values from attributeMap, so the dialog must
                 // edit this model's data in place.
                 ConfigBeanModel model = new ConfigBeanModel(attributeMap, attributeMap.getAttributeDescription(), "");                 
                 dialog.editInstance(DSReplicationConnectionsPlugin.this, model, true);
                 dialog.setVisible(true);                                                  

                // Only close command 0 goes on to save; any other close drops the new entry.
                if (dialog.getCloseCommand() == 0) {
                    
                    String newConnectionName = (String)attributeMap.getAttribute(DSReplicationConnectionsPlugin.NAME);
                    // Linear scan of the existing keys; for example with keys "east" and "west", a
                    // new name "west" sets connExists, while a null name never matches.
                    Set names = rcMap.getAttributeNames();
                    Iterator iter = names.iterator();
                    boolean connExists = false; 
                    while (iter.hasNext()) {
                        String connName = iter.next().toString();
                        if (connName.toString().equals(newConnectionName) ) {
                            connExists = true;
                            break;
                        }
                    }//while

                    if( connExists ) {
                         int buttonClick = MgmtConsole.getMgmtConsole().showConfirmDialog(MgmtConsole.getMgmtConsole(), 
                                 "A replication connection with this name already exists do you want to overwrite?", "New Replication Connection", 2,
                                 0);
                         
                         // Answer 1 abandons the new entry; any other answer goes on, and
                         // setAttribute below replaces the existing entry of the same name.
                         if (buttonClick == 1) {
                             return;
                         }
                     }//if
                     

                    //clear out [] for ipv6 address
                    String host = (String)attributeMap.getAttribute(PRIMARY_ADDR);
                    // For example "[::1]" is stored as "::1"; an address without brackets is
                    // expected to pass through as the bare host.
                    attributeMap.setAttribute(PRIMARY_ADDR, URLUtil.unwrapIPv6Address(host));
                    
                    host = (String)attributeMap.getAttribute(BACKUP_ADDR);
                    attributeMap.setAttribute(BACKUP_ADDR, URLUtil.unwrapIPv6Address(host));
                    
                    //put back in map
                    rcMap.setAttribute(newConnectionName, attributeMap);
                    
                    
                    
                     // save the modified instance attributes
                     server.storeConfigElement(rcBean);
                                                                
                     // commit if the server is transacted
                     if( server.isTransacted() ) { 
                         // Commit is called only when the server is transacted.
                         server.commit();
                     } 

                     // Runs only after storing succeeds; any exception skips it and is printed and
                     // reported instead.
                     getPlugin().refresh();
                
       
                }//if
                
            } catch(Exception e) {
                // The stack trace goes to standard error and the same exception is also reported
                // through the console.
                e.printStackTrace();
                MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false );
            }
        }
    }//new conn action

	

  
}

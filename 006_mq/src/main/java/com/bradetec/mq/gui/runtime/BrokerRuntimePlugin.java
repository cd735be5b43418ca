/*
 * Represents a broker in the management console's runtime tree. It adds one child plugin for each
 * entry in CHILD_FACTORY, uses the broker's replication state to decide which operations are
 * offered, and adds storage, synchronization, activation and CRL update entries to the inherited
 * menu. Each operation is an inner action class. The storage, synchronize and activate actions ask
 * for confirmation first, and the CRL action asks the user to pick an entry. The action then
 * invokes a named management operation on the broker. Replication state is read from the
 * ReplicationState attribute of the plugin's RuntimeBean model.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.ComponentPlugin;
import com.bradetec.ma.gui.runtime.RuntimeAction;
import com.bradetec.ma.gui.runtime.RuntimeStopAction;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.PluginContentPane;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenu;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JButtonPanel;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.ma.plugin.IRuntimeContext;
import com.bradetec.ma.plugin.IRuntimePlugin;
import com.bradetec.mf.common.security.ManagePermissionDeniedException;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * This class defines the plugin used to display Broker
 * statistics.
 *
 */
public class BrokerRuntimePlugin extends ComponentPlugin 
{   
	//Attribute names
	public static final String ATTRIBUTE_BROKER_NAME = "BrokerName";
	public static final String ATTRIBUTE_ROUTING_NODE_NAME = "RoutingNodeName";
	public static final String ATTRIBUTE_CLUSTER_NAME = "ClusterName";
	
	public static final String ATTRIBUTE_SECURITY_ENABLED = "SecurityEnabled";

	/**
	 * Codes compared with the ReplicationState attribute. Any other value, including 4 and the -1
	 * returned on a read failure, counts as neither waiting nor activity allowed.
	 */
	private static final int WAITING_STATE = 1;
	private static final int STANDALONE_STATE = 2;
	private static final int ACTIVE_STATE = 3;
	private static final int ACTIVE_SYNC_STATE = 5;
	
	public static final String CONTENT_PANE_INACTIVE_INFO_MESSAGE = "Broker in 'Standby' or 'Waiting' state - Broker operations can be viewed on the peer broker";
	public static final String CONTENT_PANE_NOPERM_INFO_MESSAGE = "You do not have permission to get this information";    
    
	/**
	 * Child plugin types that expand creates, one each, in this order. A type with no registered
	 * factory for the broker's config and product versions stops expansion at that entry.
	 * BrokerRuntimePluginFactory.createChildFactories lists eight child factories in the same
	 * order.
	 */
	private static final String[] CHILD_FACTORY = 
	{
		"MQ_QUEUES",
		"MQ_CONNECTIONS",
		"MQ_XATRANSACTIONS",
		"MQ_GLOBALQUEUEADVERTISEMENTS",
		"MQ_GLOBAL_SUBSCRIPTIONS",
		"MQ_DURABLESUBSCRIPTIONS",
		"MQ_ROUTINGQUEUES",
        "MQ_SOAP_RELIABLE_SEQUENCES"
	};
	
    public BrokerRuntimePlugin( IPluginContext context, String id, Map attrs )
    {
        super( context, id, attrs );    
    }

	/**
	 * Looks up each child factory through the runtime context using the plugin's config and
	 * product versions. The factory's display type becomes the child's id, and the child is
	 * inserted under this plugin. The first failure ends the loop, so children inserted before it
	 * stay in place and the rest are not created.
	 */
	public boolean expand()
	{
		try
		{
			String cVersion = getAttributes().getConfigVersion();
			String pVersion = getAttributes().getProductVersion();
			IRuntimeContext rctx = getPluginContext().getRuntimeContext();
			for ( int i = 0; i < CHILD_FACTORY.length; i++ )
			{
				IPluginFactory f = rctx.getPluginFactory( CHILD_FACTORY[i], cVersion, pVersion );
				// Turns a missing factory into an exception so the catch below reports which type
				// and config version could not be found.
				if ( f == null ) throw new Exception( "Failed to find factory for "+CHILD_FACTORY[i]+" "+cVersion);
				insert(
		    		f.createPlugin( getPluginContext(), f.getAttributes().getDisplayType(), pVersion, null ) );
			}
		}
		catch( Exception e )
		{
			MgmtConsole
	            .getMgmtConsole()
	            .notifyMessage( 4, "BrokerRuntimePlugin::expand failed", e, true );
		}
		// Returns true even after a failure; the failure is only reported through the console
		// message.
		return true;
	}

    /**
     * Method which creates the IContentPane used to display this plugin
     * in the content pane. Can be overidden by derived plugin classes
     * to provide context specific content.
     *
     * @return PluginContentPane the pane used to display the plugin
     */
    public IContentPane createPluginContentPane()
    {
		return new PluginContentPane(this);            
    }
	
    /**
     * Check whether component is waiting state
     */    
	public boolean isWaiting() throws ManagePermissionDeniedException
	{       
		// An unavailable component returns false before the model is queried.
		if( ! isComponentAvailable() ) return false;
		
        int state = getReplicationState() ;
		// For example, a state of 1 gives true here, while 2, 3 or 5 give false.
		return state == WAITING_STATE;
	}
	
    /**
     * Check whether component is in a state that allows activity
     * (standalone, active or active-synchronizing)
     */    
	public boolean isActivityAllowed() throws ManagePermissionDeniedException
	{       
		if( ! isComponentAvailable() ) return false;
		
        int state = getReplicationState() ;
		// For example, a state of 5 gives true, while 1 or -1 give false, so a waiting broker does
		// not count as active.
		return ( state == STANDALONE_STATE || state == ACTIVE_STATE || state == ACTIVE_SYNC_STATE );
	}
    
     /**
     * gets replication state.
     * @return FT replication state, or -1 if it could not be read
     */
    private int getReplicationState()
	throws ManagePermissionDeniedException
	{
    	// Stays -1 unless the attribute is read; -1 matches none of the state constants.
    	int result = -1;
        try
		{
			// The attribute value is cast to Integer. Only an IllegalArgumentException from this
			// read is handled below.
			result = ((Integer) ((RuntimeBean)getModel()).getAttribute( "ReplicationState" )).intValue();
        	return result;
		}
	    catch( IllegalArgumentException ex )
		{
	        MgmtConsole
	         .getMgmtConsole()
	         .notifyMessage( 4, ex.toString(), ex, false );
	        
	        // A permission failure is unwrapped and rethrown so callers can tell missing rights
	        // apart from other read errors. ActivateWaitingBrokerAction.isEnabled catches it and
	        // leaves the action disabled.
	        if ( ex.getCause() instanceof ManagePermissionDeniedException )
			{
		        MgmtConsole
		            .getMgmtConsole()
		            .notifyMessage(4,
		                "BrokerRuntimePlugin::check replication state failed",
			            ex.getCause(), false );
			
				throw (ManagePermissionDeniedException)ex.getCause();
			}
			else
			{
	        	// Any other cause is reported and mapped to -1, which makes both isWaiting and
	        	// isActivityAllowed return false.
	        	return -1;
			}
		}
	}

    /**
     * Method which creates the JPropSheetDialog dialog for the table
     *
     * @return JPropSheetDialog - dialog
     */
    public JPropSheetDialog getPropSheetDialog()
    {
    	// Builds a new dialog on each call, owned by the management console frame.
    	return new BrokerRuntimePropertySheet(MgmtConsole.getMgmtConsole());
    }
    
    /**
     * creates store menu for specific storage
     * 
     * @param resourceId - menu resourceId
     * @param method - method name for init operation 
     *  
     * @return created menu
     */
    protected JBasicMenu createStorageMenu(String resourceId,
        String method)
    {
        // The parent menu's action is enabled only while isComponentAvailable() is false. The
        // three items call the same management method and differ only in the type code passed: 0
        // for create, 1 for recreate, 2 for delete. The upgrade code 3 is not offered here.
        JBasicMenu initMenu = new JBasicMenu(
            new InitStoragePluginAction( this, resourceId ));
        JBasicMenuItem createMenuItem = new JBasicMenuItem(
            new InitStorageAction( this,
               "BrokerRuntimePlugin.Create", method, InitStorageAction.INIT_STORAGE_CREATE ));
        initMenu.add(createMenuItem);
        JBasicMenuItem recreateMenuItem = new JBasicMenuItem(
            new InitStorageAction( this,
               "BrokerRuntimePlugin.Recreate", method, InitStorageAction.INIT_STORAGE_RECREATE ));
        initMenu.add(recreateMenuItem);
        JBasicMenuItem deleteMenuItem = new JBasicMenuItem(
            new InitStorageAction( this,
               "BrokerRuntimePlugin.Delete", method, InitStorageAction.INIT_STORAGE_DELETE ));
        initMenu.add(deleteMenuItem);

        return initMenu;
    }

    /**
     * Get the JComponent for the "stop" menu item.
     *
     * @return The JComponent.
     */
    protected JComponent getOperationsStopMenuItem()
    {
        // Uses the broker-specific stop action so the confirmation text warns that stopping the
        // broker limits management.
        return new JBasicMenuItem(new BrokerRuntimeStopAction(this));
    }
    
    /**
     * Method which create the list of extra plugin specific menu
     * items. This will include menuItems such as 'start', 'stop',
     * etc.
     *
     * @return JComponent[] - the menu items
     */
    public JComponent[] getPluginMenuItems()
    {
        //create an extra menu items for Operations menu and
        //leave others to parent class
            JMenuItem syncStorageMenu = new JBasicMenuItem(
                new SynchronizeStorageAction( this,  
                "BrokerRuntimePlugin.SynchronizeStorage", "syncMessageStore" ));

            // Takes no parameters; the operation name given here is what invokeAction() calls
            // after confirmation.
            JMenuItem activateWaitingBrokerMenu = new JBasicMenuItem(
                new ActivateWaitingBrokerAction( this, 
                "BrokerRuntimePlugin.ActivateWaitingBroker", "activateWaitingBroker" ));

            JMenuItem forceCRLUpdateMenu = new JBasicMenuItem(
                new ForceCRLUpdateAction( this, 
                "BrokerRuntimePlugin.ForceCRLUpdate" ));

            // Holds two submenus built by createStorageMenu, one for the message store and one for
            // the duplicate detection store, each offering create, recreate and delete.
            JBasicMenu initStorageMenu = new JBasicMenu(
                new InitStoragePluginAction( this, "BrokerRuntimePlugin.InitStorage" ) );
            { // init store submenu
                JBasicMenu initAllStorageMenu = createStorageMenu(
                    "BrokerRuntimePlugin.InitAllStorage", "initMessageStore");
                JBasicMenu initDupStorageMenu = createStorageMenu(
                    "BrokerRuntimePlugin.InitDupStorage", "initDuplicateDetectionStore");
                initStorageMenu.add(initAllStorageMenu);
                initStorageMenu.addSeparator();
                initStorageMenu.add(initDupStorageMenu);
            }
            
            boolean operationsAdded = false;
            // The four new entries are placed inside the parent's menu whose action command is
            // "operations" if there is one. Otherwise they are returned alongside the parent's
            // items.
            JComponent[] compMenuItems = super.getPluginMenuItems();
            if (compMenuItems != null)
            {
                for(int i = 0; i < compMenuItems.length; i++)
                {
                    if ( compMenuItems[i] instanceof JMenu )
                    {
                        String action = ((JMenu)compMenuItems[i]).getActionCommand();
                        if ( ( action != null ) && "operations".equals( action ) )
                        {
                            ((JMenu)compMenuItems[i]).add(initStorageMenu);
                            ((JMenu)compMenuItems[i]).add(syncStorageMenu);
                            ((JMenu)compMenuItems[i]).add(activateWaitingBrokerMenu);
                            ((JMenu)compMenuItems[i]).add(forceCRLUpdateMenu);
                            operationsAdded = true;
                            // Only the first matching operations menu receives the entries.
                            break;
                        }
                    }
                }   
            }
    
            // When no operations menu was found, a null parent result gives just the four entries,
            // and otherwise they are merged into the parent's items through Helper.combineMenu.
            if ( !operationsAdded )
            {
                if ( compMenuItems == null )
                {
                    return new JComponent[]{initStorageMenu, syncStorageMenu,
                       activateWaitingBrokerMenu, forceCRLUpdateMenu};
                }
                else
                {
                    return Helper.combineMenu( compMenuItems, new JComponent[]{
                            initStorageMenu, syncStorageMenu,
                            activateWaitingBrokerMenu, forceCRLUpdateMenu}, false );
                }
            } else
                return( compMenuItems ); 
    }
    /**
     * Confirms and runs one storage initialization operation. The type code selects the word shown
     * to the user and is sent as the single Short parameter of the method given at construction.
     */
    class InitStorageAction extends RuntimeAction
    {
        public static final short INIT_STORAGE_CREATE = 0; 
        public static final short INIT_STORAGE_RECREATE = 1; 
        public static final short INIT_STORAGE_DELETE = 2;
        public static final short INIT_STORAGE_UPGRADE = 3;
        
        protected short m_initType;

        public InitStorageAction( IRuntimePlugin plugin, String resourceId,
            String method, short type)
        {
            super( plugin, resourceId, method );
            m_initType = type;
        }

        public void actionPerformed(ActionEvent e) 
        {
            String msg = null;
            // For example, type 1 gives the prompt "Are you sure you want to recreate the
            // database?" and, once confirmed, sends Short 1.
            switch( m_initType )
            {
            case INIT_STORAGE_CREATE:
                msg = "create";
                break;
            case INIT_STORAGE_RECREATE:
                msg = "recreate";
                break;
            case INIT_STORAGE_DELETE:
                msg = "delete";
                break;
            case INIT_STORAGE_UPGRADE:
                msg = "upgrade";
                break;
            default:
                break;
            }
            // A type outside 0 to 3 leaves msg null, so the action returns without showing a
            // dialog or invoking anything.
            if ( msg == null )
            {
            	return; // should never get here
            }
        	int ok = MgmtConsole.getMgmtConsole().showConfirmDialog( 
        		"Are you sure you want to "+msg+" the database?", 
                "Perform operation", 3, 0 );
            // Only a dialog result of 0 proceeds; any other result leaves the storage untouched.
            if ( ok == 0 )
            {
                Object[] parameters = new Object[]
                {
                    new Short( m_initType )
                };


                // The signature names java.lang.Short to match the wrapper object in parameters.
                String[] signatures = new String[]
                {
                    Short.class.getName()
                };


                invokeAction( parameters, signatures, 4 );
        	}
        }
    }

    /**
     * Enabled only while isComponentAvailable() is false, so the storage init menus are active
     * only in that state.
     */
    public class InitStoragePluginAction extends BasicPluginAction
    {
        public InitStoragePluginAction( IPlugin plugin, String action )
        {
		    super( plugin, action );
        }
    	
        public boolean isEnabled()
        {
			return ! BrokerRuntimePlugin.this.isComponentAvailable();
        }
    }

    /**
     * Asks for confirmation, then asks for a location path, and sends the trimmed path as the
     * single String parameter of the configured method. It has the same enablement rule as the
     * storage init menus.
     */
    class SynchronizeStorageAction extends RuntimeAction
    {
        public SynchronizeStorageAction(IRuntimePlugin plugin,
            String resourceId, String method)
        {
		    super(plugin, resourceId, method);
        }
    	
        public boolean isEnabled()
        {
			return ! BrokerRuntimePlugin.this.isComponentAvailable();
        }

        public void actionPerformed(ActionEvent e) 
        {
           int ok = MgmtConsole.getMgmtConsole().showConfirmDialog( 
               "Are you sure you want to synchronize the storage?", 
               "Perform operation", 3, 0 );
            if ( ok == 0 )
            {
                JLocationDialog locDialog = new JLocationDialog( MgmtConsole.getMgmtConsole(), "synchronize");
                locDialog.setResizable( false );
                locDialog.setVisible(true);
                // The path is sent only when the location dialog closes with command 0.
                if( locDialog != null && locDialog.getCloseCommand() == 0)
                {
                    // An empty field yields an empty string, which is still sent.
                    String path = locDialog.getText();
                    Object[] parameters = new Object[]
                    {
                        new String( path )
                    };


                    String[] signatures = new String[]
                    {
                        String.class.getName()
                    };


                    invokeAction( parameters, signatures, 4 );
                }
            }
        }
    }
    
    /**
     * Enabled only while isWaiting() reports the waiting state. After confirmation it calls the
     * method given at construction with no parameters.
     */
    class ActivateWaitingBrokerAction extends RuntimeAction
    {
        public ActivateWaitingBrokerAction(IRuntimePlugin plugin,
            String resourceId, String method)
        {
		    super(plugin, resourceId, method);
        }
    	
        public boolean isEnabled()
        {
            boolean enabled = false;
        	// Any exception, including a permission failure, is reported and leaves the action
        	// disabled.
        	try
        	{
        		enabled = BrokerRuntimePlugin.this.isWaiting();
        	}
        	catch(Exception ex)
        	{
        		MgmtConsole.getMgmtConsole().notifyMessage( 4, ex.toString(), ex, false );
        	}
			return enabled;
        }
		
        public void actionPerformed(ActionEvent e) 
        {
			int ok = MgmtConsole
				.getMgmtConsole()
				.showConfirmDialog(
	        		"Are you sure you want to activate waiting broker?", 
	                "Perform operation", 3, 0 );

			if( ok == 0 )
			{
				invokeAction();
			}
        }        
    }

    /**
     * Single-field dialog that collects a location path. m_textField is created only in
     * maInitialize, so getText depends on that having run first.
     */
    class JLocationDialog extends JMADialog
    { 
        private JTextField m_textField ;

        public JLocationDialog(JMAFrame parent, String title)
        {
            super(parent, title);
        }

        public void maInitialize()
        {
            
            JPartitionPanel toppanel = new JPartitionPanel( true, "p,r", null, 0, 0, 0 );
            JPartitionPanel panel = new JPartitionPanel("");

            m_textField = new JTextField(30);
            m_textField.setText("");

            panel.addRow("Location path", m_textField );

            toppanel.add(panel);
            getContentPane().add(toppanel);

        }

        public void maCleanup()
        {
        }
        
        public String getText()
        {
            // Leading and trailing blanks are removed before the path is returned.
            return m_textField.getText().trim();
        }

        /**
         * The OK and Cancel buttons wrap the dialog's default actions and are labelled by the
         * resource ids dialog.ok and dialog.cancel.
         */
        public Action[] getButtonActions()
        {
            return new Action[]
            {
                new OKAction( getDefaultOKAction() ),
                new CloseAction( getDefaultCancelAction() )
            };
        }
        // --------------------------------------------------------------------
        // Buttons
        // --------------------------------------------------------------------
        class CloseAction extends BasicGuiAction
        {
            public CloseAction( Action target )
            {
                super( "dialog.cancel", target );
            }
        }

        class OKAction extends BasicGuiAction
        {
            public OKAction( Action target )
            {
                super( "dialog.ok", target );
            }            
        }
    }

	/**
	 * Stop action whose confirmation adds a warning about stopping a broker that performs
	 * management tasks. Enablement is left to RuntimeStopAction.
	 */
	class BrokerRuntimeStopAction extends RuntimeStopAction
	{
		public BrokerRuntimeStopAction( IRuntimePlugin plugin )
		{
			super(plugin, "ComponentPlugin.stop", 
        		"Are you sure you want to stop this broker?\n" +
        		"Warning: If the broker is performing management tasks " +
        		"then stopping it will severely limit your ability to manage your applications." );
		}

        public boolean isEnabled() 
        {
			return super.isEnabled();
        }    
	}
	
    
    /**
     * Enabled only while isComponentAvailable() is true, the opposite of the storage actions. The
     * action fetches the CRL entries from the broker, lets the user pick one, and sends it to
     * forceCRLUpdate.
     */
    class ForceCRLUpdateAction extends BasicPluginAction
    {
        public ForceCRLUpdateAction(IRuntimePlugin plugin, String resourceId)
        {
		    super(plugin, resourceId);
        }

        public boolean isEnabled()
        {
        	return BrokerRuntimePlugin.this.isComponentAvailable();
        }
		        
        public void actionPerformed(ActionEvent e)
        {
        	String[] list;
            List domains = new ArrayList(0);           
            
            BrokerRuntimePlugin.this.getPluginContext().getConnectionInfo().getAgentManagerConnection();
            
			try
			{
                
                // The result is cast to String[]. A failure here, including a null result reaching
                // the loop, is reported, and the dialog then opens with whatever entries were
                // collected, possibly none.
                list = (String[])((ComponentPlugin)getPlugin()).invokeAction("getCRLList", new Object[0], new String[0]);
                for(int i=0; i<list.length; i++)
                {
                    domains.add(list[i]);
                }
                
			}
			catch(Exception ex)
			{
        		MgmtConsole.getMgmtConsole().notifyMessage( 4, ex.toString(), ex, false );
			}
			
            
            JForceCRLUpdateDialog dlg = new JForceCRLUpdateDialog(
                MgmtConsole.getMgmtConsole(),domains.toArray(new String[0]), "forceCRL");
            dlg.setResizable( false );
            dlg.setVisible(true);
            
            if( dlg != null && dlg.getCloseCommand() == 0)
            {
                String ca = dlg.getSelectedCA();
                
                // Pressing OK with no entry selected leaves ca null, so nothing is invoked.
                if(ca == null)
                {
                    return;
                }
                
                Object[] parameters = new Object[]
                {
                    new String( ca )
                };
                            
                String[] signatures = new String[]
                {
                    String.class.getName()
                };
                            
                BrokerRuntimePlugin.this.invokeAction( "forceCRLUpdate", parameters, signatures, -1 );
                
            }
  
        }
        
    }
    
    
    /**
     * Single-selection list dialog. Pressing OK records the chosen entry, which getSelectedCA then
     * returns, and Cancel leaves it null. OK is disabled when the list is empty.
     */
    final class JForceCRLUpdateDialog extends JMADialog
    {
        private String m_value = null;
        
        private JList m_list;
        
        /**
         * Field initializers run after the JMADialog constructor returns, so the default actions
         * requested here come from the constructed dialog.
         */
        private Action m_okAction = new ListOKAction("dialog.ok", getDefaultOKAction());
        private Action m_cancelAction = new ListCancelAction("dialog.cancel", getDefaultCancelAction());
        
        public JForceCRLUpdateDialog(JMAFrame frame, Object[] source, String fileName)
        {
            super(frame, fileName);
            
            // Copies the array, so later changes to the caller's array do not alter the list.
            m_list = new JList(Arrays.copyOf(source, source.length));
            // Called from the constructor, after m_list is assigned, because maInitialize
            // configures that list.
            maInitialize();            
        }
        
        public void maCleanup() {}
        
        public Action[] getButtonActions()
        {
            List list = new ArrayList();
            list.add(m_okAction);
            list.add(m_cancelAction);
            return ( Action[] ) list.toArray( new Action[ list.size() ] );
        }
        
        public String getSelectedCA()
        {
            return m_value;
        }

        protected void maInitialize()
        {
            // Only one entry can be selected, matching the single value getSelectedValue returns.
            m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            
            ExtendedJScrollPane sp = new ExtendedJScrollPane(m_list);

            JPartitionPanel listPnl = new JPartitionPanel(true, "p,r", null);
            listPnl.add(new JLabel("Choose a CRL Cache to flush and update:"));
            listPnl.add(sp);
            
            getContentPane().add(listPnl);
                  
            updateState();
            
        }
        
        private void updateState()
        {
            // Only an empty list changes anything: it disables the OK button, so no empty choice
            // can be confirmed.
            int size = m_list.getModel().getSize();
            
            if (size == 0){
            
                JButtonPanel btnPnl = (JButtonPanel)(Object)getButtonPanel();
                // If there is no button panel or no button with the id "dialog.ok", nothing is
                // disabled.
                if(btnPnl != null)
                {
                    JButton ok = btnPnl.getButton("dialog.ok");
                    if (ok != null)
                    {
                        ok.setEnabled(false);
                    }
                }
            }
        }

        private class ListOKAction extends BasicGuiAction
        {
            public ListOKAction(String resourceId, Action targetAction)
            {
                super(resourceId, targetAction);
            }
            
            public void actionPerformed (ActionEvent evt)
            {
                // The selection is stored before delegating to the default OK action, so
                // getSelectedCA already holds it when the dialog closes. With no selection the
                // stored value is null.
                m_value = (String)m_list.getSelectedValue();
                super.actionPerformed(evt);
            }
        }
        
        private class ListCancelAction extends BasicGuiAction
        {
            public ListCancelAction(String resourceId, Action targetAction)
            {
                super(resourceId, targetAction);
            }
        }
    }

    
}

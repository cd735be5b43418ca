package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.table.AbstractTableContentPane;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicCheckBoxMenuItem;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.security.ManagePermissionDeniedException;
import com.bradetec.mq.common.runtime.IConnectionMemberDetails;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * Runtime plugin listing a broker's connections. Every query is forwarded to the parent broker
 * plugin as a named operation.
 */
public class ConnectionsRuntimePlugin extends AbstractRuntimePlugin
{
	/**
	 * Whether system connections are shown. Only SystemConnectionsAction toggles it, and
	 * getMenuItems reads it back.
	 */
	protected boolean m_systemConnections = false;
	
   /**
   * Creates a new ConnectionsRuntimePlugin.
   * @param context the plugin context.
   * @param strId the id for this plugin instance.
   * @param data the plugin data.
   */
   public ConnectionsRuntimePlugin(IPluginContext context, String strId, Map data)
   {
      super(context, strId, data);
   }
   
   /**
   * Method returns false. When adding this plugin to a list, any children should be
   * discovered on demand.
   * @return boolean 
   */
   public boolean expand()
   {
      return false;
   }
   
   /**
   * Method used to specify the property sheet dialog to use with this plugin.
   * This method returns null (there is no property sheet).
   * @return the property sheet dialog
   */
   public JPropSheetDialog getPropSheetDialog()
   {
      return null;
   }
   
   /*
   * Return the content pane to be associated with this plugin.
   * When the plugin is selected all actions associated with this
   * content pane will be in the main menu items.
   * @return This plugin's content pane.
   */
   public IContentPane createPluginContentPane()
   {
	   // The parent must be a BrokerRuntimePlugin, or this cast throws.
	   final BrokerRuntimePlugin brokerPlugin =(BrokerRuntimePlugin)getParent();
	   IState p= brokerPlugin.getAttributes().getState();
	   // No pane at all is returned when the broker state is unknown or its state code is 1.
	   if (p!=null)
	   {
	       if (p.getState()==1)
		   {
		       return null;
		   }
	   }
	   else 
	   {
	       return null;
	   }
	   try{
	       // When the broker disallows activity, a message pane replaces the table.
	       if (!brokerPlugin.isActivityAllowed())
		   {
				return new MessageContentPane(this, "Broker in 'Standby' or 'Waiting' state - Broker operations can be viewed on the peer broker");
		   }
		} catch (ManagePermissionDeniedException mpe){
		     // A permission denial is reported to the console and also shown as a message pane, so
		     // the plugin still gets a pane.
		     MgmtConsole.getMgmtConsole().notifyMessage(4, mpe.toString(), mpe, false);
			 return new MessageContentPane(this, "You do not have permission to get this information");
		}
	   
       return new ConnectionsRuntimePluginContentPane( this);
   }

   public List getConnections (String prefix)
   {
      AbstractRuntimePlugin brokerPlugin = (AbstractRuntimePlugin) this.getParent();
	  // Argument values and type names are paired by position, so both arrays must stay in the
	  // same order.
	  Object [] args = {prefix};
	  String [] sigType = {String.class.getName()};
	  Object results = brokerPlugin.invokeAction("getConnections", args, sigType);
	  return (List) results;
   }
   
   public List getSubscribers (String connectionId, String node)
   {
   	AbstractRuntimePlugin brokerPlugin = (AbstractRuntimePlugin) this.getParent();
	Object [] args = {connectionId, node};
	String [] sigType = {String.class.getName(), String.class.getName()};
	Object results = brokerPlugin.invokeAction("getSubscribers", args, sigType);
	// The result must really be an ArrayList, because this cast is narrower than the declared List
	// return type.
	return (ArrayList) results;
   } 
   
   public List getConnectionTree(final List nodeList,final Integer childNo)
   {
   	Object returnValue = null;
    AbstractRuntimePlugin brokerPlugin = (AbstractRuntimePlugin) this.getParent();
	Object [] args = {nodeList, childNo};
	// The signature names ArrayList whatever List implementation the caller passes in.
	String [] sigType = {ArrayList.class.getName(), Integer.class.getName()};
	returnValue =  brokerPlugin.invokeAction("getConnectionTree", args, sigType);
	return (List) returnValue;
   }
   
   public IConnectionMemberDetails getConnectionMemberDetails(final Long entityId)
   {

      Object returnValue = null;
	  AbstractRuntimePlugin brokerPlugin = (AbstractRuntimePlugin) this.getParent();
	  Object [] args = {entityId};
	  String [] sigType = {Long.class.getName()};
	  returnValue =  brokerPlugin.invokeAction("getConnectionMemberDetails", args, sigType);
	  return (IConnectionMemberDetails) returnValue;
   }

   public void dropConnections (List connectionIds)
   {
		AbstractRuntimePlugin brokerPlugin = (AbstractRuntimePlugin) this.getParent();
		Object [] args = {connectionIds};
		String [] sigType = {ArrayList.class.getName()};
		brokerPlugin.invokeAction("dropConnections", args, sigType);
   }
      
	public JComponent [] getMenuItems(int nUsageType)
	{
		// Only usage type 5 yields items. Any other type returns null, so inherited items are
		// dropped too.
		if (nUsageType == 5)
		{
			JBasicCheckBoxMenuItem systemMenuItem = new JBasicCheckBoxMenuItem
		                    (new SystemConnectionsAction(this, 
		                                         "ConnectionsRuntimePluginContentPane.SystemConnections"));
			// The menu item is built fresh on each call, so its check mark reflects the flag at
			// that moment.
			systemMenuItem.setSelected(m_systemConnections);
			
			return Helper.combineMenu(new JMenuItem[] {systemMenuItem},
									  	super.getMenuItems(nUsageType), true);
		}
		else
		{
			return null;
		}
	}
		public boolean isSystemConnections()
		{
			return m_systemConnections;
		}

        /**
         * System connections action.
         */
        public class SystemConnectionsAction extends BasicPluginAction
        {
            /**
             * Create a new SystemConnectionsAction.
             */
            public SystemConnectionsAction(IPlugin queuePlugin, String strResourceId)
            {
                
                super(queuePlugin, strResourceId);
            }
        
            /**
             * Returns true if allowed to perform the system connections action.
             */
            public boolean isEnabled()
            {
                // Enabled only while the broker plugin above this plugin allows activity.
                BrokerRuntimePlugin brokerPlugin = (BrokerRuntimePlugin) ((AbstractRuntimePlugin) getPlugin()).getParent();
            	return brokerPlugin.isActivityAllowed();
            }
	
            /**
             * Action performed.
             */
            public void actionPerformed(ActionEvent evt)
            {
				// The flag is flipped first, and filterData then receives its negation, so showing
				// system connections passes false.
				m_systemConnections = !m_systemConnections;
				((AbstractTableContentPane)getPlugin().getPluginContentPane()).filterData(!m_systemConnections);
      		}
        }
}

package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicCheckBoxMenuItem;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.security.ManagePermissionDeniedException;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * Runtime plugin for durable subscriptions. Each query is forwarded to the parent broker plugin as
 * a named operation.
 */
public class DurableSubscriptionsRuntimePlugin extends AbstractRuntimePlugin 
{
	public static final String SYSTEM_FILTER = "SonicMQ.mf"; 
	
	/**
   	* Creates a new DurableSubscriptionsRuntimePlugin.
   	* @param context the plugin context.
   	* @param strId the id for this plugin instance.
   	* @param data the plugin data.
   	*/
   	public DurableSubscriptionsRuntimePlugin(IPluginContext context, String strId, Map data)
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
     * The filter flag is read from the content pane rather than kept here, so it is false until a
     * subscriptions pane exists.
     */
    public boolean getSystemFilter()
    {
        IContentPane pane = getPluginContentPane();
        
        if ( !(pane instanceof DurableSubscriptionsRuntimePluginContentPane) )
        {
            return false;
        }
        else
        {
            return ((DurableSubscriptionsRuntimePluginContentPane)pane).getFilterValue ();
        }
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
    	// Same gating as the connections plugin. There is no pane when the state is unknown or the
    	// code is 1, and a message pane when activity is disallowed or permission is denied.
    	final  BrokerRuntimePlugin brokerPlugin =(BrokerRuntimePlugin)getParent();                                    
		IState p= brokerPlugin.getAttributes().getState();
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
			if (!brokerPlugin.isActivityAllowed())
			{
				return new MessageContentPane(this, "Broker in 'Standby' or 'Waiting' state - Broker operations can be viewed on the peer broker");
	        }
		} catch (ManagePermissionDeniedException mpe){
			MgmtConsole.getMgmtConsole().notifyMessage(4, mpe.toString(), mpe, false);
			return new MessageContentPane(this, "You do not have permission to get this information");
		}
        
        return new DurableSubscriptionsRuntimePluginContentPane(this);
     }
   
   /**
    * call broker's method
    * @param user String
    * @return List
    */
    public List getUsersWithDurableSubscriptions (String user)
    {
        AbstractRuntimePlugin brokerPlugin = (AbstractRuntimePlugin) this.getParent();
        
        // Values and type names are paired by position.
        Object paramsOut[] = {user};
        String paramDesc[] = {String.class.getName()};
        
        Object output = brokerPlugin.invokeAction("getUsersWithDurableSubscriptions", paramsOut, paramDesc);
        return (List) output;
    }

    /**
     * call broker's method
     * @param user String
     * @return List
     */
    public List getDurableSubscriptions (String user)
    {
    	AbstractRuntimePlugin brokerPlugin = (AbstractRuntimePlugin) this.getParent();
        
    	Object paramsOut[] = {user};
    	String paramDesc[] = {String.class.getName()};
        
    	Object output = brokerPlugin.invokeAction("getDurableSubscriptions", paramsOut, paramDesc);
    	return (List) output;
    }

    /**
     * call broker's method
     * @param user String
     * @param subscriptions List
     */
    public void deleteDurableSubscriptions (String user, List subscriptions)
    {
        AbstractRuntimePlugin brokerPlugin = (AbstractRuntimePlugin) this.getParent();
        
        Object paramsOut[] = {user, subscriptions};
        // The list is declared to the broker as ArrayList whatever List implementation is passed.
        String paramDesc[] = {String.class.getName(), ArrayList.class.getName()};
        
        // Unlike the read calls, this goes through the invokeAction overload that takes an extra
        // trailing argument of 3.
        brokerPlugin.invokeAction("deleteDurableSubscriptions", paramsOut, paramDesc, 3);
    }

    
    /**
     * Only usage type 5 yields items. Any other type returns null, inherited items included.
     */
    public JComponent[] getMenuItems (int nUsageType)
    {
        if (nUsageType == 5)
        {
        	JBasicCheckBoxMenuItem viewSystemMenuItem = new JBasicCheckBoxMenuItem (new ViewSystemAction(this));
        	// The check mark is taken from the pane's current filter value each time the menu is
        	// built.
        	viewSystemMenuItem.setSelected (getSystemFilter ());
        	
            return Helper.combineMenu(new JMenuItem[] {viewSystemMenuItem},
                                      super.getMenuItems(nUsageType), true);
        }
        else
        {
            return null;
        }
    }

    /**
     * View system durable subscriptions action.
     */
    class ViewSystemAction extends BasicPluginAction
    {
    	/**
    	 * Create a new ViewSystemAction.
         */
        public ViewSystemAction (IPlugin connectionPlugin)
        {
        	super(connectionPlugin, "runtime.ds.view-system");
        }
    
        /**
         * Returns true if allowed to perform the view-system action.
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
        	((DurableSubscriptionsRuntimePluginContentPane)getPlugin().getPluginContentPane()).setFilterValue (!getSystemFilter ());
        	((DurableSubscriptionsRuntimePluginContentPane)getPlugin().getPluginContentPane()).filterChildData ();
        }
    }
}

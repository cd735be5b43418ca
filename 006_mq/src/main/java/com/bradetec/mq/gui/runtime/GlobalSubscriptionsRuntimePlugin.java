/*
 * A non-expanding runtime plugin under a broker that shows global subscriptions as a table. It has
 * no property sheet. Each data method casts the parent to AbstractRuntimePlugin and calls a named
 * broker operation through invokeAction, passing parallel arrays of arguments and type names. The
 * content pane is built only when the broker state is present, is not 1 and allows activity;
 * otherwise a message pane or null is returned. A menu check box toggles m_showRemote, which later
 * summary queries pass to the broker, and then asks the current content pane to filter again.
 */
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

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

public class GlobalSubscriptionsRuntimePlugin extends AbstractRuntimePlugin 
{   
    public GlobalSubscriptionsRuntimePlugin(
        IPluginContext  context, 
        String          name, 
        Map             attributes)
    {
        super(context, name, attributes);
    }

    public boolean expand()
    {
        // we do not expand, only present a table
        return false;
    }
    
    public boolean isShowRemote()
    {
    	// Read by the content pane after it loads data, to decide the filter it applies.
    	return m_showRemote;
    }

    /**
     * This plugin has no prop sheet.
     */
    public JPropSheetDialog getPropSheetDialog()
    {
        return null;
    }
    
    /**
     * Create & Return the plugin content pane 
     */
    public IContentPane createPluginContentPane()
    {
    	// The parent must be a BrokerRuntimePlugin; its attribute state decides whether a pane is
    	// built at all.
    	BrokerRuntimePlugin broker = (BrokerRuntimePlugin)getParent();
    	IState state = broker.getAttributes().getState();
    	   	
        if (state == null || (  state.getState() == 1 ) )
        {
            // no pane when the state is missing or equals 1
            return null;               
        }
                
        try
        {
        	// isActivityAllowed can throw ManagePermissionDeniedException. That case reports the
        	// exception to the console at level 4 and shows a permission message instead of the
        	// table.
        	if( !broker.isActivityAllowed() )
        	{
                return new MessageContentPane(this, "Broker in 'Standby' or 'Waiting' state - Broker operations can be viewed on the peer broker");        		
        	}
        }
        catch( ManagePermissionDeniedException e )
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
            return new MessageContentPane(this, "You do not have permission to get this information");            
        }
        
        return new GlobalSubscriptionsRuntimePluginContentPane(this); 
    }
    
    /**
     * Gets a list of subscription summary
     * 
     * @param prefix  filter passed on to the broker
     **/
    public List getSubscriptionSummary(String prefix)
    {
        AbstractRuntimePlugin broker= (AbstractRuntimePlugin)getParent();
        // The arguments and type names line up by position: a String prefix, then the show-remote
        // flag boxed as a Boolean.
        Object[] parameters = {prefix, new Boolean(m_showRemote)};
        String[] signature = {String.class.getName(), Boolean.class.getName()};
        
        return (List)broker.invokeAction("getRemoteSubscriptionSummary",parameters,signature);
    }   
    
    /**
     * Gets a list of subscribed topics for a node
     * 
     * @param prefix  filter passed on to the broker
     **/
    public List getSubscriptionTopics(String nodeName, String prefix)
    {
        // Same call pattern as the summary query, with two String arguments: the node name, then
        // the prefix.
        AbstractRuntimePlugin broker= (AbstractRuntimePlugin)getParent();
        Object[] parameters = {nodeName, prefix};
        String[] signature = {String.class.getName(), String.class.getName()};
        
        return (List)broker.invokeAction("getRemoteSubscriptionTopics",parameters,signature);        
    } 
    
    /**
     * delete remote subscriptions for a list of nodes
     * 
     * @param nodeNames  a list of node names
     **/
    public void deleteSubscription(List nodeNames)
    {
        AbstractRuntimePlugin broker= (AbstractRuntimePlugin)getParent();
        Object[] parameters = {nodeNames};
        // The node-name list is declared to the broker under the java.util.ArrayList type name;
        // reconcileSubscription uses the same signature.
        String[] signature = {ArrayList.class.getName()};
        
        broker.invokeAction("deleteRemoteSubscriptions",parameters,signature);
    }  
    
    /**
     * reconcile remote subscriptions for a list of nodes
     * 
     * @param nodeNames  a list of node names
     **/
    public void reconcileSubscription(List nodeNames)
    {
        AbstractRuntimePlugin broker= (AbstractRuntimePlugin)getParent();
        Object[] parameters = {nodeNames};
        String[] signature = {ArrayList.class.getName()};
        
        broker.invokeAction("reconcileRemoteSubscriptions",parameters,signature);
    }
    
    /**
     * Return the plugin specific menu items
     */  
    public JComponent[] getMenuItems(int menuType)
    {   
        // Only menu type 5 gets items. The check box shows m_showRemote only when the broker
        // allows activity; otherwise it is left unselected. It is then combined with the
        // superclass items for the same type.
        if( menuType == 5 )
        {     	
            JBasicCheckBoxMenuItem showMenuItem = new JBasicCheckBoxMenuItem(new ShowRemoteAction(this, "runtime.gs.show_remote"));
            if( ((BrokerRuntimePlugin)getParent()).isActivityAllowed() )
            {
                showMenuItem.setSelected(m_showRemote);
            }
            	
            return Helper.combineMenu(new JMenuItem [] {showMenuItem}, 
                    super.getMenuItems(menuType),
                    true);
        }
        else
        {
            return null;
        }
	}
           
    public class ShowRemoteAction extends BasicPluginAction
    {
    	public ShowRemoteAction(IPlugin plugin, String name)
    	{
    		super(plugin, name);
    	}
    		
        /**
         * Enabled state follows the broker's isActivityAllowed each time it is asked for.
         */
        public boolean isEnabled()
        {
            BrokerRuntimePlugin broker = (BrokerRuntimePlugin)((AbstractRuntimePlugin)getPlugin()).getParent();
            return broker.isActivityAllowed();        	
        }

        public void actionPerformed(ActionEvent evt)
        {
		    // The flag is flipped before filterData runs, so the pane and later summary queries
		    // see the new value; the filter argument is the inverse of showing remote entries.
		    m_showRemote = !m_showRemote;
		    ((AbstractTableContentPane)getPlugin().getPluginContentPane()).filterData(!m_showRemote);
    	}                
    }
    
    /**
     * Starts true, so the first summary query asks for remote subscriptions.
     */
    protected boolean m_showRemote = true;    
}

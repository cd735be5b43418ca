/*
 * Backs the receive-sequences node under a broker in the runtime tree. It chooses what content
 * pane to show, and it forwards list and cancel requests to its parent plugin as named actions.
 * The pane fills its rows from getReliableReceiveSequences. Its cancel menu action passes the
 * chosen identifiers to cancelReliableSendSequences, after which this node refreshes.
 */
package com.bradetec.mq.gui.runtime.reliablesequences;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.RefreshPluginAction;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.security.ManagePermissionDeniedException;
import com.bradetec.mq.gui.runtime.BrokerRuntimePlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

public class ReliableReceiveSequencesRuntimePlugin
	extends AbstractRuntimePlugin
    implements IReliableSequencesRuntimePlugin
{
    /**
     * Create runtime reliable receive sequences plugin.
     * @param context the plugin context.
     * @param id the plugin ID.
     * @param data the plugin data.
     */
    public ReliableReceiveSequencesRuntimePlugin(
        IPluginContext context, String id, Map data)
    {
        super(context, id, data);
    }

    /**
     * Get properties menu.
     * @return properties menu.
     * This method overrides <code>getPropertiesMenuItems</code> in
     * <code>AbstractRuntimePlugin</code>.
     */
    protected JComponent[] getPropertiesMenuItems()
    {
        return new JComponent[0];
    }


    /**
     * Get view menu.
     * @return view menu.
     * This method overrides <code>getViewMenuItems</code> in
     * <code>AbstractRuntimePlugin</code>.
     */
    protected JComponent[] getViewMenuItems()
    {
        return new JComponent[] {
        			new JBasicMenuItem(
        					new RefreshPluginAction(this))
        };
    }

    /**
     * Show non-leaf node
     * @return false
     * This method overrides <code>expand</code> in <code>AbstractRuntimePlugin</code>.
     */
    public boolean expand()
    {
        return false;
    }
    
    /**
     * This plug-in does not have a props sheet.
     * @return null
     */
    public JPropSheetDialog getPropSheetDialog()
    {
        return null;
    }


	public IContentPane createPluginContentPane() 
	{
	    // The broker plugin must be the grandparent of this node. Any other tree layout returns no
	    // content pane at all.
	    TreeNode parent = this.getParent().getParent();
		if(!(parent instanceof BrokerRuntimePlugin))
		{
		    return null;
		}

	    BrokerRuntimePlugin bp = (BrokerRuntimePlugin)parent;

	    IState s = bp.getAttributes().getState();

	    // No pane is built while the broker has no state object or its state code is 1.
	    if( s == null || s.getState() == 1 )
		   	return null;
			   
		try
		{
		    // When the broker reports that activity is not allowed, a message pane replaces the
		    // sequence table.
		    if( !bp.isActivityAllowed() )
		    {
		        return new MessageContentPane(
		            this,
		            "Broker in 'Standby' or 'Waiting' state - Broker operations can be viewed on the peer broker");
		    }
		}
		catch (ManagePermissionDeniedException e)
		{
			// A permission failure goes to the console at level 4 and is also shown in the pane,
			// so the user sees why no sequences are listed.
			MgmtConsole.getMgmtConsole().notifyMessage(4,e.toString(),e,false);
	        return new MessageContentPane(this,
	        		"You do not have permission to get this information");

		}

	    return new ReliableReceiveSequencesRuntimePluginContentPane(this);
	}

	public List getReliableReceiveSequences()
	{
	    // The parent must be an AbstractRuntimePlugin or this cast throws. The action's result is
	    // cast to List, so it must be a List or null.
	    AbstractRuntimePlugin rp = (AbstractRuntimePlugin)this.getParent();			    
	    return (List)rp.invokeAction("getReliableReceiveSequences", 
	            new Object[0], 
	            new String[0]); 
	}

    public void cancelReliableSendSequences(List listIDs)
    {
	    AbstractRuntimePlugin rp = (AbstractRuntimePlugin)this.getParent();			    
	    
	    // Send and receive nodes use this same action name. The declared ArrayList parameter
	    // matches the list type the content pane builds from the selected rows.
	    rp.invokeAction("cancelReliableSequences", 
	            new Object[] { listIDs }, 
	            new String[] { ArrayList.class.getName() }); 
        // Refreshes only after the action call returns, so the node is rebuilt from the broker's
        // state after the cancel.
        this.refresh();
    }


}

/*
 * Represents global queue advertisements as a runtime node under a broker. It picks the pane to
 * show from the broker's state and permissions. Queries and deletions go to the parent plugin as
 * named remote actions. The node never expands, has no property dialog and answers only menu type
 * 5.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.security.ManagePermissionDeniedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public class GlobalQueueAdvertisementsRuntimePlugin extends AbstractRuntimePlugin
{
    /**
     * Plugin constructor.
     */
    public GlobalQueueAdvertisementsRuntimePlugin(IPluginContext context, String id, Map data)
    {
		super(context, id, data);
    }
    
    /**
     * Gets whether or not the children should be automatically expanded.
     */
    public boolean expand()
    {
        return false;
    }
    
    /**
     * Gets the property dialog for displaying and setting properties.
     */
    public JPropSheetDialog getPropSheetDialog()
    {
        return null;
    }

    /**
     * Gets the plugin pane for adding to the mgmtconsole.
     */
    public IContentPane createPluginContentPane()
    {
    	IContentPane content = null;
    	
    	// The parent is cast to BrokerRuntimePlugin, whose attributes give the state and whose
    	// isActivityAllowed gates the pane.
    	BrokerRuntimePlugin broker = (BrokerRuntimePlugin)getParent();
    	IState state = broker.getAttributes().getState();
    	// no pane without a known state, nor in state 1
    	if( state == null || state.getState() == 1)
    	{
    		return content;
    	}
    	try
        {
            // A broker not allowed activity gets a message pane in place of the advertisements
            // table.
            if( !broker.isActivityAllowed() )
            {
                final String message = "Broker in 'Standby' or 'Waiting' state - Broker operations can be viewed on the peer broker";
                content = new MessageContentPane( this, message );
        		return content;
            }
        }
        catch ( ManagePermissionDeniedException e1 )
        {
            // Without permission to make that check, the exception is reported and a message pane
            // is shown instead.
            final String message = "You do not have permission to get this information";
            MgmtConsole.getMgmtConsole().notifyMessage(4,
                                e1.toString(), e1, false);
            content = new MessageContentPane( this, message );
            return content;
        }
    	
        content = new GlobalQueueAdvertisementsRuntimePluginContentPane(this);
    	
    	return content;
    }
    
    public JComponent[] getMenuItems(int type)
    {
    	// Only type 5 is passed to the superclass; every other type gets null.
    	switch(type)
    	{
    		case 5:
    			{
    				return super.getMenuItems( type );
    			}
    		default:
    		{
    			//deliberately don't respond to (most) popups
    			return null;
    		}
    	}
    }
    
    public List getGlobalQueueAdvertisements(String prefix)
    {
    	AbstractRuntimePlugin parent = (AbstractRuntimePlugin)getParent();
        // Parameters and signatures line up by position for invokeAction, so the prefix is
        // declared as a String.
        Object[] parameters = new Object[] { prefix };
        String[] signatures = new String[] { String.class.getName() };
        List list = (List)parent.invokeAction("getGlobalQueueAdvertisements", parameters, signatures);
    	return list;
    }

    public void deleteGlobalQueueAdvertisements(List advertisements)
    {
    	AbstractRuntimePlugin parent = (AbstractRuntimePlugin)getParent();
        Object[] parameters = new Object[] { advertisements };
        // The signature names ArrayList whatever List implementation the caller passes in.
        String[] signatures = new String[] { ArrayList.class.getName() };
    	parent.invokeAction("deleteGlobalQueueAdvertisements", parameters, signatures);
    }
}

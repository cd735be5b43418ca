/*
 * Groups reliable receive sequences and reliable send sequences under one console node. expand
 * looks up a factory for each name in CHILD_FACTORY, using this node's config and product
 * versions, and inserts the plugin that each factory creates. Both invokeAction overloads pass the
 * call straight to the parent plugin, so an action invoked on this node runs on the parent.
 * createPluginContentPane applies the same broker state and permission checks as the sibling
 * runtime nodes before it shows a generic PluginContentPane.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.table.PluginContentPane;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.ma.plugin.IRuntimeContext;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.security.ManagePermissionDeniedException;

import java.util.Map;

import javax.swing.JComponent;

public class SoapReliableSequencesRuntimePlugin extends AbstractRuntimePlugin
{
        
    /**
     * Factory type names, looked up in this order, so the receive child is inserted before the
     * send child.
     */
    private static final String [] CHILD_FACTORY = 
    { 
        "RELIABLE_RECEIVE_SEQUENCES", 
        "RELIABLE_SEND_SEQUENCES"
    };

    public SoapReliableSequencesRuntimePlugin(IPluginContext context, String id, Map data)
    {
        super(context, id, data);
    }

    /**
     * Returns empty arrays rather than null, so this node offers no properties items and no view
     * items.
     */
    protected JComponent[] getPropertiesMenuItems()
    {
        return new JComponent[0];
    }

    protected JComponent[] getViewMenuItems()
    {
        return new JComponent[0];
    }
    
    /**
     * The parent must be an AbstractRuntimePlugin; the action name, parameters and signature are
     * forwarded without change.
     */
    public Object invokeAction(String action, Object[] params, String[] signature)
    {
        AbstractRuntimePlugin parent = (AbstractRuntimePlugin)getParent();
        return parent.invokeAction(action, params, signature);
    }
    
    public Object invokeAction(
            String action,
            Object[] params,
            String[] signature,
            int timeout)
    {
        
        AbstractRuntimePlugin parent = (AbstractRuntimePlugin)getParent();
        return parent.invokeAction(action, params, signature, timeout);
    }    
    
    public boolean expand()
    {
        try
        {   
            String cVersion = (String)getAttributes().getConfigVersion();
            String pVersion = (String)getAttributes().getProductVersion();
            IRuntimeContext rctx = getPluginContext().getRuntimeContext();
            // A missing factory throws and ends the loop. Children already inserted stay: if the
            // send factory is missing, the receive child is left on its own.
            for (int i = 0; i < CHILD_FACTORY.length; i++)
            {
                IPluginFactory factory =
                        rctx.getPluginFactory(CHILD_FACTORY[i], cVersion, pVersion);
                        
                if (factory == null)
                {
                    throw new Exception("Failed to find factory for " + CHILD_FACTORY[i] + " " + cVersion);
                }
                            
                // The child's id is the factory's display type, and the product version is passed
                // with it; the last argument is null.
                insert(factory.createPlugin(getPluginContext(), factory.getAttributes().getDisplayType(), pVersion, null));
            }
        }
        catch (Exception e)
        {
            // Any failure is only reported to the console; expand still returns true afterwards.
            MgmtConsole.getMgmtConsole().notifyMessage(4,
                                                       "SoapReliableSequencesRuntimePlugin::expand failed", e, true);
        }
        return true;
    }

    public com.bradetec.ma.gui.propsheets.JPropSheetDialog getPropSheetDialog()
    {
        return null;
    }

    public IContentPane createPluginContentPane()
    {
         // No pane when the parent broker has no state or reports state code 1; a message pane
         // when activity is not allowed or permission is denied.
         BrokerRuntimePlugin broker = (BrokerRuntimePlugin)getParent();
        IState state = broker.getAttributes().getState();
        if (state == null || state.getState() == 1)
        {
            return null;
        } 
        
		try {
			if (!broker.isActivityAllowed()) {
				return new MessageContentPane(this, "Broker in 'Standby' or 'Waiting' state - Broker operations can be viewed on the peer broker");
			}
		} catch (ManagePermissionDeniedException e)
		{
			MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
			return new MessageContentPane(this, "You do not have permission to get this information");
		}

        return new PluginContentPane(this);
    }
    
}

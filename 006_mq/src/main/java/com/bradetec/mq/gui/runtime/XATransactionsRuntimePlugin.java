/*
 * Backs the XA transactions console node, a leaf node that lists prepared XA branches and lets the
 * user commit them or roll them back. Each operation is a named action invoked on the parent
 * plugin. getPreparedXABranches passes no arguments; commit and rollback pass one Integer[] of
 * transaction ids, with a matching signature entry. createPluginContentPane applies the broker
 * state and permission checks before it creates XATransactionsRuntimePluginContentPane, whose menu
 * actions call back into this class.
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

import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public class XATransactionsRuntimePlugin extends AbstractRuntimePlugin {

    public XATransactionsRuntimePlugin(IPluginContext context, String id, Map data)
    {
        super(context, id, data);
    }
    
    public boolean expand()
    {
        return false;
    }

    public JPropSheetDialog getPropSheetDialog()
    {
        return null;
    }

    public IContentPane createPluginContentPane()
    {
    		// The parent must be a BrokerRuntimePlugin. A null state or state code 1 gives no
    		// pane.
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
        return new XATransactionsRuntimePluginContentPane(this);
    }
    
    /**
     * Calls the runtime method on the parent plugin to retrieve prepared XA branch data
     * @return list of IPreparedXABranchData
     */
    public List getPreparedXABranches() {
        AbstractRuntimePlugin parent = (AbstractRuntimePlugin)getParent();
        // Empty arrays, not null, describe a call with no arguments.
        Object[] parameters = new Object[0];
        String[] signatures = new String[0];
        List list = (List)parent.invokeAction("getPreparedXABranches", parameters, signatures);
        return list;
    }
    
    /**
     * Calls the runtime method on the parent plugin to commit the XA branches in the TIDs array.
     */
    public void commitPreparedXABranches(Integer[] TIDs) {
        AbstractRuntimePlugin parent = (AbstractRuntimePlugin)getParent();
        // The whole array is the single argument, so the signature gives the class name of
        // Integer[] ("[Ljava.lang.Integer;") rather than that of Integer.
        Object[] parameters = new Object[1];
        parameters[0] = TIDs;
        String[] signatures = new String[1];
        signatures[0] = Integer[].class.getName();

        parent.invokeAction("commitPreparedXABranches", parameters, signatures);
    }
    
    /**
     * Calls the runtime method on the parent plugin to rollback the XA branches in the TIDs array.
     */
    public void rollbackPreparedXABranches(Integer[] TIDs) {
        // Same call shape as commit; only the action name differs.
        AbstractRuntimePlugin parent = (AbstractRuntimePlugin)getParent();
        Object[] parameters = new Object[1];
        parameters[0] = TIDs;
        String[] signatures = new String[1];
        signatures[0] = Integer[].class.getName();

        parent.invokeAction("rollbackPreparedXABranches", parameters, signatures);
    }
    
    /**
     * Only menu type 5 gets the inherited items; the commit and rollback items come from the
     * content pane's menu instead.
     */
    public JComponent[] getMenuItems(int menuType)
    {
        switch (menuType)
        {
            case 5:
                return super.getMenuItems(menuType);
            default:
                return null;
        }
    }

}

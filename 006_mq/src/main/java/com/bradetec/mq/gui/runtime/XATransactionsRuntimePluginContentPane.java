/*
 * Shows prepared XA branches in a three-column table and offers commit and rollback of the
 * selected rows. getRowModel fetches the rows from
 * XATransactionsRuntimePlugin.getPreparedXABranches. Each StringTableColumn takes the branch XID,
 * the user or the application id from an IPreparedXABranchData row, chosen by its field code. For
 * menu type 3, getMenuItems builds a CommitAction and a RollbackAction. Each action asks for
 * confirmation, collects the TID of every selected row, calls the matching plugin method and then
 * calls refresh on the plugin.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.table.ObjectListContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mq.common.runtime.IPreparedXABranchData;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.table.TableColumn;

public class XATransactionsRuntimePluginContentPane extends ObjectListContentPane 
{
	public XATransactionsRuntimePluginContentPane(IPlugin plugin) {
		super(plugin);
	}
	
	/**
	 * Headings come from ResourceManager keys. The widths 40, 30 and 30 make the branch id the
	 * widest column.
	 */
	public TableColumn[] getColumns() {
        String branchIDHeading = (String)ResourceManager.getString(
            this.getClass(), "XATransactionsRuntimePluginContentPane.BranchIDColumnHeading");
        String userHeading = (String)ResourceManager.getString(
            this.getClass(), "XATransactionsRuntimePluginContentPane.UserColumnHeading");
        String appIDHeading = (String)ResourceManager.getString(
            this.getClass(), "XATransactionsRuntimePluginContentPane.ApplicationIDColumnHeading");

        // Each column's field code is separate from its index; here they are equal, but a column
        // that is moved must keep its own code.
        TableColumn[] cols =
        {
            new StringTableColumn(0, branchIDHeading, StringTableColumn.BRANCHID, 40),
            new StringTableColumn(1, userHeading, StringTableColumn.USER, 30),
            new StringTableColumn(2, appIDHeading, StringTableColumn.APPLICATIONID, 30),
        };
	
		return cols;
	}
	
	/**
	 * Call XATransactionsRuntimePlugin to get prepared XA branch information.
     * @param plugin - plugin
     */
	protected List getRowModel(IPlugin plugin) {
		return ((XATransactionsRuntimePlugin)plugin).getPreparedXABranches() ;
	}
	
    class StringTableColumn extends ObjectColumn
    {
        public static final int BRANCHID = 0;
        public static final int USER = 1;
        public static final int APPLICATIONID = 2;

        /**
         * Which field this column shows: BRANCHID, USER or APPLICATIONID.
         */
        private int m_id;

        public StringTableColumn(int index, String name, int id, int width)
        {
            super(index, name, width);
            m_id = id;
        }

        /**
         * Returns an empty string rather than null when the row is not IPreparedXABranchData or
         * when m_id matches no case.
         */
        public Object getColumnValue(Object rowModel)
        {
            String value = "";
            if (rowModel != null && rowModel instanceof IPreparedXABranchData ) {
                IPreparedXABranchData newData = (IPreparedXABranchData)rowModel;
                switch ( m_id ) {
                    case BRANCHID:
                        value = newData.getBranchXID();
                        break;
                    case USER:
                        value = newData.getUser();
                        break;
                    case APPLICATIONID:
                        value = newData.getAppID();
                        break;
                }
            }
            return value;
        }
    }

    /**
     * Only menu type 3 gets items. Each call creates new actions bound to the current plugin, each
     * given its own key string.
     */
    public JComponent[] getMenuItems(int menuType)
    {
        switch (menuType)
        {
            case 3:
            	return new JComponent[]
                { 
                        new JBasicMenuItem(new CommitAction(getPlugin(),"XATransactionsRuntimePluginContentPane.Commit")),
                        new JBasicMenuItem(new RollbackAction(getPlugin(),"XATransactionsRuntimePluginContentPane.Rollback"))
                };
            default:
                return null;
        }
    }

    public class RollbackAction extends BasicPluginAction
    {
        public RollbackAction(IPlugin plugin, String action)
        {
        	super(plugin, action);
        }

        public void actionPerformed(ActionEvent evt)
        {
        	// Nothing happens when no row is selected. The warning text differs for one selected
        	// row and for several.
        	int [] rows = XATransactionsRuntimePluginContentPane.this.getTable().getSelectedRows();
        	if ( rows.length > 0 ) {
		        // need to coordinate with TM
		        String msgText;
		        if ( rows.length > 1 ) {
		            msgText = "You should coordinate with any transaction manager that might have control of these transaction branches before rolling them back from this tool.\n" +
		                        "Rolling back these transaction branches might cause conflict with the transaction manager.\n" +
		                        "Are you sure you want to rollback these transaction branches?";
		        } else {
		            msgText = "You should coordinate with any transaction manager that might have control of this transaction branch before rolling it back from this tool.\n" +
		                        "Rolling back this transaction branch might cause conflict with the transaction manager.\n" +
		                        "Are you sure you want to rollback this transaction branch?";
		        }
		        // The action goes ahead only when the dialog returns 0; any other return value
		        // cancels it with nothing sent.
		        boolean doIt =
		        MgmtConsole.getMgmtConsole()
		            .showConfirmDialog(
		                msgText,
		                "Rollback transaction",
		                3,
		            	0) == 0;
		        if ( !doIt ) {
		        	return;
		        }
		        
		        // rows.length greater than zero so go ahead and rollback specified branches
                Integer[] TIDs = new Integer[rows.length];
	            // Each selected row's model object is cast to IPreparedXABranchData and its TID is
	            // boxed. For example, selecting rows 2 and 5 gives a two-element TIDs array
	            // holding those rows' TIDs, in the order of the selection array.
	            for ( int x = 0; x < rows.length; x++ ) {
	            	IPreparedXABranchData newData = (IPreparedXABranchData)((IModelTableModel)XATransactionsRuntimePluginContentPane.this.getTable().getModel()).getRowModel(rows[x]);
	                TIDs[x] = new Integer(newData.getTID());
	            }
	            // refresh is called only after the rollback call has returned.
	            if ( TIDs.length > 0 ) {
                    ((XATransactionsRuntimePlugin)getPlugin()).rollbackPreparedXABranches(TIDs);
		            ((XATransactionsRuntimePlugin)getPlugin()).refresh();
                }
            }
        }
    }

    /**
     * Mirrors RollbackAction, except for the dialog text and title and the plugin method it calls.
     */
    public class CommitAction extends BasicPluginAction
    {
        public CommitAction(IPlugin plugin, String action)
        {
        	super(plugin, action);
        }

        public void actionPerformed(ActionEvent evt)
        {
        	int [] rows = XATransactionsRuntimePluginContentPane.this.getTable().getSelectedRows();
        	if ( rows.length > 0 ) {
		        // need to coordinate with TM
		        String msgText;
		        if ( rows.length > 1 ) {
		            msgText = "You should coordinate with any transaction manager that might have control of these transaction branches before commiting them from this tool.\n" +
		                        "Commiting these transaction branches might cause conflict with the transaction manager.\n" +
		                        "Are you sure you want to commit these transaction branches?";
		        } else {
		            msgText = "You should coordinate with any transaction manager that might have control of this transaction branch before commiting it from this tool.\n" +
		                        "Commiting this transaction branch might cause conflict with the transaction manager.\n" +
		                        "Are you sure you want to commit this transaction branch?";
		        }
		        // The same rule as rollback: only a dialog result of 0 commits.
		        boolean doIt =
		        MgmtConsole.getMgmtConsole()
		            .showConfirmDialog(
		                msgText,
		                "Commit transaction",
		                3,
		            	0) == 0;
		        if ( !doIt ) {
		        	return;
		        }
		        
		        // rows.length greater than zero so go ahead and commit specified branches
                Integer[] TIDs = new Integer[rows.length];
	            for ( int x = 0; x < rows.length; x++ ) {
	            	IPreparedXABranchData newData = (IPreparedXABranchData)((IModelTableModel)XATransactionsRuntimePluginContentPane.this.getTable().getModel()).getRowModel(rows[x]);
	                TIDs[x] = new Integer(newData.getTID());
	            }
	            // refresh is called only after the commit call has returned.
	            if ( TIDs.length > 0 ) {
				    ((XATransactionsRuntimePlugin)getPlugin()).commitPreparedXABranches(TIDs);
		            ((XATransactionsRuntimePlugin)getPlugin()).refresh();
                }
            }
        }
    }
}

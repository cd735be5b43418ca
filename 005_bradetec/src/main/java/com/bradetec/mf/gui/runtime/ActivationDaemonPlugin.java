/*
 * Runtime plugin for an activation daemon that lists the daemon's child containers and lets the
 * user activate or deactivate one of them. The plugin reaches the daemon only through
 * invokeAction, using the operations getChildStates, activate and deactivate; the last two take
 * the canonical name as their one String argument. Its inner content pane turns the child state
 * array into table rows with name, status and exit code columns. It also offers an operations
 * submenu and a properties action that opens an ActivationDaemonEntryPropSheet. Every row-level
 * action reads the table's selected row, and the table allows only one row to be selected.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.ComponentPlugin;
import com.bradetec.ma.gui.runtime.ComponentPropSheet;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ModelListTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.table.ObjectListContentPane;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ColorIcon;
import com.bradetec.ma.gui.util.ExtendedImageIcon;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.JBasicMenu;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.gui.util.StateHelper;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.runtime.IChildContainerState;
import com.bradetec.mf.common.runtime.IContainerExitCodes;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * Plugin for the MF_ACTIVATION_DAEMON type
 */
public class ActivationDaemonPlugin extends ComponentPlugin
{
	/**
	 * Constructor ActivationDaemonPlugin.
	 * @param context
	 * @param id
	 * @param data
	 */
	public ActivationDaemonPlugin(IPluginContext context, String id, Map data)
	{
		super(context, id, data);
	}

	/**
	 * Method getPropSheetDialog.
	 * @return JPropSheetDialog
	 */
	public JPropSheetDialog getPropSheetDialog()
	{
		// The daemon's own property sheet uses the resource key "runtime.activation".
		return new ComponentPropSheet(MgmtConsole.getMgmtConsole(), "runtime.activation");
	}

	/**
	 * Method createPluginContentPane.
	 * @return a content pane for activation daemon
	 */
	public IContentPane createPluginContentPane()
	{
		return new ActivationDaemonPluginContentPane(this);
	}

    /**
     * @return Returns the state for all children of the daemon.
     */
    public IChildContainerState[] getChildStates()
    {
        // Empty parameter and signature arrays call the operation with no arguments; a null result
        // stays null after the cast and is handled in getRowModel.
        Object[] parameters = new Object[0];
        String[] signatures = new String[0];
        IChildContainerState[] childState = (IChildContainerState[])(IChildContainerState[])invokeAction("getChildStates", parameters, signatures);
        return childState;
    }

    public void activate(String canonicalName)
    {
        Object[] parameters = new Object[]{ canonicalName };
        // The signature array lists one class name per parameter, in the same order as the
        // parameters array.
        String[] signatures = new String[]{ String.class.getName() };
        // The operation's return value is ignored, and the table is not refreshed here.
        invokeAction("activate", parameters, signatures);
    }

    public void deactivate(String canonicalName)
    {
        Object[] parameters = new Object[]{ canonicalName };
        String[] signatures = new String[]{ String.class.getName() };
        invokeAction("deactivate", parameters, signatures);
    }

    /*-------------------------------------------------------------------------*
     * Content pane for activation daemon plugin
     *-------------------------------------------------------------------------*/

    class ActivationDaemonPluginContentPane extends ObjectListContentPane
    {
        /**
         * Constructor ActivationDaemonPluginContentPane.
         * @param plugin
         */
        public ActivationDaemonPluginContentPane(IPlugin plugin)
        {
            super(plugin);
        }

        /**
         * Method getColumns.
         * @see com.bradetec.ma.gui.table.ObjectListContentPane#getColumns()
         */
        public TableColumn[] getColumns()
        {
            // Each constant serves both as the column index and as the id that getColumnValue
            // switches on; the widths are 50, 20 and 30.
            return new TableColumn[]
            {
                new StateTableColumn(StateTableColumn.ID, "Name", StateTableColumn.ID, 50),
                new StateTableColumn(StateTableColumn.STATUS, "Status", StateTableColumn.STATUS, 20),
                new StateTableColumn(StateTableColumn.EXITCODE, "Exit Code", StateTableColumn.EXITCODE, 30)
            };
        }

        protected void initUI()
        {
            // The base initUI runs first so the table exists before its selection mode is set.
            super.initUI();

            // just now able to select one container instance
            getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        protected List getRowModel(IPlugin plugin)
        {
            IChildContainerState[] state = ((ActivationDaemonPlugin)plugin).getChildStates();
            List list = new ArrayList();
            // A null or empty state array yields an empty list, so the table shows no rows.
            if(state != null && state.length > 0)
            {
                for(int i = 0; i < state.length; i++)
                {
                    list.add(state[i]);
                }
            }
            return list;
        }

        final class StateTableColumn extends ObjectColumn
        {
            /**
             * Used both as column positions and as selectors in getColumnValue.
             */
            public static final int ID = 0;
            public static final int STATUS = 1;
            public static final int EXITCODE = 2;

            protected int m_id;

            public StateTableColumn(int index, String name, int id, int width)
            {
                super(index, name, width);
                m_id = id;

                // Only the name column gets the icon renderer; the other columns keep the base
                // rendering.
                if(id == ID)
                {
                    setCellRenderer(new IdTableCellRenderer());
                }
            }

            public Object getColumnValue(Object rowModel)
            {
                Object res = null;
                IChildContainerState state = (IChildContainerState)rowModel;
                if(state != null)
                {
                    switch(m_id)
                    {
                        // The name and status columns both pass the whole state object on as the
                        // cell value.
                        case ID :
                        case STATUS :
                            res = state;
                            break;
                        case EXITCODE :
                            // A null exit code leaves the cell null. Otherwise the code indexes
                            // EXIT_CODE_TEXTS directly; a code equal to the array length or
                            // negative throws, is reported at level 4, and leaves the cell null.
                            Integer exit = state.getExitCode();
                            if(exit != null)
                            {
                                try
                                {
                                    res = IContainerExitCodes.EXIT_CODE_TEXTS[exit.intValue()];
                                }
                                catch (Exception e)
                                {
                                    MgmtConsole.getMgmtConsole().notifyMessage(
                                        4,
                                        e.toString(),
                                        e,
                                        false);
                                }
                            }
                            break;
                    }
                }
                return res;
            }
        }

        final class IdTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
        {
            public IdTableCellRenderer()
            {
                super();
                setHorizontalAlignment(JLabel.LEFT);
            }

            public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
            {
                // The base renderer supplies colours and selection look, and then the icon and
                // text are replaced.
                JLabel res = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                String stateStr = (String)value;
                // The state is taken from the table model at this row, not from the cell value; it
                // selects the colour placed with the MF_CONTAINER type icon.
                IChildContainerState state = (IChildContainerState)((ModelListTableModel)table.getModel()).getRowModel(row);
                Color backgroundColor = StateHelper.componentStateToColor(state);
                Icon icon = new ExtendedImageIcon(new ColorIcon(backgroundColor), ResourceManager.getTypeIcon(this.getClass(), "MF_CONTAINER"));
                res.setIcon(icon);
                res.setText(stateStr);
                return res;
            }
        }

        // action table context menu
        class ADOperationsAction extends BasicGuiAction
        {
        	/**
        	 * Carries only a resource id, used to label the operations submenu.
        	 */
        	public ADOperationsAction(String resId)
        	{
        		super(resId);
        	}
        }

        public JComponent[] getMenuItems(int type)
        {
        	// Menu type 2 gives an operations submenu with activate and deactivate, type 6 gives
        	// the properties item, and any other type gives no items.
        	if(type == 2)
        	{
        		JMenuItem opMenu = new JBasicMenu(new ADOperationsAction("runtime.operations"));
        		opMenu.add(new JBasicMenuItem(new ActivationDaemonActivateAction(getPlugin())));
        		opMenu.add(new JBasicMenuItem(new ActivationDaemonDeactivateAction(getPlugin())));
        		return new JComponent[] {opMenu};
        	}
        	else if(type == 6)
        	{
        		return new JComponent[] {new JBasicMenuItem(getDefaultAction())};
        	}
        	
        	return new JComponent[0];
        }

        /**
         * Each call creates a new properties action bound to this pane's plugin.
         */
        public BasicAction getDefaultAction()
        {
            return new ActivationDaemonEntryAction(getPlugin());
        }

        private void launchProperties()
        {
            // Only the first selected item is used, and nothing happens when nothing is selected.
            Object[] sel = getSelectedItems();
            if(sel != null && sel.length > 0)
            {
                IChildContainerState state = (IChildContainerState)sel[0];
                JMAFrame parent = getPlugin().getPluginContext().getMgmtConsole();

                ActivationDaemonEntryPropSheet dialog = new ActivationDaemonEntryPropSheet(parent, state);
                dialog.setVisible(true);
            }
        }

        // base action for daemon entries
        class ActivationDaemonBaseAction extends BasicPluginAction
        {
            public ActivationDaemonBaseAction(IPlugin plugin, String name)
            {
                super(plugin, name);
            }

            protected IChildContainerState getChildContainerState()
            {
                // Reads the state at the table's current selected row index from its model.
                int sel = getTable().getSelectedRow();
                return (IChildContainerState)((IModelTableModel)getTable().getModel()).getRowModel(sel);
            }
        }

        // view entry properties action
        class ActivationDaemonEntryAction extends ActivationDaemonBaseAction
        {
            public ActivationDaemonEntryAction(IPlugin plugin)
            {
                super(plugin, "edit.properties");
            }

            public void actionPerformed(ActionEvent evt)
            {
                launchProperties();
            }

            public boolean isEnabled()
            {
                // Enabled only when exactly one row is selected.
                return getTable().getSelectedRowCount() == 1;
            }
        }

        // activate entry action
        class ActivationDaemonActivateAction extends ActivationDaemonBaseAction
        {
            public ActivationDaemonActivateAction(IPlugin plugin)
            {
                super(plugin, "runtime.activation_daemon.activate");
            }

            public boolean isEnabled()
            {
                // Enabled when the state code is anything but 3; deactivate is enabled exactly
                // when it is 3, so for a given row only one of the two is ever enabled.
                return getChildContainerState().getState() != 3;
            }

            public void actionPerformed(ActionEvent evt)
            {
                // The daemon is addressed by the runtime identity's canonical name, not by the
                // container name shown in the table.
                String name = getChildContainerState().getRuntimeIdentity().getCanonicalName();
                ((ActivationDaemonPlugin)getPlugin()).activate(name);
            }
        }

        // deactivate entry action
        class ActivationDaemonDeactivateAction extends ActivationDaemonBaseAction
        {
            public ActivationDaemonDeactivateAction(IPlugin plugin)
            {
                super(plugin, "runtime.activation_daemon.deactivate");
            }

            public boolean isEnabled()
            {
                // This is the exact complement of the activate action's test.
                return getChildContainerState().getState() == 3;
            }

            public void actionPerformed(ActionEvent evt)
            {
                String name = getChildContainerState().getRuntimeIdentity().getCanonicalName();
                ((ActivationDaemonPlugin)getPlugin()).deactivate(name);
            }
        }
    }

}

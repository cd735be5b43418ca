/*
 * Shows the runtime states of a collection's containers or components as table rows and lets the
 * user act on the single selected row. Rows come from CollectionPlugin.getCurrentStates.
 * StateTableColumn pulls one field out of each IState, and NameTableCellRenderer draws the name
 * with a type icon combined with a colour icon for the state. Operation menu items are RowActions
 * that read the selected row's canonical name and send a JMX invoke through invokeAction, which
 * refreshes the plugin after a successful call. GoToConfigAction and GoToComponentInstanceAction
 * turn the selected row into workspace navigation.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.GoToConfigurationAction;
import com.bradetec.ma.gui.action.GoToInstanceAction;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ModelListTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.table.ObjectListContentPane;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ColorIcon;
import com.bradetec.ma.gui.util.ExtendedImageIcon;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.gui.util.StateHelper;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.IIdentity;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.runtime.impl.CanonicalName;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public abstract class CollectionContentPane extends ObjectListContentPane
{

    /**
     * The plugin must be a CollectionPlugin. Its getCurrentStates re-queries the agent manager on
     * each call, so every row-model fetch reflects a fresh query, or the previous states reset to
     * 0 if that query failed.
     */
    protected List getRowModel(IPlugin plugin)
    {
       return ((CollectionPlugin)plugin).getCurrentStates();   
    }
    
    public CollectionContentPane(IPlugin p)
    { 
        super(p);
    }

   
    /**
     * Component collections get Start, Stop and Clear Error, and any other plugin gets Shutdown
     * and Clear Log. Only the entries built with a third argument ask for confirmation before
     * running.
     */
    protected JComponent[] getOperationsMenuItems()
    {
        List list = new ArrayList();

        if (getPlugin() instanceof CollectionComponentPlugin ) {
            list.add(new JBasicMenuItem(new RowAction("Start", "start" )));
            list.add(new JBasicMenuItem(new RowAction("Stop", "stop", "Are you sure you want to stop component?" )));
            list.add(new JBasicMenuItem(new RowAction("Clear Error", "clearError" )));
        }
        else {
            list.add(new JBasicMenuItem(new RowAction("Shutdown", "shutdown", "Are you sure you want to shutdown container?" )));
            list.add(new JBasicMenuItem(new RowAction("Clear Log", "clearLogFile", "Are you sure you want to clear the container log file?" )));
        }
        return (JComponent[])list.toArray(new JComponent[list.size()]);
    }    

    
    class OperationsAction extends BasicGuiAction {
        public OperationsAction(String resBundle)
        {
            super(resBundle);
        }
    }
    
    
    /**
     * Returns the inherited items unless exactly one row is selected, because both navigation
     * actions read getSelectedRow. For menu ID 5 with one selection, the inherited items are
     * replaced by the go-to-configuration and go-to-instance entries.
     */
    public JComponent[] getMenuItems(int menuID)
    {
        
        if ( getTable().getSelectedRowCount() != 1) {
            return super.getMenuItems(menuID);
        }
  
        // configuration menu
        if ( menuID == 5 ) {
            return new JComponent[] { 
                new JBasicMenuItem( new GoToConfigurationAction(getPlugin(), new GoToConfigAction(getPlugin()))), 
                new JBasicMenuItem(new GoToInstanceAction(getPlugin(),new GoToComponentInstanceAction(getPlugin())))};
        }
        else {
            return super.getMenuItems(menuID);
        }
    }
    
    /**
     * runtimeID must parse as a JMX ObjectName. A malformed name, a remote failure or any other
     * Throwable is caught, shown through the console's notifyMessage with the action name, and
     * null is returned. The plugin refresh runs only after a successful invoke, so the table
     * reloads with the changed states.
     */
    protected Object invokeAction(String actionName, String runtimeID, Object[] params, String[] signature)
    {
        Object ret = null;
        try {
            IRemoteMBeanServer mbs = getPlugin().getPluginContext().getRuntimeContext().getMBeanServer();
            
            ret =  mbs.invoke( new ObjectName(runtimeID), actionName, params, signature );  

            getPlugin().refresh();
        
        }
        catch (Throwable t) {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to perform action "+actionName, t, true);
        }
        return ret;
    }


    /** 
     * Table column showing a value of a container or component state
     */
    public final class StateTableColumn extends ObjectColumn
    {
        
        /**
         * These IDs select which field getColumnValue reads; they are independent of modelIndex,
         * which positions the column in the table model.
         */
        public static final int COLUMN_NAME = 0;
        public static final int COLUMN_STATE =  1;        
        public static final int COLUMN_HOST = 2;
        public static final int COLUMN_CONTAINER = 3;
        public static final int COLUMN_ERROR = 4;
        
        private int m_columnID;
        
        /**
         * Only the name column gets the icon renderer; the other columns keep the renderer
         * ObjectColumn gives them.
         */
        public StateTableColumn(int modelIndex, String name, int columnID, int width)
        {
            super(modelIndex, name, width);
            m_columnID = columnID;
            if (columnID == COLUMN_NAME ) {
                setCellRenderer(new NameTableCellRenderer());
            }
        }
        
        /**
         * Null or non-IState rows give an empty string. The host column casts to IContainerState,
         * and the container and error columns cast to IComponentState, so each column belongs only
         * in a table holding that kind of state.
         */
        public Object getColumnValue(Object rowModel)
        {
            Object value = new String("");
            if( rowModel!=null  && (rowModel instanceof IState)) {
                IState state = (IState)rowModel;
                switch( m_columnID ) {
                    case COLUMN_NAME:                        
                        value = getStateName(state);
                        break;
                    case COLUMN_STATE:
                        value = state.getStateString();
                        break;
                    case COLUMN_HOST:
                        value = ((IContainerState)state).getContainerHost();
                        break;
                    case COLUMN_CONTAINER:
                        value = ((IComponentState)state).getRuntimeIdentity().getContainerName();
                        break;
                    case COLUMN_ERROR:
                        value = ((IComponentState)state).getLastErrorDescription();
                        break;
                }
            }
            return value;
        }
        
        /**
         * Parses the canonical name and takes its component part for component states and its
         * container part otherwise. A null state gives null, which the name renderer shows as
         * empty text.
         */
        public  String getStateName (IState state)
        {
            String value = null;
            if( state != null) {
                CanonicalName cn = new CanonicalName( state.getRuntimeIdentity().getCanonicalName() );            
                if( state instanceof IComponentState ) {
                    value = cn.getComponentName();
                } else {
                    value = cn.getContainerName();
                }
            }
            return value;
        }
    }


    
    /*
    * Custom table cell renderer to define icon for Name cell
    */
    public class NameTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
    {
        /**
         * The icon is set only when the table model is a ModelListTableModel and the row has a
         * state. Otherwise the label gets a null icon, which clears any icon left from a previous
         * row, since Swing reuses the renderer component.
         */
        public Component getTableCellRendererComponent (JTable table, Object value,
                                                        boolean isSelected, boolean hasFocus,
                                                        int row, int column)
        {
            // Compare row model object and set necessary icon for "Name" column
            JLabel result = (JLabel)super.getTableCellRendererComponent (table, value, 
                                                        isSelected, hasFocus, row, column);
            Icon icon = null;
            if (table.getModel() instanceof ModelListTableModel ){
                IState     state = (IState)((ModelListTableModel)table.getModel()).getRowModel(row);
                if(state != null) {
                    if ( state instanceof IComponentState) {
                        // Get component's type
                        IElementIdentity cid = state.getRuntimeIdentity().getConfigIdentity();
                        // Components without a configuration identity, and types for which no
                        // plugin factory is found, both fall back to this renderer class's default
                        // type icon.
                        if ( cid != null) {
                            String ctype = cid.getType();
                            String cversion = cid.getReleaseVersion();
                            // Get component's plugin
                            IPluginFactory pf = getPlugin().getPluginContext().getConfigContext().getPluginFactory(ctype, cversion, null);
                            if ( pf != null) {
                                icon = ResourceManager.getTypeIcon(pf.getClass(), ctype);
                            } else {
                                // Get default icon in case of no plugin
                                icon = ResourceManager.getTypeIcon(getClass(), null);
                            }
                        } else {                            
                            icon = ResourceManager.getTypeIcon(getClass(), null);
                        }
                    } else {
                        // Containers use the fixed MF_CONTAINER type icon.
                        icon =  ResourceManager.getTypeIcon(getClass(), "MF_CONTAINER");
                    }
                    // Make colored icon to represent component's state
                    icon = new ExtendedImageIcon(new ColorIcon( StateHelper.componentStateToColor(state)), icon);
                }
            }
            // A null value renders as empty text. Any other value must be a String, which is what
            // getColumnValue returns for the name column.
            result.setText( value==null? "": (String)value );
            result.setIcon( icon );
            return result;
        }
    }

    /**
     * A non-null prompt makes the action ask a yes/no question before invoking. The operation name
     * sent to the MBean is this action's ACTION_COMMAND_KEY value.
     */
    protected class RowAction extends BasicGuiAction 
    {        
        protected String m_prompt;
        
        public RowAction( String text, String mnemonic, String prompt) 
        {
            super(mnemonic);
            m_prompt = prompt;
        }

        public RowAction( String text, String mnemonic ) 
        {
            this(text, mnemonic, null); 
        }        
        
        public void actionPerformed( ActionEvent e ) 
        {
            // Defaults to OK so that unprompted actions run at once. In Swing YES_OPTION and
            // OK_OPTION share the value 0, so a Yes answer passes the check below.
            int ok = JOptionPane.OK_OPTION;
            if ( m_prompt != null ) {
                ok = MgmtConsole.getMgmtConsole().showConfirmDialog(
                    m_prompt,
                    "Perform operation", 
                    JOptionPane.QUESTION_MESSAGE,
                    JOptionPane.YES_NO_OPTION );
            }
            if ( ok == JOptionPane.OK_OPTION ) {
                // Acts on the single selected row; the row index goes straight to the model, so a
                // row must be selected when this runs.
                int row = getTable().getSelectedRow();
                IState state = (IState) ( (IModelTableModel) getTable().getModel() ).getRowModel(row);
                state.getRuntimeIdentity();
                String storage = state.getRuntimeIdentity().getCanonicalName();
                // target the agent when no component ID is given
                if (storage.indexOf(":ID=") == -1) {
                    // For example, a canonical name A.B with no ID part becomes A.B:ID=AGENT,
                    // while a name that already contains :ID= is used unchanged.
                    storage = storage + ":ID=AGENT";
                }
                invokeAction(storage, new Object[]{}, new String[]{});
            }
        }        
       
        
        /**
         * Delegates to the pane's invokeAction, passing this action's command key as the operation
         * name and the canonical name as the ObjectName. The pane handles errors and the refresh.
         */
        protected void invokeAction(String canonicalName,  Object[] params, String[] signature)
        {
            CollectionContentPane.this.invokeAction((String)getValue(javax.swing.Action.ACTION_COMMAND_KEY), canonicalName, params, signature); 
        }
    
    }
        
    
    /**
     * Always enabled, so it relies on the menu being offered only when exactly one row is
     * selected.
     */
    protected class GoToConfigAction extends BasicPluginAction
    {
        public GoToConfigAction( IPlugin plugin )
        {
            super(plugin, null);
        }
        
        public boolean isEnabled()
        {
            return true;
        }
        
        /**
         * Rows without a configuration identity do nothing. The stored name is converted to a
         * logical path, and a name ending in _Default is cut at its last slash, so a/b/c_Default
         * opens a/b.
         */
        public void actionPerformed(ActionEvent evt)
        {
            int row = getTable().getSelectedRow();
            IState state = (IState) ((IModelTableModel)getTable().getModel()).getRowModel(row);
            IElementIdentity cid = state.getRuntimeIdentity().getConfigIdentity();
            if (cid == null) {
                return;
            }
            String name = cid.getName();
            
            name = getContext().getConnectionInfo().getAgentManagerConnection().storageToLogical(name);
            
            if (name.endsWith("_Default"))
            {
                int i = name.lastIndexOf('/');
                name = name.substring(0, i);
            }
            
            getContext().getWorkspace().goToConfiguration(name, true);
        }
    }
    
    /**
     * Component rows open their container's instance with the component's canonical name passed
     * along. Container rows open the container instance with null in that place.
     */
    protected class GoToComponentInstanceAction extends BasicPluginAction
    {
        public GoToComponentInstanceAction( IPlugin plugin )
        {
            super(plugin, null);
        }
        
        public boolean isEnabled()
        {
            return true;
        }
        
        public void actionPerformed(ActionEvent evt)
        {
            int row = getTable().getSelectedRow();
            IState state = (IState) ((IModelTableModel)getTable().getModel()).getRowModel(row);
            IIdentity id = state.getRuntimeIdentity();
           
            if( state instanceof IComponentState ) {
                // The container's runtime ID is built as domain name, a dot, then container name;
                // for example, domain d and container c give d.c, which the connection maps to a
                // configuration name.
                String cRuntimeID = id.getDomainName()+"."+id.getContainerName();
                String cConfigID = getContext().getConnectionInfo().getAgentManagerConnection().runtimeIDToConfigName(cRuntimeID);
                getContext().getWorkspace().goToInstance( cConfigID, id.getCanonicalName(), false );
            } else {
                String cConfigID = getContext().getConnectionInfo().getAgentManagerConnection().runtimeIDToConfigName( id.getCanonicalName());
                getContext().getWorkspace().goToInstance( cConfigID, null, false );
            }  
        }
      
    }
}

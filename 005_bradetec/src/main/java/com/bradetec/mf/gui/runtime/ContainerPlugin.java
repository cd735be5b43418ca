/*
 * A management-console plugin for a runtime container node. It expands into one child plugin per
 * hosted component, builds the container's log, operations and suspend menus, and lists the hosted
 * components in a three-column table. It also supplies dialogs for launching the container through
 * an activation daemon and for saving its log, plus a property sheet with host, metrics, logging,
 * fault-tolerance and advanced tabs. Most actions are enabled only while isComponentAvailable
 * reports state code 3 or 0, and Launch is enabled only when it does not. Remote operations go
 * through RuntimeAction's invokeAction or through the MBean server reached from the plugin
 * context.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.ComponentPlugin;
import com.bradetec.ma.gui.runtime.ComponentPropSheet;
import com.bradetec.ma.gui.runtime.RuntimeAction;
import com.bradetec.ma.gui.runtime.RuntimeFolderPlugin;
import com.bradetec.ma.gui.runtime.RuntimeViewLogAction;
import com.bradetec.ma.gui.runtime.propsheets.JRuntimeDialog;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.table.BeanPropertyTableColumn;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.ModelListTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.table.PluginContentPane;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ColorIcon;
import com.bradetec.ma.gui.util.ExtendedImageIcon;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenu;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JButtonPanel;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.PropertyDescriptorHelper;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.gui.util.StateHelper;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IRuntimeContext;
import com.bradetec.ma.plugin.IRuntimePlugin;
import com.bradetec.ma.plugin.IRuntimePluginFactory;
import com.bradetec.ma.plugin.PluginAttributes;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.runtime.IComponentIdentity;
import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.IIdentity;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.runtime.impl.CanonicalName;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;
import com.bradetec.mx.config.IConfigServer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import modelobjects.framework.DependentFieldEditRule;
import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;
import modelobjects.framework.model.ModelAspectId;

/**
 * Runtime plugin for a container, extending ComponentPlugin with child expansion,
 * container-specific menus and dialogs; the attribute-name constants below serve as resource label
 * keys and as model aspect names for the property-sheet adapters.
 */
public class ContainerPlugin extends ComponentPlugin
{
    //
    // Attribute constants
    //
    public static final String ATTRIBUTE_CMDLINE = "CommandLine";
    /**
     * Logging attribute names; JLoggingPanel uses each one twice, once for its label in initUI and
     * once to bind its field in initForm.
     */
    public static final String ATTRIBUTE_LOGCONSOLE = "LogToConsole";
    public static final String ATTRIBUTE_LOGTOFILE = "LogToFile";
    public static final String ATTRIBUTE_LOGFILE = "LogFile";
    public static final String ATTRIBUTE_LOGFILESIZE = "LogFileSize";
    public static final String ATTRIBUTE_LOGFILEMAX = "LogFileSizeThreshold";
    public static final String ATTRIBUTE_LOGFILEROLLOVERMAX = "LogFileRolloverSizeThreshold";
    /**
     * Thread-pool attribute names, shown read-only in JAdvancedPanel and converted with
     * IntToStringConverter.
     */
    public static final String ATTRIBUTE_MAXTHREADS = "MaxThreads";
    public static final String ATTRIBUTE_MINTHREADS = "MinThreads";
    public static final String ATTRIBUTE_HOSTNAME = "Hostname";
    /**
     * Fault-tolerance attribute names; the role value also decides in isFaultTolerant whether
     * AllowFailover can be edited.
     */
    public static final String FAULT_TOLERANCE_ROLE = "FaultToleranceRole";
    public static final String FAULT_TOLERANT_STATE = "FaultTolerantStateString";
    public static final String ALLOW_FAILOVER = "AllowFailover";
    
    /**
     * Passes everything to ComponentPlugin unchanged; the attributes map is what later supplies
     * getAttributes().getState().
     */
    public ContainerPlugin(IPluginContext context, String id, Map attributes)
    {
        super(context, id, attributes);
    }
    
    /**
     * Builds a fresh ContainerPropSheet on every call, parented on the console frame, so no sheet
     * state carries over between openings.
     */
    public JPropSheetDialog getPropSheetDialog()
    {
        JPropSheetDialog dlg = new ContainerPropSheet(MgmtConsole.getMgmtConsole());
        return dlg;
    }
    
    /**
     * The content pane lists this container's child plugins using the Name, State and LastError
     * columns defined in LocalContentPane.
     */
    public IContentPane createPluginContentPane()
    {
        return (new LocalContentPane(this));
    }
    
    /**
     * Returns false and inserts nothing when there is no state or the state code is 1; otherwise
     * it inserts one child per hosted non-container component and returns true, even when some
     * children could not be created.
     */
    public boolean expand()
    {
        IState containerState = getAttributes().getState();
        if (containerState == null)
        {
            return false;
        }
        // State code 1 ends expansion here, before the container state is cast, so no children are
        // listed.
        if (containerState.getState() == 1)
        {
            return false;
        }
        
        // Assumes a container plugin always carries an IContainerState; the component states are
        // the source of every child plugin.
        IComponentState[] states = ((IContainerState)containerState).getComponentStates();
        List splcPlugins = new ArrayList();
        IRuntimeContext rctx = getPluginContext().getRuntimeContext();
        for (int i=0; i<states.length; i++)
        {
            // The config identity can be null; the null checks below let such a component fall
            // through to this container's own factory.
            IElementIdentity cIdentity = states[i].getRuntimeIdentity().getConfigIdentity();
            
            String pVersion = null;
            String cVersion = null;
            
            try
            {
                // attempt to get the meta attributes for the component
                // Note: configIdentity returned in the state object
                //       may not necessarily have the product and config
                //       versions filled in
                IConfigServer server = getPluginContext ().getConfigContext ().getConfigServer ();
                // The meta attributes are keyed by logical name, so the storage name from the
                // identity is converted first; a null map simply leaves both versions null.
                Map meta = server.getMetaAttributes(server.storageToLogical(cIdentity.getName()));
                if (meta != null)
                {
                    pVersion = (String)meta.get("PRODUCT_VERSION");
                    cVersion = (String)meta.get("CONFIG_VERSION");
                }
            }
            catch (Exception e)
            {
                Helper.logDebugMessage("Failed to get product version for component "
                    + (cIdentity == null ? null : cIdentity.getName()));
                // A failed lookup is reported but not fatal; the loop continues with null versions
                // and relies on the fallbacks below.
                MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
            }
            IRuntimePluginFactory factory = null;
            if (cIdentity != null)
            {
                String type = cIdentity.getType();
                // Nested containers get no child plugin here; a null type is not skipped and goes
                // on to the factory lookup.
                if (type != null && "MF_CONTAINER".equals(type))
                    continue;
                // When the meta attributes gave no CONFIG_VERSION, the identity's release version
                // is used, so the factory still gets a config version if the identity has one.
                if (cVersion == null)
                    cVersion = cIdentity.getReleaseVersion();
                
                factory = rctx.getPluginFactory(type, cVersion, pVersion);

            }    
            // This branch is also taken when the config identity is null, so such a component
            // still gets a child built from this container's own type and versions.
            if (factory == null)
            {
                // failed to lookup the type, cVersion, or pVersion
                // fall back to the factory for this plugin's own type
                PluginAttributes attributes = getAttributes(); 
                factory = rctx.getPluginFactory(attributes.getType(), 
                    attributes.getConfigVersion(), attributes.getProductVersion());
            }

            if (factory != null)
            {
                try {
                    // Each child receives only its own component state under "STATE"; the id is
                    // passed as null and the product version is whatever the meta lookup found.
                    Map attr = new HashMap ();
                    attr.put ("STATE", states [i]);
                    insert(factory.createPlugin(getPluginContext(), null, pVersion, attr));
                }
                catch (Exception e)
                {
                    // A failed child is reported and skipped, and the loop carries on with the
                    // remaining components.
                    MgmtConsole.displayMessage(4, "Failed to create child plugin", e, false);
                }
            }
        }
        return true;
    }

    
    /**
     * Reports whether this container holds the active fault-tolerant role. It is true only when
     * the container is available and the bean's FaultTolerantState attribute equals 2;
     * SuspendActiveRoleAction uses it to enable itself.
     */
    private boolean isActive()
    {
        if (!isComponentAvailable())
            return false;
        
        try
        {
            Short state = (Short) ((RuntimeBean) getModel()).getAttribute("FaultTolerantState");
            return (state.shortValue() == 2);
        } 
        catch (IllegalArgumentException ex)
        {
            // An unknown attribute is reported and treated as not active, so the suspend action
            // just stays disabled.
            MgmtConsole.getMgmtConsole().notifyMessage(4, ex.toString(), ex, false);
            return false;
        }
    }
    
    /**
     * Treats the container as fault tolerant when it is available and its FaultToleranceRole
     * attribute is a non-empty string; JFaultTolerancePanel reads this once to choose the
     * AllowFailover edit rule.
     */
    private boolean isFaultTolerant()
    {
        if (!isComponentAvailable())
            return false;
        
        try
        {
            String role = (String) ((RuntimeBean) getModel()).getAttribute("FaultToleranceRole");
            if (role != null && role.length() > 0)
                return true;
            else
                return false;
        } 
        catch (IllegalArgumentException ex)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, ex.toString(), ex, false);
            return false;
        }
    }
    
    /**
     * Answers with the container's own availability, so checks made against the parent container
     * resolve to this node's state.
     */
    protected boolean isParentContainerAvailable()
    {
        return isComponentAvailable();
    }
    
    /**
     * Available means a state exists and its code is 3 or 0; for example a null state or code 1
     * gives false. This gates the log, restart, shutdown and reset-metrics actions, and is
     * inverted for Launch.
     */
    protected boolean isComponentAvailable()
    {
        IState state = getAttributes().getState();
        return (state != null && (state.getState() == 3 || state.getState() == 0));
    }
    
    /**
     * The daemon query and the dialog both run later on the Swing event thread; the dialog is
     * built from whatever list the agent manager returns at that moment.
     */
    protected void loadLaunchContainerDialog()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run () 
            {
                // Only components whose plugin type is MF_ACTIVATION_DAEMON are offered as
                // launchers.
                IIdentity [] daemonsList = getPluginContext().getConnectionInfo().getAgentManagerConnection().getActiveComponentIdentitiesByPluginType("MF_ACTIVATION_DAEMON");
                JMADialog dialog =new LaunchContainerDlg(MgmtConsole.getMgmtConsole(), daemonsList);
                dialog.setVisible(true);
            }
        });
    }
    
    /**
     * Asks the chosen daemon's MBean to run its "launch" operation with one String argument, the
     * container's storage path. Any failure, including a malformed daemon id, is reported with the
     * container path instead of being thrown.
     */
    protected void launchContainerAction(String daemonRuntimeID) 
    {
        try
        {
            IRemoteMBeanServer manageServer = getPluginContext().getRuntimeContext().getMBeanServer();
            IConfigServer configServer = getPluginContext().getConfigContext().getConfigServer();
            
            // The daemon receives the storage form of this plugin's path, not the logical path the
            // console works with.
            String storagePath = configServer.logicalToStorage(getPluginPath());
            
            manageServer.invoke(new ObjectName(daemonRuntimeID), "launch", new Object[] {storagePath}, new String[] {String.class.getName()});
        }
        catch (Throwable e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to launch container " + getPath(), e, true);
        }
    }
    
    /**
     * The result is the inherited system items, then a separator, then a Log submenu filled from
     * getLogMenuItems.
     */
    public JComponent[] getSystemMenuItems()
    {
        JComponent[] compMenuItems = super.getSystemMenuItems();
        
        JMenuItem logMenu = new JBasicMenu(new LogAction("runtime.log.container"));
        JComponent[] ops = getLogMenuItems();
        for (int i = 0; i < ops.length; i++)
        {
            logMenu.add(ops[i]);
        }
            
        return Helper.combineMenu(compMenuItems, new JComponent [] { new JSeparator(), logMenu }, false);
    }
    
    /**
     * View, Clear and Save log entries, in that order; Clear and Save enable themselves only while
     * the container is available.
     */
    protected JComponent[] getLogMenuItems()
    {
        List list = new ArrayList();
        list.add(new JBasicMenuItem(new RuntimeViewLogAction(this)));
        list.add(new JBasicMenuItem(new ClearLogAction(this)));
        list.add(new JBasicMenuItem(new SaveLogFileAction(this)));
        
        
        return (JComponent[]) list.toArray(new JComponent[list.size()]);
    }
    
    /**
     * Launch, Restart and Shutdown come first, then a separator. Reset metrics is added only if
     * the container is available and supports the "_Metrics" monitor at the moment the menu is
     * built. Diagnostics always comes last.
     */
    protected JComponent[] getOperationsMenuItems()
    {
        List list = new ArrayList();
        
        list.add(new JBasicMenuItem(new LaunchAction()));
        list.add(new JBasicMenuItem(new RestartAction(this)));
        list.add(new JBasicMenuItem(new ShutdownAction(this)));
        list.add(new JSeparator());
        if (isComponentAvailable() && isMonitorSupported("_Metrics"))
            list.add(new JBasicMenuItem(new RuntimeAction(this, "ComponentPlugin.resetMetrics", 
                "resetMetrics", "Are you sure you want to reset all metrics?")));
        list.add(new JBasicMenuItem(new InvokeDiagnosticsAction(this)));
        
        return (JComponent[]) list.toArray(new JComponent[list.size()]);        
    }
    
    /**
     * Puts the Suspend Active Role item into the inherited "operations" submenu when there is one.
     * Otherwise it returns the item on its own or appended to the inherited items.
     */
    public JComponent[] getPluginMenuItems()
    {
        JComponent[] compMenuItems = super.getPluginMenuItems();
        
        JBasicMenuItem item = new JBasicMenuItem(new SuspendActiveRoleAction(this, "runtime.agend_manager.suspendActiveRole", "suspendActiveRole"));
        
        boolean operationsAdded = false;
        if (compMenuItems != null)
        {
            for (int i=0;i<compMenuItems.length;i++)
            {
                // The submenu is found by its action command, not its label, so renaming the
                // command would make the item fall through to the append path.
                if (compMenuItems[i] instanceof JMenu && "operations".equals(((JMenu)compMenuItems[i]).getActionCommand()))
                {
                    ((JMenu)compMenuItems[i]).add(item);
                    operationsAdded = true;
                    break;
                }
            }
        }

        // Without an operations submenu the item still appears, and a null inherited array gets a
        // one-element menu.
        if (!operationsAdded)
        {
            if (compMenuItems == null)
                return new JComponent[] {item};
            else
                return Helper.combineMenu(compMenuItems, new JComponent [] { item }, false);
        }
        else
            return compMenuItems;
    }

    /*************************************************************************
     * Supporting classes
     ************************************************************************/

    private class LogAction extends BasicGuiAction {
        /**
         * Carries only the resource id that labels the Log submenu; it overrides no behaviour.
         */
        public LogAction(String resId) {
            super(resId);
        }        
    }
    
    /**
     * Invokes the container's saveLogFile operation with a file name collected from
     * JSaveLogDialog.
     */
    private class SaveLogFileAction extends RuntimeAction
    {
        public SaveLogFileAction(IRuntimePlugin plugin)
        {
            super(plugin, "ContainerPlugin.saveLogFile", "saveLogFile");
        }
        
        /**
         * The close command is read as soon as setVisible returns; only a command of 0 with a
         * non-blank name triggers the remote call.
         */
        public void actionPerformed(ActionEvent evt)
        {
            JSaveLogDialog dialog = new JSaveLogDialog(MgmtConsole.getMgmtConsole());
            dialog.setVisible(true);
            
            if (dialog.getCloseCommand() == 0)
            {
                String name = dialog.getLogFileName();
                if (name != null && !"".equals(name.trim()))
                {
                    // The name goes out as the single String parameter of saveLogFile; per the
                    // dialog text it is resolved on the container's host, not the console's.
                    invokeAction(new Object[] { name }, new String[]{String.class.getName()});
                }
            }
        }
        
        public boolean isEnabled()
        {
            return (ContainerPlugin.this.isComponentAvailable());
        }
    }
    
    /**
     * Leaves actionPerformed to RuntimeAction and supplies only the clearLogFile operation and its
     * confirmation text.
     */
    private class ClearLogAction extends RuntimeAction
    {
        public ClearLogAction(IRuntimePlugin plugin)
        {
            super(plugin, "ContainerPlugin.clearLogFile", "clearLogFile",
                "Are you sure you want to clear the container log file?");
        }
        
        public boolean isEnabled()
        {
            return (ContainerPlugin.this.isComponentAvailable());
        }
    }
    
    /**
     * Shuts the container down after a confirmation whose wording depends on which components the
     * container hosts.
     */
    private class ShutdownAction extends RuntimeAction
    {
        public ShutdownAction(IRuntimePlugin plugin)
        {
            super(plugin, "ContainerPlugin.shutdown", "shutdown");
        }
        
        public void actionPerformed(ActionEvent evt)
        {
            // m_plugin is the plugin given to the constructor, which is this container, so its
            // state is cast to IContainerState to scan the hosted components.
            PluginAttributes attributes = ((IPlugin)m_plugin).getAttributes();
            IComponentState[] states = ((IContainerState)attributes.getState()).getComponentStates();

            String msg = "Are you sure you want to shutdown this container?";
            for (int i=0;i<states.length;i++)
            {
                String comp = ((IComponentIdentity)states[i].getRuntimeIdentity()).getComponentName();
                // The first hosted AGENT MANAGER or DIRECTORY SERVICE switches to the stronger
                // warning, and the scan stops there.
                if (comp.equals("AGENT MANAGER") || "DIRECTORY SERVICE".equals(comp))
                {
                    msg = "Warning: You are about to shutdown a container which is hosting the " +
                        "Directory Service and/or the Agent Manager. Proceeding with the container " +
                        "shutdown will limit your ability to manage your applications\n" +
                        "Are you sure you want to shutdown this container?";
                
                    break;
                }
            }
            
            // Only a dialog result of 0 invokes shutdown; any other result leaves the container
            // running.
            int ok = MgmtConsole.getMgmtConsole().showConfirmDialog(msg, "Perform operation",
                3, 0);
            
            if (ok == 0)
            {
                invokeAction();
            }
        }
        
        public boolean isEnabled()
        {
            return (ContainerPlugin.this.isComponentAvailable());
        }
    }
    
    /**
     * Restart invokes the remote operation at once, with no confirmation step.
     */
    private class RestartAction extends RuntimeAction
    {
        public RestartAction(IRuntimePlugin plugin)
        {
            super(plugin, "ContainerPlugin.restart", "restart");
        }
        
        public void actionPerformed(ActionEvent evt)
        {
            invokeAction();
        }
        
        public boolean isEnabled()
        {
            return (ContainerPlugin.this.isComponentAvailable());
        }
    }
    
    /**
     * Package-visible so getPluginMenuItems can create it with a caller-chosen resource id and
     * method name.
     */
    class SuspendActiveRoleAction extends RuntimeAction
    {
        public SuspendActiveRoleAction(IRuntimePlugin plugin, String resourceId, String method)
        {
            super(plugin, resourceId, method);
        }
        
        /**
         * Enabled only while this container holds the active role, as reported by isActive.
         */
        public boolean isEnabled()
        {
            return ContainerPlugin.this.isActive();
        }
        
        public void actionPerformed(ActionEvent event)
        {
            // The dialog collects a time value, and the close command is read after setVisible
            // returns, as in SaveLogFileAction.
            JSuspendActiveRoleDialog dialog = new JSuspendActiveRoleDialog(MgmtConsole.getMgmtConsole(), "runtime.container.suspendActiveRole", true);
            dialog.setResizable(false);
            dialog.setVisible(true);
            if (dialog != null && dialog.getCloseCommand() == 0)
            {
                Object[] parameters = new Object[]{dialog.getTime()};
                // The declared signature is Integer, so the value from getTime is sent as the
                // operation's one Integer argument.
                String[] signatures = new String[]{Integer.class.getName()};
                invokeAction(parameters, signatures);
            }
        }
        
    }
    
    
    
    /**
     * Table pane for the container's child plugins. Every column reads the row's PluginAttributes
     * state, and a null state shows as "Unknown" or blank depending on the column and the row
     * type.
     */
    public class LocalContentPane extends PluginContentPane
    {
        public LocalContentPane(IPlugin plugin)
        {
            super(plugin);
        }
        
        /**
         * Widths 50, 25 and 25 give the name column half of the initial width; each column gets
         * its own renderer.
         */
        public TableColumn[] getColumns()
        {
            TableColumn[] s = new TableColumn[] {
                new LocalObjectColumn(0, LocalObjectColumn.NAME_STR, 50, new NameTableCellRenderer()),
                new LocalObjectColumn(1, LocalObjectColumn.STATE_STR, 25, new StatusTableCellRenderer()),
                new LocalObjectColumn(2, LocalObjectColumn.LASTERROR_STR, 25, new LastErrorTableCellRenderer())
            };
            
            return s;
        }
        
     
        /**
         * Column whose value is chosen by comparing its header text, ignoring case, with the three
         * name constants.
         */
        class LocalObjectColumn extends ObjectColumn 
        {
            public final static String NAME_STR ="Name";
            public final static String STATE_STR ="State";
            public final static String LASTERROR_STR ="LastError";

            public LocalObjectColumn(int modelIndex, String name, int initialWidth)
            {
                super(modelIndex, name, initialWidth);
            }
            
            public LocalObjectColumn(int modelIndex, String name, int initialWidth, TableCellRenderer renderer)
            {
                super(modelIndex, name, initialWidth, renderer);
            }
            
            /**
             * For a row whose state is null, Name gives "Unknown", State gives "" for a
             * RuntimeFolderPlugin and "Unknown" otherwise, and LastError gives "". A header
             * matching no constant yields "".
             */
            public Object getColumnValue(Object rowModel)
            {
                String value = "";
                
                IPlugin plugin = (IPlugin)rowModel;
                PluginAttributes attribs = (PluginAttributes)plugin.getAttributes();
                
                IComponentState state = (IComponentState) attribs.getState();
        
                if(NAME_STR.equalsIgnoreCase((String)getHeaderValue()))
                {
                    if(state == null)
                    {
                        value = "Unknown";
                    }
                    else
                    {
                        // The component name is used only when the runtime identity is an
                        // IComponentIdentity; any other identity shows "Unknown".
                        IIdentity identity = state.getRuntimeIdentity();
                        value = (identity instanceof IComponentIdentity) ? ((IComponentIdentity)identity).getComponentName() : "Unknown";
                    }
                }
                else if(STATE_STR.equalsIgnoreCase((String)getHeaderValue()))
                {
                    if(state == null)
                    {
                        if(plugin instanceof RuntimeFolderPlugin)
                        {
                            value = "";    
                        }
                        else
                        {
                            value = "Unknown";
                        }
                    }
                    else
                    {
                        value = state.getStateString();
                    }
                }
                else if(LASTERROR_STR.equalsIgnoreCase((String)getHeaderValue()))
                {
                   if (state == null && state instanceof IComponentState == false)
                   {
                      value = "";
                   }
                   else
                   {
                      value = ((IComponentState)state).getLastErrorDescription();
                   }
                }
                return value;
           }

        }
        
        /**
         * Renders the row's plugin, not the cell value, as its component name with an icon that
         * combines a state colour and the type icon.
         */
        class NameTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
        {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                IPlugin plugin = (IPlugin)((ModelListTableModel)table.getModel()).getRowModel(row);
                
                // The plugin itself is passed to the superclass as the value, and the text and
                // icon set below then replace what the superclass produced.
                JLabel result = (JLabel) super.getTableCellRendererComponent(table, plugin, isSelected, hasFocus, row, column);
                
                if (plugin != null)
                {
                    PluginAttributes attribs = (PluginAttributes)plugin.getAttributes();
                    
                    IComponentState state = (IComponentState) attribs.getState();
                    IIdentity identity = (state != null) ? (IIdentity)state.getRuntimeIdentity() : null;
                    String cversion = attribs.getConfigVersion();
                    
                    String type = attribs.getType();
                    Icon typeIcon = ResourceManager.getTypeIcon(plugin.getClass(), type);
                    
                    if (state != null)
                    {
                        // With a state, the state colour from StateHelper is layered with the type
                        // icon; without one, only the type icon is shown.
                        result.setIcon(new ExtendedImageIcon(new ColorIcon(StateHelper.componentStateToColor(state)), typeIcon));
                    }
                    else
                    {
                        result.setIcon(typeIcon);
                    }
                    
                    if (identity instanceof IComponentIdentity)
                    {
                        result.setText(((IComponentIdentity)identity).getComponentName());
                    }
                    else
                    {
                        result.setText("Unknown");
                    }
                    
                    // The plugin's own tooltip is used only when the superclass left none, and
                    // every row is assumed to be an AbstractGUIPlugin.
                    if (result.getToolTipText() == null)
                    {
                        result.setToolTipText(((AbstractGUIPlugin)plugin).getToolTipText());
                    }
                }
                
                return result;
            }
        }
        
        /**
         * Shows the same state text as the State column value: the state string, or "" for a
         * folder and "Unknown" for other rows without state.
         */
        class StatusTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
        {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                IPlugin plugin = (IPlugin)((ModelListTableModel)table.getModel()).getRowModel(row);
                
                JLabel result = (JLabel) super.getTableCellRendererComponent(table, plugin, isSelected, hasFocus, row, column);
                
                if (plugin != null)
                {
                    PluginAttributes attribs = (PluginAttributes)plugin.getAttributes();
                    
                    IComponentState state = (IComponentState) attribs.getState();
                    
                    String text = null;
                    if(state == null)
                    {
                        if(plugin instanceof RuntimeFolderPlugin)
                        {
                            text = "";    
                        }
                        else
                        {
                            text = "Unknown";
                        }
                    }
                    else
                    {
                        text = state.getStateString();
                    }
                    

                    result.setText(text);
                }
                
                return result;
            }
        }
        
        /**
         * Shows the last error description, or an empty string when the row has no state.
         */
        class LastErrorTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
        {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                IPlugin plugin = (IPlugin)((ModelListTableModel)table.getModel()).getRowModel(row);
                
                JLabel result = (JLabel) super.getTableCellRendererComponent(table, plugin, isSelected, hasFocus, row, column);
                
                if (plugin != null)
                {
                    PluginAttributes attribs = (PluginAttributes)plugin.getAttributes();
                    IComponentState state = (IComponentState) attribs.getState();
                    
                    result.setText(state == null ? "" : state.getLastErrorDescription());
                }
                
                return result;
            }
        }

    }
    
    
    /**
     * Menu action that opens the launch dialog; enabled only while the container is not available,
     * the opposite of the other operations.
     */
    private class LaunchAction extends BasicGuiAction
    {
        public LaunchAction()
        {
            super("ContainerPlugin.launchContainer");
        }
        public void actionPerformed(ActionEvent evt)
        {
            loadLaunchContainerDialog();
        }
        
        public boolean isEnabled()
        {
            return (!ContainerPlugin.this.isComponentAvailable());
        }
    }
    
    
    /**
     * Modal chooser listing the active activation daemons. The selected daemon is used to launch
     * this container through launchContainerAction.
     */
    private final class LaunchContainerDlg extends JMADialog 
    {
        JRowTable           m_table; 
        IIdentity []      m_list = null;
        private Action      m_okAction;
        private Action      m_cancelAction;
        
        LaunchContainerDlg(JMAFrame parent, IIdentity [] list)
        {
            super(parent, "container-launch");
            
            setTitle(getTitle() + " " + ContainerPlugin.this.getPluginName());
            
            // The dialog's own LaunchAction wraps the default OK action under the
            // "LaunchDlg.launch" id, the id updateState later uses to find its button.
            m_okAction = new LaunchAction("LaunchDlg.launch", getDefaultOKAction());
            m_cancelAction = new CancelAction("dialog.cancel", getDefaultCancelAction());
            
            if (list != null)
            {
                // The dialog keeps its own copy of the identities, and a null list becomes an
                // empty array, so maInitialize and updateState can rely on m_list being non-null.
                m_list = (IIdentity [])Arrays.copyOf(list, list.length, IIdentity [].class);
            }
            else
            {
                m_list = new IIdentity [0];
            }
        }

        /**
         * Releases the table and drops the list; m_list must not be used after cleanup.
         */
        protected void maCleanup()
        {
            if (m_table != null)
            {
                m_table.cleanup();
            }
            m_list = null;
        }
        
        /**
         * Buttons appear in the order Launch then Cancel.
         */
        public Action [] getButtonActions()
        {
            List list = new ArrayList();
            list.add(m_okAction);
            list.add(m_cancelAction);
            return (Action [])list.toArray(new Action[list.size()]);
        }    
            
        /**
         * The panel must be built first because makeTablePanel creates m_table. Each row is
         * inserted at index 0, so daemons A then B appear as B then A. The first row is then
         * selected, so Launch works without a click.
         */
        protected void maInitialize()
        {
            // generate the center panel of the dialog
            getContentPane().add(createDialogPanel());
            
            for (int i=0; i<m_list.length; i++)
            {
                String runtimeName = m_list[i].getCanonicalName();
                // The host column comes from a separate agent-manager lookup of the container
                // state for each daemon's runtime id.
                String host = getPluginContext().getConnectionInfo().getAgentManagerConnection().getContainerStateByRuntimeID(runtimeName).getContainerHost();
                ((ModelListTableModel) m_table.getModel()).insertRow(new ActivationDaemonInfo(runtimeName, host), 0);
            }
    
            updateState();
            
            if (m_table.getRowCount() > 0)
                m_table.getSelectionModel().setSelectionInterval(0, 0);
        }
        
        /**
         * Vertical layout holding one titled panel that wraps the daemon table.
         */
        protected JPanel createDialogPanel()
        {
            // main panel holding the activation daemon table
            JPartitionPanel panel = new JPartitionPanel(true, "r,p", null);
            
           JPartitionPanel daemonPanel = new JPartitionPanel(false, "r,p", "Select Activation Daemon");
           daemonPanel.add(makeTablePanel());
           panel.add(daemonPanel);

            return panel;
        }
        
        /**
         * The three columns bind to the Name, Container and Host bean properties of
         * ActivationDaemonInfo. Only one row can be selected, so Launch always targets a single
         * daemon.
         */
        private JComponent makeTablePanel()
        {
            try
            {
                TableColumn [] COLUMN = new TableColumn [] {
                        new ADTableColumn(0, PropertyDescriptorHelper.find(ActivationDaemonInfo.class, "Name"), "Name", 40),
                        new ADTableColumn(1, PropertyDescriptorHelper.find(ActivationDaemonInfo.class, "Container"), "Container", 30),
                        new ADTableColumn(2, PropertyDescriptorHelper.find(ActivationDaemonInfo.class, "Host"), "Host", 30)};
                        
                m_table = new JRowTable(COLUMN, ((Object)this).getClass().getName());
                m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            }
            catch (Exception e)
            {
                MgmtConsole.displayMessage(4, "Unable to initialize table panel.", e, true);    
            }
            
            ExtendedJScrollPane scrollPane = new ExtendedJScrollPane(m_table);
            // The preferred height fits ten rows whatever the number of daemons.
            scrollPane.setPreferredSize(new Dimension(m_table.getPreferredSize().width, m_table.getRowHeight() * 10));
            
            return scrollPane;
        }

        /**
         * With no daemons, the Launch button is looked up by its resource id and disabled, leaving
         * only Cancel usable.
         */
        private void updateState()
        {
            if (m_list.length == 0)
            {
                JButtonPanel btnPanel = (JButtonPanel)getButtonPanel();
                if (btnPanel != null)
                {
                    JButton button = btnPanel.getButton("LaunchDlg.launch");
                    if (button != null)
                        button.setEnabled(false);
                }

            }
            
        }

        
        /*************************************************************************
         * Supporting classes
         ************************************************************************/
        class LaunchAction extends BasicGuiAction
        {
            public LaunchAction(String resourceID, Action targetAction)
            {
                super(resourceID, targetAction);
            }

            /**
             * Launches through the selected daemon's runtime id when a row is selected. The
             * enclosing dialog is closed in either case, so pressing Launch with no selection just
             * closes it.
             */
            public void actionPerformed(ActionEvent evt) 
            {
                int i = m_table.getSelectedRow();
                if (i != -1)
                {
                    ActivationDaemonInfo info = (ActivationDaemonInfo) ((ModelListTableModel) m_table.getModel()).getRowModel(i);
                    launchContainerAction(info.getRuntimeID());
                }
                // The dialog is found from the event's source component, which assumes the action
                // is fired by a component inside that dialog.
                JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, (Component)evt.getSource());
                dialog.dispose();
            }
        }
        private class CancelAction extends BasicGuiAction
        {
            public CancelAction(String resourceID, Action targetAction)
            {
                super(resourceID, targetAction);
            }
        }
    

        /**
         * Row model for the daemon table. The runtime id is parsed once with CanonicalName into
         * component and container names, and the host is supplied by the caller.
         */
        public class ActivationDaemonInfo
        {
            private String  m_runtimeID;
            private String  m_name;
            private String  m_container;
            private String  m_host;
            
            public ActivationDaemonInfo(String runtimeID, String host)
            {
                m_runtimeID = runtimeID;
                
                CanonicalName cn = new CanonicalName(m_runtimeID);
                m_name = cn.getComponentName();
                m_container = cn.getContainerName();
                m_host = host;
            }
            
            public String getName()
            {
                return m_name;
            }
            
            public String getContainer()
            {
                return m_container;
            }
            
            public String getRuntimeID()
            {
                return m_runtimeID;
            }
            
            public String getHost()
            {
                return m_host;
            }
            
        }
        
        
        /**
         * Bean-property column whose header shows the given label instead of a derived one.
         */
        final class ADTableColumn extends BeanPropertyTableColumn
        {
            ADTableColumn(int modelIndex, PropertyDescriptor propDesc, String headerLabel, int width)
            {
                super(modelIndex, propDesc, width);
                setHeaderValue(headerLabel);
            }

        }
        
        
    }


    
    
    
    /**
     * Non-resizable prompt for the target file name of the saved container log.
     */
    final class JSaveLogDialog extends JMADialog
    {
        private JTextField m_filename = new JTextField();
        private JPartitionPanel m_panel;
        
        public JSaveLogDialog(JMAFrame parent)
        {
            super(parent, "runtime.container.savelog");
            setResizable(false);
            
            ((BorderLayout)getContentPane().getLayout()).setVgap(5);
            
            // Single-column partition panel; maInitialize fills it with the explanatory labels and
            // the filename row.
            m_panel = new JPartitionPanel(false, "r", "");
            super.getContentPane().add(m_panel);
        }
        
        protected void maInitialize()
        {
            m_panel.add(new JLabel("Enter the filename where the container's log file should be saved."));
            m_panel.add(new JLabel());
            m_panel.add(new JLabel("NOTE: The file will be saved relative to the machine hosting this container."));
            m_panel.add(JPartitionPanel.merge("p,r", false, 5, 5, 0, new Component[] {
                new JLabel("Filename:"),
                m_filename
            }));
        }
        
        protected void maCleanup()
        {
        }
        
        /**
         * The text is trimmed, so a name surrounded by spaces is sent without them.
         */
        public String getLogFileName()
        {
            return m_filename.getText().trim();
        }        
    }
    
    /**
     * Container property sheet: the inherited component sheet plus a Hostname field on the General
     * panel and four extra tabs.
     */
    public class ContainerPropSheet extends ComponentPropSheet
    {
        private JTextField m_hostName = new JTextField();
        private JMetricsPanel m_metrics = new JMetricsPanel();
        private JLoggingPanel m_logging = new JLoggingPanel();
        private JFaultTolerancePanel m_ft = new JFaultTolerancePanel();
        private JAdvancedPanel m_advanced = new JAdvancedPanel();
        
        public ContainerPropSheet(JMAFrame parent)
        {
            super(parent, "runtime.container");
        }
        
        /**
         * Widgets are created and laid out here, and each tab's fields are bound in initForm
         * through the sheet's adapter methods.
         */
        public void initUI() throws Exception
        {
            super.initUI();
            
            addHostFieldToGeneralPanel();
            
            m_metrics.initUI(this);
            m_logging.initUI(this);
            m_ft.initUI(this);
            m_advanced.initUI(this);
            
            addTabPanel("Metrics", JPartitionPanel.wrap(m_metrics));
            addTabPanel("Logging", JPartitionPanel.wrap(m_logging));
            addTabPanel("Fault Tolerance", JPartitionPanel.wrap(m_ft));
            addTabPanel("Advanced", JPartitionPanel.wrap(m_advanced));
        }
        
        /**
         * Binds Hostname and then each tab's fields to their model attributes, using the same
         * attribute names that labelled them in initUI.
         */
        public void initForm() throws Exception 
        {
            super.initForm();
            
            createJTextFieldAdapter(ATTRIBUTE_HOSTNAME, m_hostName, null);
            
            m_metrics.initForm(this);
            m_logging.initForm(this);
            m_ft.initForm(this);
            m_advanced.initForm(this);
        }
        
        /**
         * Adds a "Container" group with the labelled Hostname field to the inherited General
         * panel.
         */
        private void addHostFieldToGeneralPanel()
        {
            JPartitionPanel panel = new JPartitionPanel("Container");
            panel.addRow(getResourceLabel(ATTRIBUTE_HOSTNAME), m_hostName);
            
            getGeneralPanel().add(panel);
        }
    }
    
    /**
     * Logging tab with a "Log to File" group and a "Log to Console" group, laid out one above the
     * other.
     */
    class JLoggingPanel extends JPartitionPanel
    {
        private JCheckBox m_logConsole = new JCheckBox();
        private JCheckBox m_logToFile = new JCheckBox();
        private JTextField m_logFile = new JTextField();
        private JTextField m_logSize = new JTextField();
        private JTextField m_logThreshold = new JTextField();
        private JTextField m_logRolloverThreshold = new JTextField();
        
        public JLoggingPanel()
        {
            super(true, "p,p", null);
        }
        
        public void initUI(JRuntimeDialog dialog)
        {
            // Log to file
            JPartitionPanel pFile =
            new JPartitionPanel("Log to File");
            String unitByte = dialog.getResourceUnit("bytes");
            
            // The current log size is shown but never edited, both here and in its adapter below.
            m_logSize.setEditable(false);
            pFile.addRow(dialog.getResourceLabel(ATTRIBUTE_LOGTOFILE), m_logToFile);
            pFile.addRow(dialog.getResourceLabel(ATTRIBUTE_LOGFILE), m_logFile);
            pFile.addRow(dialog.getResourceLabel(ATTRIBUTE_LOGFILESIZE), m_logSize, unitByte);
            pFile.addRow(dialog.getResourceLabel(ATTRIBUTE_LOGFILEMAX), m_logThreshold, unitByte);
            pFile.addRow(dialog.getResourceLabel(ATTRIBUTE_LOGFILEROLLOVERMAX), m_logRolloverThreshold, unitByte);
            
            // Log to console
            JPartitionPanel pConsole =
            new JPartitionPanel("Log to Console");
            pConsole.addRow(
                dialog.getResourceLabel(ATTRIBUTE_LOGCONSOLE),m_logConsole);
            add(pFile);
            add(pConsole);
        }
        
        public void initForm(JRuntimeDialog dialog)
        {
            // The log file name and the two threshold fields are editable only while LogToFile is
            // true; the current log size stays read-only.
            EditRule logFile = new DependentFieldEditRule(
                dialog.getEditForm().getModelEditMediator(),
                ModelAspectId.forName(ATTRIBUTE_LOGTOFILE.toString()),
                new Object[] { Boolean.TRUE});
            
            dialog.createJCheckBoxAdapter(ATTRIBUTE_LOGCONSOLE, m_logConsole, null);
            dialog.createJCheckBoxAdapter(ATTRIBUTE_LOGTOFILE, m_logToFile, null);
            dialog.createJTextFieldAdapter(ATTRIBUTE_LOGFILE, m_logFile, null).setEditRule(logFile);
            // The three byte-size fields map long model values to text through
            // LongToStringConverter, and the current size adapter is read-only as well.
            dialog.createJTextFieldAdapter(ATTRIBUTE_LOGFILESIZE, m_logSize, new LongToStringConverter()).setEditable(false);
            dialog.createJTextFieldAdapter(ATTRIBUTE_LOGFILEMAX, m_logThreshold, new LongToStringConverter()).setEditRule(logFile);
            dialog.createJTextFieldAdapter(ATTRIBUTE_LOGFILEROLLOVERMAX, m_logRolloverThreshold, new LongToStringConverter()).setEditRule(logFile);
        }
    }
    
    /**
     * Fault-tolerance tab showing the role and state as read-only text and the AllowFailover flag.
     */
    class JFaultTolerancePanel extends JPartitionPanel
    {
        private JTextField m_ftRole = new JTextField();
        private JTextField m_ftState = new JTextField();
        private JCheckBox m_allowFailover = new JCheckBox();
        
        public JFaultTolerancePanel()
        {
            super(false, "p,r", "Fault Tolerance Settings");
        }
        
        public void initUI(JRuntimeDialog dialog)
        {
            addRow(dialog.getResourceLabel(FAULT_TOLERANCE_ROLE), m_ftRole);
            addRow(dialog.getResourceLabel(FAULT_TOLERANT_STATE), m_ftState);
            addRow(dialog.getResourceLabel(ALLOW_FAILOVER), m_allowFailover);
        }
        
        public void initForm(JRuntimeDialog dialog)
        {
            // The role is displayed through FTRoleConverter and the state string as it is; neither
            // can be edited.
            dialog.createJTextFieldAdapter(FAULT_TOLERANCE_ROLE, m_ftRole, new FTRoleConverter()).setEditable(false);
            dialog.createJTextFieldAdapter(FAULT_TOLERANT_STATE, m_ftState, null).setEditable(false);
            // The edit rule is chosen once when the form is built, so AllowFailover stays editable
            // or locked until the sheet is built again.
            dialog.createJCheckBoxAdapter(ALLOW_FAILOVER, m_allowFailover, null).setEditRule(
                ContainerPlugin.this.isFaultTolerant() ? EditRule.ALWAYS : EditRule.NEVER);
        }
    }
    
    /**
     * Advanced tab with the management thread-pool bounds and the CommandLine flag.
     */
    class JAdvancedPanel extends JPartitionPanel
    {
        private JTextField m_maxThreads = new JTextField();
        private JTextField m_minThreads = new JTextField();
        private JCheckBox m_cmdLine = new JCheckBox();
        
        public JAdvancedPanel()
        {
            super(true, "p,p", null);
        }
        
        public void initUI(JRuntimeDialog dialog)
        {
            // Minimum and maximum thread counts are display-only, and the layout lists the minimum
            // first.
            m_maxThreads.setEditable(false);
            m_minThreads.setEditable(false);

            JPartitionPanel threadPanel = new JPartitionPanel(false, "p,r", "Management Thread Pool");
            threadPanel.addRow(dialog.getResourceLabel(ATTRIBUTE_MINTHREADS), m_minThreads);
            threadPanel.addRow(dialog.getResourceLabel(ATTRIBUTE_MAXTHREADS), m_maxThreads);

            JPartitionPanel otherPanel = new JPartitionPanel(false, "p,r", "");
            otherPanel.addRow(dialog.getResourceLabel(ATTRIBUTE_CMDLINE), m_cmdLine);
            
            add(threadPanel);
            add(otherPanel);
        }
        
        public void initForm(JRuntimeDialog dialog)
        {
            // Thread counts map int model values to text through IntToStringConverter; CommandLine
            // binds as a plain check box.
            dialog.createJTextFieldAdapter(ATTRIBUTE_MAXTHREADS, m_maxThreads, new IntToStringConverter());
            dialog.createJTextFieldAdapter(ATTRIBUTE_MINTHREADS, m_minThreads, new IntToStringConverter());
            dialog.createJCheckBoxAdapter(ATTRIBUTE_CMDLINE, m_cmdLine, null);
        }
    }
}

/*
 * Provides the console's runtime view of a collections-monitor component. It has two parts: a
 * property sheet for the history duration and notification-saving attributes, and a table with one
 * row per monitored component collection. Rows come from getMonitoredCollections, whose storage
 * paths the directory service maps to logical paths, each wrapped in a CollectionMonitor. A row's
 * operations menu leads to launchCM, which opens or reuses one tracked monitor dialog. That dialog
 * asks the row's CollectionMonitor for a forwarded-notifications or aggregate-metrics model, built
 * from two more invokeAction calls keyed by the storage path and cached per row.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.WorkspaceWindow;
import com.bradetec.ma.gui.action.GoToConfigurationAction;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.ComponentPlugin;
import com.bradetec.ma.gui.runtime.ComponentPropSheet;
import com.bradetec.ma.gui.runtime.JMonitorDialog;
import com.bradetec.ma.gui.runtime.RuntimeAction;
import com.bradetec.ma.gui.runtime.metrics.model.AggregateMetricsModel;
import com.bradetec.ma.gui.runtime.notifications.model.ForwardedNotificationsModel;
import com.bradetec.ma.gui.runtime.propsheets.JRuntimeDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ModelListTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.table.ObjectListContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IMonitorPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.metrics.IMetricInfo;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.MBeanNotificationInfo;
import javax.management.ObjectName;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import modelobjects.framework.IntToStringConverter;

public class CollectionsMonitorPlugin extends ComponentPlugin 
{
    /**
     * Attribute names that JMonitorPanel.initForm binds to its fields; the duration attribute goes
     * through an IntToStringConverter into a text field.
     */
    public static final String ATTRIBUTE_HISTORY_DURATION_HOURS  	= "HistoryDurationHours";
    public static final String ATTRIBUTE_SAVE_MONITORED_NOTIFICATIONS  = "SaveMonitoredNotifications";
    public static final String ATTRIBUTE_SAVE_THRESHOLD_NOTIFICATIONS  = "SaveThresholdNotifications";

	
	public CollectionsMonitorPlugin(IPluginContext context, String id, Map data) 
    {
        super(context, id, data);
    }

    /**
     * Each call builds a new property sheet whose parent is the main console frame.
     */
    public JPropSheetDialog getPropSheetDialog() 
    {
        return new CollectionsMonitorPropertySheet(MgmtConsole.getMgmtConsole());
    }

    
    public IContentPane createPluginContentPane()
    {
        return new CMContentPane(this);        
    }

    /**
     * Copies the inherited operations items in their order and appends one clear-history item,
     * whose RuntimeAction invokes "clearHistory" after the given confirmation question.
     */
    protected JComponent[] getOperationsMenuItems()
    {
        JComponent[] components = super.getOperationsMenuItems();
        List list = new ArrayList();
        for (int i=0; i<components.length; i++)
        {
            list.add(components[i]);
        }
        
        list.add(new JBasicMenuItem(new RuntimeAction(this, "CollectionsMonitorPlugin.clearHistory", "clearHistory", 
                "Are you sure that you would like to clear history?", 4)));
        return (JComponent[])(JComponent[])list.toArray(new JComponent[list.size()]);
    }
    
    /**
     * Returns the storage paths of the monitored collections through an argument-less invokeAction
     * call; CMContentPane turns each one into a table row.
     */
    public String[]	getMonitoredCollections()
    {
        return (String[])invokeAction("getMonitoredCollections", new Object[]{}, new String[]{});
    }	
    
    /**
     * Sends the collection's storage path as the single String argument; the result is cast, so
     * the action has to return an MBeanNotificationInfo array or null.
     */
    public MBeanNotificationInfo[] getForwardedNotifications(String collectionConfigId)
    {
        Object[] parameters = { collectionConfigId };
        String[] signatures = { String.class.getName() };
        return (MBeanNotificationInfo[])invokeAction("getForwardedNotificationsInfo", parameters, signatures);
    }	

    /**
     * Same call shape as getForwardedNotifications but for metric descriptions; CollectionMonitor
     * treats a null result as nothing to update.
     */
    public IMetricInfo[] getMonitoredMetrics(String collectionConfigId)
    {
        Object[] parameters = { collectionConfigId };
        String[] signatures = { String.class.getName() };
        return (IMetricInfo[])invokeAction("getMonitoredMetricsInfo", parameters, signatures);
    }	

    public boolean expand()
    {
        return false;
    }
    /**
     * Property sheet that adds a "Monitor" tab holding a JMonitorPanel created with the sheet,
     * whose initUI lays out the rows and whose initForm binds them to the runtime attributes.
     */
    public class CollectionsMonitorPropertySheet extends ComponentPropSheet
    {    
        private JMonitorPanel m_monitor = new JMonitorPanel();  
        
        public CollectionsMonitorPropertySheet(JMAFrame parent)
        {
            super(parent, "runtime.collections-monitor");
        }

        public void initUI() throws Exception 
        {
            super.initUI();
            m_monitor.initUI(this);
            addTabPanel("Monitor", JPartitionPanel.wrap(m_monitor));
        }
        
        public void initForm() throws Exception 
        {
            super.initForm();
            m_monitor.initForm(this);
        }
            

    }
    
    /**
     * Form of three rows: the history duration in hours as an editable text field, and two
     * checkboxes for the notification-saving attributes.
     */
    class JMonitorPanel extends JPartitionPanel
    {
        private JTextField  m_durationInterval      = new JTextField();
        private JCheckBox   m_saveThNotifications   = new JCheckBox();
        private JCheckBox   m_saveNotifications     = new JCheckBox();

        public JMonitorPanel()
        {
            super(false, "p,r", "");
        }

        public void initUI(JRuntimeDialog dialog)
        {
            String hours = "hours";
            addRow(ResourceManager.getString(getClass(), "CollectionsMonitorPropertySheet.HistoryDurationHours"), m_durationInterval, hours);

            // Both checkboxes are disabled, so they only display the values bound in initForm.
            m_saveNotifications.setEnabled(false);
            addRow(ResourceManager.getString(getClass(), "CollectionsMonitorPropertySheet.SaveMonitoredNotifications" ), m_saveNotifications);

            m_saveThNotifications.setEnabled(false);
            addRow(ResourceManager.getString(getClass(), "CollectionsMonitorPropertySheet.SaveThresholdNotifications" ), m_saveThNotifications);
            
        }

        /**
         * Binds each field to its attribute through the dialog's adapters; only the duration field
         * gets a converter, between the integer attribute and the field's text.
         */
        public void initForm(JRuntimeDialog dialog)
        {
            dialog.createJTextFieldAdapter(ATTRIBUTE_HISTORY_DURATION_HOURS,    m_durationInterval,     new IntToStringConverter());
            dialog.createJCheckBoxAdapter(ATTRIBUTE_SAVE_MONITORED_NOTIFICATIONS,    m_saveNotifications,       null);
            dialog.createJCheckBoxAdapter(ATTRIBUTE_SAVE_THRESHOLD_NOTIFICATIONS,    m_saveThNotifications,       null);
        }
    }

    /**
     * Table pane with one row per monitored collection, whose menus act on the selected
     * CollectionMonitor.
     */
    class CMContentPane extends ObjectListContentPane
    {
    
        public CMContentPane(IPlugin plugin)
        {
            super(plugin);
        }
        
        /**
         * Maps each storage path to its logical path through the directory service. A path that
         * fails to convert is reported and left out, so the list can be shorter than the id array:
         * three ids where the second throws give two rows.
         */
        protected List getRowModel(IPlugin plugin)
        {
            String[] ids = ((CollectionsMonitorPlugin)plugin).getMonitoredCollections();
            List list = new ArrayList();
            for (int i=0; i<ids.length; i++)
            {
                try {
                    String name = plugin.getPluginContext().getConnectionInfo().getDirectoryService().
                                            storageToLogical(ids[i]);
    
                    list.add(new CollectionMonitor(
                            getPlugin(), name, ids[i]));
                } catch (Exception e)
                {
                    MgmtConsole.getMgmtConsole().notifyMessage(
                            4, 
                            "Failed to convert storage to logical collection path: " + ids[i], 
                            e, 
                            false);
                }
            }
            return list;
        }
        
        /**
         * With exactly one selected row, the operations menu offers both monitors for that row's
         * CollectionMonitor. Any other selection count falls through to the view-menu check, and
         * every other menu type gets an empty array.
         */
        public JComponent[] getMenuItems(int type)
        {
            if (getTable().getSelectedRowCount() == 1)
            {
                // operations menu
                if (type == 2)
                {
                    IModelTableModel tableModel = (IModelTableModel)getTable().getModel();
                    CollectionMonitor selectedMonitor = (CollectionMonitor)tableModel.getRowModel(
                            getTable().getSelectedRow());
                    List list = new ArrayList();
                    list.add(new JBasicMenuItem(
                            new ForwardedNotificationsAction(getPlugin(), selectedMonitor)));
                    list.add(new JBasicMenuItem(
                            new AggregateMetricsAction(getPlugin(), selectedMonitor)));

                    return (JComponent[])(JComponent[])list.toArray(new JComponent[list.size()]);
                }
            }
                        
            // view menu
            if (type == 5)
            {
                // The view menu entry is offered whatever the selection; its action reads the
                // selection itself when it runs.
                return new JComponent[]{ 
                        new JBasicMenuItem(
                                new GoToConfigurationAction(getPlugin(), 
                                        new GoToConfigAction(getPlugin()))) };
            }
            
            return new JComponent[]{};
        }
        
        /**
         * Single column at model index NAME, drawn by CMTableCellRenderer with the collection icon
         * and logical path.
         */
        public TableColumn[] getColumns()
        {
            TableColumn[] col = 
            { new CMTableColumn(CMTableColumn.NAME, "Component Collection", 100)};
            col[0].setCellRenderer(new CMTableCellRenderer());
            return col;        
        }
        
        /**
         * Jumps to the configuration of the selected row's logical path; with no selection
         * getSelectedRow returns -1 and nothing happens.
         */
        protected class GoToConfigAction extends BasicPluginAction
        {
            public GoToConfigAction(IPlugin plugin)
            {
                super(plugin, null);
            }
            
            public void actionPerformed(ActionEvent evt)
            {
                int index = getTable().getSelectedRow();
                if (index < 0)
                {
                    return;
                }
                IModelTableModel tableModel = (IModelTableModel)getTable().getModel();
                CollectionMonitor monitor = (CollectionMonitor)tableModel.getRowModel(index);
                
                getContext().getWorkspace().goToConfiguration(monitor.getPluginPath(), true);
            }            
        }

    }    
        
    /**
     * Row object and IMonitorPlugin adapter for one monitored collection. It keeps the logical
     * path for display and navigation and the storage path for the invokeAction calls, and caches
     * one model per monitor type.
     */
    public class CollectionMonitor implements IMonitorPlugin
    {
        private IPlugin m_parent;
        private String m_logicalPath;
        private String m_storagePath;
        private ForwardedNotificationsModel m_notificationsModel;
        private AggregateMetricsModel   m_metricsModel;
        
        
        public CollectionMonitor(IPlugin parent, String logicalPath, String storagePath)
        {
            m_parent = parent;
            m_logicalPath = logicalPath;
            m_storagePath = storagePath;
        }
        /**
         * Returns the last segment after the final '/': "/a/b/c" gives "c". With no '/',
         * lastIndexOf returns -1, so the whole path is returned.
         */
        public String getPluginName()
        {
            return m_logicalPath.substring(m_logicalPath.lastIndexOf('/') + 1);
        }
    
        public String getPluginPath()
        {
            return m_logicalPath;
        }
    
        /**
         * These two ids are the only ones isMonitorSupported accepts and getMonitorModel builds.
         */
        public String[] getAllSupportedMonitors()
        {
            return new String[] { 
                    "_ForwardedNotifications",
                    "_AggregateMetrics" };
        }
    
        public boolean isMonitorSupported(String monitorId)
        {
            if (monitorId.equals("_ForwardedNotifications"))
            {
                return true;
            }
            if (monitorId.equals("_AggregateMetrics"))
            {
                return true;
            }
            return false;
        }
        
        /**
         * Returns null for an unknown id. The first call for a monitor builds its model from
         * freshly fetched info, and later calls refresh the cached model in place. Any failure is
         * reported and clears that cache, so the next call rebuilds the model from scratch.
         */
        public Object getMonitorModel(String monitorId)
        {
            Object res=null;
            if (isMonitorSupported(monitorId))
            {
                if (monitorId.equals("_ForwardedNotifications"))
                {
                    
                    try 
                    {
                        IRemoteMBeanServer server = 
                            m_parent.getPluginContext().getRuntimeContext().getMBeanServer();
                        MBeanNotificationInfo[] info = 
                            ((CollectionsMonitorPlugin)m_parent).getForwardedNotifications(m_storagePath);
                        // The model is constructed once with the plugin's runtime name and this
                        // storage path, and after that only refreshTree is called on it.
                        if (m_notificationsModel == null)
                        {
                            ObjectName name = 
                                ((CollectionsMonitorPlugin)m_parent).getRuntimeName();
                            m_notificationsModel = 
                                new ForwardedNotificationsModel(server, name, info, m_storagePath);
                        } else
                        {
                            m_notificationsModel.refreshTree(info);    
                        }
                    } catch (Exception e)
                    {
                        MgmtConsole.getMgmtConsole().notifyMessage(
                                4, 
                                "Failed to get forwarded notifications info: " + e.getMessage(), 
                                e, 
                                false);
                        m_notificationsModel = null;
                    }
                    res = m_notificationsModel;
                }
                if (monitorId.equals("_AggregateMetrics"))
                {
                    
                    try 
                    {
                        IRemoteMBeanServer server = 
                            m_parent.getPluginContext().getRuntimeContext().getMBeanServer();
                        IMetricInfo[] info = ((CollectionsMonitorPlugin)m_parent).getMonitoredMetrics(m_storagePath);
                        // A null metrics result leaves the cached model, or its absence, as it
                        // was.
                        if (info != null)
                        {
                            if (m_metricsModel == null)
                            {
                                ObjectName name = 
                                    ((CollectionsMonitorPlugin)m_parent).getRuntimeName();
                                m_metricsModel =
                                    new AggregateMetricsModel(server, name, info, m_storagePath);
                            } else
                            {
                                m_metricsModel.update(info);    
                            }
                        }
                    } catch (Exception e)
                    {
                        MgmtConsole.getMgmtConsole().notifyMessage(
                                4, 
                                "Failed to get forwarded notifications info: " + e.getMessage(), 
                                e, 
                                false);
                        m_metricsModel = null;
                    }
                    res = m_metricsModel;
                }
            }
            return res;                
        }
        
        public IPlugin getParent()
        {
            return m_parent;
        }        
    }    

    /**
     * Column whose value is chosen by the model index it was created with.
     */
    private class CMTableColumn extends ObjectColumn
    {
        /**
         * Field initializers run after the superclass constructor returns, so this copies the
         * modelIndex that constructor chain set.
         */
        private int m_id = modelIndex;
        
        public static final int NAME = 0;
                                
        public CMTableColumn(int modelIndex, String name, int initialWidth, TableCellRenderer renderer)
        {
            super(modelIndex, name, initialWidth, renderer);            
        }
        
        public CMTableColumn(int modelIndex, String name, int initialWidth)
        {
            super(modelIndex, name, initialWidth);            
        }
    

        /**
         * NAME yields the logical path; any other index yields an empty string.
         */
        public Object getColumnValue(Object rowModel)
        {
            CollectionMonitor monitor = (CollectionMonitor)rowModel;
            String value = "";
            switch ( m_id )
            {
                case NAME: 
                    value = monitor.getPluginPath(); 
                    break;
                default:
                    break;
            }
            return value;
        }
    }
    
    
    /**
     * Renderer for the name column. Once the superclass has prepared the label for the cell, rows
     * holding a CollectionMonitor get the collection type icon and their logical path as text.
     */
    final class CMTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
    {
        public CMTableCellRenderer()
        {
            setHorizontalAlignment(SwingConstants.LEFT);
        }
    
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // Draw the cells appropriately
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            
            // The row object comes from the table's model, which has to be a ModelListTableModel
            // for this cast to succeed.
            Object rowModel = ((ModelListTableModel)table.getModel()).getRowModel(row);
            if (rowModel instanceof CollectionMonitor)
            {
                CollectionMonitor monitor = ((CollectionMonitor)rowModel);
                setIcon(ResourceManager.getTypeIcon(rowModel.getClass(), 
                                                    "MF_COMPONENT_COLLECTION"));
                setText(monitor.getPluginPath());
            }
            return this;
        }            
    }

    /**
     * Menu action that opens the forwarded-notifications monitor for the CollectionMonitor
     * captured when the menu was built.
     */
    private class ForwardedNotificationsAction extends BasicPluginAction
    {
        private CollectionMonitor m_monitor = null;
    
    
        public ForwardedNotificationsAction(IPlugin plugin, CollectionMonitor monitor)
        {
            super(plugin, "CollectionsMonitorPlugin.forwardNotifications");
            m_monitor = monitor;
        }
    
        public void actionPerformed(ActionEvent evt)
        {
            launchCM("_ForwardedNotifications", m_monitor);
        }
    }
    
    /**
     * Counterpart of ForwardedNotificationsAction for the aggregate-metrics monitor.
     */
    private class AggregateMetricsAction extends BasicPluginAction
    {
        private CollectionMonitor m_monitor = null;
    
        public AggregateMetricsAction(IPlugin plugin, CollectionMonitor monitor)
        {
            super(plugin, "CollectionsMonitorPlugin.aggregateMetrics");
            m_monitor = monitor;
        }
    
        public void actionPerformed(ActionEvent evt)
        {
            launchCM("_AggregateMetrics", m_monitor);
        }
    }

    /**
     * Shares one monitor dialog per workspace under the "MANAGED_TOOLS_DIALOG" key. If none is
     * tracked, it creates and registers one, shows it, and hands it this monitor through
     * pluginChange. It also unregisters the dialog on close, so a later launch creates a new one.
     * A tracked dialog is only brought to front, without pluginChange. In both cases the requested
     * monitor id is then selected, and any Throwable is reported instead of propagated.
     */
    private void launchCM(String monitorId, CollectionMonitor monitor)
    {
        try
        {
            JMonitorDialog dialog = (JMonitorDialog)getPluginContext().getWorkspace().
                getTrackedDialog("MANAGED_TOOLS_DIALOG");
            if (dialog == null) 
            {
                final WorkspaceWindow ww = getPluginContext().getWorkspace();
                dialog = new JMonitorDialog(
                    MgmtConsole.getMgmtConsole(),
                    getPluginContext().getWorkspace());

                getPluginContext().getWorkspace().addTrackedDialog("MANAGED_TOOLS_DIALOG", 
                                                                   dialog);
                dialog.addWindowListener(new WindowAdapter() 
                {
                    public void windowClosed(WindowEvent evt) 
                    {
                        ww.removeTrackedDialog("MANAGED_TOOLS_DIALOG");
                    }
                });
                dialog.setVisible(true);
                dialog.pluginChange(monitor);
            } else 
            {
                dialog.toFront();
            }
            dialog.setVisibleMonitor(monitorId);
        } catch (Throwable e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4,
                "Failed to launch manage tools", e, true);        
        }
    
    }
}

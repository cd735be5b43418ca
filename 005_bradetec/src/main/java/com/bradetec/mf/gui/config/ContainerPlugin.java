/*
 * Lets the console manage one container configuration. It builds the table of components deployed
 * in the container and the menu actions that deploy, edit and remove them. It also provides the
 * fault-tolerance actions that pair a container with a backup copy. Most actions open a transacted
 * config-server connection, reload the container bean, change its COMPONENTS map or
 * FAULT_TOLERANCE_PARAMETERS, then store and commit, with the shared quiet helpers handling
 * rollback and close. Copy and rename set CONTAINER_NAME from the new path's last segment, and
 * copy and delete handle a primary and its backup together. Metric and alert choices live in
 * ENABLED_METRICS and ENABLED_ALERTS, where thresholds are comma-joined strings parsed back into
 * alert objects for the monitor dialog.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.WorkspaceWindow;
import com.bradetec.ma.gui.action.GoToConfigurationAction;
import com.bradetec.ma.gui.action.PastePluginAction;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.ComponentPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.perms.ManagementSecurityUtils;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.JMonitorDialog;
import com.bradetec.ma.gui.table.ConfigBeanTableCellRenderer;
import com.bradetec.ma.gui.table.ConfigBeanTableColumn;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ITableContentPane;
import com.bradetec.ma.gui.table.ModelListTableModel;
import com.bradetec.ma.gui.table.YesNoTableCellRenderer;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JWaitCursor;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigMetricPlugin;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IMonitorPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.mf.common.metrics.IAlert;
import com.bradetec.mf.common.metrics.IMetricIdentity;
import com.bradetec.mf.common.metrics.MetricsFactory;
import com.bradetec.mf.common.metrics.impl.Alert;
import com.bradetec.mf.common.security.IManagementSecurityConfigurator;
import com.bradetec.mx.config.ConfigAttributeException;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServerFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigElement;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IdentityOnlyConfigBean;
import com.bradetec.mx.config.impl.AttributeMapImpl;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

/**
 * Serves both as the container's config plugin and as its metric plugin. The metric methods
 * updateAlerts, updateMetrics and getMetricAndAlertInfo work on the same container bean that the
 * deploy actions edit.
 */
public class ContainerPlugin extends ComponentPlugin implements IConfigMetricPlugin
{
    /**
     * These are the top-level attribute paths of the container bean. The grouped paths further
     * down are built by appending a child name to one of them, so CACHE_DIR is CACHE followed by
     * CACHE_DIRECTORY. Changing a base name therefore moves every path derived from it.
     */
    public static final IConfigPath CONTAINER_NAME          = ConfigFactory.createConfigPath("CONTAINER_NAME");
    public static final IConfigPath DOMAIN_NAME             = ConfigFactory.createConfigPath("DOMAIN_NAME");
    public static final IConfigPath CACHE                   = ConfigFactory.createConfigPath("CACHE");
    public static final IConfigPath MONITORING              = ConfigFactory.createConfigPath("MONITORING");
    public static final IConfigPath COMPONENTS              = ConfigFactory.createConfigPath("COMPONENTS");
    public static final IConfigPath CONNECTION              = ConfigFactory.createConfigPath("CONNECTION");
    public static final IConfigPath CENTRAL_CONNECTION      = ConfigFactory.createConfigPath("CENTRAL_CONNECTION");
    /**
     * Boolean flag that NewDeployAction sets to true and RemoveDeployAction sets to false when a
     * component named DIRECTORY SERVICE is added or removed. deletePlugin unboxes it, so it is
     * expected to be set on containers that reach the unpaired delete branch.
     */
    public static final IConfigPath HOSTS_DS                = ConfigFactory.createConfigPath("HOSTS_DIRECTORY_SERVICE");
    public static final IConfigPath COMMAND_LINE            = ConfigFactory.createConfigPath("COMMAND_LINE");
    public static final IConfigPath LOG_TO_CONSOLE          = ConfigFactory.createConfigPath("LOG_TO_CONSOLE");
    public static final IConfigPath LOG_TO_FILE             = ConfigFactory.createConfigPath("LOG_TO_FILE");
    public static final IConfigPath LOG_TO_CENTRAL_FILE     = ConfigFactory.createConfigPath("ENABLE_CENTRALIZED_LOGGING");
    public static final IConfigPath LOG_FILE                = ConfigFactory.createConfigPath("LOG_FILE");
    public static final IConfigPath LOG_THRESHOLD           = ConfigFactory.createConfigPath("LOG_FILE_SIZE_THRESHOLD");
    public static final IConfigPath LOG_ROLLOVER_THRESHOLD  = ConfigFactory.createConfigPath("LOG_FILE_ROLLOVER_SIZE_THRESHOLD");
    public static final IConfigPath DIRECTORY_SERVICE_PING_INTERVAL = ConfigFactory.createConfigPath("DIRECTORY_SERVICE_PING_INTERVAL");
    public static final IConfigPath MAX_THREADS             = ConfigFactory.createConfigPath("MAX_THREADS");
    public static final IConfigPath MIN_THREADS             = ConfigFactory.createConfigPath("MIN_THREADS");
    public static final IConfigPath NOTIFICATION_DISPATCH_QUEUE_SIZE        = ConfigFactory.createConfigPath("NOTIFICATION_DISPATCH_QUEUE_SIZE");
    public static final IConfigPath CLASSPATH               = ConfigFactory.createConfigPath("CLASSPATH");
    public static final IConfigPath ARCHIVE_NAME            = ConfigFactory.createConfigPath("ARCHIVE_NAME");
    public static final IConfigPath ARCHIVE_SEARCH_PATH     = ConfigFactory.createConfigPath("ARCHIVE_SEARCH_PATH");
    public static final IConfigPath IXDERIO_LOG_INTERCEPTOR = ConfigFactory.createConfigPath("IXDERIO_LOG_INTERCEPTOR");
    public static final IConfigPath IXDERIO_SDK_ARCHIVE_NAME = ConfigFactory.createConfigPath("IXDERIO_SDK_ARCHIVE_NAME");
    public static final IConfigPath IXDERIO_PLUGMAKER_ARCHIVE_NAME = ConfigFactory.createConfigPath("IXDERIO_PLUGMAKER_ARCHIVE_NAME");

    // Container Cache
    public static final IConfigPath PERSISTENT_CACHE        = ConfigFactory.createConfigPath(CACHE).append("PERSISTENT_CACHE");
    public static final IConfigPath PERSISTENT_CACHE_SIZE   = ConfigFactory.createConfigPath(CACHE).append("PERSISTENT_BLOB_CACHE_SIZE");
    public static final IConfigPath CACHE_MEMORY            = ConfigFactory.createConfigPath(CACHE).append("MAXIMUM_DATA_MEMORY");
    public static final IConfigPath CACHE_DIR               = ConfigFactory.createConfigPath(CACHE).append("CACHE_DIRECTORY");
    public static final IConfigPath CACHE_PASSWORD          = ConfigFactory.createConfigPath(CACHE).append("PASSWORD");

    // Container Monitoring
    public static final IConfigPath MONITORING_INTERVAL     = ConfigFactory.createConfigPath(MONITORING).append("STATUS_POLL_INTERVAL");
    public static final IConfigPath MONITORING_TIMEOUT      = ConfigFactory.createConfigPath(MONITORING).append("STATUS_POLL_TIMEOUT");

    // Container Connection
    public static final IConfigPath CONN_TIMEOUT            = ConfigFactory.createConfigPath(CONNECTION).append("REQUEST_TIMEOUT");
    public static final IConfigPath CONN_NODE               = ConfigFactory.createConfigPath(CONNECTION).append("MANAGEMENT_NODE");
    public static final IConfigPath CONN_PASSWORD           = ConfigFactory.createConfigPath(CONNECTION).append("DefaultPassword");
    public static final IConfigPath CONN_USER               = ConfigFactory.createConfigPath(CONNECTION).append("DefaultUser");
    public static final IConfigPath CONN_URL                = ConfigFactory.createConfigPath(CONNECTION).append("ConnectionURLs");
    public static final IConfigPath LOAD_BALANCING          = ConfigFactory.createConfigPath(CONNECTION).append("LoadBalancing");
    public static final IConfigPath SOCKET_CONNECT_TIMEOUT  = ConfigFactory.createConfigPath(CONNECTION).append("SOCKET_CONNECT_TIMEOUT");
    public static final IConfigPath CONNECT_TIMEOUT         = ConfigFactory.createConfigPath(CONNECTION).append("CONNECT_TIMEOUT");

    // Container Central Connection
    public static final IConfigPath CENTRAL_CONN_TIMEOUT            = ConfigFactory.createConfigPath(CENTRAL_CONNECTION).append("REQUEST_TIMEOUT");
    public static final IConfigPath CENTRAL_CONN_PASSWORD           = ConfigFactory.createConfigPath(CENTRAL_CONNECTION).append("DefaultPassword");
    public static final IConfigPath CENTRAL_CONN_USER               = ConfigFactory.createConfigPath(CENTRAL_CONNECTION).append("DefaultUser");
    public static final IConfigPath CENTRAL_CONN_URL                = ConfigFactory.createConfigPath(CENTRAL_CONNECTION).append("ConnectionURLs");
    public static final IConfigPath CENTRAL_LOAD_BALANCING          = ConfigFactory.createConfigPath(CENTRAL_CONNECTION).append("LoadBalancing");
    public static final IConfigPath CENTRAL_SOCKET_CONNECT_TIMEOUT  = ConfigFactory.createConfigPath(CENTRAL_CONNECTION).append("SOCKET_CONNECT_TIMEOUT");
    public static final IConfigPath CENTRAL_CONNECT_TIMEOUT         = ConfigFactory.createConfigPath(CENTRAL_CONNECTION).append("CONNECT_TIMEOUT");

    // Default Central Connection values                
    public static final String CENTRALCONNECTION_CONN_URLS              = "tcp://localhost:2506";
    public static final int CENTRALCONNECTION_CONN_TIMEOUT              = 30;
    public static final int CENTRALCONNECTION_SOCKET_CONN_TIMEOUT      = 0;
    public static final int CENTRALCONNECTION_REQ_TIMEOUT               = 30;
    public static final boolean CENTRALCONNECTION_LOADBALANCING         = true;

    // Container Components
    public static final IConfigPath COMPONENTS_COMPONENT    = ConfigFactory.createConfigPath(COMPONENTS).append("entry");
    public static final IConfigPath AUTO_START               = ConfigFactory.createConfigPath("AUTO_START");
    public static final IConfigPath TRACE_MASK              = ConfigFactory.createConfigPath("TRACE_MASK");
    public static final IConfigPath CONFIG_REF              = ConfigFactory.createConfigPath("CONFIG_REF");
    public static final IConfigPath NATIVE_LIBRARIES        = ConfigFactory.createConfigPath("NATIVE_LIBRARIES");
    public static final IConfigPath NATIVE_LIBRARY_PATH     = ConfigFactory.createConfigPath("NATIVE_LIBRARY_PATH");
    public static final IConfigPath DEPLOYMENT_PARAMETERS   = ConfigFactory.createConfigPath("DEPLOYMENT_PARAMETERS");

    /**
     * ENABLED_METRICS maps each enabled metric name to itself. ENABLED_ALERTS maps a metric name
     * to a map whose LOW_THRESHOLDS and HIGH_THRESHOLDS hold comma-joined strings such as 100,200.
     */
    public static final IConfigPath VALUE                   = ConfigFactory.createConfigPath("VALUE");
    public static final IConfigPath ENABLED_METRICS         = ConfigFactory.createConfigPath("ENABLED_METRICS");
    public static final IConfigPath ENABLED_ALERTS          = ConfigFactory.createConfigPath("ENABLED_ALERTS");
    public static final IConfigPath ENABLED_ALERTS_METRIC   = ConfigFactory.createConfigPath(ENABLED_ALERTS).append("entry");
    public static final IConfigPath LOW_THRESHOLDS          = ConfigFactory.createConfigPath("LOW_THRESHOLDS");
    public static final IConfigPath HIGH_THRESHOLDS         = ConfigFactory.createConfigPath("HIGH_THRESHOLDS");
    /**
     * The role, peer reference and failure-detection settings share one map. The role and peer are
     * read through getLastComponent() on that map, while some callers pass the full path directly
     * to the bean instead.
     */
    public static final IConfigPath FAULT_TOLERANCE_PARAMETERS  = ConfigFactory.createConfigPath("FAULT_TOLERANCE_PARAMETERS");
    public static final IConfigPath FAULT_TOLERANCE_ROLE        = ConfigFactory.createConfigPath(FAULT_TOLERANCE_PARAMETERS).append("FAULT_TOLERANCE_ROLE");
    public static final IConfigPath FAULT_DETECTION_INTERVAL    = ConfigFactory.createConfigPath(FAULT_TOLERANCE_PARAMETERS).append("FAULT_DETECTION_INTERVAL");
    public static final IConfigPath FAULT_DETECTION_TIMEOUT     = ConfigFactory.createConfigPath(FAULT_TOLERANCE_PARAMETERS).append("FAULT_DETECTION_TIMEOUT");
    public static final IConfigPath FAULT_TOLERANCE_PEER_REF    = ConfigFactory.createConfigPath(FAULT_TOLERANCE_PARAMETERS).append("FAULT_TOLERANCE_PEER_REF");
    public static final IConfigPath START_ACTIVE = ConfigFactory.createConfigPath(FAULT_TOLERANCE_PARAMETERS).append("START_ACTIVE");  

    public static final IConfigPath FAILURE_DETECTION_CONNECTION_URLS           = ConfigFactory.createConfigPath(FAULT_TOLERANCE_PARAMETERS).append("FAILURE_DETECTION_CONNECTIONURLS");
    public static final IConfigPath FAILURE_DETECTION_USER                      = ConfigFactory.createConfigPath(FAULT_TOLERANCE_PARAMETERS).append("FAILURE_DETECTION_DEFAULT_USER");
    public static final IConfigPath FAILURE_DETECTION_CONNECT_TIMEOUT           = ConfigFactory.createConfigPath(FAULT_TOLERANCE_PARAMETERS).append("FAILURE_DETECTION_CONNECT_TIMEOUT");
    public static final IConfigPath FAILURE_DETECTION_SOCKET_CONNECT_TIMEOUT    = ConfigFactory.createConfigPath(FAULT_TOLERANCE_PARAMETERS).append("FAILURE_DETECTION_SOCKET_CONNECT_TIMEOUT");
    public static final IConfigPath FAILURE_DETECTION_PASSWORD                  = ConfigFactory.createConfigPath(FAULT_TOLERANCE_PARAMETERS).append("FAILURE_DETECTION_DEFAULT_PASSWORD");

    public static final int FT_CONNECT_TIMEOUT = 10;
    public static final int FT_SOCKET_CONNECT_TIMEOUT = 5;

    public static final IConfigPath JVM_HOME = ConfigFactory.createConfigPath("JVM_HOME");
    public static final IConfigPath CONTAINER_NATIVE_LIBRARY_PATH = ConfigFactory.createConfigPath("CONTAINER_NATIVE_LIBRARY_PATH");
    public static final IConfigPath SYSTEM_PROPERTIES = ConfigFactory.createConfigPath("SYSTEM_PROPERTIES");
    public static final IConfigPath JVM_ARGUMENTS = ConfigFactory.createConfigPath("JVM_ARGUMENTS");
    public static final IConfigPath MANAGEMENT_AUDIT_CONFIG = ConfigFactory.createConfigPath("MANAGEMENT_AUDIT_CONFIG");

    /**
     * Each entry under EXTENSIONS holds an EXTENSION_CONFIG_REF to an extension configuration;
     * getExtensionMap and copyExtensions walk these entries by value.
     */
    public static final IConfigPath EXTENSIONS               = ConfigFactory.createConfigPath("EXTENSIONS");
    public static final IConfigPath EXTENSIONS_EXTENSION     = ConfigFactory.createConfigPath(EXTENSIONS).append("entry");
    public static final IConfigPath EXTENSION_ACTIVE         = ConfigFactory.createConfigPath("EXTENSION_ACTIVE");
    public static final IConfigPath EXTENSION_CONFIG_REF     = ConfigFactory.createConfigPath("EXTENSION_CONFIG_REF");
    
    // Extension support for this container
    ExtensionSupport m_cfs = new ExtensionSupport();  
    
    /**
     * Used as a prefix, not a suffix: the backup of container ct1 is named Backup ct1.
     */
    public static final String NAME_SUFFIX = "Backup ";

    /**
     * Values stored in FAULT_TOLERANCE_ROLE. The empty string means not fault tolerant.
     * getFaultTolerantRole also maps a missing map or a null role to it, so callers compare
     * against FT_NOT_FAULT_TOLERANT_ROLE rather than testing for null.
     */
    public static final String FT_PRIMARY_ROLE = "PRIMARY";
    public static final String FT_BACKUP_ROLE = "BACKUP";
    public static final String FT_NOT_FAULT_TOLERANT_ROLE = "";

    public static final String BOOT_PATH_PREFS = "preferences.boot";
    public static final String BASEPATH = "basePath";

    /**
     * Initialises extension support after the base plugin is set up. A failure is printed and
     * reported to the console but not rethrown, so the plugin is still created without extension
     * support.
     */
    ContainerPlugin(IPluginContext context, String id, Map data)
    {
        super(context, id, data);
        try
        {
            m_cfs.init(context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
        }        
    }

    /**
     * Menu action that opens the setup INI generation dialog for this container; isEnabled turns
     * it off while the plugin is a template prototype.
     */
    class SetupINIAction extends BasicPluginAction
    {
        public SetupINIAction(IConfigPlugin plugin)
        {
            super(plugin, "container.setupini");
        }

        /*
         * @see com.bradetec.ma.gui.util.BasicAction#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent event)
        {
            // The dialog is built and shown in a later event-queue task rather than inside the
            // action callback itself.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    GenerateSetupINIDlg setupINIDlg = new GenerateSetupINIDlg(ContainerPlugin.this);
                    setupINIDlg.setResizable(false);
                    setupINIDlg.setVisible(true);
                }
            });
        }

        public boolean isEnabled()
        {
            return !((IConfigPlugin) getPlugin()).isTemplatePrototype();
        }
    }

    /**
     * Deploys a new component into the container. A fresh map is created under COMPONENTS, edited
     * in a create-mode property sheet, and committed under the name the user entered.
     */
    class NewDeployAction extends BasicPluginAction
    {
        public NewDeployAction(IConfigPlugin plugin)
        {
            super(plugin, "container.deploy");
        }

        /*
         * @see com.bradetec.ma.gui.util.BasicAction#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent event)
        {
            // Runs off the AWT event thread
            Thread t = new Thread(new Runnable()
            {
                public void run()
                {
                    JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole());
                    IConfigServer server = null;
                    try
                    {
                        // Each deployment uses its own transacted connection and reloads the
                        // container bean from it. The stored bean is therefore the server's copy,
                        // not the one held by the plugin model.
                        server = ConfigServerFactory.connectTransactedConfigServer(getPluginContext().getConnectionInfo().getDirectoryService());
                        IConfigBean containerBean = (IConfigBean) server.loadConfigElement(getPluginPath());
                        IAttributeMap parentMap = (IAttributeMap) containerBean.getAttribute(COMPONENTS);
                        // The description of COMPONENTS/entry supplies the type for the new model.
                        // The map is created under the key entry because the real name is only
                        // known once the dialog closes.
                        IAttributeDescription subType = containerBean.getConfigType().getAttributeDescription(COMPONENTS_COMPONENT);

                        IAttributeMap newMap = parentMap.createAttributeMap(COMPONENTS_COMPONENT.getLastComponent());
                        // The model starts with a null name. The dialog fills in getViewName(),
                        // which then becomes the key in COMPONENTS.
                        ConfigBeanModel newModel = new ConfigBeanModel(newMap, subType, null);

                        JPropSheetDialog dialog = new ContainerDeployComponentPropSheet(MgmtConsole.getMgmtConsole(), getPluginContext(),newModel.getType());
                        // The validator checks the entered name against the components already in
                        // parentMap, so clashes are caught before anything is stored.
                        dialog.setValidator(new DeployValidator(parentMap));
                        dialog.editInstance(getPlugin(), newModel, true);
                        dialog.setVisible(true);

                        // A close command of 0 stores and commits; any other value rolls the
                        // transaction back and leaves the container unchanged.
                        if (dialog.getCloseCommand() == 0)
                        {
                            // A component named DIRECTORY SERVICE marks the container as hosting
                            // it. This is the same flag that RemoveDeployAction clears and
                            // deletePlugin reads, and all three key on the entry name rather than
                            // on the referenced type.
                            if ("DIRECTORY SERVICE".equals(newModel.getViewName()))
                            {
                                containerBean.setAttribute(HOSTS_DS, Boolean.TRUE);
                            }

                            // Puts the edited map into COMPONENTS under the chosen name. An
                            // existing entry of that name would be replaced, which DeployValidator
                            // allows only when that entry references the same configuration.
                            parentMap.setAttribute(newModel.getViewName(), newModel.getData());
                            updateExtensionsState(containerBean);
                            server.storeConfigElement(containerBean);
                            server.commit();
                        }
                        else
                        {
                            server.rollback();
                        }
                    }
                    catch (Exception e)
                    {
                        // Errors are shown and the transaction rolled back. The wait cursor and
                        // the connection are released in finally on every path.
                        MgmtConsole.displayMessage(4, "Error in NewDeployAction.", e, true);
                        rollbackQuietly(server);
                    }
                    finally
                    {
                        wc.release();
                        closeQuietly(server);
                    }

                }
            });

            t.start();
        }

        /**
         * Returns the EXTENSIONS map, creating it as a child of the container bean when absent.
         * After setting it, the map is read back from the bean so the caller holds the instance
         * the bean keeps.
         */
        private IAttributeMap getExtensionsMap(IConfigBean containerBean) throws ConfigServiceException
        {
            IAttributeMap map = (IAttributeMap) containerBean.getAttribute(EXTENSIONS);
            if (map == null)
            {
                map = (IAttributeMap) ConfigHelper.createChild(containerBean, EXTENSIONS);
                containerBean.setAttribute(EXTENSIONS, map);
                map = (IAttributeMap) containerBean.getAttribute(EXTENSIONS);
            }
            return map;
        }
    }
    
    /**
     * Edits the properties of the component selected in the container's table;
     * ContainerContentPane uses it as the default action.
     */
    public class EditDeployAction extends BasicPluginAction
    {
        ITableContentPane m_contentPane;

        public EditDeployAction(IConfigPlugin plugin,ITableContentPane contentPane)
        {
            super(plugin, "container.deploy.properties");
            m_contentPane = contentPane;
        }

        public void actionPerformed(ActionEvent event)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    IConfigServer server = null;
                    try
                    {
                        server = ConfigServerFactory.connectTransactedConfigServer(getPluginContext().getConnectionInfo().getDirectoryService());
                        IPlugin plugin = getPlugin();
                        ModelListTableModel model = (ModelListTableModel) m_contentPane.getTable().getModel();
                        // The selected row's view name is the component's key in COMPONENTS. The
                        // bean is reloaded through the new connection and the row's map fetched
                        // from it by that name, so edits go to the server copy rather than to the
                        // table model.
                        ConfigBeanModel rowModel = (ConfigBeanModel) model.getRowModel(m_contentPane.getTable().getSelectedRow());
                        String compName = rowModel.getViewName();
                        
                        IConfigBean bean = (IConfigBean) server.loadConfigElement(plugin.getPluginPath());
                        IAttributeMap compMap = (IAttributeMap) bean.getAttribute(COMPONENTS);
                        IAttributeMap rowMap = (IAttributeMap)compMap.getAttribute(compName);
                        
                        // The dialog edits rowMap in place in non-create mode. DeployValidator
                        // checks the same COMPONENTS map, so keeping the name and reference
                        // unchanged passes its duplicate check.
                        JPropSheetDialog dialog = new ContainerDeployComponentPropSheet(MgmtConsole.getMgmtConsole(),getPluginContext(), rowMap.getAttributeDescription());
                        dialog.setValidator(new DeployValidator(compMap));

                        dialog.editInstance(plugin, new ConfigBeanModel(rowMap,rowMap.getAttributeDescription(),compName), false);
                        dialog.setVisible(true);

                        // The dialog changed rowMap inside bean, so storing bean saves the edit.
                        // Any other close command discards it by rollback.
                        if (dialog.getCloseCommand() == 0)
                        {
                            server.storeConfigElement(bean);
                            server.commit();
                        }
                        else
                        {
                            server.rollback();
                        }
                    }
                    catch (Exception e)
                    {
                        // Exceptions are reported to the user; finally closes the connection
                        // whatever happened.
                        MgmtConsole.displayMessage(4, 
                            "Error deploying component.", e, true);
                    }
                    finally
                    {
                        closeQuietly(server);
                    }
                }
            });
        }
    }

    /**
     * Undeploys the selected component after confirmation. It removes the component's manage
     * permissions and its COMPONENTS entry, and clears HOSTS_DS when the component is the
     * directory service.
     */
    class RemoveDeployAction extends BasicPluginAction
    {
        ITableContentPane m_contentPane;

        public RemoveDeployAction(IConfigPlugin plugin, ITableContentPane contentPane)
        {
            super(plugin, "container.deploy.remove");

            m_contentPane = contentPane;
        }

        public void actionPerformed(ActionEvent event)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    IConfigServer server = null;
                    IConfigPlugin plugin = (IConfigPlugin) getPlugin();
                    MgmtConsole console = MgmtConsole.getMgmtConsole();

                    // Any answer other than 0 ends the action before a connection is opened, so
                    // cancelling changes nothing.
                    if (console.showConfirmDialog("Are you sure you want to remove this component?", "Remove Component", 3,
                            0) != 0)
                    {
                        return;
                    }

                    try
                    {
                        // get the object we are changing.
                        ModelListTableModel model = (ModelListTableModel) m_contentPane.getTable().getModel();
                        ConfigBeanModel map = (ConfigBeanModel) model.getRowModel(m_contentPane.getTable().getSelectedRow());
                        
                        IDirectoryFileSystemService ds = getPluginContext().getConnectionInfo().getDirectoryService();
                        server = ConfigServerFactory.connectTransactedConfigServer(ds);

                        // get ALL the maps we need to change.
                        IConfigBean bean = (IConfigBean) server.loadConfigElement(plugin.getPluginPath());
                        IAttributeMap cMap = (IAttributeMap) bean.getAttribute(COMPONENTS);

                        // remove security settings too!
                        String componentPath = plugin.getPluginPath() + ":ID=" + map.getViewName();
                        ((IManagementSecurityConfigurator) ds).removeManagementPermissions(new String[] { componentPath }, "manage");

                        // Mirrors NewDeployAction, which sets the flag for the same entry name.
                        if ("DIRECTORY SERVICE".equals(map.getViewName()))
                        {
                            bean.setAttribute(HOSTS_DS, new Boolean(false));
                        }

                        // Removal uses the row's view name, the key under which the component was
                        // stored. updateExtensionsState then runs before the bean is stored and
                        // committed.
                        cMap.removeAttribute(map.getViewName());
                        updateExtensionsState(bean);
                        
                        server.storeConfigElement(bean);
                        server.commit();
                    }
                    catch (Exception e)
                    {
                        MgmtConsole.displayMessage(4, "Error undeploying component.", e, true);
                        rollbackQuietly(server);
                    }
                    finally
                    {
                        closeQuietly(server);
                    }
                }
            });
        }
    }

    /**
     * Validates a component against the container's current COMPONENTS map. The checks run in
     * order: base validation, name format, then protected names and duplicates, the last two only
     * for references that are not identity-only.
     */
    class DeployValidator extends ConfigBeanValidator
    {
        private IAttributeMap m_componentMap;

        public DeployValidator(IAttributeMap componentMap)
        {
            m_componentMap = componentMap;
        }

        public void validateModelEdit(ModelObjectAdapter model) throws ModelValidationException
        {
            super.validateModelEdit(model);

            // The pattern must match the whole name and its + needs at least one character, so an
            // empty name fails with the format message.
            String name = (String)model.getAspectValue(ModelAspectId.forName(ConfigBeanModel.NAME.toString()));
            if(!name.matches("[\\w-\\x20]+"))
            {
                throw new ModelValidationException("Invalid format name.\nAllowed alpha-numeric, \'-\' and space characters.");
            }

            // An identity-only reference ends validation here, skipping both the protected-name
            // check and the duplicate check.
            IConfigBean ref = (IConfigBean)model.getAspectValue(ModelAspectId.forName(CONFIG_REF.toString()));

            // identity-only references are not validated
            if (ref instanceof IdentityOnlyConfigBean) 
            {
                return;
            }

            String type = ref.getConfigType().getName();
            
            try
            {
                //Check for protected names.
                //Note that some of these names may be allowed.
                //If the component is a (backup) directory service or agent manager
                //and the protected name matches the component name.
                for (String componentName : ContainerDeployComponentPropSheet.PROTECTED_COMPONENT_NAME)
                {
                    // A protected name is accepted only when the referenced type is one of the
                    // four directory service or agent manager types. An MF_DIRECTORY_SERVICE
                    // reference with a protected name passes; any other type with that name
                    // throws.
                    if ( name.equals(componentName) )
                    {
                        if ( type.equals("MF_BACKUP_DIRECTORY_SERVICE") || 
                             type.equals("MF_DIRECTORY_SERVICE") ||
                             type.equals("MF_AGENT_MANAGER") ||
                             type.equals("MF_BACKUP_AGENT_MANAGER")
                           )
                        {
                            // OK;
                        }
                        else
                        {
                            throw new ModelValidationException( componentName + " is a protected name!");
                        }
                    }
                }
                // An existing entry with the same name is allowed only when its CONFIG_REF has the
                // same config name as the new reference. Editing a component without changing its
                // reference therefore passes, while deploying a different configuration under a
                // taken name fails.
                IAttributeMap entry = (IAttributeMap) m_componentMap.getAttribute(name);
                IConfigBean entryRef = entry != null ? (IConfigBean) entry.getAttribute(CONFIG_REF) : null;

                if (entry != null && !entryRef.getName().equals(ref.getName()))
                {
                    throw new ModelValidationException("Component with name \'" + name + "\' already deployed in container");
                }
            }
            catch (ModelValidationException e)
            {
                // Validation failures pass through unchanged. Any other exception, such as a
                // config lookup error, is wrapped with the name so the dialog shows a validation
                // message.
                throw e;
            }
            catch (Exception e)
            {
                throw new ModelValidationException("Failed to validate instance name " + name, e);
            }
        }
    }

    /**
     * Before the base creation checks run, the new bean gets CONTAINER_NAME from the entered view
     * name and DOMAIN_NAME from the current connection, so the base checks see both. A failure to
     * set them becomes a validation error.
     */
    public class ContainerValidator extends ConfigBeanValidator
    {
        public void validateModelCreation(ModelObjectAdapter model) throws ModelValidationException
        {
            try
            {
                ConfigBeanModel bean = (ConfigBeanModel) model.getModelObject();
                IAttributeMap map = bean.getData();

                map.setAttribute(CONTAINER_NAME, bean.getViewName());
                map.setAttribute(DOMAIN_NAME, getPluginContext().getConnectionInfo().getDomainName());
            }
            catch (Exception e)
            {
                throw new ModelValidationException("Could not set CONTAINER_NAME on container bean", e);
            }

            super.validateModelCreation(model);
        }
    }

    /**
     * Creates a backup copy of this container and links the two as a fault-tolerant pair in one
     * transaction.
     */
    public class CreateBackupContainerAction extends BasicPluginAction
    {
        public CreateBackupContainerAction(IPlugin plugin)
        {
            super(plugin, "container.createbackup");
        }

        public boolean isEnabled()
        {
            // Enabled only for a real container not yet in a pair. Prototypes and prototype
            // instances give false, a container with no fault-tolerance map gives true, and one
            // with a map is enabled only when its role is the empty string.
            boolean res = false;
            ConfigBeanModel model = (ConfigBeanModel)getPlugin().getModel();
            
            if (model != null)
            {
                IConfigBean containerBean = (IConfigBean)model.getData();
                if (containerBean != null)
                {
                    if( containerBean instanceof IConfigPrototype || containerBean.isPrototypeInstance())
                        return false;

                    IAttributeMap ftParams = 
                        (IAttributeMap)containerBean.getAttribute(ContainerPlugin.FAULT_TOLERANCE_PARAMETERS);
                    if ( ftParams == null)
                    {
                        return true;
                    }
                    String role = 
                        (String)ftParams.getAttribute(ContainerPlugin.FAULT_TOLERANCE_ROLE.getLastComponent());
                    if ( role.length() == 0)
                    {
                        res = true;
                    }
                }
            }
            return res;
        }
        public void actionPerformed(ActionEvent event)
        {
            // A container hosting the agent manager, the directory service or a broker type gets
            // no backup; the user is told and nothing is changed.
            if (hostsNonFTComponents())
            {
                MgmtConsole.getMgmtConsole().showConfirmDialog(
                    "This container hosts at least one of the following components: AM, DS, Broker or" 
                    + " Backup Broker",
                    "Can't create backup container", 2, -1);
                return;
            }
            IConfigServer server = null;
            JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole());
            try
            {
                IPlugin plugin = getPlugin();
                String path = plugin.getPluginPath();
                // Names come from the plugin path. For /A/ct1 the backup is named Backup ct1 and
                // placed at /A/Backup ct1, beside the primary.
                String viewName = NAME_SUFFIX + path.substring(path.lastIndexOf('/') + 1);
                String backupPath = path.substring(0, path.lastIndexOf('/')) + '/';
                // start server
                server = plugin.getPluginContext().getConfigContext().getConfigServer().connectTransacted();
                // get primary config
                IConfigBean primaryBean = (IConfigBean)server.loadConfigElement(
                    ((AbstractConfigPlugin) plugin)._getPluginPath());
                // clone it
                IConfigBean backupBean = (IConfigBean)primaryBean.clone();
                // Both beans are changed in memory and then written in one storeConfigElements
                // call, followed by a commit when the connection is transacted.
                if (backupBean != null)
                {
                    // modify a clone
                    HashMap metaAttrs = primaryBean.getMetaAttributes();
                    metaAttrs.put("EXCLUDE_TEMPLATE_TYPE", Boolean.TRUE);
                    primaryBean.setMetaAttributes(metaAttrs);

                    backupBean.setName(backupPath + viewName);
                    backupBean.setAttribute(CONTAINER_NAME, viewName);
                    backupBean.setMetaAttributes((HashMap)convertMetaAttributes(metaAttrs, false));

                    // The backup gets a new fault-tolerance map with role BACKUP and a peer
                    // reference to the primary. The primary reuses its map when present, gets role
                    // PRIMARY and a reference to the backup, so each bean refers to the other.
                    IAttributeMap ftParams = 
                        backupBean.createAttributeMap(ContainerPlugin.FAULT_TOLERANCE_PARAMETERS.toString());
                    ftParams.setAttribute(
                        ContainerPlugin.FAULT_TOLERANCE_ROLE.getLastComponent(), FT_BACKUP_ROLE);
                    ftParams.setAttribute(
                        ContainerPlugin.FAULT_TOLERANCE_PEER_REF.getLastComponent(), primaryBean);
                    backupBean.setAttribute(
                        ContainerPlugin.FAULT_TOLERANCE_PARAMETERS.toString(),ftParams);

                    IAttributeMap primFtParams = 
                        (IAttributeMap)primaryBean.getAttribute(ContainerPlugin.FAULT_TOLERANCE_PARAMETERS);
                    if ( primFtParams == null)
                    {
                        primFtParams = primaryBean.createAttributeMap(
                            ContainerPlugin.FAULT_TOLERANCE_PARAMETERS.toString());
                    }
                    primFtParams.setAttribute(
                        ContainerPlugin.FAULT_TOLERANCE_ROLE.getLastComponent(), FT_PRIMARY_ROLE);
                    primFtParams.setAttribute(
                        ContainerPlugin.FAULT_TOLERANCE_PEER_REF.getLastComponent(), backupBean);
                    primaryBean.setAttribute(
                        ContainerPlugin.FAULT_TOLERANCE_PARAMETERS.toString(), primFtParams);
                    server.storeConfigElements(
                        new IConfigElement[]{backupBean,primaryBean}, null);
                    if( server.isTransacted())
                    {
                        server.commit();
                    }
                }
            }
            catch (Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4, 
                    "Failed to create backup container configuration", e, true);
            }
            finally
            {
                // Close failures are logged and reported but not rethrown; the wait cursor is
                // released after the finally block.
                if (server != null)
                {
                    try
                    {
                        server.close();
                    }
                    catch (Exception e)
                    {
                        Helper.logErrorMessage("CreateBackupContainerAction: " + e.toString());
                        MgmtConsole.getMgmtConsole().notifyMessage(4, 
                                e.toString(), e, false);
                    }
                    server = null;
                }
            }
            wc.release();
        }
    }

    /**
     * Navigates to the other container of a fault-tolerant pair. The label key comes from the role
     * given at construction: PRIMARY gives the go-to-backup label, and any other role gives the
     * go-to-primary label.
     */
    public class GoToFTPeerAction extends BasicPluginAction
    {
        public GoToFTPeerAction(IPlugin plugin, String role)
        {
            super(plugin, role.equals(FT_PRIMARY_ROLE) ? "container.gotobackup" : "container.gotoprimary");
        }

        public void actionPerformed(ActionEvent event)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // The peer is read from the plugin's current model bean at click time, not
                    // from the server, and the workspace moves to that bean's name.
                    IConfigBean bean = 
                        (IConfigBean)((ConfigBeanModel)getPlugin().getModel()).getData();
                    IConfigBean ftPeerBean = 
                        (IConfigBean)bean.getAttribute(ContainerPlugin.FAULT_TOLERANCE_PEER_REF);

                    IPluginContext context = getPlugin().getPluginContext();
                    String path = ftPeerBean.getName();
                    context.getWorkspace().goToConfiguration(path, true);                    
                }
            });            
        }
    }

    /**
     * Table of the components deployed in the container, one row per COMPONENTS entry, with
     * columns for the referenced configuration, the name and the auto-start flag. Selection
     * changes are forwarded to the workspace window.
     */
    public final class ContainerContentPane extends ConfigBeanTableContentPane 
        implements ListSelectionListener 
    {
        public ContainerContentPane(IPlugin plugin)
        {
            super(plugin);
            getTable().getSelectionModel().addListSelectionListener(this);
        }

        /*
         * @see com.bradetec.ma.gui.table.BasicTableContentPane#getColumns()
         */
        public TableColumn[] getColumns()
        {
            // Column 1 has no config path and shows the row name. getSelectionId reads it back by
            // index, so this column order is relied on there.
            TableColumn[] col =
            { 
                new ConfigBeanTableColumn(0, CONFIG_REF, "Component", 50), 
                new ConfigBeanTableColumn(1, "Name", 30), 
                new ConfigBeanTableColumn(2, AUTO_START, "Auto Start", 20)
            };

            col[0].setCellRenderer(new ConfigBeanTableCellRenderer(getPlugin()));
            col[2].setCellRenderer(YesNoTableCellRenderer.getInstance());
            return col;
        }

        /*
         * @see com.bradetec.ma.gui.table.BasicTableContentPane#setTableData(com.bradetec.ma.plugin.IPlugin)
         */
        public void setTableData(IPlugin plugin)
        {
            // The table is cleared first, so when getRowModel fails and returns null the table
            // simply stays empty.
            ConfigBeanModel beanModel = getRowModel(plugin);

            IModelTableModel tableModel = (IModelTableModel) m_table.getModel();
            tableModel.clear();

            if (beanModel != null)
            {
                // Map data gives one row per key, named by that key. List data gives rows named by
                // position from 0, counting only map and list items. Every row passes through
                // canAddRowToModel before being added.
                if (beanModel.getData() instanceof IAttributeMap) // normal map data
                {
                    IAttributeMap beanMap = (IAttributeMap) beanModel.getData();
                    ConfigBeanModel rowModel;
                    for (Iterator i = beanMap.keySet().iterator(); i.hasNext();)
                    {
                        String name = (String) i.next();
                        IAttributeMap map = (IAttributeMap) beanMap.getAttribute(name);
                        
                        rowModel = new ContainerConfigBeanModel(map, beanModel.getType(), name, ContainerPlugin.this);

                        if (canAddRowToModel(rowModel))
                            tableModel.addRow(rowModel);
                    }
                }
                else if (beanModel.getDataList() instanceof IAttributeList) // listed data
                {
                    IAttributeList beanList = (IAttributeList) beanModel.getDataList();
                    int count = 0;

                    ConfigBeanModel rowModel;
                    for (Iterator i = beanList.iterator(); i.hasNext();)
                    {
                        Object listItem = i.next();

                        if (listItem instanceof IAttributeMap)
                        {
                            IAttributeMap mapData = (IAttributeMap) listItem;
                            IAttributeDescription mapType = null;

                            // Identity-only beans get a null row type, because their attribute
                            // description is not read.
                            if (!(mapData instanceof IdentityOnlyConfigBean))
                                mapType = mapData.getAttributeDescription();

                            rowModel = new ContainerConfigBeanModel(mapData, mapType, Integer.toString(count++), ContainerPlugin.this);

                            if (canAddRowToModel(rowModel))
                            tableModel.addRow(rowModel);
                        }
                        else if (listItem instanceof IAttributeList)
                        {
                            IAttributeList listData = (IAttributeList) listItem;
                            IAttributeDescription listType = listData.getAttributeDescription();

                            rowModel = new ContainerConfigBeanModel(listData, listType, Integer.toString(count++), ContainerPlugin.this);
                            if (canAddRowToModel(rowModel))
                                tableModel.addRow(rowModel);
                        }
                    }
                }
            }
        }

        /*
         * @see com.bradetec.ma.gui.table.BasicTableContentPane#getRowModel(com.bradetec.ma.plugin.IPlugin)
         */
        protected ConfigBeanModel getRowModel(IPlugin plugin)
        {
            try
            {
                // get the bean's model data.
                ConfigBeanModel model = (ConfigBeanModel) ((IConfigPlugin) plugin).getModel();

                // get the plugin config, and get the IAttributeMap for "COMPONENTS"
                IAttributeMap top = (IAttributeMap) model.getData().getAttribute(ContainerPlugin.COMPONENTS);
                IAttributeDescription childType = model.getType().getAttributeDescription(ContainerPlugin.COMPONENTS_COMPONENT);

                // make an anonymous instance for our updates
                ConfigBeanModel configBeanModel = new ContainerConfigBeanModel(top, childType, ContainerPlugin.COMPONENTS.getLastComponent(), ContainerPlugin.this);

                return configBeanModel;
            }
            catch (Exception e)
            {
                MgmtConsole.displayMessage(4, "Could not get table model.", e, false);
                return null;
            }
        }

        /*
         * @see com.bradetec.ma.gui.table.IContentPane#getMenuItems(int)
         */
        public JComponent[] getMenuItems(int type)
        {
            // Supplies items for four menu kinds chosen by type number; any other type yields an
            // empty array.
            IConfigPlugin plugin = (IConfigPlugin)getPlugin();

            switch (type)
            {
                case 4:
                    return new JComponent[] { 
                            new JBasicMenuItem(new RemoveDeployAction(plugin,this)) };
                case 5:
                    return new JComponent[] {
                            new JBasicMenuItem(new GoToConfigurationAction(plugin, new GoToComponentAction())) };
                case 6:
                    return new JComponent[] {
                            new JBasicMenuItem(new MetricsAction(plugin,false,this)),
                            new JSeparator(),
                            new JBasicMenuItem(getDefaultAction()) };
                case 7:
                {
                    IPluginContext context = getPlugin().getPluginContext();
                    // Without a selected name, the permissions menu is built with a null
                    // configuration and path. Otherwise the path has the same pluginPath:ID=name
                    // form that RemoveDeployAction uses when it removes those permissions.
                    String componentName = this.getSelectionId(false);

                    if (componentName == null)
                    {
                        return ManagementSecurityUtils.getComponentPermissionsMenuItems(null, null);
                    }

                    String configName = this.getSelectionId(true);
                    IPlugin configuration = context.getWorkspace().findConfiguration(configName);

                    String componentPath = getPlugin().getPluginPath() + ":ID=" + componentName;
                    return ManagementSecurityUtils.getComponentPermissionsMenuItems(configuration, componentPath);
                }
            }

            return new JComponent[] {};
        }

        /*
         * @see com.bradetec.ma.gui.table.IContentPane#getDefaultAction()
         */
        public BasicAction getDefaultAction()
        {
            // Returns a new EditDeployAction bound to this pane, so it reads the selection that is
            // current when it runs.
            return new EditDeployAction((IConfigPlugin) getPlugin(),this);
        }

        /*
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
        public void valueChanged(ListSelectionEvent e)
        {
            // The selected item is cast to IMonitorPlugin and passed to the selected workspace
            // window as the current monitor target.
            MgmtConsole.getMgmtConsole().getSelectedWorkspaceWindow().fireGUIMonitorPluginChanged((IMonitorPlugin) getSelectedItem());
        }

        /**
         * Navigates to the configuration referenced by the selected row. isEnabled stores the
         * context and target id that actionPerformed uses, so actionPerformed relies on isEnabled
         * having run first.
         */
        class GoToComponentAction extends BasicAction
        {
            private String id;
            private IPluginContext context;

            public GoToComponentAction()
            {
            }

            public void actionPerformed(ActionEvent evt)
            {
                context.getWorkspace().goToConfiguration(id, true);
            }

            public boolean isEnabled()
            {
                this.context = getPlugin().getPluginContext();
                id = getSelectionId(true);

                if (id == null)
                {
                    return false;
                }

                // A goToConfiguration call with extra flags tests that the target exists; a null
                // result disables the item.
                return context.getWorkspace().goToConfiguration(id, true, false, false) != null;
            }
        }

        /**
         * Returns an identifier for the selected row, or null when there is no row model. With
         * asConfig false it returns the Name column's value when that is a String. With asConfig
         * true it returns the CONFIG_REF bean's name, or null when the reference is missing, not a
         * bean, unidentifiable or nameless.
         */
        private String getSelectionId(boolean asConfig)
        {
            JRowTable table = getTable();
            int selRow = table.getSelectedRow();

            ConfigBeanModel rowModel = (ConfigBeanModel) ((IModelTableModel) table.getModel()).getRowModel(selRow);

            if (rowModel == null)
            {
                return null;
            }

            if (asConfig == false)
            {
                // get the UI name
                Object columnValue = ((ConfigBeanTableColumn) getColumns()[1]).getColumnValue(rowModel);
                return (columnValue instanceof String) ? (String) columnValue : null;
            }
            else
            {
                // get the configuration name
                Object attribute = rowModel.getData().getAttribute(CONFIG_REF);
                if (!(attribute instanceof IConfigBean))
                {
                    return null;
                }

                IConfigBean rowBean = (IConfigBean) attribute;
                if (IdentityOnlyConfigBean.isUnidentifiable(rowBean) || rowBean.getName() == null)
                {
                    return null;
                }

                String id = rowBean.getName();

                // A name ending in _Default is cut back to its parent path, so /C/Svc/Svc_Default
                // becomes /C/Svc.
                if (id.endsWith("_Default"))
                {
                    int index = id.lastIndexOf('/');
                    id = id.substring(0, index);
                }

                return id;
            }
        }
    }

    /**
     * @see com.bradetec.ma.gui.config.AbstractConfigPlugin#getPropSheetDialog()
     */
    public JPropSheetDialog getPropSheetDialog()
    {
        // Container property sheets validate with ContainerValidator, which stamps CONTAINER_NAME
        // and DOMAIN_NAME on new containers.
        JPropSheetDialog dialog = new ContainerPropSheet(MgmtConsole.getMgmtConsole(), getModelMetaData());
        dialog.setValidator(new ContainerValidator());
        return dialog;
    }

    /**
     * @see com.bradetec.ma.plugin.IPlugin#expand()
     */
    public boolean expand()
    {
        return false;
    }

    /**
     * @see com.bradetec.ma.plugin.IPlugin#createReadablePluginContentPane()
     */
    protected IContentPane createReadablePluginContentPane()
    {
        // The readable content pane is the component table, so its menus and default action come
        // from ContainerContentPane.
        return new ContainerContentPane(this);
    }

    /**
     * @see com.bradetec.ma.gui.config.ComponentPlugin#getPropertiesMenuItems()
     */
    protected JComponent[] getPropertiesMenuItems()
    {
        // The container-level metrics item, built with isContainer true and no content pane, is
        // placed ahead of the base class's property items.
        JBasicMenuItem item = new JBasicMenuItem(new MetricsAction(this,true,null));
        JComponent[] items = new JComponent[] { item };
        return Helper.combineMenu(items, super.getPropertiesMenuItems(), true);
    }
    
    /**
     * @see com.bradetec.ma.plugin.IPlugin#getPluginMenuItems()
     */
    public JComponent[] getPluginMenuItems()
    {
        // Both branches give setup INI, deploy and create-backup items. A non-empty role adds the
        // go-to-peer item, whose label follows the role. Create-backup stays listed, and its
        // isEnabled decides whether it can be used.
        String ftRole = getFaultTolerantRole();
        if (ftRole.equals(ContainerPlugin.FT_NOT_FAULT_TOLERANT_ROLE))
        {
            return new JComponent[]
            { 
                new JBasicMenuItem(new SetupINIAction(this)),
                new JBasicMenuItem(new NewDeployAction(this)),
                new JBasicMenuItem(new CreateBackupContainerAction(this))
            };
        }
        else
        {
            return new JComponent[]
            { 
                new JBasicMenuItem(new SetupINIAction(this)),
                new JBasicMenuItem(new NewDeployAction(this)),
                new JBasicMenuItem(new CreateBackupContainerAction(this)),
                new JBasicMenuItem(new GoToFTPeerAction(this, ftRole))
            };
        }
    }

    /**
     * Reads the role from the cached plugin model, not from the server. It returns the empty role
     * when there is no model, no fault-tolerance map, or a null or empty role, and otherwise
     * returns the stored string.
     */
    public String getFaultTolerantRole()
    {
        ConfigBeanModel model = (ConfigBeanModel)getModel();
        if (model == null)
        {
            return ContainerPlugin.FT_NOT_FAULT_TOLERANT_ROLE;
        }
        IConfigBean bean = (IConfigBean)model.getData();
        IAttributeMap ftParams = (IAttributeMap)bean.getAttribute(FAULT_TOLERANCE_PARAMETERS);
        if ( ftParams == null)
        {
            return ContainerPlugin.FT_NOT_FAULT_TOLERANT_ROLE;
        }
        String role = 
            (String)ftParams.getAttribute(ContainerPlugin.FAULT_TOLERANCE_ROLE.getLastComponent());
        if ( role == null || role.equals(""))
        {
            return ContainerPlugin.FT_NOT_FAULT_TOLERANT_ROLE;
        }
        return role;
    }    
    
    /**
     * Tells whether any component prevents backup creation. A key of AGENT MANAGER or DIRECTORY
     * SERVICE returns true at once; otherwise the component's CONFIG_REF type is compared with
     * MQ_BROKER and MQ_BACKUP_BROKER. No model or no COMPONENTS map gives false.
     */
    public boolean hostsNonFTComponents()
    {
        ConfigBeanModel model = (ConfigBeanModel)getModel();
        if (model == null)
        {
            return false;
        }
        IConfigBean bean = (IConfigBean)model.getData();
        IAttributeMap components = (IAttributeMap)bean.getAttribute(COMPONENTS);
        if (components == null)
        {
            return false;
        }
        for (Iterator it = components.keySet().iterator(); it.hasNext();)
        {
            String key = (String)it.next();
            if ("AGENT MANAGER".equals(key) || "DIRECTORY SERVICE".equals(key))
            {
                return true;
            }
            IAttributeMap componentInfo = (IAttributeMap)components.get(key);
            IConfigBean reference = 
                (IConfigBean)componentInfo.getAttribute(CONFIG_REF.getLastComponent());
            String type = reference.getConfigType().getName();
            if ("MQ_BROKER".equals(type) || "MQ_BACKUP_BROKER".equals(type))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * After the base rename handling, the peer container bean, if there is one, is refreshed.
     * Errors are reported to the console, not thrown.
     */
    public void onRenamed(String newName)
    {
        super.onRenamed(newName);
        try
        {

            // get the plugin config
            IConfigBean backupContainer = null;
            IConfigBean bean = (IConfigBean) ((ConfigBeanModel) getModel()).getData();
            
            if( (backupContainer = 
                 (IConfigBean)bean.getAttribute(ContainerPlugin.FAULT_TOLERANCE_PEER_REF))!= null)
            {
                backupContainer.refresh();
            }
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, 
                e.toString(), e, false);
        }                    
    }
    
    /**
     * Renames the container configuration and sets CONTAINER_NAME to the new last path segment. A
     * path identical after trimming is refused with an exception, and a declined confirmation
     * throws UnsupportedOperationException to stop the rename.
     */
    public void renamePlugin(IConfigServer configServer, String newPath) throws Exception
    { 
        if (getPluginPath().trim().equals(newPath.trim()))
        {
            throw new Exception("Can't rename - new path is same as old path");
        }
        String oldName = getPluginPath().substring(getPluginPath().lastIndexOf('/')+1).trim();
        String newName = newPath.substring(newPath.lastIndexOf('/')+1).trim();
        
        String oldBasePath = getPluginPath().substring(0, getPluginPath().lastIndexOf('/')).trim();
        String newBasePath = newPath.substring(0, newPath.lastIndexOf('/')).trim();
        
        //we can "rename" a container to a different base with the same target name
        //these will act like moves, instead of renames
        if (oldBasePath.equals(newBasePath) || !oldName.equals(newName))
        {
            // Confirmation is skipped only for a move that keeps the name. /A/ct1 to /B/ct1 asks
            // nothing, while /A/ct1 to /A/ct2 or to /B/ct2 asks first.
            if (MgmtConsole.getMgmtConsole().showConfirmDialog("Are you sure you want to rename container '" +
                                     getPluginName() + "' to '" + newName + "'?", "Rename Configuration", 
                                     3, 0) != 0)    
            {
                throw new UnsupportedOperationException("Rename operation cancelled");
            }
        }
        // CONTAINER_NAME is set on the bean loaded through the caller's server before rename is
        // called on that same server.
        IConfigBean bean = (IConfigBean)configServer.loadConfigElement(getPluginPath());
        bean.setAttribute(CONTAINER_NAME, newName);
        configServer.rename(getPluginPath(), newPath);
    }
    
    /**
     * Deletes the container in one of two ways. An unpaired container is deleted by the base
     * class, after a warning if it hosts the directory service or agent manager. A paired
     * container is handled in its own transaction so that its peer is reset or deleted with it.
     */
    public void deletePlugin(IConfigServer configServer) throws Exception
    {
        IConfigServer server;
        IConfigBean container = (IConfigBean)configServer.loadConfigElement(_getPluginPath());
        IAttributeMap ftParams = 
           (IAttributeMap)container.getAttribute(FAULT_TOLERANCE_PARAMETERS);
        if( ftParams == null || 
            ((String)ftParams.getAttribute(FAULT_TOLERANCE_ROLE.getLastComponent())).length() == 0)
        {
            // Directory service hosting is detected from HOSTS_DS or from a DIRECTORY SERVICE
            // entry, and the agent manager only from its entry. When both are present one combined
            // message is shown.
            IAttributeMap components = (IAttributeMap)container.getAttribute(COMPONENTS);
            Boolean hosts = (Boolean)container.getAttribute(HOSTS_DS);
            boolean ds = false;
            boolean am = false;
            if (hosts || components.get("DIRECTORY SERVICE") != null)
            {
                ds = true;
            }
            if (components.get("AGENT MANAGER") != null)
            {
                am = true;
            }
    
            String msg = null;
            if (ds && am)
            {
                msg = 
                    "This container is configured to run the Directory Service and the Agent Manager.";
            }
            else if (ds)
            {
                msg = "This container is configured to run the Directory Service.";
            }
            else if (am)
            {
                msg = "This container is configured to run the Agent Manager.";
            }
            
            // No message means no confirmation, so a container hosting neither is deleted without
            // asking here. A declined confirmation throws UnsupportedOperationException to stop
            // the delete.
            if ((msg != null) && (MgmtConsole.getMgmtConsole().showConfirmDialog(
              msg + "\r\nAre you sure you want to delete container '" + getPluginName() + "'?", 
              "Delete Configuration", 3, 
              0) != 0))    
            {
                throw new UnsupportedOperationException("Delete operation cancelled");
            }
            super.deletePlugin(configServer);
        }
        else
        {
            // The role comes from the bean loaded through the caller's server. The peer reference
            // is read again from a bean loaded through a new transacted connection, which carries
            // all later changes.
            String ftRole = (String)ftParams.getAttribute(FAULT_TOLERANCE_ROLE.getLastComponent());
            server = this.getPluginContext().getConfigContext().getConfigServer().connectTransacted();
            try
            {
            // get primary config
            IConfigBean bean = (IConfigBean)server.loadConfigElement(_getPluginPath());
            ftParams = (IAttributeMap)bean.getAttribute(FAULT_TOLERANCE_PARAMETERS);
            // get peer container configuration
            IConfigBean ftPeer = 
                (IConfigBean)ftParams.getAttribute(FAULT_TOLERANCE_PEER_REF.getLastComponent());
            // Deleting a backup asks first, then returns the primary to an unpaired state. Its
            // EXCLUDE_TEMPLATE_TYPE marker and peer reference are removed and its role set to the
            // empty string, undoing what CreateBackupContainerAction set. The primary is stored
            // with this plugin's path passed as the second argument.
            if( ftRole.equals(FT_BACKUP_ROLE))
            {
                String msg = 
                    "Deleting this backup container will also reset its primary container configuration to not fault tolerant. \r\nDo you want to continue?";
                if (MgmtConsole.getMgmtConsole().showConfirmDialog(
                msg, "Delete Confirmation", 3, 
                                    0) != 0)
                {
                    throw new UnsupportedOperationException("Delete operation cancelled by user");
                }                   
                HashMap attrs = ftPeer.getMetaAttributes();
                attrs.remove("EXCLUDE_TEMPLATE_TYPE");
                ftPeer.setMetaAttributes(attrs);
                ftPeer.removeAttribute(FAULT_TOLERANCE_PEER_REF);
                ftPeer.setAttribute(FAULT_TOLERANCE_ROLE, "");
                server.storeConfigElements(
                    new IConfigElement[]{ftPeer}, new String[]{getPluginPath()});
            }
            // Deleting a primary removes both configurations in one call after confirmation. A
            // role other than PRIMARY or BACKUP takes neither branch and only commits.
            if( ftRole.equals(FT_PRIMARY_ROLE))
            {
                if (MgmtConsole.getMgmtConsole().showConfirmDialog(
                    "Deleting this primary container will also delete the configuration of its backup container. \r\nDo you want to continue?", 
                    "Delete Confirmation", 3, 0) != 
                        0)    
                {
                    throw new UnsupportedOperationException("Delete operation cancelled by user");
                }  
                server.removeConfigElements(new String[]{_getPluginPath(), ftPeer.getName()});
            }
            if( server.isTransacted())
            {
                server.commit();
            }
            }
            catch (Exception e)
            {
                // Any failure, a declined confirmation included, rolls the transaction back and is
                // rethrown. The connection is closed in finally, and close errors are logged
                // rather than thrown.
                rollbackQuietly(server);
                throw e;
            }
            finally
            {
            if (server != null)
            {
                try
                {
                    server.close();
                }
                catch (Exception e)
                {
                    Helper.logErrorMessage("DeleteContainerAction(FT Peer): " + e.toString());
                    MgmtConsole.getMgmtConsole().notifyMessage(4, 
                            e.toString(), e, false);
                }
                server = null;
            }
            }
        }
    }
    
    // Util for copy fault tolerant pair
    private void _copyFTPair(IConfigServer server, 
            String path, 
            Object copyData) throws Exception
    {
        // Copies a primary and its backup as a new pair. The primary is copied to path by the base
        // class and named after the last segment. The backup plugin is then found through the
        // workspace and copied beside the new primary under a free name, and the two copies are
        // set to reference each other.
        super.copyPlugin(server,path,copyData);
        
        IConfigBean newPrimaryBean = (IConfigBean)server.loadConfigElement(path);
        String newName = path.substring(path.lastIndexOf('/')+1);
        newPrimaryBean.setAttribute(CONTAINER_NAME, newName);
        
        IConfigBean thisPrimaryBean = (IConfigBean)server.loadConfigElement(_getPluginPath());
        Object thisBackupBean = 
            thisPrimaryBean.getAttribute(ContainerPlugin.FAULT_TOLERANCE_PEER_REF);
        if ( thisBackupBean != null)
        {
            String thisPath = ((IConfigBean)thisBackupBean).getName();
            // Navigation returns the backup's plugin so that it can run its own copyPlugin. A
            // plugin whose role is BACKUP takes the plain copy branch there rather than a pair
            // copy.
            ContainerPlugin backupContainerPlugin = (ContainerPlugin)MgmtConsole.getMgmtConsole().
              getSelectedWorkspaceWindow().goToConfiguration(thisPath, true, false);
            
            if ( backupContainerPlugin != null)
            {
                // Create path for copy of original backup container
                String basePath = path.substring(0, path.lastIndexOf('/'));
                // The copy's name is built from the backup's plugin name and checked against the
                // server so it does not clash with an existing configuration in basePath.
                String copyPath = 
                    PastePluginAction.getValidPath(server, 
                        basePath, 
                        backupContainerPlugin.getPluginName(), 
                        PastePluginAction.getNameFormat(false, backupContainerPlugin));
                // copy plugin
                backupContainerPlugin.copyPlugin(server, copyPath, copyData);
                IConfigBean newBackupContainerBean  = 
                    (IConfigBean)server.loadConfigElement(copyPath);
                // set peer ref
                newPrimaryBean.setAttribute(ContainerPlugin.FAULT_TOLERANCE_PEER_REF, 
                    newBackupContainerBean);
                // set peer ref
                newBackupContainerBean.setAttribute(ContainerPlugin.FAULT_TOLERANCE_PEER_REF, 
                    newPrimaryBean);
                server.storeConfigElement(newPrimaryBean);
            }
        }
    }
    
    public void copyPlugin(IConfigServer server, String path, Object copyData) throws Exception
    {
        // Chooses the copy by role. Unpaired containers and backups are copied alone, with
        // CONTAINER_NAME set to the new last segment, so /A/ct1 copied to /B/ct2 gets
        // CONTAINER_NAME ct2. A primary goes through _copyFTPair with its backup.
        if( getFaultTolerantRole().equals(FT_NOT_FAULT_TOLERANT_ROLE) ||
            getFaultTolerantRole().equals(FT_BACKUP_ROLE))
        {
            super.copyPlugin(server,path,copyData);
            IConfigBean container = (IConfigBean)server.loadConfigElement(path);
            String newName = path.substring(path.lastIndexOf('/')+1);
            container.setAttribute(CONTAINER_NAME, newName);
            // copy extensions
            copyExtensions(server, container, copyData);
            server.storeConfigElement(container);
        }
        if( getFaultTolerantRole().equals(FT_PRIMARY_ROLE))
        {
            _copyFTPair(server,path,copyData);
        }
    }
    
    /**
     * Walks the original container's EXTENSIONS entries and reads each EXTENSION_CONFIG_REF. With
     * no EXTENSIONS map, the empty iterator makes the loop run zero times.
     */
    private void copyExtensions(IConfigServer server, IConfigBean copyBean, Object copyData) throws ConfigServiceException
    {
        // load the original container config
        IConfigBean origBean = (IConfigBean)server.loadConfigElement(_getPluginPath());
        // load extensions
        IAttributeMap extensions = (IAttributeMap)origBean.getAttribute(EXTENSIONS);
        Iterator i = (extensions != null) ? extensions.values().iterator() : Collections.EMPTY_SET.iterator();
        
        while (i.hasNext())
        {
            IAttributeMap entry = (IAttributeMap)i.next();
            IConfigBean extension = (IConfigBean)entry.getAttribute(EXTENSION_CONFIG_REF);
            // for now, do nothing
        }
    }    
    
    /*
     * @see com.bradetec.ma.config.ComponentPlugin#goToInstance()
     */
    public void goToInstance()
    {
        // Moves the workspace to the runtime instance at this configuration's own path.
        getPluginContext().getWorkspace().goToInstance(getPluginPath(), null, false);
    }

    /**
     * CONTAINER_NAME is the single path returned by getRevertFilteredAttributes. The same static
     * array is handed to every caller, so callers must not modify it.
     */
    private static final IConfigPath[] FILTERED_REVERT_ATTRIBUTES = { CONTAINER_NAME };

    public IConfigPath[] getRevertFilteredAttributes() { return FILTERED_REVERT_ATTRIBUTES; }
    
    /**
     * @see com.bradetec.ma.gui.config.AbstractConfigPlugin#getEditMenuItems()
     */
    protected JComponent[] getEditMenuItems()
    {
        // For a backup container, the Cut and Copy items, found by label prefix, are disabled;
        // other roles get the base items unchanged. Each item is cast to AbstractButton to read
        // its label, so the base list is expected to hold only buttons.
        JComponent[] result = super.getEditMenuItems();
        String role = getFaultTolerantRole();
        
        for(int i = 0; i < result.length; i++)
        {
            String label = ((AbstractButton)(result[i])).getText();
            if ((label.startsWith("Cut") || label.startsWith("Copy")) && 
                 role.equals(FT_BACKUP_ROLE))
            {
                ((AbstractButton)(result[i])).setEnabled(false);
            }
        }
        return result;
    }
    
    // Finds the extension entry whose referenced config has the given type
    private IAttributeMap getExtensionMap(IAttributeMap extensionsMap, String type)
    {
        // Returns the first match in the map's iteration order, skips entries without a reference,
        // and returns null when nothing matches.
        Iterator i = extensionsMap.values().iterator();
        while (i.hasNext())
        {
            IAttributeMap map = (IAttributeMap)i.next();
            IConfigBean bean = (IConfigBean)map.getAttribute(EXTENSION_CONFIG_REF);
            if (bean != null && bean.getConfigType().getName().equals(type))
            {
                return map;
            }
        }
        return null;
    }

    // Extension state is currently left unchanged
    private void updateExtensionsState(IConfigBean containerBean)
    {
    }

    /**
     * Rolls back without throwing: a null server is ignored and a rollback failure is only logged.
     * It can therefore run inside catch blocks without replacing the exception being handled.
     */
    private static void rollbackQuietly(IConfigServer server)
    {
        if (server != null)
        {
            try
            {
                server.rollback();
            }
            catch (Exception e)
            {
                Helper.logErrorMessage("ContainerPlugin rollback: " + e.toString());
            }
        }
    }

    /**
     * Closes without throwing: a null server is ignored and a close failure is only logged, so it
     * can sit in finally blocks without masking an earlier exception.
     */
    private static void closeQuietly(IConfigServer server)
    {
        if (server != null)
        {
            try
            {
                server.close();
            }
            catch (Exception e)
            {
                Helper.logErrorMessage("ContainerPlugin close: " + e.toString());
            }
        }
    }

    /**
     * Enables or disables alert thresholds in ENABLED_ALERTS. Each alert is filed under its metric
     * name, in HIGH_THRESHOLDS or LOW_THRESHOLDS according to isHighThreshold, and an entry left
     * empty is removed. The bean is written with storeConfigElement on the connection's config
     * server, with no explicit commit.
     */
    public void updateAlerts(IAlert[] alertArray, boolean enable)
    {
        try
        {
            IConfigServer configServer = getPluginContext().getConnectionInfo().getConfigServer();
            IConfigBean containerBean = (IConfigBean)configServer.loadConfigElement(getPluginPath());
            try
            {
                IAttributeMap parent = null;
                Object attribute = containerBean.getAttribute(ENABLED_ALERTS);
                if(attribute==null)
                {
                    // With no ENABLED_ALERTS yet, a new map is created and set back on the bean
                    // after the loop.
                    parent = containerBean.createAttributeMap(ENABLED_ALERTS.toString());
                }
                else
                {
                    parent = (IAttributeMap)attribute;
                }
                for(int i=0;i<alertArray.length; i++)
                {
                    String name = alertArray[i].getMetricIdentity().getName();
                    // A metric without an entry gets a fresh map, created with the key name entry
                    // but stored under the metric name at the end of the iteration.
                    IAttributeMap entry = (IAttributeMap)parent.getAttribute(name) ;
                    if(entry==null)
                    {
                        entry = parent.createAttributeMap("entry");
                    }
                    if(alertArray[i].isHighThreshold())
                    {
                        Object htVal = entry.getAttribute(HIGH_THRESHOLDS);
                        if(enable)
                        {
                            addAlertAttribute(htVal, entry, alertArray, i, HIGH_THRESHOLDS);
                        }
                        else
                        {
                            removeAlertAttribute(htVal, alertArray, i, entry, HIGH_THRESHOLDS);
                        }
                    }
                    else
                    {
                        Object ltVal = entry.getAttribute(LOW_THRESHOLDS);
                        if(enable)
                        {
                            addAlertAttribute(ltVal, entry, alertArray, i, LOW_THRESHOLDS);
                        }
                        else
                        {
                            removeAlertAttribute(ltVal, alertArray, i, entry, LOW_THRESHOLDS);
                        }
                    }
                    // Removing the last threshold empties the entry, so the metric is dropped from
                    // ENABLED_ALERTS instead of being kept with an empty map.
                    if(entry.size()<= 0)
                    {
                        parent.removeAttribute(name);
                    }
                    else
                    {
                        parent.setAttribute(alertArray[i].getMetricIdentity().getName(), entry);
                    }
                }
                containerBean.setAttribute(ENABLED_ALERTS, parent);
                configServer.storeConfigElement(containerBean);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
            }
        }
        catch (Exception e)
        {
            MgmtConsole.displayMessage(4, 
                "Error deploying component.", e, true);
        }
    }

    /**
     * Appends the alert's threshold to the comma-joined list at configPath, or starts the list
     * when there is none. With 100 stored, adding 200 stores 100,200. No duplicate check is made,
     * so adding 100 to 100 gives 100,100.
     */
    public static void addAlertAttribute(Object value, IAttributeMap entry, IAlert[] alertArray,
            int i, IConfigPath configPath) throws ConfigAttributeException
    {
        if(value!=null)
        {
            entry.setAttribute(configPath, 
                value + "," + String.valueOf(alertArray[i].getThresholdValue()));
        }
        else
        {
            entry.setAttribute(configPath, 
                String.valueOf(alertArray[i].getThresholdValue()));
        }
    }

    /**
     * Drops the whole attribute when nothing remains: removing 200 from 200 leaves an empty
     * string, and the attribute is removed. A null value also removes it directly.
     */
    public static void removeAlertAttribute(Object value, IAlert[] alertArray, int i, 
            IAttributeMap entry, IConfigPath configPath) throws ConfigAttributeException
    {
        if(value!=null)
        {
            String val = value.toString();
            // Removes one threshold from the comma-joined list, and the next steps tidy the commas
            // it leaves. Removing 200 from "100,200,300" gives "100,,300", which becomes
            // "100,300". Removing 100 from "100,200" gives ",200", which becomes "200". The
            // threshold is matched only as a whole list entry, and every such entry is removed.
            val = val.replaceAll("(?<![^,])" + String.valueOf(alertArray[i].getThresholdValue()) + "(?![^,])", "");
            // The doubled-comma collapse runs once. Removing 100 from 100,100,200 leaves ,,200,
            // which becomes ,200 and then 200 once the leading comma is trimmed.
            val = val.replaceAll(",,", ",");
            // Only one end is trimmed, and a trailing comma is handled in preference to a leading
            // one.
            if(val.endsWith(","))
            {
                val = val.substring(0, val.length()-1);
            }
            else if(val.startsWith(","))
            {
                val = val.substring(1, val.length());
            }
            if(val.length()<=0)
            {
                entry.removeAttribute(configPath);
            }
            else
            {
                entry.setAttribute(configPath, val);
            }
        }
        else
        {
            entry.removeAttribute(configPath);
        }
    }

    
    /**
     * Enables or disables metrics in ENABLED_METRICS, keyed and valued by metric name, so enabling
     * an already-enabled metric writes the same pair again. The bean is written with
     * storeConfigElement on the connection's config server, with no explicit commit.
     */
    public void updateMetrics(boolean enable, IMetricIdentity[] metricIds)
    {
        try
        {
            IConfigServer configServer = getPluginContext().getConnectionInfo().getConfigServer();
            IConfigBean containerBean = (IConfigBean)configServer.loadConfigElement(getPluginPath());
            try
            {
                IAttributeMap parent = null;
                Object attribute = containerBean.getAttribute(ENABLED_METRICS);
                if(attribute==null)
                {
                    parent = containerBean.createAttributeMap(ENABLED_METRICS.toString());
                }
                else
                {
                    parent = (IAttributeMap)attribute;
                }
                if(!enable)
                {
                    for(int i=0;i<metricIds.length; i++)
                    {
                        parent.removeAttribute(metricIds[i].getName());
                    }
                }
                else
                {
                    for(int i=0;i<metricIds.length; i++)
                    {
                        parent.setAttribute(metricIds[i].getName(), metricIds[i].getName());
                    }
                }
                containerBean.setAttribute(ENABLED_METRICS, parent);
                configServer.storeConfigElement(containerBean);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
            }
        }
        catch (Exception e)
        {
            MgmtConsole.displayMessage(4, 
                "Error deploying component.", e, true);
        }
    }

    public Object[] getMetricAndAlertInfo()
    {
        // Returns a two-element array: index 0 holds the enabled metric identities and index 1 the
        // enabled alerts. Both start empty, so a failed load still yields two empty arrays rather
        // than nulls.
        Object[] values = new Object[2];
        IMetricIdentity[] identities = new IMetricIdentity[0];
        Alert[] alerts = new Alert[0];
        List alertList = new ArrayList();
        try
        {
            IConfigServer configServer = getPluginContext().getConnectionInfo().getConfigServer();
            IConfigBean containerBean = (IConfigBean)configServer.loadConfigElement(getPluginPath());
            Object obj = containerBean.getAttribute(ENABLED_METRICS);
            if(obj!=null)
            {
                // Identities are rebuilt from the keys of ENABLED_METRICS in key iteration order,
                // in an array sized from the key count.
                AttributeMapImpl attribute = (AttributeMapImpl)obj;
                Set set = attribute.keySet();
                Iterator iterator = set.iterator();
                identities = new IMetricIdentity[set.size()];
                int ctr = 0;
                while (iterator.hasNext())
                {
                    String attribName = iterator.next().toString();
                    IMetricIdentity metricIdentity = MetricsFactory.createMetricIdentity(attribName);
                    identities[ctr++] = metricIdentity;
                }
            }
            obj = containerBean.getAttribute(ENABLED_ALERTS);
            if(obj!=null)
            {
                AttributeMapImpl attribute = (AttributeMapImpl)obj;
                Set set = attribute.keySet();
                Iterator iterator = set.iterator();
                IAlert alert = null;
                while (iterator.hasNext())
                {
                    String attribName = iterator.next().toString();
                    IMetricIdentity metricIdentity = MetricsFactory.createMetricIdentity(attribName);
                    IAttributeMap entry = (IAttributeMap)attribute.getAttribute(attribName);
                    // A bad threshold string for one metric is reported and the loop moves on to
                    // the other metrics. Alerts already added for that metric, such as its high
                    // thresholds before a failing low list, stay in the list.
                    try
                    {
                        Object ht = entry.getAttribute(HIGH_THRESHOLDS);
                        if(ht!=null)
                        {
                            getAlertValueFromAttribute(ht, metricIdentity, alertList, true);
                        }
                        ht = entry.getAttribute(LOW_THRESHOLDS);
                        if(ht!=null)
                        {
                            getAlertValueFromAttribute(ht, metricIdentity, alertList, false);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
                    }
                }
            }
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
        } 
        // The empty Alert array gives toArray its element type, and a non-empty list gets a new
        // array of that type.
        IAlert[] enabledAlerts = (IAlert[])((IAlert[])alertList.toArray(alerts));
        values[0] = identities;
        values[1] = enabledAlerts;
        return values;
    }
        
    /**
     * Turns one threshold string into alerts of the given kind, one per number, appended to
     * alertList in string order. For example, 100,200 with isHighThreshold true adds two high
     * alerts.
     */
    public static void getAlertValueFromAttribute(Object thresholdValue, 
        IMetricIdentity metricIdentity, List alertList, boolean isHighThreshold)
        throws Exception
    {
        List arrayList = thresholdsStringToThresholdsList((String)thresholdValue);
        Iterator i = arrayList.iterator();
        while(i.hasNext())
        {
            IAlert alert = MetricsFactory.createAlert(metricIdentity, isHighThreshold, ((Long)i.next()).longValue());
            alertList.add(alert);
        }
    }

    /**
     * Splits on commas and spaces alike, so both 100, 200 and 100,,200 give [100, 200], and an
     * empty string gives an empty list. The first token that is not a long aborts with an
     * exception naming that token.
     */
    public static List thresholdsStringToThresholdsList(String data) throws Exception{
        List list = new ArrayList();
        StringTokenizer st = new StringTokenizer(data, ", ");
        while(st.hasMoreTokens())
        {
            String value = st.nextToken();
            try
            {
                list.add(Long.valueOf(value));
            }
            catch (NumberFormatException e)
            {
                throw new Exception("Invalid threshold value: " + value);
            }
        }
        return list;
    }
    
    /**
     * Opens the monitor dialog on its metrics page. The target is the container itself when
     * isContainer is true, or the selected table row when it is false.
     */
    protected class MetricsAction extends BasicPluginAction
    {
        boolean isContainer = true;
        ITableContentPane contentPane; 
        public MetricsAction(IPlugin plugin, boolean isContainer, ITableContentPane contentPane)
        {
            super(plugin, "ComponentPlugin.metrics");
            this.isContainer = isContainer; 
            this.contentPane = contentPane;
        }
        
        public void actionPerformed(ActionEvent evt)
        {
            // wait cursor clean up
            JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole());
            
            try
            {
                launchMonitorDialog("_MetricsConfig", isContainer);
            }
            finally
            {
                wc.release();                
            }
        }
        
        public boolean isEnabled()
        {
            // With a content pane, availability follows the selected row's model; without one, it
            // follows the container's own support. Any exception disables the action after being
            // reported.
            try
            {
                if(this.contentPane != null)
                {
                    ModelListTableModel model = 
                        (ModelListTableModel) this.contentPane.getTable().getModel();
                    ConfigBeanModel map = 
                        (ContainerConfigBeanModel)model.getRowModel(contentPane.getTable().getSelectedRow());
                    return ((ContainerConfigBeanModel)map).isMonitorSupported("_MetricsConfig");     
                }
                
                return isMonitorSupported("_MetricsConfig");                
            }
            catch (Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
                return false;
            }
        }
    }
    
    protected void launchMonitorDialog(String monitorId, boolean isContainer)
    {
        // Keeps one monitor dialog per workspace, tracked under MANAGED_TOOLS_DIALOG. A new dialog
        // is registered, untracked when its window closes, shown, and pointed at the container or
        // the selected row. An existing dialog is only brought to front and keeps its current
        // target. In both cases the requested monitor page is then shown.
        try
        {
            // check if GUIMonitor is running now
            JMonitorDialog dialog = 
                (JMonitorDialog)getPluginContext().getWorkspace().getTrackedDialog("MANAGED_TOOLS_DIALOG");
          
            if (dialog == null)
            {
                final WorkspaceWindow ww = getPluginContext().getWorkspace();
            
                // create Dialog
                dialog = new JMonitorDialog(MgmtConsole.getMgmtConsole(), getPluginContext().getWorkspace());
                
                // add to list of opened dialogs
                getPluginContext().getWorkspace().addTrackedDialog("MANAGED_TOOLS_DIALOG", dialog);

                // dialog cleanup
                dialog.addWindowListener(new WindowAdapter()
                {
                    public void windowClosed(WindowEvent evt)
                    {
                        ww.removeTrackedDialog("MANAGED_TOOLS_DIALOG");
                    }
                });
                
                dialog.setVisible(true);
                if (isContainer)
                {
                    dialog.pluginChange(this);
                }
                else
                {
                    // When no row is selected, the new dialog opens without a target.
                    Object selectedItem = this.getPluginContentPane().getSelectedItem();
                    if(selectedItem!=null)
                    { 
                        ContainerConfigBeanModel monitor = (ContainerConfigBeanModel)selectedItem;
                        dialog.pluginChange(monitor);                      
                    }
                }
            }
            else
            {
                dialog.toFront();
            }
            dialog.setVisibleMonitor(monitorId);
        }
        catch (Throwable e)
        {
            // Throwable is caught, so even errors thrown while building the dialog are reported
            // instead of escaping into the calling action.
            MgmtConsole.getMgmtConsole().notifyMessage(4, 
                "Failed to launch manage tools", e, true);
        }
    }
}

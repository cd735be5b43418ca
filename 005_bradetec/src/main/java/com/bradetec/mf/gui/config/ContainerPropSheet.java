package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IContainerExtensionFactory;
import com.bradetec.mf.gui.config.action.ClassEditorAction;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;

/**
 * Property sheet of a container configuration: its name, management connection, central
 * connection, logging, cache, fault tolerance, metrics, resources, environment, advanced settings
 * and the extensions that apply to the components it hosts. A new container starts with the
 * default central connection and fault detection timeouts.
 */
public class ContainerPropSheet extends JConfigTabbedDialog
{
    private JTextField m_name = new JTextField();
    private JTextField m_domain = new JTextField();
    private JTextField m_commandLine = new JTextField();

    // management connection, and the central connection
    private JTextField[] m_connUrl = {new JTextField(), new JTextField()};
    private JTextField[] m_connUser = {new JTextField(), new JTextField()};
    private JPasswordField[] m_connPassword = {new JPasswordField(), new JPasswordField()};
    private JTextField[] m_connTimeout = {new JTextField(), new JTextField()};
    private JCheckBox[] m_loadBalancing = {new JCheckBox(), new JCheckBox()};
    private JTextField[] m_connectTimeout = {new JTextField(), new JTextField()};
    private JTextField[] m_socketConnectTimeout = {new JTextField(), new JTextField()};
    private JTextField m_connNode = new JTextField();

    private JCheckBox m_logToConsole = new JCheckBox();
    private JCheckBox m_logToFile = new JCheckBox();
    private JCheckBox m_logToCentralFile = new JCheckBox();
    private JTextField m_logFile = new JTextField();
    private JTextField m_logThreshold = new JTextField();
    private JTextField m_logRolloverThreshold = new JTextField();
    private JCheckBox m_logInterceptor = new JCheckBox();

    private JCheckBox m_persistentCache = new JCheckBox();
    private JTextField m_persistentCacheSize = new JTextField();
    private JTextField m_cacheMemory = new JTextField();
    private JTextField m_cacheDir = new JTextField();
    private JPasswordField m_cachePassword = new JPasswordField();

    private JComboBox m_ftRole = new JComboBox();
    private JTextField m_ftDetectInterval = new JTextField();
    private JTextField m_ftDetectTimeout = new JTextField();
    private JCheckBox m_startActive = new JCheckBox();
    private JTextField m_ftUrls = new JTextField();
    private JTextField m_ftUser = new JTextField();
    private JPasswordField m_ftPassword = new JPasswordField();
    private JTextField m_ftConnectTimeout = new JTextField();
    private JTextField m_ftSocketConnectTimeout = new JTextField();

    private JMetricsPanel m_metrics = new JMetricsPanel();
    private JContainerPluginClassesPanel m_classes = new JContainerPluginClassesPanel(null);

    private JTextField m_jvmHome = new JTextField();
    private JTextField m_jvmArguments = new JTextField();
    private JTextField m_systemProperties = new JTextField();
    private JTextField m_nativeLibraryPath = new JTextField();
    private JTextField m_archiveSearchPath = new JTextField();

    private JTextField m_monitoringInterval = new JTextField();
    private JTextField m_monitoringTimeout = new JTextField();
    private JTextField m_minThreads = new JTextField();
    private JTextField m_maxThreads = new JTextField();
    private JTextField m_notificationQueueSize = new JTextField();
    private JTextField m_dsPingInterval = new JTextField();
    private JTextField m_auditConfig = new JTextField();

    private JList m_extensions = new JList(new DefaultListModel());

    public ContainerPropSheet(JMAFrame parent, IAttributeDescription type)
    {
        super(parent, "container", type);
    }

    protected void initUI() throws Exception
    {
        m_metrics.initUI(this);
        m_classes.initUI(this);

        addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));
        addTabPanel("Connection", JPartitionPanel.wrap(makeConnectionPanel(0, ContainerPlugin.CONNECTION, "Management Connection")));
        addTabPanel("Central Connection", JPartitionPanel.wrap(makeConnectionPanel(1, ContainerPlugin.CENTRAL_CONNECTION, "Central Connection")));
        addTabPanel("Logging", JPartitionPanel.wrap(makeLoggingPanel()));
        addTabPanel("Cache", JPartitionPanel.wrap(makeCachePanel()));
        addTabPanel("Fault Tolerance", JPartitionPanel.wrap(makeFaultTolerancePanel()));
        addTabPanel("Metrics", JPartitionPanel.wrap(m_metrics));
        addTabPanel("Resources", m_classes);
        addTabPanel("Environment", JPartitionPanel.wrap(makeEnvironmentPanel()));
        addTabPanel("Advanced", JPartitionPanel.wrap(makeAdvancedPanel()));
        addTabPanel("Extensions", makeExtensionsPanel());
    }

    protected void initForm() throws Exception
    {
        if (isNew())
        {
            setNewContainerDefaults(((ConfigBeanModel)getModel()).getData());
        }

        m_metrics.initForm(this);
        m_classes.initForm(this);

        createJTextFieldAdapter(ConfigBeanModel.NAME, m_name, new ValidNameFromTextFieldConverter(3));
        createJTextFieldAdapter(ContainerPlugin.DOMAIN_NAME, m_domain, null).setEditRule(EditRule.NEVER);
        createJTextFieldAdapter(ContainerPlugin.COMMAND_LINE, m_commandLine, null);

        IConfigPath[][] connection =
        {
            {ContainerPlugin.CONN_URL, ContainerPlugin.CONN_USER, ContainerPlugin.CONN_PASSWORD, ContainerPlugin.CONN_TIMEOUT,
             ContainerPlugin.LOAD_BALANCING, ContainerPlugin.CONNECT_TIMEOUT, ContainerPlugin.SOCKET_CONNECT_TIMEOUT},
            {ContainerPlugin.CENTRAL_CONN_URL, ContainerPlugin.CENTRAL_CONN_USER, ContainerPlugin.CENTRAL_CONN_PASSWORD,
             ContainerPlugin.CENTRAL_CONN_TIMEOUT, ContainerPlugin.CENTRAL_LOAD_BALANCING, ContainerPlugin.CENTRAL_CONNECT_TIMEOUT,
             ContainerPlugin.CENTRAL_SOCKET_CONNECT_TIMEOUT}
        };
        for (int i = 0; i < 2; i++)
        {
            createJTextFieldAdapter(connection[i][0], m_connUrl[i], null);
            createJTextFieldAdapter(connection[i][1], m_connUser[i], null);
            createJTextFieldAdapter(connection[i][2], m_connPassword[i], null);
            createJTextFieldAdapter(connection[i][3], m_connTimeout[i], new IntToStringConverter());
            createJCheckBoxAdapter(connection[i][4], m_loadBalancing[i], null);
            createJTextFieldAdapter(connection[i][5], m_connectTimeout[i], new IntToStringConverter());
            createJTextFieldAdapter(connection[i][6], m_socketConnectTimeout[i], new IntToStringConverter());
        }
        createJTextFieldAdapter(ContainerPlugin.CONN_NODE, m_connNode, null);

        createJCheckBoxAdapter(ContainerPlugin.LOG_TO_CONSOLE, m_logToConsole, null);
        createJCheckBoxAdapter(ContainerPlugin.LOG_TO_FILE, m_logToFile, null);
        createJCheckBoxAdapter(ContainerPlugin.LOG_TO_CENTRAL_FILE, m_logToCentralFile, null);
        createJTextFieldAdapter(ContainerPlugin.LOG_FILE, m_logFile, null);
        createJTextFieldAdapter(ContainerPlugin.LOG_THRESHOLD, m_logThreshold, new LongToStringConverter());
        createJTextFieldAdapter(ContainerPlugin.LOG_ROLLOVER_THRESHOLD, m_logRolloverThreshold, new LongToStringConverter());
        createJCheckBoxAdapter(ContainerPlugin.IXDERIO_LOG_INTERCEPTOR, m_logInterceptor, null);

        createJCheckBoxAdapter(ContainerPlugin.PERSISTENT_CACHE, m_persistentCache, null);
        createJTextFieldAdapter(ContainerPlugin.PERSISTENT_CACHE_SIZE, m_persistentCacheSize, new IntToStringConverter());
        createJTextFieldAdapter(ContainerPlugin.CACHE_MEMORY, m_cacheMemory, new IntToStringConverter());
        createJTextFieldAdapter(ContainerPlugin.CACHE_DIR, m_cacheDir, null);
        createJTextFieldAdapter(ContainerPlugin.CACHE_PASSWORD, m_cachePassword, null);

        // The role is set by creating a backup container and reset by deleting one, not here.
        createJComboBoxAdapter(ContainerPlugin.FAULT_TOLERANCE_ROLE, m_ftRole, new FTRoleValueConverter()).setEditRule(EditRule.NEVER);
        createJTextFieldAdapter(ContainerPlugin.FAULT_DETECTION_INTERVAL, m_ftDetectInterval, new IntToStringConverter());
        createJTextFieldAdapter(ContainerPlugin.FAULT_DETECTION_TIMEOUT, m_ftDetectTimeout, new IntToStringConverter());
        createJCheckBoxAdapter(ContainerPlugin.START_ACTIVE, m_startActive, null);
        createJTextFieldAdapter(ContainerPlugin.FAILURE_DETECTION_CONNECTION_URLS, m_ftUrls, null);
        createJTextFieldAdapter(ContainerPlugin.FAILURE_DETECTION_USER, m_ftUser, null);
        createJTextFieldAdapter(ContainerPlugin.FAILURE_DETECTION_PASSWORD, m_ftPassword, null);
        createJTextFieldAdapter(ContainerPlugin.FAILURE_DETECTION_CONNECT_TIMEOUT, m_ftConnectTimeout, new IntToStringConverter());
        createJTextFieldAdapter(ContainerPlugin.FAILURE_DETECTION_SOCKET_CONNECT_TIMEOUT, m_ftSocketConnectTimeout, new IntToStringConverter());

        createJTextFieldAdapter(ContainerPlugin.JVM_HOME, m_jvmHome, null);
        createJTextFieldAdapter(ContainerPlugin.JVM_ARGUMENTS, m_jvmArguments, null);
        createJTextFieldAdapter(ContainerPlugin.SYSTEM_PROPERTIES, m_systemProperties, null);
        createJTextFieldAdapter(ContainerPlugin.CONTAINER_NATIVE_LIBRARY_PATH, m_nativeLibraryPath, null);
        createJTextFieldAdapter(ContainerPlugin.ARCHIVE_SEARCH_PATH, m_archiveSearchPath, null);

        createJTextFieldAdapter(ContainerPlugin.MONITORING_INTERVAL, m_monitoringInterval, new IntToStringConverter());
        createJTextFieldAdapter(ContainerPlugin.MONITORING_TIMEOUT, m_monitoringTimeout, new IntToStringConverter());
        createJTextFieldAdapter(ContainerPlugin.MIN_THREADS, m_minThreads, new IntToStringConverter());
        createJTextFieldAdapter(ContainerPlugin.MAX_THREADS, m_maxThreads, new IntToStringConverter());
        createJTextFieldAdapter(ContainerPlugin.NOTIFICATION_DISPATCH_QUEUE_SIZE, m_notificationQueueSize, new IntToStringConverter());
        createJTextFieldAdapter(ContainerPlugin.DIRECTORY_SERVICE_PING_INTERVAL, m_dsPingInterval, new IntToStringConverter());
        createJTextFieldAdapter(ContainerPlugin.MANAGEMENT_AUDIT_CONFIG, m_auditConfig, null);

        new ExtensionViewAspectAdapter(getModelAspectId(ContainerPlugin.EXTENSIONS), m_extensions, EditRule.ALWAYS, getMediator(), getExtensions());
    }

    /**
     * A new container connects to the central connection's defaults, and detects failures with the
     * default timeouts.
     */
    private void setNewContainerDefaults(IAttributeMap bean) throws Exception
    {
        bean.setAttribute(ContainerPlugin.CENTRAL_CONN_URL, ContainerPlugin.CENTRALCONNECTION_CONN_URLS);
        bean.setAttribute(ContainerPlugin.CENTRAL_CONNECT_TIMEOUT, Integer.valueOf(ContainerPlugin.CENTRALCONNECTION_CONN_TIMEOUT));
        bean.setAttribute(ContainerPlugin.CENTRAL_SOCKET_CONNECT_TIMEOUT, Integer.valueOf(ContainerPlugin.CENTRALCONNECTION_SOCKET_CONN_TIMEOUT));
        bean.setAttribute(ContainerPlugin.CENTRAL_CONN_TIMEOUT, Integer.valueOf(ContainerPlugin.CENTRALCONNECTION_REQ_TIMEOUT));
        bean.setAttribute(ContainerPlugin.CENTRAL_LOAD_BALANCING, Boolean.valueOf(ContainerPlugin.CENTRALCONNECTION_LOADBALANCING));
        bean.setAttribute(ContainerPlugin.FAILURE_DETECTION_CONNECT_TIMEOUT, Integer.valueOf(ContainerPlugin.FT_CONNECT_TIMEOUT));
        bean.setAttribute(ContainerPlugin.FAILURE_DETECTION_SOCKET_CONNECT_TIMEOUT, Integer.valueOf(ContainerPlugin.FT_SOCKET_CONNECT_TIMEOUT));
    }

    /**
     * The extensions that depend on a component the container hosts, each listed once.
     */
    private Extension[] getExtensions()
    {
        List list = new ArrayList();
        List factories = new ArrayList();
        IAttributeMap components = (IAttributeMap)((ConfigBeanModel)getModel()).getData().getAttribute(ContainerPlugin.COMPONENTS);
        if (components != null)
        {
            for (Iterator i = components.values().iterator(); i.hasNext();)
            {
                Object ref = ((IAttributeMap)i.next()).getAttribute(ContainerPlugin.CONFIG_REF);
                if (ref instanceof IConfigBean)
                {
                    IConfigBean bean = (IConfigBean)ref;
                    IContainerExtensionFactory[] found = ((ContainerPlugin)getPlugin()).m_cfs.getFactories(bean.getConfigType().getName(),
                        (String)bean.getMetaAttributes().get("PRODUCT_VERSION"), bean.getConfigType().getVersion());
                    for (int j = 0; j < found.length; j++)
                    {
                        if (!factories.contains(found[j]))
                        {
                            factories.add(found[j]);
                            list.add(new Extension(found[j]));
                        }
                    }
                }
            }
        }
        return (Extension[])list.toArray(new Extension[0]);
    }

    private JPanel makeGeneralPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Container Information");
        panel.addRow(getResourceLabel(ConfigBeanModel.NAME), m_name);
        panel.addRow(getResourceLabel(ContainerPlugin.DOMAIN_NAME), m_domain);
        panel.addRow(getResourceLabel(ContainerPlugin.COMMAND_LINE), m_commandLine);
        return panel;
    }

    private JPanel makeConnectionPanel(int i, IConfigPath connection, String title)
    {
        String unitSecs = getResourceUnit("seconds");
        JPartitionPanel panel = new JPartitionPanel(title);
        panel.addRow(getResourceLabel(ConfigFactory.createConfigPath(connection).append("ConnectionURLs")), m_connUrl[i]);
        panel.addRow(getResourceLabel(ConfigFactory.createConfigPath(connection).append("DefaultUser")), m_connUser[i]);
        panel.addRow(getResourceLabel(ConfigFactory.createConfigPath(connection).append("DefaultPassword")), m_connPassword[i]);
        if (i == 0)
        {
            panel.addRow(getResourceLabel(ContainerPlugin.CONN_NODE), m_connNode);
        }
        panel.addRow(getResourceLabel(ConfigFactory.createConfigPath(connection).append("REQUEST_TIMEOUT")), m_connTimeout[i], unitSecs);
        panel.addRow(getResourceLabel(ConfigFactory.createConfigPath(connection).append("CONNECT_TIMEOUT")), m_connectTimeout[i], unitSecs);
        panel.addRow(getResourceLabel(ConfigFactory.createConfigPath(connection).append("SOCKET_CONNECT_TIMEOUT")), m_socketConnectTimeout[i], unitSecs);
        panel.addRow(getResourceLabel(ConfigFactory.createConfigPath(connection).append("LoadBalancing")), m_loadBalancing[i]);
        return panel;
    }

    private JPanel makeLoggingPanel()
    {
        String unitBytes = getResourceUnit("bytes");
        JPartitionPanel panel = new JPartitionPanel("Logging");
        panel.addRow(getResourceLabel(ContainerPlugin.LOG_TO_CONSOLE), m_logToConsole);
        panel.addRow(getResourceLabel(ContainerPlugin.LOG_TO_FILE), m_logToFile);
        panel.addRow(getResourceLabel(ContainerPlugin.LOG_TO_CENTRAL_FILE), m_logToCentralFile);
        panel.addRow(getResourceLabel(ContainerPlugin.LOG_FILE), m_logFile);
        panel.addRow(getResourceLabel(ContainerPlugin.LOG_THRESHOLD), m_logThreshold, unitBytes);
        panel.addRow(getResourceLabel(ContainerPlugin.LOG_ROLLOVER_THRESHOLD), m_logRolloverThreshold, unitBytes);
        panel.addRow(getResourceLabel(ContainerPlugin.IXDERIO_LOG_INTERCEPTOR), m_logInterceptor);
        return panel;
    }

    private JPanel makeCachePanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Cache");
        panel.addRow(getResourceLabel(ContainerPlugin.PERSISTENT_CACHE), m_persistentCache);
        panel.addRow(getResourceLabel(ContainerPlugin.PERSISTENT_CACHE_SIZE), m_persistentCacheSize, getResourceUnit("kilobytes"));
        panel.addRow(getResourceLabel(ContainerPlugin.CACHE_MEMORY), m_cacheMemory, getResourceUnit("kilobytes"));
        panel.addRow(getResourceLabel(ContainerPlugin.CACHE_DIR), m_cacheDir);
        panel.addRow(getResourceLabel(ContainerPlugin.CACHE_PASSWORD), m_cachePassword);
        return panel;
    }

    private JPanel makeFaultTolerancePanel()
    {
        String unitSecs = getResourceUnit("seconds");
        JPartitionPanel panel = new JPartitionPanel("Fault Tolerance Settings");
        panel.addRow(getResourceLabel(ContainerPlugin.FAULT_TOLERANCE_ROLE), m_ftRole);
        panel.addRow(getResourceLabel(ContainerPlugin.FAULT_DETECTION_INTERVAL), m_ftDetectInterval, unitSecs);
        panel.addRow(getResourceLabel(ContainerPlugin.FAULT_DETECTION_TIMEOUT), m_ftDetectTimeout, unitSecs);
        panel.addRow(getResourceLabel(ContainerPlugin.START_ACTIVE), m_startActive);
        JPartitionPanel detection = new JPartitionPanel("Failure Detection Connection");
        detection.addRow(getResourceLabel(ContainerPlugin.FAILURE_DETECTION_CONNECTION_URLS), m_ftUrls);
        detection.addRow(getResourceLabel(ContainerPlugin.FAILURE_DETECTION_USER), m_ftUser);
        detection.addRow(getResourceLabel(ContainerPlugin.FAILURE_DETECTION_PASSWORD), m_ftPassword);
        detection.addRow(getResourceLabel(ContainerPlugin.FAILURE_DETECTION_CONNECT_TIMEOUT), m_ftConnectTimeout, unitSecs);
        detection.addRow(getResourceLabel(ContainerPlugin.FAILURE_DETECTION_SOCKET_CONNECT_TIMEOUT), m_ftSocketConnectTimeout, unitSecs);
        JPartitionPanel result = new JPartitionPanel(true, "p,p", null);
        result.add(panel);
        result.add(detection);
        return result;
    }

    private JPanel makeEnvironmentPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Environment");
        panel.addRow(getResourceLabel(ContainerPlugin.JVM_HOME), m_jvmHome);
        panel.addRow(getResourceLabel(ContainerPlugin.JVM_ARGUMENTS), m_jvmArguments);
        panel.addRow(getResourceLabel(ContainerPlugin.SYSTEM_PROPERTIES), m_systemProperties);
        panel.addRow(getResourceLabel(ContainerPlugin.CONTAINER_NATIVE_LIBRARY_PATH),
                     new JComponent[] {m_nativeLibraryPath, new JBrowseButton(new ClassEditorAction(m_nativeLibraryPath))});
        panel.addRow(getResourceLabel(ContainerPlugin.ARCHIVE_SEARCH_PATH),
                     new JComponent[] {m_archiveSearchPath, new JBrowseButton(new ClassEditorAction(m_archiveSearchPath))});
        return panel;
    }

    private JPanel makeAdvancedPanel()
    {
        String unitSecs = getResourceUnit("seconds");
        JPartitionPanel panel = new JPartitionPanel("Advanced");
        panel.addRow(getResourceLabel(ContainerPlugin.MONITORING_INTERVAL), m_monitoringInterval, unitSecs);
        panel.addRow(getResourceLabel(ContainerPlugin.MONITORING_TIMEOUT), m_monitoringTimeout, unitSecs);
        panel.addRow(getResourceLabel(ContainerPlugin.MIN_THREADS), m_minThreads);
        panel.addRow(getResourceLabel(ContainerPlugin.MAX_THREADS), m_maxThreads);
        panel.addRow(getResourceLabel(ContainerPlugin.NOTIFICATION_DISPATCH_QUEUE_SIZE), m_notificationQueueSize);
        panel.addRow(getResourceLabel(ContainerPlugin.DIRECTORY_SERVICE_PING_INTERVAL), m_dsPingInterval, unitSecs);
        panel.addRow(getResourceLabel(ContainerPlugin.MANAGEMENT_AUDIT_CONFIG), m_auditConfig);
        return panel;
    }

    private JPanel makeExtensionsPanel()
    {
        m_extensions.setCellRenderer(new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                Extension e = (Extension)value;
                String text = e + (e.isActive() ? " (" + getResourceString("extension.active") + ")" : "")
                              + (e.getBean() == null ? " (" + getResourceString("extension.new") + ")" : "");
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(new JButton(new ActiveAction()));
        buttons.add(new JButton(new ExtensionPropertiesAction()));
        JPartitionPanel panel = new JPartitionPanel(true, "r,p", "Extensions");
        panel.add(new ExtendedJScrollPane(m_extensions));
        panel.add(buttons);
        return JPartitionPanel.wrap(panel);
    }

    private Extension getSelectedExtension()
    {
        return (Extension)m_extensions.getSelectedValue();
    }

    /**
     * Tells the list that the selected extension changed, so the sheet sees the change.
     */
    private void extensionChanged()
    {
        int index = m_extensions.getSelectedIndex();
        DefaultListModel model = (DefaultListModel)m_extensions.getModel();
        model.set(index, model.get(index));
    }

    /**
     * Turns the selected extension on or off.
     */
    class ActiveAction extends BasicGuiAction
    {
        ActiveAction()
        {
            super("container.extension.active");
        }

        public void actionPerformed(ActionEvent evt)
        {
            Extension extension = getSelectedExtension();
            if (extension != null)
            {
                extension.setActive(!extension.isActive());
                extensionChanged();
            }
        }
    }

    /**
     * Edits the selected extension's configuration with its factory's property sheet. An
     * extension that has none yet gets one beside the container, filled in by its factory.
     */
    class ExtensionPropertiesAction extends BasicGuiAction
    {
        ExtensionPropertiesAction()
        {
            super("container.extension.properties");
        }

        public void actionPerformed(ActionEvent evt)
        {
            Extension extension = getSelectedExtension();
            if (extension == null)
            {
                return;
            }
            try
            {
                IContainerExtensionFactory factory = extension.getFactory();
                IConfigBean bean = extension.getBean();
                if (bean == null)
                {
                    IConfigBean container = (IConfigBean)((ConfigBeanModel)getModel()).getData();
                    IConfigServer server = container.getConfigServer();
                    String path = container.getName();
                    path = path.substring(0, path.lastIndexOf('/') + 1) + "_" + path.substring(path.lastIndexOf('/') + 1) + "." + factory.getConfigType();
                    bean = server.createConfigBean(path, factory.getConfigType(), factory.getConfigVersion(), false);
                    HashMap meta = new HashMap();
                    meta.put("TYPE", factory.getConfigType());
                    meta.put("CONFIG_VERSION", factory.getConfigVersion());
                    meta.put("PRODUCT_VERSION", factory.getProductVersion());
                    bean.setMetaAttributes(meta);
                    factory.modelCreated(bean);
                }
                JConfigDialog dialog = factory.getPropertySheet(ContainerPropSheet.this, getPluginContext());
                dialog.editInstance(getPlugin(), new ConfigBeanModel(bean, factory.getId()), false);
                dialog.setVisible(true);
                if (dialog.getCloseCommand() == 0)
                {
                    extension.setBean(bean);
                    extensionChanged();
                }
            }
            catch (Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to edit the extension", e, true);
            }
        }
    }
}

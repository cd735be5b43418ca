package com.bradetec.mf.gui.config;

import static com.bradetec.mf.gui.config.MFConsole.await;
import static com.bradetec.mf.gui.config.MFConsole.button;
import static com.bradetec.mf.gui.config.MFConsole.edt;
import static com.bradetec.mf.gui.config.MFConsole.find;
import static com.bradetec.mf.gui.config.MFConsole.message;
import static com.bradetec.mf.gui.config.MFConsole.modal;
import static com.bradetec.mf.gui.config.MFConsole.ok;
import static com.bradetec.mf.gui.config.MFConsole.select;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.ma.gui.config.ComponentChooserDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.runtime.JMonitorDialog;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JPathField;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the management framework's configuration plug-ins, run from the console example. */
class MFJobsTest
{
    @TempDir
    File dir;

    MFConsole console;

    @BeforeEach
    void open() throws Exception
    {
        console = MFConsole.open(dir);
    }

    @AfterEach
    void close() throws Exception
    {
        if (console != null)
            console.close();
    }

    /** Makes a configuration through the root's New menu, naming it in the sheet's first text field. */
    static <T extends JConfigDialog> T create(MFConsole console, String menu, Class<T> sheetType, String name) throws Exception
    {
        T sheet = console.menu(console.node(), menu, sheetType);
        edt(() ->
        {
            find(sheet, JTextField.class, 0).setText(name);
            return null;
        });
        return sheet;
    }

    /** Deploys the configuration at the names into the container under the given name. */
    static void deploy(MFConsole console, AbstractGUIPlugin container, String name, String... component) throws Exception
    {
        ContainerDeployComponentPropSheet deploy = console.menu(container, "Deploy Component", ContainerDeployComponentPropSheet.class);
        edt(() ->
        {
            deploy.m_name.setText(name);
            return null;
        });
        ComponentChooserDialog chooser = modal(() -> find(deploy, JBrowseButton.class, 0).doClick(), ComponentChooserDialog.class);
        select(chooser, component);
        assertNull(ok(chooser));
        assertNull(ok(deploy));
    }

    static List<Object> column(JTable table, int column) throws Exception
    {
        return edt(() -> java.util.stream.IntStream.range(0, table.getRowCount()).mapToObj(r -> table.getValueAt(r, column)).collect(Collectors.toList()));
    }

    @Test
    void aContainerDeploysAComponentGetsABackupMetricsAlertsAndASetupFile() throws Exception
    {
        assertNull(ok(create(console, "New Container", ContainerPropSheet.class, "ct1")));
        assertNull(ok(create(console, "New Host Manager", HostManagerPropSheet.class, "hm1")));
        AbstractGUIPlugin container = console.node("ct1");
        assertEquals("Domain1", console.stored("/ct1").getAttribute("DOMAIN_NAME"));

        deploy(console, container, "HM", "hm1");
        ConfigBeanTableContentPane pane = console.pane(container);
        await(() -> pane.getTable().getRowCount() == 1);
        await(() -> ((IAttributeMap)console.stored("/ct1").getAttribute("COMPONENTS")).containsKey("HM"));
        IAttributeMap deployed = (IAttributeMap)((IAttributeMap)console.stored("/ct1").getAttribute("COMPONENTS")).getAttribute("HM");
        assertEquals("/hm1", ((IConfigBean)deployed.getAttribute("CONFIG_REF")).getName());

        console.act(container, "Create Backup Container");
        IAttributeMap ft = (IAttributeMap)console.stored("/Backup ct1").getAttribute("FAULT_TOLERANCE_PARAMETERS");
        assertEquals("BACKUP", ft.getAttribute("FAULT_TOLERANCE_ROLE"));
        assertEquals("/ct1", ((IConfigBean)ft.getAttribute("FAULT_TOLERANCE_PEER_REF")).getName());
        assertEquals("PRIMARY", console.stored("/ct1").getAttribute(ContainerPlugin.FAULT_TOLERANCE_ROLE));

        JMonitorDialog metrics = console.menu(container, "Metrics and Alerts", JMonitorDialog.class);
        JTable table = find(metrics, JTable.class, 0);
        assertEquals(List.of("jvm.memory.HeapUsed", "jvm.threads.Count"), column(table, 0));
        edt(() ->
        {
            table.setValueAt(Boolean.TRUE, 0, 1);
            table.setValueAt("500,100", 0, 2);
            return null;
        });
        IConfigBean stored = console.stored("/ct1");
        assertEquals("jvm.memory.HeapUsed", ((IAttributeMap)stored.getAttribute("ENABLED_METRICS")).getAttribute("jvm.memory.HeapUsed"));
        assertEquals("100,500", ((IAttributeMap)((IAttributeMap)stored.getAttribute("ENABLED_ALERTS")).getAttribute("jvm.memory.HeapUsed")).getAttribute("HIGH_THRESHOLDS"));
        assertEquals("100,500", edt(() -> table.getValueAt(0, 2)));
        metrics.dispose();

        GenerateSetupINIDlg setup = console.menu(container, "Generate Setup INI", GenerateSetupINIDlg.class);
        edt(() ->
        {
            find(setup, JPathField.class, 0).setText(dir.getPath());
            return null;
        });
        assertNull(ok(setup));
        String ini = Files.readString(new File(dir, "ct1.setup").toPath());
        assertTrue(ini.contains("CONTAINER_PATH=/ct1"), ini);
        assertTrue(ini.contains("COMPONENTS.HM.CONFIG_REF=/hm1"), ini);

        console.paneMenu(pane, 0, "Undeploy", java.awt.Window.class);
        assertTrue(message().startsWith("Are you sure"));
        await(() -> pane.getTable().getRowCount() == 0);
        await(() -> ((IAttributeMap)console.stored("/ct1").getAttribute("COMPONENTS")).isEmpty());
    }

    @Test
    void aContainerAlertKeepsTheThresholdsNotRemoved() throws Exception
    {
        assertNull(ok(create(console, "New Container", ContainerPropSheet.class, "ct1")));
        AbstractGUIPlugin container = console.node("ct1");
        JMonitorDialog metrics = console.menu(container, "Metrics and Alerts", JMonitorDialog.class);
        JTable table = find(metrics, JTable.class, 0);
        edt(() ->
        {
            table.setValueAt("10,100", 0, 2);
            table.setValueAt("100", 0, 2);
            return null;
        });
        IConfigBean stored = console.stored("/ct1");
        assertEquals("100", ((IAttributeMap)((IAttributeMap)stored.getAttribute("ENABLED_ALERTS")).getAttribute("jvm.memory.HeapUsed")).getAttribute("HIGH_THRESHOLDS"));
        metrics.dispose();
    }

    @Test
    void collectionsGatherContainersAndComponents() throws Exception
    {
        assertNull(ok(create(console, "New Container", ContainerPropSheet.class, "ct1")));
        assertNull(ok(create(console, "New Host Manager", HostManagerPropSheet.class, "hm1")));
        deploy(console, console.node("ct1"), "HM", "hm1");
        await(() -> !((IAttributeMap)console.stored("/ct1").getAttribute("COMPONENTS")).isEmpty());

        assertNull(ok(create(console, "New Container Collection", CollectionPropSheet.class, "cc")));
        AbstractGUIPlugin containers = console.node("cc");
        CollectionAddPropSheet add = console.menu(containers, "Add Container", CollectionAddPropSheet.class);
        select(add, "ct1");
        assertNull(ok(add));
        ConfigBeanTableContentPane pane = console.pane(containers);
        await(() -> pane.getTable().getRowCount() == 1);
        await(() -> ((IAttributeMap)console.stored("/cc").getAttribute("CONTAINERS")).containsKey("Domain1.ct1"));
        IAttributeMap entry = (IAttributeMap)((IAttributeMap)console.stored("/cc").getAttribute("CONTAINERS")).getAttribute("Domain1.ct1");
        assertEquals("/ct1", ((IConfigBean)entry.getAttribute("CONFIG_REF")).getName());

        CollectionPropSheet sheet = create(console, "New Component Collection", CollectionPropSheet.class, "compc");
        JTextDialog type = modal(() -> button(sheet, "Add...", 0).doClick(), JTextDialog.class);
        edt(() ->
        {
            find(type, JTextField.class, 0).setText("system.state.Online");
            return null;
        });
        assertNull(ok(type));
        assertNull(ok(sheet));
        assertEquals(List.of("system.state.Online"), console.stored("/compc").getAttribute("FORWARD_NOTIFICATIONS"));
        AbstractGUIPlugin components = console.node("compc");
        add = console.menu(components, "Add Component", CollectionAddPropSheet.class);
        select(add, "ct1", "hm1");
        assertNull(ok(add));
        ConfigBeanTableContentPane componentPane = console.pane(components);
        await(() -> componentPane.getTable().getRowCount() == 1);
        await(() -> ((IAttributeMap)console.stored("/compc").getAttribute("COMPONENTS")).containsKey("Domain1.ct1:ID=HM"));

        console.paneMenu(pane, 0, "Delete", java.awt.Window.class);
        assertTrue(message().startsWith("Are you sure"));
        await(() -> ((IAttributeMap)console.stored("/cc").getAttribute("CONTAINERS")).isEmpty());
    }

    @Test
    void anActivationDaemonLaunchesAContainerOnASchedule() throws Exception
    {
        assertNull(ok(create(console, "New Container", ContainerPropSheet.class, "ct1")));
        assertNull(ok(create(console, "New Activation Daemon", ActivationDaemonPropSheet.class, "ad1")));
        AbstractGUIPlugin daemon = console.node("ad1");

        ActivationSchedulePropSheet schedule = console.menu(daemon, "Add Container", ActivationSchedulePropSheet.class);
        ComponentChooserDialog chooser = modal(() -> schedule.m_containerButton.doClick(), ComponentChooserDialog.class);
        select(chooser, "ct1");
        assertNull(ok(chooser));
        ActivationEntryPropSheet entry = modal(() -> button(schedule, "Add...", 0).doClick(), ActivationEntryPropSheet.class);
        edt(() ->
        {
            schedule.m_retryTimes.setText("3");
            entry.m_action.setSelectedItem("start");
            entry.m_reoccurence.setSelectedItem("weekly");
            entry.m_time.setText("6:30");
            entry.m_day.setSelectedItem("Tuesday");
            return null;
        });
        assertNull(ok(entry));
        assertNull(ok(schedule));
        ConfigBeanTableContentPane pane = console.pane(daemon);
        await(() ->
        {
            pane.refresh();
            return pane.getTable().getRowCount() == 1;
        });
        IAttributeMap containers = (IAttributeMap)console.stored("/ad1").getAttribute("CONTAINERS");
        IAttributeMap container = (IAttributeMap)containers.values().iterator().next();
        assertEquals("/ct1", ((IConfigBean)container.getAttribute("CONTAINER_REF")).getName());
        assertEquals(3, container.getAttribute("RETRY_TIMES"));
        IAttributeMap when = (IAttributeMap)((IAttributeMap)container.getAttribute("SCHEDULES")).values().iterator().next();
        assertEquals("weekly", when.getAttribute("OCCURS_TYPE"));
        assertEquals("6:30;03", when.getAttribute("OCCURS_VALUE"));
    }

    @Test
    void aDirectoryServiceGetsABackupReplicationConnectionsAndABootFile() throws Exception
    {
        DirectoryServicePropSheet sheet = create(console, "New Directory Service", DirectoryServicePropSheet.class, "ds1");
        edt(() ->
        {
            find(sheet, JTextField.class, 3).setText("/var/ds1");
            return null;
        });
        assertNull(ok(sheet));
        IConfigBean ds = console.stored("/ds1/_Default");
        assertEquals("Domain1", ds.getAttribute("DOMAIN_NAME"));
        assertEquals("/var/ds1", ds.getAttribute("HOST_DIRECTORY"));

        AbstractGUIPlugin node = console.node("ds1");
        BackupDSPropSheet backup = console.menu(node, "Create Backup Directory Service", BackupDSPropSheet.class);
        assertNull(ok(backup));
        ds = console.stored("/ds1/_Default");
        IConfigBean backupDs = (IConfigBean)ds.getAttribute(DirectoryServicePlugin.REF_BACKUPDS);
        assertEquals("/ds1 (Backup)/_Default", backupDs.getName());
        assertEquals("/ds1/_Default", ((IConfigBean)backupDs.getAttribute(BackupDirectoryServicePlugin.REF_PRIMARYDS)).getName());
        assertEquals("/var/ds1", backupDs.getAttribute("HOST_DIRECTORY"));

        AbstractGUIPlugin connections = console.node("ds1", "Replication Connections");
        assertEquals(1, edt(() -> node.getPluginChildren().stream().filter(c -> c.getPluginName().equals("Replication Connections")).count()));
        NewReplicationConnDialog connection = console.menu(connections, "New Replication Connection", NewReplicationConnDialog.class);
        edt(() ->
        {
            String[] values = {"link1", "hosta", "2610", "hostb", "2611"};
            for (int i = 0; i < values.length; i++)
            {
                find(connection, JTextField.class, i).setText(values[i]);
            }
            return null;
        });
        assertNull(ok(connection));
        IAttributeMap link = (IAttributeMap)((IAttributeMap)console.stored("/ds1/Replication Connections").getAttribute("REPLICATION_CONNECTIONS")).getAttribute("link1");
        assertEquals("hostb", link.getAttribute("BACKUP_ADDR"));
        assertEquals(2611, link.getAttribute("BACKUP_PORT"));

        ReplicationConnectionsPropSheet parameters = console.menu(connections, "Properties", ReplicationConnectionsPropSheet.class);
        edt(() ->
        {
            find(parameters, JTextField.class, 0).setText("30");
            return null;
        });
        assertNull(ok(parameters));
        assertEquals(30, console.stored("/ds1/_Default").getAttribute(DirectoryServicePlugin.RETRY_INTERVAL));

        File bootFile = new File(dir, "ds.xml");
        javax.swing.JDialog chooser = console.menu(node, "Export Boot File", javax.swing.JDialog.class);
        edt(() ->
        {
            javax.swing.JFileChooser fc = find(chooser, javax.swing.JFileChooser.class, 0);
            fc.setSelectedFile(bootFile);
            fc.approveSelection();
            return null;
        });
        await(() -> bootFile.isFile() && bootFile.length() > 0);
        assertTrue(Files.readString(bootFile.toPath()).contains("<string name=\"HOST_DIRECTORY\">/var/ds1</string>"));
    }

    @Test
    void anAgentManagerGetsABackup() throws Exception
    {
        AgentManagerPropSheet sheet = create(console, "New Agent Manager", AgentManagerPropSheet.class, "am1");
        assertEquals("10", edt(() -> find(sheet, JTextField.class, 6).getText()));
        edt(() ->
        {
            find(sheet, JTextField.class, 5).setText("2");
            find(sheet, JTextField.class, 6).setText("8");
            return null;
        });
        assertNull(ok(sheet));
        assertEquals(8, console.stored("/am1").getAttribute("MAX_POLL_THREADS"));

        AbstractGUIPlugin manager = console.node("am1");
        BackupAgentManagerPropSheet backup = console.menu(manager, "Create Backup Agent Manager", BackupAgentManagerPropSheet.class);
        assertEquals("8", edt(() -> find(backup, JTextField.class, 4).getText()));
        assertNull(ok(backup));
        IConfigBean backupBean = (IConfigBean)console.stored("/am1").getAttribute(AgentManagerPlugin.REF_BACKUP_AGENT_MANAGER);
        assertEquals("/am1 (Backup)", backupBean.getName());
        assertEquals("/am1", ((IConfigBean)backupBean.getAttribute(BackupAgentManagerPlugin.REF_PRIMARY_AGENT_MANAGER)).getName());
        console.act(manager, "Go to Backup Agent Manager");
        await(() -> "am1 (Backup)".equals(console.selected()));
    }

    @Test
    void aContainerExtensionEditsAGenericComponentThroughItsFactory() throws Exception
    {
        File library = new File(dir, "_MFLibrary/plugins/extensions");
        library.mkdirs();
        Files.writeString(new File(library, "test.xml").toPath(), "<element type=\"MF_CONTAINER_EXTENSION\" version=\"104\">"
            + "<string name=\"FACTORY_CLASS\">" + com.bradetec.mf.gui.config.ext.TestExtensionFactory.class.getName() + "</string>"
            + "<string name=\"FACTORY_CLASSPATH\"></string><string name=\"CONTAINER_PRODUCT_VERSION\">8.0</string>"
            + "<string name=\"CONTAINER_CONFIG_VERSION\">104</string></element>");
        assertNull(ok(create(console, "New Container", ContainerPropSheet.class, "ct1")));
        assertNull(ok(create(console, "New Activation Daemon", ActivationDaemonPropSheet.class, "ad1")));
        AbstractGUIPlugin container = console.node("ct1");
        deploy(console, container, "AD", "ad1");
        await(() -> !((IAttributeMap)console.stored("/ct1").getAttribute("COMPONENTS")).isEmpty());

        ContainerPropSheet sheet = console.menu(container, "Properties", ContainerPropSheet.class);
        edt(() ->
        {
            find(sheet, javax.swing.JList.class, 0).setSelectedIndex(0);
            return null;
        });
        GenericComponentPropSheet extension = modal(() -> button(sheet, "Properties...", 0).doClick(), GenericComponentPropSheet.class);
        assertEquals("<classname>", edt(() -> find(extension, JTextField.class, 1).getText()));
        edt(() ->
        {
            find(extension, JTextField.class, 1).setText("com.example.Monitor");
            return null;
        });
        assertNull(ok(extension));
        edt(() ->
        {
            button(sheet, "Active On/Off", 0).doClick();
            return null;
        });
        assertNull(ok(sheet));
        IAttributeMap entry = (IAttributeMap)((IAttributeMap)console.stored("/ct1").getAttribute("EXTENSIONS")).values().iterator().next();
        assertEquals(Boolean.TRUE, entry.getAttribute("EXTENSION_ACTIVE"));
        IConfigBean bean = (IConfigBean)entry.getAttribute("EXTENSION_CONFIG_REF");
        assertEquals("/_ct1.MF_GENERIC_COMPONENT", bean.getName());
        assertEquals("com.example.Monitor", console.stored(bean.getName()).getAttribute("CLASSNAME"));
    }

    @Test
    void aCollectionsMonitorWatchesACollectionAndALoggerFollowsIt() throws Exception
    {
        assertNull(ok(create(console, "New Host Manager", HostManagerPropSheet.class, "hm1")));
        assertEquals("MF_HOST_MANAGER", console.stored("/hm1").getMetaAttributes().get("TYPE"));
        assertNull(ok(create(console, "New Component Collection", CollectionPropSheet.class, "compc")));
        CollectionsMonitorPropertySheet monitor = create(console, "New Collections Monitor", CollectionsMonitorPropertySheet.class, "cm1");
        edt(() ->
        {
            monitor.m_historyDurationInterval.setText("24");
            return null;
        });
        assertNull(ok(monitor));
        AbstractGUIPlugin cm = console.node("cm1");
        ComponentChooserDialog collections = console.menu(cm, "Add Collection", ComponentChooserDialog.class);
        select(collections, "compc");
        assertNull(ok(collections));
        ConfigBeanTableContentPane pane = console.pane(cm);
        await(() -> !((List)console.stored("/cm1").getAttribute("COLLECTIONS")).isEmpty());
        IConfigBean stored = console.stored("/cm1");
        assertEquals(24, stored.getAttribute("HISTORY_DURATION_HOURS"));
        assertEquals("/compc", ((IConfigBean)((List)stored.getAttribute("COLLECTIONS")).get(0)).getName());

        assertNull(ok(create(console, "New Container", ContainerPropSheet.class, "ct1")));
        deploy(console, console.node("ct1"), "CM", "cm1");
        await(() -> !((IAttributeMap)console.stored("/ct1").getAttribute("COMPONENTS")).isEmpty());

        LoggerPropSheet logger = create(console, "New Logger", LoggerPropSheet.class, "log1");
        JTextField controlNumber = find(logger, JTextField.class, 1);
        edt(() ->
        {
            controlNumber.setText("ABCDEFGHIJKLMNO");
            return null;
        });
        assertTrue(edt(() -> controlNumber.getToolTipText()).startsWith("Control Number is not valid"));
        javax.swing.SwingUtilities.invokeLater(() -> button(logger, "Product Information...", 0).doClick());
        assertTrue(message().startsWith("Invalid control number specified."));
        CollectionsMonitorChooser chooser = modal(() -> find(logger, JBrowseButton.class, 1).doClick(), CollectionsMonitorChooser.class);
        select(chooser, "ct1", "cm1");
        assertNull(ok(chooser));
        assertNull(ok(logger));
        stored = console.stored("/log1");
        assertEquals("Domain1.ct1:ID=CM", stored.getAttribute("COLLECTIONS_MONITOR_RUNTIME_ID"));
        assertEquals("ABCDEFGHIJKLMNO", stored.getAttribute(LoggerPlugin.PRODUCT_INFORMATION_CONTROL_NUMBER));
        assertEquals("XML", stored.getAttribute("LOG_FORMAT"));
    }
}

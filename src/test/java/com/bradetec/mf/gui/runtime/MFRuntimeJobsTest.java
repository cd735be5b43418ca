package com.bradetec.mf.gui.runtime;

import static com.bradetec.mf.gui.runtime.RuntimeConsole.answer;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.await;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.click;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.dialog;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.edt;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.find;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.text;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.plugin.AbstractGUIPlugin;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.jms.Connection;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The management framework's runtime jobs, run from the console example's runtime view on a domain stand-in. */
class MFRuntimeJobsTest
{
    @TempDir
    static Path dir;
    static RuntimeConsole console;

    @BeforeAll
    static void open() throws Exception
    {
        console = RuntimeConsole.open(dir.toFile());
    }

    @AfterAll
    static void close() throws Exception
    {
        if (console != null)
        {
            console.close();
        }
    }

    static String state(String... path) throws Exception
    {
        AbstractRuntimePlugin node = (AbstractRuntimePlugin)console.node(path);
        return node.getState() == null ? null : node.getState().getStateString();
    }

    static Object attribute(String attribute, String... path) throws Exception
    {
        return ((RuntimeBean)console.node(path).getModel()).getAttribute(attribute);
    }

    @Test
    void containerLaunchedThroughTheDaemonShowsAndClearsItsLogRestartsAndShutsDown() throws Exception
    {
        console.menu(console.node("Containers", "Container2"), "Operations/Launch...");
        click(dialog("Launch Container"), "Launch");
        await(() -> "Online".equals(state("Containers", "Container2")));
        assertEquals(List.of("GENERIC2"), console.children(console.node("Containers", "Container2")));

        console.menu(console.node("Containers", "Container2"), "Log/View Log...");
        JDialog log = dialog("Container Log");
        assertTrue(text(log).contains("Container Domain1.Container2 online"), text(log));
        click(log, "Close");
        console.menu(console.node("Containers", "Container2"), "Log/Clear Log");
        answer(0);
        await(() -> !new String(java.nio.file.Files.readAllBytes(new File(dir.toFile(), "Container2.log").toPath())).contains("online"));

        console.menu(console.node("Containers", "Container2"), "Operations/Restart");
        await(() -> new String(java.nio.file.Files.readAllBytes(new File(dir.toFile(), "Container2.log").toPath())).contains("online"));
        await(() -> "Online".equals(state("Containers", "Container2")));

        console.menu(console.node("Containers", "Container2"), "Operations/Shutdown");
        assertTrue(answer(0).contains("shutdown this container"));
        await(() -> "Offline".equals(state("Containers", "Container2")));
    }

    @Test
    void activeRoleIsSuspendedOnlyForARunningStandbyAndPropertiesShowTheRole() throws Exception
    {
        AbstractGUIPlugin daemon = console.node("Containers", "DomainManager", "ACTIVATION DAEMON");
        console.paneMenu(daemon, 0, "Operations/Activate");
        await(() -> "Online".equals(state("Containers", "Container2")));
        console.menu(console.node("Containers", "Container2"), "Operations/Suspend Active Role...");
        JDialog suspend = dialog("Suspend Active Role");
        type(suspend, 0, "30");
        click(suspend, "OK");
        assertTrue(answer(0).contains("No standby container is running"));

        console.paneMenu(daemon, 1, "Operations/Activate");
        await(() -> "Standby".equals(attribute("FaultTolerantStateString", "Containers", "Container3")));
        console.menu(console.node("Containers", "Container2"), "Operations/Suspend Active Role...");
        suspend = dialog("Suspend Active Role");
        type(suspend, 0, "30");
        click(suspend, "OK");
        await(() -> "Active".equals(attribute("FaultTolerantStateString", "Containers", "Container3")));

        console.menu(console.node("Containers", "Container2"), "Properties...");
        JDialog properties = dialog("Container Properties");
        assertTrue(text(properties).contains("Fault Tolerance Role\nPRIMARY\nFault Tolerant State String\nStandby"), text(properties));
        click(properties, "OK");
        console.paneMenu(daemon, 0, "Operations/Deactivate");
        console.paneMenu(daemon, 1, "Operations/Deactivate");
        await(() -> "Offline".equals(state("Containers", "Container3")));
        assertEquals("Exited normally", console.rows(daemon).get(1).get(2));
    }

    @Test
    void plainComponentStopsAndStartsThroughTheDefaultNode() throws Exception
    {
        AbstractGUIPlugin plain = console.node("Containers", "DomainManager", "PLAIN");
        assertEquals(com.bradetec.ma.gui.runtime.ComponentPlugin.class, plain.getClass());
        assertFalse(console.enabled(plain, "Operations/Start"));
        console.menu(plain, "Operations/Stop");
        answer(0);
        await(() -> "Offline".equals(state("Containers", "DomainManager", "PLAIN")));
        console.menu(console.node("Containers", "DomainManager", "PLAIN"), "Operations/Start");
        await(() -> "Online".equals(state("Containers", "DomainManager", "PLAIN")));
    }

    @Test
    void agentManagerShowsItIsNotFaultTolerantAndWhichConfigurationsRun() throws Exception
    {
        AbstractGUIPlugin manager = console.node("Containers", "DomainManager", "AGENT MANAGER");
        com.bradetec.ma.gui.domain.AgentManagerConnection agentManager = manager.getPluginContext().getConnectionInfo().getAgentManagerConnection();
        assertTrue(agentManager.activeComponentExists("/Brokers/MgmtBroker/_Default"));
        assertFalse(agentManager.activeComponentExists("/Loggers/Logger"), "the logger is deployed but its licence check keeps it offline");
        assertFalse(console.enabled(manager, "Operations/Suspend Active Role..."));
        console.menu(manager, "Properties...");
        JDialog properties = dialog("Agent Manager Properties");
        assertTrue(text(properties).contains("Not fault tolerant"), text(properties));
        click(properties, "Cancel");
    }

    @Test
    void directoryServiceBacksUpOnlineAndReloadsTheExternalDomain() throws Exception
    {
        AbstractGUIPlugin ds = console.node("Containers", "DomainManager", "DIRECTORY SERVICE");
        console.menu(ds, "Operations/Online Backup...");
        JDialog backup = dialog("Online Backup");
        type(backup, 0, dir + "/backup");
        click(backup, "OK");
        await(() -> new File(dir.toFile(), "backup/Containers/DomainManager.xml").isFile());

        console.menu(ds, "Operations/Reload External Domain...");
        JDialog reload = dialog("Reload External Domain");
        edt(() ->
        {
            JList list = find(reload, JList.class);
            assertEquals("/Security/Ext", list.getModel().getElementAt(0));
            list.setSelectedIndex(0);
            return null;
        });
        click(reload, "Reload");
        await(() -> new File(dir.toFile(), "ds/Security/Ext/external/_MFUsers/kvaughan.xml").isFile());
    }

    @Test
    void hostManagerSetsUpAConfiguredContainerAndLaunchesIt() throws Exception
    {
        AbstractGUIPlugin host = console.node("Containers", "DomainManager", "HOST MANAGER");
        console.menu(host, "Operations/Launch Container...");
        JDialog launch = dialog("Launch Container");
        type(launch, 0, "Container3");
        click(launch, "OK");
        assertTrue(answer(0).contains("Container3 is not set up on this host"));

        console.menu(host, "Operations/Set Up Container...");
        JDialog setup = dialog("Set Up Container");
        edt(() ->
        {
            find(setup, JCheckBox.class).setSelected(true);
            return null;
        });
        answer(0);
        Thread.sleep(300);
        type(setup, 0, "/Containers/Container3");
        click(setup, "OK");
        await(() -> new File(dir.toFile(), "containers/Container3/container.ini").isFile());

        console.menu(host, "Operations/Launch Container...");
        launch = dialog("Launch Container");
        type(launch, 0, "Container3");
        click(launch, "OK");
        await(() -> "Online".equals(state("Containers", "Container3")));
        console.menu(console.node("Containers", "Container3"), "Operations/Shutdown");
        answer(0);
        await(() -> "Offline".equals(state("Containers", "Container3")));
    }

    @Test
    void genericComponentStopsStartsAndShowsItsProperties() throws Exception
    {
        console.menu(console.node("Containers", "DomainManager", "GENERIC"), "Operations/Stop");
        answer(0);
        await(() -> "Offline".equals(state("Containers", "DomainManager", "GENERIC")));
        console.menu(console.node("Containers", "DomainManager", "GENERIC"), "Operations/Start");
        await(() -> "Online".equals(state("Containers", "DomainManager", "GENERIC")));
        console.menu(console.node("Containers", "DomainManager", "GENERIC"), "Properties...");
        JDialog properties = dialog("Generic Component Properties");
        assertTrue(text(properties).contains("Domain1.DomainManager:ID=GENERIC"), text(properties));
        click(properties, "OK");
    }

    @Test
    void collectionsMonitorForwardsNotificationsAndAggregatesMetrics() throws Exception
    {
        AbstractGUIPlugin monitor = console.node("Containers", "DomainManager", "MONITOR");
        assertEquals(List.of(List.of("/Collections/Brokers")), console.rows(monitor));
        console.paneMenu(monitor, 0, "Forwarded Notifications...");
        JDialog dialog = dialog("Metrics and Alerts");
        Connection client = new ActiveMQConnectionFactory(console.brokerUrl).createConnection("alice", "alice");
        client.setClientID("aliceApp");
        client.start();
        try
        {
            JTable table = find(dialog, JTable.class);
            await(() -> edt(() -> table.getRowCount() > 0 && String.valueOf(table.getValueAt(table.getRowCount() - 1, 3)).contains("ConnectID=aliceApp")));
            console.paneMenu(monitor, 0, "Aggregate Metrics...");
            await(() -> edt(() -> table.getRowCount() == 1 && "broker.connections.Count".equals(table.getValueAt(0, 0))
                                  && ((Long)table.getValueAt(0, 1)) >= 1));
        }
        finally
        {
            client.close();
            click(dialog, "Close");
        }
    }

    @Test
    void collectionsCombineTheirMembersStates() throws Exception
    {
        assertEquals("Partially online", ((AbstractRuntimePlugin)console.node("Collections", "Containers")).getState().getStateString());
        List<List<String>> rows = console.rows(console.node("Collections", "Containers"));
        assertEquals(List.of("DomainManager", "Online"), List.of(rows.get(0).get(0), rows.get(0).get(2)));
        assertEquals(List.of("Container2", "Offline"), List.of(rows.get(1).get(0), rows.get(1).get(2)));
        assertEquals("Online", ((AbstractRuntimePlugin)console.node("Collections", "Brokers")).getState().getStateString());
    }

    @Test
    void loggerShowsItsCollectionsAndIsRefusedItsControlNumber() throws Exception
    {
        AbstractGUIPlugin logger = console.node("Containers", "DomainManager", "LOGGER");
        assertEquals(List.of(List.of("/Collections/Brokers")), console.rows(logger));
        assertEquals("Offline", state("Containers", "DomainManager", "LOGGER"));
        console.menu(logger, "Properties...");
        JDialog properties = dialog("Logger Properties");
        assertTrue(text(properties).contains("12345-67890-ABCDE"), text(properties));
        click(properties, "OK");
        List<List<String>> rows = console.rows(console.node("Containers", "DomainManager"));
        assertTrue(rows.stream().anyMatch(r -> r.get(0).equals("LOGGER") && r.get(2).contains("12345-67890-ABCDE is not valid")), rows.toString());
    }

    @Test
    void diagnosticsRunInTheContainer() throws Exception
    {
        console.menu(console.node("Containers", "DomainManager"), "Operations/Diagnostics...");
        JDialog diagnostics = dialog("Diagnostics");
        edt(() ->
        {
            find(diagnostics, JTextArea.class).setText("components\n");
            return null;
        });
        click(diagnostics, "Run");
        await(() -> text(diagnostics).contains("AGENT MANAGER: Online"));
        edt(() ->
        {
            diagnostics.dispose();
            return null;
        });
    }
}

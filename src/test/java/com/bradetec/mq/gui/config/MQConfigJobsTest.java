package com.bradetec.mq.gui.config;

import static com.bradetec.mq.gui.config.Console.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The MQ configuration jobs, each run through the console example as a user would. */
class MQConfigJobsTest
{
    @TempDir
    File dir;

    @AfterEach
    void closeWindows() throws Exception
    {
        edt(() ->
        {
            for (Window w : Window.getWindows())
            {
                w.dispose();
            }
            return null;
        });
    }

    /**
     * The console example on a store holding broker B1. No control number decodes, so the console
     * can't make a broker: B1 is what a licensed console made (test resources "licensed").
     */
    static Console withBroker(File dir) throws Exception
    {
        licensedBroker(dir);
        return Console.open(dir);
    }

    static void licensedBroker(File dir) throws Exception
    {
        Path from = Paths.get(MQConfigJobsTest.class.getResource("licensed").toURI());
        try (Stream<Path> files = Files.walk(from))
        {
            for (Path f : (Iterable<Path>)files::iterator)
            {
                Path to = dir.toPath().resolve(from.relativize(f).toString());
                if (Files.isDirectory(f))
                {
                    Files.createDirectories(to);
                }
                else
                {
                    Files.copy(f, to);
                }
            }
        }
    }

    /** The configuration at the path, as the directory service holds it now. */
    IConfigBean bean(String path) throws Exception
    {
        return (IConfigBean)new DSConfigServer(new DirectoryStore(dir)).loadConfigElement(path);
    }

    static Object attr(IConfigBean bean, String path)
    {
        return bean.getAttribute(ConfigFactory.createConfigPath(path));
    }

    static List<IConfigBean> refs(IConfigBean bean, String path)
    {
        List<IConfigBean> beans = new ArrayList<>();
        for (Object value : ((Map)attr(bean, path)).values())
        {
            beans.add((IConfigBean)value);
        }
        return beans;
    }

    static void check(Window window, String label) throws Exception
    {
        edt(() ->
        {
            after(window, label, JCheckBox.class).doClick();
            return null;
        });
    }

    @Test
    void broker() throws Exception
    {
        Console c = Console.open(dir);
        BrokerPropSheet sheet = c.menu(c.node(), "New Broker", BrokerPropSheet.class);
        assertEquals(List.of("General", "SSL", "Tuning", "Storage", "Duplicate", "Metrics", "Resources", "Monitoring", "Advanced"), tabs(sheet));
        type(sheet, "Broker name", "B1");
        open(sheet, "Product Information...");
        // the decoder stand-in takes no control number: the sheet's own refusal
        assertTrue(message().startsWith("Invalid control number specified."));
        check(sheet, "Enable security");
        Window password = open(sheet, "Set Password...");
        edt(() ->
        {
            find(password, javax.swing.JPasswordField.class, 0).setText("secret");
            find(password, javax.swing.JPasswordField.class, 1).setText("secret");
            return null;
        });
        assertNull(ok(password));
        assertNull(ok(open(sheet, "Ciphers...")));
        check(sheet, "Enable security");
        assertNull(ok(open(sheet, "WS-Security...")));
        tab(sheet, "SSL");
        assertNull(ok(open(sheet, "JSSE...")));
        assertNull(ok(open(sheet, "RSA...")));
        Window cipher = open(sheet, "Add...");
        edt(() ->
        {
            find(cipher, JList.class, 0).setSelectedIndex(0);
            return null;
        });
        assertNull(ok(cipher));
        tab(sheet, "Advanced");
        Window advanced = open(sheet, "Advanced...");
        edt(() ->
        {
            find(advanced, JTextField.class, 0).setText("HIDDEN.MESSAGE_BLOCK_SIZE");
            find(advanced, JTextField.class, 1).setText("16384");
            button(advanced, "Add").doClick();
            return null;
        });
        assertNull(ok(advanced));
        // a new broker is validated as an edit: its control number, which no licence decodes here
        assertTrue(ok(sheet).startsWith("Invalid control number specified."));
        IConfigBean entered = (IConfigBean)((com.bradetec.ma.plugin.ConfigBeanModel)sheet.getModel()).getData();
        assertEquals(16384, attr(entered, "HIDDEN.MESSAGE_BLOCK_SIZE"));
        assertTrue(((String)attr(entered, "BROKER_SSL_PARAMETERS.SSL_CIPHER_SUITES")).length() > 0);
        cancel(sheet);
        assertEquals(List.of(), names(c.node()));
        c.close();

        c = withBroker(dir);
        IConfigBean b1 = bean("/B1/_Default");
        assertEquals("/B1/Queues", ((IConfigBean)b1.getAttribute(BrokerPlugin.REF_QUEUES)).getName());
        AbstractGUIPlugin node = c.node("B1");
        assertEquals(List.of("Acceptors", "Queues", "Replication Connections", "Routing"), names(node));
        // what the licence allows stays refused: no backup, and no edit of a broker
        assertFalse(c.menuItem(node, "Create Backup Broker").isEnabled());
        BrokerPropSheet edit = c.menu(node, "Properties", BrokerPropSheet.class);
        assertTrue(ok(edit).startsWith("Invalid control number specified."));
        cancel(edit);

        c.click(node, "Rename");
        answer("B2");
        assertTrue(message().startsWith("Are you sure you want to rename broker 'B1' to 'B2'"));
        Thread.sleep(500);
        IConfigBean b2 = bean("/B2/_Default");
        assertEquals("B2", attr(b2, "BROKER_NAME"));
        assertEquals("B2", b2.getAttribute(BrokerPlugin.ROUTE_NODE_NAME));
        assertEquals("/B2/Queues", ((IConfigBean)b2.getAttribute(BrokerPlugin.REF_QUEUES)).getName());

        c.click(c.node("B2"), "Copy");
        answer("B3");
        Thread.sleep(500);
        IConfigBean b3 = bean("/B3/_Default");
        assertEquals("B3", attr(b3, "BROKER_NAME"));
        assertEquals("/B3/Acceptors/_Default", ((IConfigBean)b3.getAttribute(BrokerPlugin.REF_ACCEPTORS)).getName());
        c.click(c.node("B3"), "Delete");
        assertEquals("Delete B3?", message());
        Thread.sleep(500);
        assertEquals(List.of("B2"), names(c.node()));
        assertFalse(new File(dir, "B3").exists());
    }

    @Test
    void nodesThatCanHaveChildrenShowTheirHandleBeforeTheyAreOpened() throws Exception
    {
        Console c = withBroker(dir);
        javax.swing.tree.TreeModel tree = c.console.getTree().getModel();
        assertFalse(edt(() -> tree.isLeaf(((AbstractGUIPlugin)tree.getRoot()).getPluginChildren().get(0))));
        AbstractGUIPlugin b1 = c.node("B1");
        assertEquals(List.of(true, true, true, false), edt(() -> b1.getPluginChildren().stream().map(tree::isLeaf).toList()));
    }

    @Test
    void backupBrokerAndCluster() throws Exception
    {
        licensedBroker(dir);
        // the licence lets no backup be made here either: one is written as a licensed console would
        DSConfigServer server = new DSConfigServer(new DirectoryStore(dir));
        IConfigBean primary = (IConfigBean)server.loadConfigElement("/B1/_Default");
        Map<String, String> meta = new HashMap<>(Map.of("TYPE", "MQ_BACKUPBROKER", "CONFIG_VERSION", "104", "PRODUCT_VERSION", "8.0"));
        server.createFolder("/B1 (Backup)", meta, false);
        IConfigBean backup = server.createConfigBean("/B1 (Backup)/_Default", "MQ_BACKUPBROKER", "104", false);
        backup.setAttribute(ConfigFactory.createConfigPath("BROKER_NAME"), "B1Backup");
        backup.setAttribute(BackupBrokerPlugin.REF_PRIMARYBROKER, primary);
        primary.setAttribute(BrokerPlugin.REF_BACKUPBROKER, backup);
        server.commit();

        Console c = Console.open(dir);
        AbstractGUIPlugin node = c.node("B1 (Backup)");
        assertEquals(List.of("Acceptors"), names(node));
        BackupBrokerPropSheet sheet = c.menu(node, "Properties", BackupBrokerPropSheet.class);
        assertEquals(List.of("General", "SSL", "Tuning", "Storage", "Resources", "Advanced"), tabs(sheet));
        assertNull(ok(sheet));
        c.click(node, "Go to Primary Broker");
        Thread.sleep(500);
        Console console = c;
        assertEquals("B1", edt(() -> console.console.getSelectedPlugin().getPluginName()));

        Window cluster = c.menu(c.node(), "New Cluster", Window.class);
        type(cluster, "Name:", "C1");
        assertNull(ok(cluster));
        assertEquals(List.of("Members", "Queues", "Routing"), names(c.node("C1")));
        Window chooser = c.menu(c.node("C1", "Members"), "Add Members", Window.class);
        edt(() ->
        {
            JTree tree = find(chooser, JTree.class, 0);
            for (int i = 0; i < tree.getRowCount(); i++)
            {
                if (tree.getPathForRow(i).getLastPathComponent().toString().equals("B1"))
                {
                    tree.setSelectionRow(i);
                }
            }
            return null;
        });
        assertNull(ok(chooser));
        Thread.sleep(1000);
        assertEquals("/C1/_Default", ((IConfigBean)bean("/B1/_Default").getAttribute(BrokerPlugin.REF_CLUSTER)).getName());
        assertEquals("/B1/_Default", ((IConfigBean)((Map)attr(bean("/C1/_Default"), "CLUSTER_MEMBERS")).values().iterator().next()).getName());
    }

    @Test
    void queues() throws Exception
    {
        Console c = withBroker(dir);
        AbstractGUIPlugin queues = c.node("B1", "Queues");
        assertNull(ok(c.menu(queues, "Properties", Window.class)));
        int all = rows(queues).size();
        Window added = c.menu(queues, "New Queue", Window.class);
        edt(() ->
        {
            find(added, JTextField.class, 0).setText("Q1");
            return null;
        });
        assertNull(ok(added));
        assertTrue(rows(queues).contains("Q1|false|false|1536|1000"));
        select(queues, "Q1");
        Window edit = paneMenu(queues, "Properties", Window.class);
        edt(() ->
        {
            find(edit, JCheckBox.class, 0).doClick();
            return null;
        });
        assertNull(ok(edit));
        assertTrue(rows(queues).contains("Q1|true|false|1536|1000"));

        c.click(queues, "View System Queues");
        Thread.sleep(300);
        assertEquals(all - 1, rows(queues).size());
        c.click(queues, "View System Queues");
        Thread.sleep(300);
        assertEquals(all + 1, rows(queues).size());

        c.click(queues, "Annotation");
        answerArea("queues of B1");
        Thread.sleep(300);
        assertEquals("queues of B1", bean("/B1/Queues").getAnnotation());

        select(queues, "Q1");
        paneClick(queues, "Delete");
        assertEquals("Are you sure you want to delete the selected queue(s)?", message());
        Thread.sleep(300);
        assertEquals(all, rows(queues).size());
        assertNull(((Map)attr(bean("/B1/Queues"), "QUEUES")).get("Q1"));
    }

    @Test
    void acceptors() throws Exception
    {
        Console c = withBroker(dir);
        AbstractGUIPlugin acceptors = c.node("B1", "Acceptors");

        Window tcps = c.menu(acceptors, "TCP/SSL", Window.class);
        type(tcps, "Name:", "TCPS1");
        type(tcps, "URL:", "ssl://localhost:2507");
        edt(() ->
        {
            button(tcps, "SSL").doClick();
            return null;
        });
        tab(tcps, "SSL");
        Window rsa = open(tcps, "RSA...");
        Window key = open(rsa, "Set Private Key...");
        type(key, "Private key:", "certs/tcps.pkcs8");
        assertNull(ok(key));
        assertNull(ok(rsa));
        assertNull(ok(open(tcps, "JSSE...")));
        assertNull(ok(tcps));

        Window tunnel = c.menu(acceptors, "HTTP Tunneling", Window.class);
        type(tunnel, "Name:", "HTTP1");
        type(tunnel, "URL:", "http://localhost:2580");
        assertNull(ok(tunnel));

        Window direct = c.menu(acceptors, "HTTP Direct", Window.class);
        type(direct, "Name:", "DIRECT1");
        type(direct, "URL:", "http://localhost:2590");
        Window protocol = popup(direct, "New", "HTTP Direct Basic");
        type(protocol, "Name:", "P1");
        Window receive = popup(protocol, "Add", "Receive URL...");
        edt(() ->
        {
            find(receive, JTextField.class, 0).setText("in");
            after(receive, "Destination name", JTextField.class).setText("Q1");
            return null;
        });
        tab(receive, "Access Control");
        check(receive, "HTTP basic:");
        assertNull(ok(receive));
        tab(protocol, "Content Map");
        Window content = open(protocol, "Add...");
        edt(() ->
        {
            find(content, JTextField.class, 0).setText("text/csv");
            return null;
        });
        assertNull(ok(content));
        assertNull(ok(protocol));
        String[] more = {"HTTP Direct for JMS", "HTTP Direct for SOAP", "HTTP Direct (User-Defined)"};
        for (int i = 0; i < more.length; i++)
        {
            tab(direct, "General");
            Window other = popup(direct, "New", more[i]);
            type(other, "Name:", "P" + (i + 2));
            assertNull(ok(other));
        }
        assertNull(ok(direct));
        assertEquals(List.of("TCP_ACCEPTOR|TCP|tcp://localhost:2506", "TCPS1|SSL|ssl://localhost:2507", "HTTP1|Tunneling (HTTP)|http://localhost:2580",
                             "DIRECT1|Direct (HTTP)|http://localhost:2590"), rows(acceptors));

        Map<String, IConfigBean> byName = new HashMap<>();
        for (IConfigBean acceptor : refs(bean("/B1/Acceptors/_Default"), "ACCEPTORS"))
        {
            byName.put((String)acceptor.getAttribute(AcceptorsPlugin.ACCEPTOR_NAME), acceptor);
        }
        assertEquals("certs/tcps.pkcs8", attr(byName.get("TCPS1"), "SSL_PARAMETERS.SSL_PRIVATE_KEY"));
        List<String> protocols = new ArrayList<>();
        IConfigBean p1 = null;
        for (IConfigBean p : refs(byName.get("DIRECT1"), "PROTOCOLS"))
        {
            protocols.add(p.getAttribute(AcceptorsPlugin.DIRECT_NAME) + "=" + p.getAttribute(AcceptorsPlugin.DIRECT_TYPE));
            p1 = "P1".equals(p.getAttribute(AcceptorsPlugin.DIRECT_NAME)) ? p : p1;
        }
        assertEquals(List.of("P1=DIRECT", "P2=JMS", "P3=SOAP", "P4=SAMPLE"), protocols.stream().sorted().collect(java.util.stream.Collectors.toList()));
        IConfigBean url = refs(p1, "DIRECT_URL_MAP").get(0);
        assertEquals("/in", attr(url, "URL"));
        assertEquals(Boolean.TRUE, attr(url, "AUTHENTICATION.HTTP_BASIC"));
        assertTrue(((Map)attr(p1, "DIRECT_CONTENT_MAP")).values().stream().anyMatch(m -> "text/csv".equals(((IAttributeMap)m).getAttribute("HTTP_TYPE"))));

        select(acceptors, "TCPS1");
        paneClick(acceptors, "Annotation");
        answerArea("TLS for the shop");
        Thread.sleep(300);
        assertEquals("TLS for the shop", bean(byName.get("TCPS1").getName()).getAnnotation());

        Window defaults = c.menu(acceptors, "Properties", Window.class);
        Window chooser = open(defaults, "...");
        edt(() ->
        {
            find(chooser, JTable.class, 0).setRowSelectionInterval(1, 1);
            return null;
        });
        assertNull(ok(chooser));
        Thread.sleep(300);
        type(defaults, "Default routing URL:", "http://localhost:2680/route");
        assertNull(ok(defaults));
        assertEquals("http://localhost:2680/route", attr(bean("/B1/Acceptors/_Default"), "DEFAULT_ACCEPTORS.DEFAULT_ROUTING_URL"));
        assertEquals("TCPS1", bean("/B1/Acceptors/_Default").getAttribute(AcceptorsPlugin.DEFAULT_PRIMARY) == null ? null
                     : ((IConfigBean)bean("/B1/Acceptors/_Default").getAttribute(AcceptorsPlugin.DEFAULT_PRIMARY)).getAttribute(AcceptorsPlugin.ACCEPTOR_NAME));

        select(acceptors, "HTTP1");
        paneClick(acceptors, "Delete");
        assertEquals("Are you sure you want to delete the selected acceptor(s)?", message());
        Thread.sleep(300);
        assertEquals(3, rows(acceptors).size());
        assertEquals(3, refs(bean("/B1/Acceptors/_Default"), "ACCEPTORS").size());
    }

    @Test
    void routing() throws Exception
    {
        Console c = withBroker(dir);
        assertNull(ok(c.menu(c.node("B1", "Routing"), "Properties", RoutePropSheet.class)));
        AbstractGUIPlugin definitions = c.node("B1", "Routing", "Definitions");
        Window dynamic = c.menu(definitions, "Dynamic Routing", Window.class);
        type(dynamic, "Routing node name:", "N0");
        tab(dynamic, "Connection");
        Window connection = open(dynamic, "Add...");
        edt(() ->
        {
            find(connection, JTextField.class, 0).setText("tcp://localhost:2606");
            return null;
        });
        assertNull(ok(connection));
        assertNull(ok(dynamic));
        String[] kinds = {"HTTP Direct Basic", "HTTP Direct for SOAP", "HTTP Direct for JMS", "WebService Protocol"};
        for (int i = 0; i < kinds.length; i++)
        {
            Window route = c.menu(definitions, kinds[i], Window.class);
            type(route, "Routing node name:", "N" + (i + 1));
            type(route, "URL:", "http://localhost:2680/N" + (i + 1));
            assertNull(ok(route));
        }
        Window twice = c.menu(definitions, "HTTP Direct Basic", Window.class);
        type(twice, "Routing node name:", "N1");
        type(twice, "URL:", "http://localhost:2680/again");
        assertEquals("The specified node name already exists.", ok(twice));
        cancel(twice);
        List<String> rows = rows(definitions);
        assertTrue(rows.contains("N0|Dynamic Routing|tcp://localhost:2606"));
        assertTrue(rows.contains("N1|Http Direct Basic|http://localhost:2680/N1"));
        assertTrue(rows.contains("N2|Http Direct for SOAP|http://localhost:2680/N2"));
        assertTrue(rows.contains("N3|Http Direct for JMS|http://localhost:2680/N3"));
        assertTrue(rows.contains("N4|WebService Protocol|http://localhost:2680/N4"));

        AbstractGUIPlugin subscriptions = c.node("B1", "Routing", "Global Subscriptions");
        Window subscription = c.menu(subscriptions, "New Global Subscription", Window.class);
        type(subscription, "Topic:", "prices.*");
        assertNull(ok(subscription));
        assertTrue(rows(subscriptions).get(0).startsWith("prices.*"));
    }

    @Test
    void replicationConnections() throws Exception
    {
        Console c = withBroker(dir);
        AbstractGUIPlugin connections = c.node("B1", "Replication Connections");
        assertNull(ok(c.menu(connections, "Properties", com.bradetec.mq.gui.config.replicationconnections.FaultTolerancePropSheet.class)));
        Window connection = c.menu(connections, "New Replication Connection", Window.class);
        type(connection, "Name:", "RC1");
        type(connection, "Primary address:", "localhost");
        assertNull(ok(connection));
        assertTrue(rows(connections).get(0).startsWith("RC1"));
    }

    @Test
    void policyCertificatesAndWebServiceProtocols() throws Exception
    {
        Console c = Console.open(dir);
        Window domain = c.menu(c.node(), "New Authentication Domain", Window.class);
        edt(() ->
        {
            find(domain, JTextField.class, 0).setText("Dom1");
            return null;
        });
        assertNull(ok(domain));
        Window policy = c.menu(c.node(), "New Authorization Policy", Window.class);
        edt(() ->
        {
            find(policy, JTextField.class, 0).setText("Pol1");
            find(policy, JComboBox.class, 0).setSelectedItem("/Dom1");
            return null;
        });
        assertNull(ok(policy));
        assertEquals(List.of("ACLs", "QoPs"), names(c.node("Pol1")));
        AbstractGUIPlugin acls = c.node("Pol1", "ACLs");
        int systemAcls = rows(acls).size();
        assertEquals(36, systemAcls);
        Window acl = c.menu(acls, "New ACL", Window.class);
        type(acl, "Principal name", "alice");
        type(acl, "Resource name", "orders");
        assertNull(ok(acl));
        assertTrue(rows(acls).contains("queue|orders|alice|user|GRANT|Send"));
        assertEquals(systemAcls + 1, rows(acls).size());
        AbstractGUIPlugin qops = c.node("Pol1", "QoPs");
        assertEquals(7, rows(qops).size());
        Window qop = c.menu(qops, "New QoP", Window.class);
        type(qop, "Resource name", "orders");
        assertNull(ok(qop));
        assertTrue(rows(qops).stream().anyMatch(r -> r.startsWith("queue|orders|")));

        Window store = c.menu(c.node(), "New Certificates Store", Window.class);
        type(store, "Name:", "Certs1");
        assertNull(ok(store));
        try (InputStream pem = getClass().getResourceAsStream("server.pem"))
        {
            Files.copy(pem, new File(dir, "server.pem").toPath());
        }
        Window files = c.menu(c.node("Certs1"), "Add Certificates", Window.class);
        edt(() ->
        {
            JTree tree = find(files, JTree.class, 0);
            for (int i = 0; i < tree.getRowCount(); i++)
            {
                if (tree.getPathForRow(i).getLastPathComponent().toString().equals("server.pem"))
                {
                    tree.setSelectionRow(i);
                }
            }
            return null;
        });
        assertNull(press(files, "Open"));
        Thread.sleep(500);
        assertEquals(1, ((Map)attr(bean("/Certs1"), "CERTIFICATES")).size());

        Window protocol = c.menu(c.node(), "New WebService Protocol", Window.class);
        type(protocol, "Name:", "Web1");
        assertNull(ok(protocol));
        Window endpoint = c.menu(c.node("Web1"), "New URL Endpoint", Window.class);
        edt(() ->
        {
            find(endpoint, JTextField.class, 0).setText("ws1");
            return null;
        });
        assertNull(ok(endpoint));
        Thread.sleep(300);
        assertEquals(List.of("/ws1|PERSISTENT|null|QUEUE"), rows(c.node("Web1")));
    }
}

package com.bradetec.mq.gui.runtime;

import static com.bradetec.mf.gui.runtime.RuntimeConsole.all;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.answer;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.await;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.cells;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.click;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.dialog;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.edt;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.popup;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.press;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.row;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.select;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.text;
import static com.bradetec.mf.gui.runtime.RuntimeConsole.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.table.AbstractTableContentPane;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.mf.gui.runtime.RuntimeConsole;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;
import com.bradetec.mq.common.runtime.CannotActivateException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.XAConnection;
import javax.jms.XASession;
import javax.management.MBeanException;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.apache.activemq.ActiveMQXAConnectionFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The broker's runtime jobs, run from the console example's runtime view on a domain stand-in,
 * with JMS clients of the test's own on the management broker.
 */
class MQRuntimeJobsTest
{
    static final String[] BROKER = {"Containers", "DomainManager", "MgmtBroker"};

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

    static AbstractGUIPlugin node(String... child) throws Exception
    {
        String[] path = new String[BROKER.length + child.length];
        System.arraycopy(BROKER, 0, path, 0, BROKER.length);
        System.arraycopy(child, 0, path, BROKER.length, child.length);
        return console.node(path);
    }

    static String state() throws Exception
    {
        AbstractRuntimePlugin broker = (AbstractRuntimePlugin)node();
        return broker.getState() == null ? null : broker.getState().getStateString();
    }

    static Connection connect(String user) throws JMSException
    {
        ConnectionFactory factory = new progress.message.jclient.ConnectionFactory(console.brokerUrl, user, user);
        Connection connection = factory.createConnection();
        connection.start();
        return connection;
    }

    /** The node's pane, shown (the node selected in the runtime tree) and refreshed. */
    static AbstractTableContentPane pane(AbstractGUIPlugin node) throws Exception
    {
        return edt(() ->
        {
            console.console().selectPlugin(node);
            AbstractTableContentPane pane = (AbstractTableContentPane)node.getPluginContentPane();
            pane.refresh();
            return pane;
        });
    }

    /** The pane's lower table (the one its selected row fills). */
    static JTable lower(AbstractTableContentPane pane)
    {
        List<JTable> tables = all(pane, JTable.class);
        return tables.get(tables.size() - 1);
    }

    @Test
    void brokerShowsItsPropertiesRefusesWhatItLacksAndRenewsItsStoreWhileStopped() throws Exception
    {
        console.menu(node(), "Properties...");
        JDialog properties = dialog("Broker Properties");
        String shown = text(properties);
        assertTrue(shown.contains("Standalone (No Replication)") && shown.contains("Routing node name:\nn/a") && shown.contains("Cluster name:\nn/a"), shown);
        click(properties, "Cancel");

        assertFalse(console.enabled(node(), "Operations/Activate Waiting Broker"), "a standalone broker waits for no peer");
        RuntimeBean bean = (RuntimeBean)node().getModel();
        MBeanException refusal = assertThrows(MBeanException.class,
            () -> ((IRemoteMBeanServer)bean.getServer()).invoke(bean.getName(), "activateWaitingBroker", new Object[0], new String[0]));
        assertEquals(CannotActivateException.ERR_NOTWAITING, ((CannotActivateException)refusal.getTargetException()).getErrorCode());

        console.menu(node(), "Operations/Update CRLs...");
        JDialog crls = dialog("Update CRLs");
        assertEquals(0, all(crls, JList.class).get(0).getModel().getSize(), "no acceptor checks revocation lists");
        assertFalse(edt(() -> all(crls, javax.swing.JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().isEnabled()));
        click(crls, "Cancel");

        try (Connection client = connect("alice"))
        {
            Session session = client.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(session.createQueue("SampleQ4"));
            producer.send(session.createTextMessage("kept 1"));
            producer.send(session.createTextMessage("kept 2"));
        }
        console.menu(node(), "Operations/Stop");
        answer(0);
        await(() -> "Offline".equals(state()));
        File store = new File(dir.toFile(), "stores/MgmtBroker/messages.dat");
        Path copy = Files.createDirectories(dir.resolve("peer-store"));
        Files.copy(store.toPath(), copy.resolve("messages.dat"));

        console.menu(node(), "Operations/Initialize Storage/Message Store/Recreate");
        answer(0);
        await(() -> store.length() == 0);
        console.menu(node(), "Operations/Initialize Storage/Duplicate Detection Store/Create");
        answer(0);
        assertTrue(answer(0).contains("keeps no duplicate detection store"));

        console.menu(node(), "Operations/Synchronize Storage...");
        answer(0);
        JDialog location = dialog("Synchronize Storage");
        type(location, 0, dir.resolve("nowhere").toString());
        click(location, "OK");
        assertTrue(answer(0).contains("There is no message store in"));
        console.menu(node(), "Operations/Synchronize Storage...");
        answer(0);
        location = dialog("Synchronize Storage");
        type(location, 0, copy.toString());
        click(location, "OK");
        await(() -> store.length() == copy.resolve("messages.dat").toFile().length());

        console.menu(node(), "Operations/Start");
        await(() -> "Online".equals(state()));
        AbstractTableContentPane queues = pane(node("Queues"));
        assertEquals("2", cells(queues.getTable()).get(row(queues.getTable(), "SampleQ4")).get(1), "the synchronized store's messages are back");
    }

    @Test
    void queuesShowTheirCountsAndSizesAndAreCleared() throws Exception
    {
        try (Connection client = connect("alice"))
        {
            Session session = client.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(session.createQueue("SampleQ1"));
            for (int i = 0; i < 5; i++)
            {
                producer.send(session.createTextMessage("order " + i));
            }
            AbstractTableContentPane queues = pane(node("Queues"));
            List<String> sampleQ1 = cells(queues.getTable()).get(row(queues.getTable(), "SampleQ1"));
            assertEquals("5", sampleQ1.get(1));
            assertTrue(Long.parseLong(sampleQ1.get(3)) > 5 * "order 0".length(), sampleQ1.toString());
            assertTrue(cells(queues.getTable()).stream().anyMatch(r -> r.get(0).equals("SonicMQ.deadMessage") && r.get(2).startsWith("System")));

            console.paneMenu(node("Queues"), row(queues.getTable(), "SampleQ1"), "Clear Messages");
            answer(0);
            await(() -> cells(pane(node("Queues")).getTable()).get(row(queues.getTable(), "SampleQ1")).get(1).equals("0"));

            console.menu(node("Queues"), "Show System Queues");
            await(() -> cells(queues.getTable()).stream().noneMatch(r -> r.get(0).startsWith("SonicMQ.")));
            console.menu(node("Queues"), "Show System Queues");
        }
    }

    @Test
    void connectionsShowTheirMembersDetailsAndSubscribersAndAreDropped() throws Exception
    {
        Connection bob = connect("bob");
        try (Connection alice = connect("alice"))
        {
            Session session = alice.createSession(false, Session.AUTO_ACKNOWLEDGE);
            session.createConsumer(session.createTopic("jms.samples.news"));
            session.createConsumer(session.createQueue("SampleQ2"));
            AbstractTableContentPane connections = pane(node("Connections"));
            select(connections.getTable(), row(connections.getTable(), "alice"));
            JTree members = all(connections, JTree.class).get(0);
            List<String> tree = edt(() ->
            {
                List<String> rows = new ArrayList<>();
                for (int r = 0; r < members.getRowCount(); r++)
                {
                    members.expandRow(r);
                    rows.add(((javax.swing.JLabel)members.getCellRenderer().getTreeCellRendererComponent(members,
                        members.getPathForRow(r).getLastPathComponent(), false, true, false, r, false)).getText());
                }
                return rows;
            });
            assertTrue(tree.contains("[Session] Session 1 (2)") && tree.contains("[Queue Receiver] SampleQ2"), tree.toString());
            edt(() ->
            {
                members.setSelectionRow(0);
                return null;
            });
            String details = edt(() -> all(connections, JTextPane.class).get(0).getText());
            assertTrue(details.contains("User = alice") && details.contains("ConsumerCount = 2"), details);
            await(() -> cells(lower(connections)).stream().anyMatch(r -> r.contains("jms.samples.news") && r.contains("alice")));

            console.paneMenu(node("Connections"), row(connections.getTable(), "bob"), "Drop Connections");
            await(() -> cells(pane(node("Connections")).getTable()).stream().noneMatch(r -> r.get(0).equals("bob")));
            assertThrows(JMSException.class, () -> bob.createSession(false, Session.AUTO_ACKNOWLEDGE), "the broker closed bob's connection");
        }
        finally
        {
            try
            {
                bob.close();
            }
            catch (JMSException closedByTheDrop)
            {
                // the broker dropped it already
            }
        }
    }

    @Test
    void connectionsAreDroppedWithTheTotalRowSelectedAmongThem() throws Exception
    {
        Connection bob = connect("bob");
        try
        {
            AbstractTableContentPane connections = pane(node("Connections"));
            int bobRow = row(connections.getTable(), "bob");
            javax.swing.JMenuItem drop = edt(() ->
            {
                JTable table = connections.getTable();
                int total = table.getRowCount() - 1;
                assertTrue(((ConnectionsRuntimePluginContentPane.ConnectionAndMemberData)
                    ((com.bradetec.ma.gui.table.IModelTableModel)table.getModel()).getRowModel(total)).isTotalRow());
                table.setRowSelectionInterval(bobRow, bobRow);
                table.addRowSelectionInterval(total, total);
                return RuntimeConsole.item(connections.createPopupMenu().getComponents(), "Drop Connections");
            });
            javax.swing.SwingUtilities.invokeLater(drop::doClick);
            await(() -> cells(pane(node("Connections")).getTable()).stream().noneMatch(r -> r.get(0).equals("bob")));
        }
        finally
        {
            try
            {
                bob.close();
            }
            catch (JMSException closedByTheDrop)
            {
                // the broker dropped it already
            }
        }
    }

    static Xid xid(int n)
    {
        return new Xid()
        {
            public int getFormatId()
            {
                return 7;
            }

            public byte[] getGlobalTransactionId()
            {
                return ("order-" + n).getBytes();
            }

            public byte[] getBranchQualifier()
            {
                return "b1".getBytes();
            }
        };
    }

    @Test
    void preparedXABranchesAreListedCommittedAndRolledBack() throws Exception
    {
        XAConnection connection = new ActiveMQXAConnectionFactory(console.brokerUrl).createXAConnection("carol", "carol");
        try
        {
            XASession session = connection.createXASession();
            XAResource resource = session.getXAResource();
            for (int n = 1; n <= 2; n++)
            {
                resource.start(xid(n), XAResource.TMNOFLAGS);
                session.getSession().createProducer(session.getSession().createQueue("SampleQ3")).send(session.getSession().createTextMessage("xa order " + n));
                resource.end(xid(n), XAResource.TMSUCCESS);
                resource.prepare(xid(n));
            }
            AbstractTableContentPane xa = pane(node("XA Transactions"));
            List<List<String>> branches = cells(xa.getTable());
            assertEquals(2, branches.size());
            assertTrue(branches.get(0).get(0).contains("globalId=6f726465722d31") && branches.get(0).get(1).equals("carol"), branches.toString());

            console.paneMenu(node("XA Transactions"), 0, "Commit");
            answer(0);
            await(() -> cells(pane(node("XA Transactions")).getTable()).size() == 1);
            console.paneMenu(node("XA Transactions"), 0, "Rollback");
            answer(0);
            await(() -> cells(pane(node("XA Transactions")).getTable()).isEmpty());
            AbstractTableContentPane queues = pane(node("Queues"));
            assertEquals("1", cells(queues.getTable()).get(row(queues.getTable(), "SampleQ3")).get(1), "the committed branch's message arrived, the rolled back one's did not");

            console.menu(node(), "Operations/Stop");
            answer(0);
            await(() -> "Offline".equals(state()));
            console.menu(node(), "Operations/Start");
            await(() -> "Online".equals(state()));
            assertEquals("1", cells(pane(node("Queues")).getTable()).get(row(queues.getTable(), "SampleQ3")).get(1), "the store gave the committed message back");
        }
        finally
        {
            connection.close();
        }
    }

    @Test
    void durableSubscriptionsAreBrowsedPageByPageSearchedAndDeleted() throws Exception
    {
        Connection dave = new progress.message.jclient.ConnectionFactory(console.brokerUrl, "dave", "dave").createConnection();
        dave.setClientID("daveApp");
        Session session = dave.createSession(false, Session.AUTO_ACKNOWLEDGE);
        Topic chat = session.createTopic("jms.samples.chat");
        session.createDurableSubscriber(chat, "daveChat");
        session.createDurableSubscriber(session.createTopic("jms.samples.weather"), "daveWeather");
        dave.close();
        try (Connection bob = connect("bob"))
        {
            Session publisher = bob.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = publisher.createProducer(chat);
            for (int i = 0; i < 7; i++)
            {
                TextMessage message = publisher.createTextMessage("chat line " + i);
                message.setStringProperty("from", "bob");
                producer.send(message);
            }
        }
        AbstractTableContentPane durables = pane(node("Durable Subscriptions"));
        select(durables.getTable(), row(durables.getTable(), "dave"));
        JTable subscriptions = lower(durables);
        List<String> daveChat = cells(subscriptions).get(row(subscriptions, "daveChat"));
        assertEquals(List.of("daveChat", "jms.samples.chat", "daveApp", "7"), daveChat.subList(0, 4));

        popup(subscriptions, row(subscriptions, "daveChat"), "Properties...");
        JDialog properties = dialog("Durable Subscription Properties");
        assertTrue(cells(all(properties, JTable.class).get(0)).contains(List.of("Count", "7")));
        click(properties, "Close");

        popup(subscriptions, row(subscriptions, "daveChat"), "Browse/Local Messages...");
        await(() -> console.console().getDesktopPane().getAllFrames().length == 1);
        JInternalFrame browser = console.console().getDesktopPane().getAllFrames()[0];
        await(() -> all(browser.getContentPane(), JTable.class).size() == 3);
        JTable messages = all(browser.getContentPane(), JTable.class).get(0);
        await(() -> cells(messages).size() == 7);
        select(messages, 0);
        edt(() ->
        {
            JTabbedPane tabs = all(browser.getContentPane(), JTabbedPane.class).get(0);
            tabs.setSelectedIndex(tabs.indexOfTab("Body"));
            return null;
        });
        assertEquals("chat line 0", edt(() -> all(browser.getContentPane(), JTextArea.class).get(0).getText()));
        assertTrue(cells(all(browser.getContentPane(), JTable.class).get(2)).contains(List.of("from", "bob", "String")));

        JTextField search = edt(() -> all(browser.getContentPane(), JTextField.class).stream().filter(f -> f.getColumns() == 25).findFirst().get());
        JTextField buffer = edt(() -> all(browser.getContentPane(), JTextField.class).stream().filter(f -> f.getColumns() == 4).findFirst().get());
        List<String> ids = new ArrayList<>();
        cells(messages).forEach(r -> ids.add(r.get(0)));
        edt(() ->
        {
            buffer.setText("3");
            return null;
        });
        press(browser, "Next page");
        await(() -> cells(messages).isEmpty());
        press(browser, "Back to the first page");
        await(() -> cells(messages).size() == 3 && cells(messages).get(0).get(0).equals(ids.get(0)));
        press(browser, "Next page");
        await(() -> cells(messages).size() == 3 && cells(messages).get(0).get(0).equals(ids.get(3)));
        press(browser, "Back to the first page");
        press(browser, "Last page");
        await(() -> cells(messages).size() == 3 && cells(messages).get(2).get(0).equals(ids.get(6)) && cells(messages).get(0).get(0).equals(ids.get(4)));

        edt(() ->
        {
            search.setText(ids.get(1));
            return null;
        });
        press(browser, "Search for the message ID");
        await(() -> cells(messages).size() == 1 && cells(messages).get(0).get(0).equals(ids.get(1)));
        select(messages, 0);
        press(browser, "Delete the selected messages");
        await(() -> cells(messages).isEmpty());
        press(browser, "Search for the message ID");
        assertEquals("The message was not found in the durable subscription.", answer(0));
        edt(() ->
        {
            buffer.setText("0");
            return null;
        });
        press(browser, "Next page");
        assertEquals("Invalid buffer size.\nMust be a number in the range 1..100", answer(0));
        edt(() ->
        {
            browser.doDefaultCloseAction();
            return null;
        });

        durables = pane(node("Durable Subscriptions"));
        select(durables.getTable(), row(durables.getTable(), "dave"));
        assertEquals("6", cells(subscriptions).get(row(subscriptions, "daveChat")).get(3));
        popup(subscriptions, row(subscriptions, "daveWeather"), "Delete");
        answer(0);
        AbstractTableContentPane refreshed = durables;
        await(() ->
        {
            pane(node("Durable Subscriptions"));
            select(refreshed.getTable(), row(refreshed.getTable(), "dave"));
            return cells(subscriptions).stream().noneMatch(r -> r.get(0).equals("daveWeather"));
        });
    }

    static Connection dave(String clientId) throws JMSException
    {
        Connection dave = new progress.message.jclient.ConnectionFactory(console.brokerUrl, "dave", "dave").createConnection();
        dave.setClientID(clientId);
        return dave;
    }

    /** dave's durable subscription (its name the topic's and client ID) holding the lines, browsed through Browse/choice: the frame. */
    static JInternalFrame browse(String name, String choice, String... lines) throws Exception
    {
        try (Connection dave = dave(name))
        {
            Session session = dave.createSession(false, Session.AUTO_ACKNOWLEDGE);
            session.createDurableSubscriber(session.createTopic(name), name).close();
            for (String line : lines)
            {
                session.createProducer(session.createTopic(name)).send(session.createTextMessage(line));
            }
        }
        AbstractTableContentPane durables = pane(node("Durable Subscriptions"));
        select(durables.getTable(), row(durables.getTable(), "dave"));
        popup(lower(durables), row(lower(durables), name), "Browse/" + choice);
        await(() -> edt(() -> console.console().getDesktopPane().getAllFrames().length == 1));
        JInternalFrame browser = console.console().getDesktopPane().getAllFrames()[0];
        await(() -> cells(all(browser.getContentPane(), JTable.class).get(0)).size() >= lines.length);
        return browser;
    }

    static void bodyTab(JInternalFrame browser)
    {
        javax.swing.SwingUtilities.invokeLater(() ->
        {
            JTabbedPane tabs = all(browser.getContentPane(), JTabbedPane.class).get(0);
            tabs.setSelectedIndex(tabs.indexOfTab("Body"));
        });
    }

    @Test
    void localMessagesOpensOneLocalFrameThatASecondChoiceBringsBack() throws Exception
    {
        JInternalFrame browser = browse("daveLocal", "Local Messages...", "local 0");
        assertTrue(browser.getTitle().contains("(Local, "), browser.getTitle());
        assertEquals(browser, browse("daveLocal", "Local Messages..."));
        edt(() ->
        {
            browser.doDefaultCloseAction();
            return null;
        });
    }

    @Test
    void theBodyTabShowsEachRowClicked() throws Exception
    {
        JInternalFrame browser = browse("daveBody", "Global Messages...", "body 0", "body 1");
        JTable messages = all(browser.getContentPane(), JTable.class).get(0);
        select(messages, 0);
        bodyTab(browser);
        select(messages, 1);
        assertEquals("body 1", edt(() -> all(browser.getContentPane(), JTextArea.class).get(0).getText()));
        edt(() ->
        {
            browser.doDefaultCloseAction();
            return null;
        });
    }

    @Test
    void aMessageConsumedMeanwhileSaysItsErrorOnce() throws Exception
    {
        JInternalFrame browser = browse("daveGone", "Global Messages...", "gone 0");
        try (Connection dave = dave("daveGone"))
        {
            dave.start();
            Session session = dave.createSession(false, Session.AUTO_ACKNOWLEDGE);
            assertTrue(session.createDurableSubscriber(session.createTopic("daveGone"), "daveGone").receive(5000) != null);
        }
        select(all(browser.getContentPane(), JTable.class).get(0), 0);
        bodyTab(browser);
        assertEquals("com.bradetec.mq.gui.runtime.browser.BrowserException: The message was not found in the durable subscription.", answer(0));
        edt(() ->
        {
            browser.doDefaultCloseAction();
            return null;
        });
    }

    @Test
    void whatNeedsOtherBrokersOrWebServicesAnswersEmpty() throws Exception
    {
        for (String child : new String[] {"Advertised Global Queues", "Global Subscriptions", "Routing Statistics"})
        {
            assertEquals(List.of(), cells(pane(node(child)).getTable()), child);
        }
        console.menu(node("Global Subscriptions"), "Show Remote Subscriptions");
        assertEquals(List.of(), cells(pane(node("Global Subscriptions")).getTable()));
        assertEquals(List.of("Receive Sequences", "Send Sequences"), console.children(node("Soap Reliable Sequences")));
        for (String sequences : new String[] {"Receive Sequences", "Send Sequences"})
        {
            assertEquals(List.of(), cells(pane(node("Soap Reliable Sequences", sequences)).getTable()), sequences);
        }
    }
}

package com.bradetec.mf.gui.runtime;

import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.AbstractTableContentPane;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.impl.AttributeListImpl;
import com.bradetec.mx.config.impl.ConfigBeanImpl;
import com.bradetec.standin.ConsoleExample;
import com.bradetec.standin.ConsoleUser;
import com.bradetec.standin.domain.Domain;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A domain stand-in (on free ports, in a folder of the test's) whose management container also
 * hosts an activation daemon (launching Container2), a host manager, a generic component, a
 * collections monitor and a logger, with a component collection (the management broker) and a
 * container collection; and the console example's runtime view on it, played as its user would.
 */
public final class RuntimeConsole extends ConsoleUser
{
    public final File dir;
    public final String brokerUrl;
    private static final String[] SETTINGS = {"mgmt.jmx.port", "broker.url", "console.prefs"};
    private final String[] m_settings = new String[SETTINGS.length];
    private final Domain m_domain;

    private RuntimeConsole(File dir, String brokerUrl, Domain domain, MgmtConsole console)
    {
        super(console);
        this.dir = dir;
        this.brokerUrl = brokerUrl;
        m_domain = domain;
    }

    public static RuntimeConsole open(File dir) throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (CI runs Xvfb)");
        String[] settings = new String[SETTINGS.length];
        for (int i = 0; i < SETTINGS.length; i++)
        {
            settings[i] = System.getProperty(SETTINGS[i]);
        }
        String brokerUrl = "tcp://localhost:" + freePort();
        System.setProperty("mgmt.jmx.port", String.valueOf(freePort()));
        System.setProperty("broker.url", brokerUrl);
        System.setProperty("console.prefs", new File(dir, "console.properties").getPath());
        File store = new File(dir, "ds");
        Domain.start("Domain1", brokerUrl, "DomainManager", "MgmtBroker", dir, store).stop();
        seed(new DSConfigServer(new DirectoryStore(store)), brokerUrl);
        Domain domain = Domain.start("Domain1", brokerUrl, "DomainManager", "MgmtBroker", dir, store);
        MgmtConsole console = edt(() ->
        {
            MgmtConsole c = ConsoleExample.open(new DirectoryStore(store));
            c.setSize(1100, 700);
            c.setVisible(true);
            c.showRuntime(true);
            return c;
        });
        RuntimeConsole runtime = new RuntimeConsole(dir, brokerUrl, domain, console);
        System.arraycopy(settings, 0, runtime.m_settings, 0, settings.length);
        return runtime;
    }

    private static int freePort() throws Exception
    {
        try (ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    private static IConfigBean bean(DSConfigServer server, String path, String type) throws Exception
    {
        IConfigBean bean = server.createConfigBean(path, type, "104", false);
        HashMap<String, String> meta = new HashMap<>();
        meta.put("TYPE", type);
        meta.put("CONFIG_VERSION", "104");
        meta.put("PRODUCT_VERSION", "8.0");
        ((ConfigBeanImpl)bean).setMetaAttributes(meta);
        return bean;
    }

    private static void deploy(IConfigBean container, String id, IConfigBean component)
    {
        IAttributeMap entry = ((IAttributeMap)container.get("COMPONENTS")).createAttributeMap("entry");
        entry.put("CONFIG_REF", component);
        ((IAttributeMap)container.get("COMPONENTS")).put(id, entry);
    }

    private static void seed(DSConfigServer server, String brokerUrl) throws Exception
    {
        IConfigBean manager = (IConfigBean)server.loadConfigElement("/Containers/DomainManager");
        IConfigBean broker = (IConfigBean)server.loadConfigElement("/Brokers/MgmtBroker/_Default");
        IConfigBean generic = bean(server, "/Components/Generic", "MF_GENERIC_COMPONENT");
        generic.put("CLASSNAME", "java.lang.String");
        IConfigBean container2 = bean(server, "/Containers/Container2", "MF_CONTAINER");
        container2.put("CONTAINER_NAME", "Container2");
        container2.put("DOMAIN_NAME", "Domain1");
        container2.put("COMPONENTS", container2.createAttributeMap("COMPONENTS"));
        deploy(container2, "GENERIC2", generic);
        IConfigBean container3 = bean(server, "/Containers/Container3", "MF_CONTAINER");
        container3.put("CONTAINER_NAME", "Container3");
        container3.put("DOMAIN_NAME", "Domain1");
        container3.put("COMPONENTS", container3.createAttributeMap("COMPONENTS"));
        for (IConfigBean[] pair : new IConfigBean[][] {{container2, container3}, {container3, container2}})
        {
            IAttributeMap ft = pair[0].createAttributeMap("FAULT_TOLERANCE_PARAMETERS");
            ft.put("FAULT_TOLERANCE_ROLE", pair[0] == container2 ? "PRIMARY" : "BACKUP");
            ft.put("FAULT_TOLERANCE_PEER_REF", pair[1]);
            pair[0].put("FAULT_TOLERANCE_PARAMETERS", ft);
        }
        IConfigBean daemon = bean(server, "/Daemons/Daemon", "MF_ACTIVATION_DAEMON");
        IAttributeMap containers = daemon.createAttributeMap("CONTAINERS");
        for (IConfigBean c : new IConfigBean[] {container2, container3})
        {
            IAttributeMap entry = containers.createAttributeMap("container");
            entry.put("CONTAINER_REF", c);
            containers.put(c.get("CONTAINER_NAME"), entry);
        }
        daemon.put("CONTAINERS", containers);
        IConfigBean brokers = bean(server, "/Collections/Brokers", "MF_COMPONENT_COLLECTION");
        IAttributeMap members = brokers.createAttributeMap("COMPONENTS");
        IAttributeMap member = members.createAttributeMap("entry");
        member.put("CONFIG_REF", broker);
        member.put("COMPONENT_RUNTIME_ID", "Domain1.DomainManager:ID=MgmtBroker");
        members.put("Domain1.DomainManager:ID=MgmtBroker", member);
        brokers.put("COMPONENTS", members);
        brokers.put("FORWARD_NOTIFICATIONS", new AttributeListImpl(List.of("application.connection.Connect")));
        brokers.put("MONITOR_METRICS", new AttributeListImpl(List.of("broker.connections.Count")));
        IConfigBean all = bean(server, "/Collections/Containers", "MF_CONTAINER_COLLECTION");
        IAttributeMap allMembers = all.createAttributeMap("CONTAINERS");
        for (IConfigBean c : new IConfigBean[] {manager, container2})
        {
            IAttributeMap m = allMembers.createAttributeMap("entry");
            m.put("CONFIG_REF", c);
            m.put("CONTAINER_RUNTIME_ID", "Domain1." + c.get("CONTAINER_NAME"));
            allMembers.put("Domain1." + c.get("CONTAINER_NAME"), m);
        }
        all.put("CONTAINERS", allMembers);
        IConfigBean monitor = bean(server, "/Monitors/Monitor", "MF_COLLECTION_MONITOR");
        monitor.put("COLLECTIONS", new AttributeListImpl(List.of(brokers)));
        monitor.put("HISTORY_DURATION_HOURS", 2);
        IConfigBean logger = bean(server, "/Loggers/Logger", "MF_LOGGER");
        IAttributeMap logged = logger.createAttributeMap("COMPONENT_COLLECTIONS");
        logged.put("/Collections/Brokers", brokers);
        logger.put("COMPONENT_COLLECTIONS", logged);
        logger.put("COLLECTIONS_MONITOR_RUNTIME_ID", "Domain1.DomainManager:ID=MONITOR");
        IAttributeMap information = logger.createAttributeMap("PRODUCT_INFORMATION");
        information.put("CONTROL_NUMBER", "12345-67890-ABCDE");
        logger.put("PRODUCT_INFORMATION", information);
        deploy(manager, "ACTIVATION DAEMON", daemon);
        deploy(manager, "HOST MANAGER", bean(server, "/Hosts/HostManager", "MF_HOST_MANAGER"));
        deploy(manager, "GENERIC", generic);
        IConfigBean plain = bean(server, "/Components/Plain", "MF_COMPONENT");
        deploy(manager, "PLAIN", plain);
        deploy(manager, "MONITOR", monitor);
        deploy(manager, "LOGGER", logger);
        IConfigBean domain = server.createConfigBean("/Security/Ext/_MFDomainDescriptor", "MF_AUTHENTICATION_DOMAIN", "107", false);
        domain.put("EXTERNAL", Boolean.TRUE);
        IConfigBean spi = server.createConfigBean("/authentication/MGMT", "MF_MANAGEMENT_SPI", "107", false);
        spi.put("CLASS_NAME", "com.bradetec.samples.pass.extAuthDomain.mgmtspi.Management");
        String users = new File(RuntimeConsole.class.getResource("/com/bradetec/samples/pass/extAuthDomain/securityStore/Users.xml").toURI()).getParent();
        IAttributeMap parameters = domain.createAttributeMap("parameters");
        parameters.put("USERS_XML", users + "/Users.xml");
        parameters.put("GROUPS_XML", users + "/Groups.xml");
        parameters.put("SONIC_DS_BROKER_URL", brokerUrl);
        parameters.put("SONIC_DS_BROKER_USERNAME", "kvaughan");
        parameters.put("SONIC_DS_BROKER_PASSWORD", "bribery");
        domain.put("MGMT_SPI", spi);
        domain.put("MGMT_SPI_CONNECTION_PARAMETERS", parameters);
        for (IConfigBean b : new IConfigBean[] {generic, container2, container3, daemon, brokers, all, monitor, logger, plain, spi, domain, manager})
        {
            server.storeConfigElement(b);
        }
        server.commit();
    }

    public void close() throws Exception
    {
        super.close();
        AbstractGUIPlugin root = (AbstractGUIPlugin)console.getRuntimeTree().getModel().getRoot();
        root.getPluginContext().getConnectionInfo().disconnect();
        m_domain.stop();
        for (int i = 0; i < SETTINGS.length; i++)
        {
            if (m_settings[i] == null)
            {
                System.clearProperty(SETTINGS[i]);
            }
            else
            {
                System.setProperty(SETTINGS[i], m_settings[i]);
            }
        }
    }

    /** The runtime node at the names below the runtime root, each opened on the way. */
    public AbstractGUIPlugin node(String... names) throws Exception
    {
        return edt(() ->
        {
            AbstractGUIPlugin node = (AbstractGUIPlugin)console.getRuntimeTree().getModel().getRoot();
            for (String name : names)
            {
                if (node.expandOnce())
                {
                    console.pluginChanged(node);
                }
                node = node.getPluginChildren().stream().filter(p -> name.equals(p.getPluginName())).findFirst()
                           .orElseThrow(() -> new AssertionError("no node " + Arrays.toString(names)));
            }
            if (node.expandOnce())
            {
                console.pluginChanged(node);
            }
            console.selectPlugin(node);
            return node;
        });
    }

    /** The node's children now (made anew when its container's state changed). */
    public List<String> children(AbstractGUIPlugin node) throws Exception
    {
        return edt(() ->
        {
            node.expandOnce();
            return node.getPluginChildren().stream().map(AbstractGUIPlugin::getPluginName).collect(Collectors.toList());
        });
    }

    /** The rows of the node's content pane, each cell as text. */
    public List<List<String>> rows(AbstractGUIPlugin node) throws Exception
    {
        return edt(() ->
        {
            node.getPluginContentPane().refresh();
            AbstractTableContentPane pane = (AbstractTableContentPane)node.getPluginContentPane();
            List<List<String>> rows = new ArrayList<>();
            for (int r = 0; r < pane.getTable().getRowCount(); r++)
            {
                List<String> row = new ArrayList<>();
                for (int c = 0; c < pane.getTable().getColumnCount(); c++)
                {
                    row.add(String.valueOf(pane.getTable().getValueAt(r, c)));
                }
                rows.add(row);
            }
            return rows;
        });
    }

    /** Clicks the menu item (menu texts on the way, as "Operations/Restart") of the node's menus. */
    public void menu(AbstractGUIPlugin node, String path) throws Exception
    {
        JMenuItem item = edt(() -> find(console.createPopupMenu(node).getComponents(), path));
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Clicks the menu item of a content pane's own menu (rows that are no nodes), the pane shown again first. */
    public void paneMenu(AbstractGUIPlugin node, int row, String path) throws Exception
    {
        JMenuItem item = edt(() ->
        {
            AbstractTableContentPane pane = (AbstractTableContentPane)node.getPluginContentPane();
            pane.refresh();
            pane.getTable().setRowSelectionInterval(row, row);
            return find(pane.createPopupMenu().getComponents(), path);
        });
        SwingUtilities.invokeLater(item::doClick);
    }

    private static JMenuItem find(Component[] items, String path)
    {
        String[] names = path.split("/", 2);
        for (Component c : items)
        {
            if (c instanceof JMenuItem && names[0].equals(((JMenuItem)c).getText()))
            {
                if (names.length == 1)
                {
                    if (!c.isEnabled())
                    {
                        throw new AssertionError(path + " is disabled");
                    }
                    return (JMenuItem)c;
                }
                return find(((JMenu)c).getMenuComponents(), names[1]);
            }
        }
        throw new AssertionError("no menu item " + path + " in " + Arrays.stream(items).filter(c -> c instanceof JMenuItem)
            .map(c -> ((JMenuItem)c).getText()).collect(Collectors.toList()));
    }

    /** Whether the node's menu item is offered enabled. */
    public boolean enabled(AbstractGUIPlugin node, String path) throws Exception
    {
        return edt(() ->
        {
            try
            {
                find(console.createPopupMenu(node).getComponents(), path);
                return true;
            }
            catch (AssertionError e)
            {
                return false;
            }
        });
    }

    /** Waits for a new dialog of the type to show. */
    public static <T extends JDialog> T dialog(Class<T> type) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
            {
                if (type.isInstance(w) && w.isShowing() && find((Container)w, JOptionPane.class) == null)
                {
                    Thread.sleep(200);
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        return fail("no " + type.getSimpleName() + " showed");
    }

    /** Waits for a dialog whose title starts with the text to show. */
    public static JDialog dialog(String title) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
            {
                if (w instanceof JDialog && w.isShowing() && ((JDialog)w).getTitle().startsWith(title))
                {
                    Thread.sleep(200);
                    return (JDialog)w;
                }
            }
            Thread.sleep(50);
        }
        return fail("no dialog " + title + " showed");
    }

    /** Clicks the button with the text inside the container (later, on the event thread). */
    public static void click(Container container, String text) throws Exception
    {
        javax.swing.AbstractButton button = edt(() -> button(container, text));
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Types the text into the index-th text field of the container. */
    public static void type(Container container, int index, String text) throws Exception
    {
        edt(() ->
        {
            all(container, javax.swing.JTextField.class).get(index).setText(text);
            return null;
        });
    }

    public static <T> T find(Container container, Class<T> type)
    {
        return find(container, type, 0);
    }

    /** Waits until the check holds (up to ten seconds). */
    public static void await(Callable<Boolean> check) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            if (check.call())
            {
                return;
            }
            Thread.sleep(100);
        }
        fail("did not come about");
    }

    /** The text of every component of the dialog (labels, fields, areas), joined. */
    public static String text(Container container) throws Exception
    {
        return edt(() ->
        {
            StringBuilder text = new StringBuilder();
            collect(container, text);
            return text.toString();
        });
    }

    private static void collect(Container container, StringBuilder text)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof javax.swing.JLabel)
            {
                text.append(((javax.swing.JLabel)c).getText()).append('\n');
            }
            else if (c instanceof javax.swing.text.JTextComponent)
            {
                text.append(((javax.swing.text.JTextComponent)c).getText()).append('\n');
            }
            else if (c instanceof javax.swing.JCheckBox)
            {
                text.append(((javax.swing.JCheckBox)c).isSelected()).append('\n');
            }
            if (c instanceof Container)
            {
                collect((Container)c, text);
            }
        }
    }

    /** The table's cells as text, row by row. */
    public static List<List<String>> cells(javax.swing.JTable table) throws Exception
    {
        return edt(() ->
        {
            List<List<String>> rows = new ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++)
            {
                List<String> row = new ArrayList<>();
                for (int c = 0; c < table.getColumnCount(); c++)
                {
                    row.add(String.valueOf(table.getValueAt(r, c)));
                }
                rows.add(row);
            }
            return rows;
        });
    }

    /** The index of the first row whose first cell is the text (waiting for it to show). */
    public static int row(javax.swing.JTable table, String first) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            List<List<String>> rows = cells(table);
            for (int r = 0; r < rows.size(); r++)
            {
                if (rows.get(r).get(0).equals(first))
                {
                    return r;
                }
            }
            Thread.sleep(100);
        }
        return fail("no row " + first + " in " + cells(table));
    }

    /** Selects the row (as a click would) and lets the selection's listeners run. */
    public static void select(javax.swing.JTable table, int row) throws Exception
    {
        edt(() ->
        {
            table.setRowSelectionInterval(row, row);
            return null;
        });
        edt(() -> null);
    }

    /** Opens the row's popup menu (the right button over it) and clicks the item (menu texts on the way). */
    public static void popup(javax.swing.JTable table, int row, String path) throws Exception
    {
        JMenuItem item = edt(() ->
        {
            java.awt.Rectangle cell = table.getCellRect(row, 0, true);
            table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                java.awt.event.InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
            for (Window w : Window.getWindows())
            {
                for (javax.swing.JPopupMenu menu : all((Container)w, javax.swing.JPopupMenu.class))
                {
                    if (menu.isShowing())
                    {
                        menu.setVisible(false);
                        return find(menu.getComponents(), path);
                    }
                }
            }
            return fail("no popup menu showed");
        });
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Clicks the button with the tool tip inside the container (later, on the event thread). */
    public static void press(Container container, String toolTip) throws Exception
    {
        javax.swing.AbstractButton button = edt(() -> all(container, javax.swing.AbstractButton.class).stream()
            .filter(b -> toolTip.equals(b.getToolTipText())).findFirst().orElse(null));
        if (button == null)
        {
            fail("no button " + toolTip);
        }
        SwingUtilities.invokeLater(button::doClick);
        edt(() -> null);
    }

    public MgmtConsole console()
    {
        return console;
    }
}

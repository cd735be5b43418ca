package com.bradetec.mf.gui.config;

import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.standin.ConsoleExample;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/** Plays the user of the console example on a store: opens nodes, runs menu items, fills and closes dialogs. */
final class MFConsole
{
    final File dir;
    private final MgmtConsole m_console;

    private MFConsole(File dir, MgmtConsole console)
    {
        this.dir = dir;
        m_console = console;
    }

    static MFConsole open(File dir) throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (CI runs Xvfb)");
        System.setProperty("console.prefs", new File(dir, "console.properties").getPath());
        return new MFConsole(dir, edt(() ->
        {
            MgmtConsole console = ConsoleExample.open(new DirectoryStore(dir));
            console.setVisible(true);
            return console;
        }));
    }

    void close() throws Exception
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

    /** The bean at the path as the store now holds it. */
    IConfigBean stored(String path) throws Exception
    {
        return (IConfigBean)new DSConfigServer(new DirectoryStore(dir)).loadConfigElement(path);
    }

    static <T> T edt(Callable<T> call) throws Exception
    {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                result.set(call.call());
            }
            catch (Exception e)
            {
                failure.set(e);
            }
        });
        if (failure.get() != null)
        {
            throw failure.get();
        }
        return result.get();
    }

    /** The node at the names below the root, each opened on the way. */
    AbstractGUIPlugin node(String... names) throws Exception
    {
        return edt(() ->
        {
            AbstractGUIPlugin node = (AbstractGUIPlugin)m_console.getTree().getModel().getRoot();
            for (String name : names)
            {
                node.expandOnce();
                node = node.getPluginChildren().stream().filter(p -> p.getPluginName().equals(name)).findFirst()
                           .orElseThrow(() -> new AssertionError("no node " + Arrays.toString(names)));
            }
            node.expandOnce();
            m_console.selectPlugin(node);
            return node;
        });
    }

    /** The name of the node selected in the tree. */
    String selected()
    {
        return m_console.getSelectedPlugin() == null ? null : m_console.getSelectedPlugin().getPluginName();
    }

    /** The node's pane, a table of rows. */
    ConfigBeanTableContentPane pane(AbstractGUIPlugin node) throws Exception
    {
        return edt(() ->
        {
            ConfigBeanTableContentPane pane = (ConfigBeanTableContentPane)node.getPluginContentPane();
            pane.refresh();
            return pane;
        });
    }

    /** Clicks the node's menu item that starts with the text; returns the window of the type it opens. */
    <T extends Window> T menu(AbstractGUIPlugin node, String text, Class<T> type) throws Exception
    {
        JMenuItem item = edt(() -> item(m_console.createPopupMenu(node).getComponents(), text, node.getPluginPath()));
        return modal(item::doClick, type);
    }

    /** Clicks the node's menu item that starts with the text (a box it opens stays open). */
    void act(AbstractGUIPlugin node, String text) throws Exception
    {
        JMenuItem item = edt(() -> item(m_console.createPopupMenu(node).getComponents(), text, node.getPluginPath()));
        SwingUtilities.invokeLater(item::doClick);
        edt(() -> null);
    }

    /** Selects the pane's row of the name and clicks the pane's menu item that starts with the text. */
    <T extends Window> T paneMenu(ConfigBeanTableContentPane pane, int row, String text, Class<T> type) throws Exception
    {
        JMenuItem item = edt(() ->
        {
            pane.getTable().setRowSelectionInterval(row, row);
            return item(pane.createPopupMenu().getComponents(), text, "the pane");
        });
        return modal(item::doClick, type);
    }

    private static JMenuItem item(Component[] items, String text, String where)
    {
        for (Component c : items)
        {
            if (c instanceof JMenu)
            {
                try
                {
                    return item(((JMenu)c).getMenuComponents(), text, where);
                }
                catch (AssertionError e)
                {
                    continue;
                }
            }
            if (c instanceof JMenuItem && ((JMenuItem)c).getText().startsWith(text))
            {
                return (JMenuItem)c;
            }
        }
        throw new AssertionError("no menu item " + text + " on " + where);
    }

    /** Runs an action that opens a window of the type, and returns that window once showing. */
    static <T extends Window> T modal(Runnable action, Class<T> type) throws Exception
    {
        List<Window> before = edt(() -> new ArrayList<>(Arrays.asList(Window.getWindows())));
        SwingUtilities.invokeLater(action);
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
            {
                if (type.isInstance(w) && w.isShowing() && !before.contains(w))
                {
                    Thread.sleep(100);
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** Presses OK; returns null when the dialog closed, else the message it showed (closing that). */
    static String ok(JMADialog dialog) throws Exception
    {
        JButton button = edt(() ->
        {
            List<JButton> buttons = new ArrayList<>();
            collect(dialog.getButtonPanel(), JButton.class, buttons);
            return buttons.stream().filter(b -> "OK".equals(b.getText())).findFirst().orElse(null);
        });
        SwingUtilities.invokeLater(() ->
        {
            if (button != null)
            {
                button.doClick();
            }
            else
            {
                dialog.getDefaultOKAction().actionPerformed(null);
            }
        });
        for (int i = 0; i < 200; i++)
        {
            String message = take();
            if (message != null)
            {
                return message;
            }
            if (!dialog.isShowing())
            {
                return null;
            }
            Thread.sleep(50);
        }
        return fail("the dialog neither closed nor answered");
    }

    static void cancel(JMADialog dialog) throws Exception
    {
        edt(() ->
        {
            dialog.getDefaultCancelAction().actionPerformed(null);
            return null;
        });
    }

    /** Waits for a message or question box, answers it with its first option, and returns its text. */
    static String message() throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            String message = take();
            if (message != null)
            {
                return message;
            }
            Thread.sleep(50);
        }
        return fail("no message showed");
    }

    private static String take() throws Exception
    {
        return edt(() ->
        {
            for (Window w : Window.getWindows())
            {
                JOptionPane pane = w.isShowing() ? find((Container)w, JOptionPane.class, 0) : null;
                if (pane != null)
                {
                    pane.setValue(JOptionPane.OK_OPTION);
                    w.dispose();
                    return String.valueOf(pane.getMessage());
                }
            }
            return null;
        });
    }

    /** The index-th component of the type inside the container, depth first, or null. */
    static <T> T find(Container container, Class<T> type, int index)
    {
        List<T> found = new ArrayList<>();
        collect(container, type, found);
        return index < found.size() ? found.get(index) : null;
    }

    private static <T> void collect(Container container, Class<T> type, List<T> found)
    {
        for (Component c : container.getComponents())
        {
            if (type.isInstance(c))
            {
                found.add(type.cast(c));
            }
            if (c instanceof Container)
            {
                collect((Container)c, type, found);
            }
        }
    }

    /** Selects the tree node at the names (matched on their text) in the window's first tree. */
    static void select(Container window, String... names) throws Exception
    {
        edt(() ->
        {
            JTree tree = find(window, JTree.class, 0);
            Object node = tree.getModel().getRoot();
            TreePath path = new TreePath(node);
            for (String name : names)
            {
                tree.expandPath(path);
                Object next = null;
                for (int i = 0; i < tree.getModel().getChildCount(node); i++)
                {
                    Object child = tree.getModel().getChild(node, i);
                    next = child.toString().equals(name) ? child : next;
                }
                if (next == null)
                {
                    throw new AssertionError("no " + name + " in the tree");
                }
                node = next;
                path = path.pathByAddingChild(node);
            }
            tree.setSelectionPath(path);
            return null;
        });
    }

    /** The index-th button with the text inside the container. */
    static JButton button(Container container, String text, int index)
    {
        List<JButton> buttons = new ArrayList<>();
        collect(container, JButton.class, buttons);
        return buttons.stream().filter(b -> text.equals(b.getText())).skip(index).findFirst().orElseThrow(() -> new AssertionError("no button " + text));
    }

    /** Waits until the check holds (it runs on the event thread). */
    static void await(Callable<Boolean> check) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            if (edt(check))
            {
                return;
            }
            Thread.sleep(50);
        }
        fail("waited in vain");
    }
}

package com.bradetec.mf.gui.config;

import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.standin.ConsoleUser;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.Optional;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/** Plays the user of the console example on a store: opens nodes, runs menu items, fills and closes dialogs. */
final class MFConsole extends ConsoleUser
{
    final File dir;

    private MFConsole(File dir, MgmtConsole console)
    {
        super(console);
        this.dir = dir;
    }

    static MFConsole open(File dir) throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (CI runs Xvfb)");
        System.setProperty("console.prefs", new File(dir, "console.properties").getPath());
        return new MFConsole(dir, show(dir));
    }

    /** The bean at the path as the store now holds it. */
    IConfigBean stored(String path) throws Exception
    {
        return (IConfigBean)new DSConfigServer(new DirectoryStore(dir)).loadConfigElement(path);
    }

    /** The node at the names below the root, each opened on the way, then selected in the tree. */
    public AbstractGUIPlugin node(String... names) throws Exception
    {
        AbstractGUIPlugin node = super.node(names);
        return edt(() ->
        {
            console.selectPlugin(node);
            return node;
        });
    }

    /** The name of the node selected in the tree. */
    String selected()
    {
        return console.getSelectedPlugin() == null ? null : console.getSelectedPlugin().getPluginName();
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

    /** The node's menu item that starts with the text, in the pop-up menu the console makes for the node. */
    public JMenuItem menuItem(AbstractGUIPlugin node, String text) throws Exception
    {
        return edt(() -> Optional.ofNullable(item(console.createPopupMenu(node).getComponents(), text))
                                 .orElseThrow(() -> new AssertionError("no menu item " + text + " on " + node.getPluginPath())));
    }

    /** Clicks the node's menu item that starts with the text (a box it opens stays open). */
    void act(AbstractGUIPlugin node, String text) throws Exception
    {
        SwingUtilities.invokeLater(menuItem(node, text)::doClick);
        edt(() -> null);
    }

    /** Selects the pane's row of the name and clicks the pane's menu item that starts with the text. */
    <T extends Window> T paneMenu(ConfigBeanTableContentPane pane, int row, String text, Class<T> type) throws Exception
    {
        JMenuItem item = edt(() ->
        {
            pane.getTable().setRowSelectionInterval(row, row);
            return Optional.ofNullable(item(pane.createPopupMenu().getComponents(), text)).orElseThrow(() -> new AssertionError("no menu item " + text + " on the pane"));
        });
        return modal(item::doClick, type);
    }

    /** Presses OK (the dialog's OK button, else its default OK action); returns null when the dialog closed, else the message it showed (closing that). */
    static String ok(JMADialog dialog) throws Exception
    {
        JButton button = edt(() -> all(dialog.getButtonPanel(), JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().orElse(null));
        return pressed(dialog, () ->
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
    }

    static void cancel(JMADialog dialog) throws Exception
    {
        edt(() ->
        {
            dialog.getDefaultCancelAction().actionPerformed(null);
            return null;
        });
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
        return all(container, JButton.class).stream().filter(b -> text.equals(b.getText())).skip(index).findFirst().orElseThrow(() -> new AssertionError("no button " + text));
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

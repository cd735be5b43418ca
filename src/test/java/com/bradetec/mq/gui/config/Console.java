package com.bradetec.mq.gui.config;

import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.AbstractTableContentPane;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.standin.ConsoleExample;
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
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/** Plays the user of the console example: opens it on a store, runs menu items, fills and closes dialogs. */
final class Console
{
    final MgmtConsole console;

    private Console(MgmtConsole console)
    {
        this.console = console;
    }

    /** The console example on the store in dir (a restart when opened again on the same dir). */
    static Console open(File dir) throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (CI runs Xvfb)");
        if (System.getProperty("console.prefs") == null)
        {
            File prefs = File.createTempFile("console", ".properties");
            prefs.deleteOnExit();
            System.setProperty("console.prefs", prefs.getPath());
        }
        return new Console(edt(() ->
        {
            MgmtConsole c = ConsoleExample.open(new DirectoryStore(dir));
            c.setVisible(true);
            return c;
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
            AbstractGUIPlugin node = (AbstractGUIPlugin)console.getTree().getModel().getRoot();
            for (String name : names)
            {
                node.expandOnce();
                node = node.getPluginChildren().stream().filter(p -> p.getPluginName().equals(name)).findFirst()
                           .orElseThrow(() -> new AssertionError("no node " + Arrays.toString(names)));
            }
            node.expandOnce();
            return node;
        });
    }

    static List<String> names(AbstractGUIPlugin node) throws Exception
    {
        return edt(() -> node.getPluginChildren().stream().map(AbstractGUIPlugin::getPluginName).collect(Collectors.toList()));
    }

    /** The enabled menu item (also inside sub-menus) whose text starts with the text. */
    static JMenuItem item(JComponent[] items, String text)
    {
        for (JComponent c : items == null ? new JComponent[0] : items)
        {
            if (c instanceof JMenu)
            {
                JMenuItem inner = item(Arrays.stream(((JMenu)c).getMenuComponents()).filter(JComponent.class::isInstance)
                                             .toArray(JComponent[]::new), text);
                if (inner != null)
                {
                    return inner;
                }
            }
            else if (c instanceof JMenuItem && ((JMenuItem)c).getText() != null && ((JMenuItem)c).getText().startsWith(text))
            {
                return (JMenuItem)c;
            }
        }
        return null;
    }

    /** The node's menu item whose text starts with the text. */
    JMenuItem menuItem(AbstractGUIPlugin node, String text) throws Exception
    {
        return edt(() ->
        {
            for (int location = 1; location <= 7; location++)
            {
                JMenuItem item = item(node.getMenuItems(location), text);
                if (item != null)
                {
                    return item;
                }
            }
            throw new AssertionError("no menu item " + text + " on " + node.getPluginPath());
        });
    }

    /** Clicks the node's menu item; returns the dialog of the type it opens. */
    <T extends Window> T menu(AbstractGUIPlugin node, String text, Class<T> type) throws Exception
    {
        JMenuItem item = menuItem(node, text);
        return modal(item::doClick, type);
    }

    /** Runs an action that opens a window of the type, and returns that window once showing. */
    static <T extends Window> T modal(Runnable action, Class<T> type) throws Exception
    {
        List<Window> before = edt(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).collect(Collectors.toList()));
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

    /** Clicks the dialog's button of the text; returns null when the dialog closed, else the message it showed (closed). */
    static String press(Window dialog, String text) throws Exception
    {
        AbstractButton button = edt(() -> button(dialog, text));
        SwingUtilities.invokeLater(button::doClick);
        for (int i = 0; i < 200; i++)
        {
            String message = takeMessage();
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
        return fail("the dialog neither closed nor showed a message");
    }

    static String ok(Window dialog) throws Exception
    {
        return press(dialog, "OK");
    }

    static void cancel(Window dialog) throws Exception
    {
        press(dialog, "Cancel");
    }

    /** Waits for a message box and returns its text, closing it with its first option. */
    static String message() throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            String message = takeMessage();
            if (message != null)
            {
                return message;
            }
            Thread.sleep(50);
        }
        return fail("no message showed");
    }

    /** Waits for a box that asks for text and answers it. */
    static void answer(String text) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            boolean answered = edt(() ->
            {
                for (Window w : Window.getWindows())
                {
                    JOptionPane pane = w.isShowing() ? find((Container)w, JOptionPane.class, 0) : null;
                    if (pane != null && pane.getWantsInput())
                    {
                        pane.setInputValue(text);
                        pane.setValue(JOptionPane.OK_OPTION);
                        w.dispose();
                        return true;
                    }
                }
                return false;
            });
            if (answered)
            {
                return;
            }
            Thread.sleep(50);
        }
        fail("nothing asked for text");
    }

    private static String takeMessage() throws Exception
    {
        return edt(() ->
        {
            for (Window w : Window.getWindows())
            {
                JOptionPane pane = w.isShowing() ? find((Container)w, JOptionPane.class, 0) : null;
                if (pane != null && !pane.getWantsInput())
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

    static <T> void collect(Container container, Class<T> type, List<T> found)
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

    /** The first component of the type after the label with the text (depth first), or null. */
    static <T extends Component> T after(Container container, String label, Class<T> type)
    {
        List<Component> all = new ArrayList<>();
        collect(container, Component.class, all);
        boolean seen = false;
        for (Component c : all)
        {
            if (seen && type.isInstance(c))
            {
                return type.cast(c);
            }
            seen |= c instanceof javax.swing.JLabel && label.equals(((javax.swing.JLabel)c).getText());
        }
        return null;
    }

    /** The button with the text inside the container. */
    static AbstractButton button(Container container, String text)
    {
        List<AbstractButton> buttons = new ArrayList<>();
        collect(container, AbstractButton.class, buttons);
        return buttons.stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow(() -> new AssertionError("no button " + text));
    }

    /** The titles of the dialog's tabs. */
    static List<String> tabs(Container dialog) throws Exception
    {
        return edt(() ->
        {
            JTabbedPane tabs = find(dialog, JTabbedPane.class, 0);
            List<String> titles = new ArrayList<>();
            for (int i = 0; tabs != null && i < tabs.getTabCount(); i++)
            {
                titles.add(tabs.getTitleAt(i));
            }
            return titles;
        });
    }

    /** Shows each tab of the dialog in turn and saves a screenshot of each (under /tmp when shots are asked for). */
    static void showTabs(Window dialog, String name) throws Exception
    {
        JTabbedPane tabs = edt(() -> find(dialog, JTabbedPane.class, 0));
        int count = tabs == null ? 0 : edt(tabs::getTabCount);
        for (int i = 0; i < count; i++)
        {
            int index = i;
            edt(() ->
            {
                tabs.setSelectedIndex(index);
                return null;
            });
            Thread.sleep(150);
            shot(dialog, name + "-" + i);
        }
    }

    /** A screenshot of the window into /tmp/mq-shots, when the system property "mq.shots" is set. */
    static void shot(Window window, String name) throws Exception
    {
        if (System.getProperty("mq.shots") == null)
        {
            return;
        }
        File dir = new File(System.getProperty("mq.shots"));
        dir.mkdirs();
        java.awt.image.BufferedImage image = edt(() ->
        {
            java.awt.image.BufferedImage i = new java.awt.image.BufferedImage(window.getWidth(), window.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            window.printAll(i.getGraphics());
            return i;
        });
        javax.imageio.ImageIO.write(image, "png", new File(dir, name + ".png"));
    }

    /** Shows the node's content as the console does when it is selected; the rows of its table, each its cells joined with '|'. */
    static List<String> rows(AbstractGUIPlugin node) throws Exception
    {
        return edt(() ->
        {
            MgmtConsole.getMgmtConsole().selectPlugin(node);
            javax.swing.JTable table = ((AbstractTableContentPane)node.getPluginContentPane()).getTable();
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < table.getRowCount(); i++)
            {
                StringBuilder row = new StringBuilder();
                for (int j = 0; j < table.getColumnCount(); j++)
                {
                    row.append(j == 0 ? "" : "|").append(table.getValueAt(i, j));
                }
                rows.add(row.toString());
            }
            return rows;
        });
    }

    /** Selects the row of the node's table whose first cell is the text. */
    static void select(AbstractGUIPlugin node, String first) throws Exception
    {
        int row = rows(node).stream().map(r -> r.split("\\|")[0]).collect(Collectors.toList()).indexOf(first);
        edt(() ->
        {
            ((AbstractTableContentPane)node.getPluginContentPane()).getTable().setRowSelectionInterval(row, row);
            return null;
        });
    }

    static JMenuItem paneItem(AbstractGUIPlugin node, String text) throws Exception
    {
        return edt(() ->
        {
            AbstractTableContentPane pane = (AbstractTableContentPane)node.getPluginContentPane();
            for (int location = 1; location <= 7; location++)
            {
                JMenuItem found = item(pane.getMenuItems(location), text);
                if (found != null)
                {
                    return found;
                }
            }
            throw new AssertionError("no pane item " + text);
        });
    }

    /** Clicks the item of the node's content pane menus (for the selected rows); returns the window of the type it opens. */
    static <T extends Window> T paneMenu(AbstractGUIPlugin node, String text, Class<T> type) throws Exception
    {
        JMenuItem item = paneItem(node, text);
        return modal(item::doClick, type);
    }

    /** Clicks the button of the window and then the item of the pop-up menu it shows; returns the window the item opens. */
    static Window popup(Window window, String button, String item) throws Exception
    {
        AbstractButton b = edt(() -> button(window, button));
        SwingUtilities.invokeLater(b::doClick);
        for (int i = 0; i < 100; i++)
        {
            JMenuItem found = edt(() ->
            {
                List<JMenuItem> items = new ArrayList<>();
                for (Window w : Window.getWindows())
                {
                    collect(w, JMenuItem.class, items);
                }
                return items.stream().filter(m -> m.isShowing() && m.getText() != null && m.getText().startsWith(item)).findFirst().orElse(null);
            });
            if (found != null)
            {
                return modal(() ->
                {
                    found.doClick();
                    found.getParent().setVisible(false);
                }, Window.class);
            }
            Thread.sleep(50);
        }
        return fail("no pop-up item " + item);
    }

    /** Clicks the window's button; returns the window it opens. */
    static Window open(Window window, String button) throws Exception
    {
        AbstractButton b = edt(() -> button(window, button));
        return modal(b::doClick, Window.class);
    }

    /** Types the text into the first text field after the label. */
    static void type(Window window, String label, String text) throws Exception
    {
        edt(() ->
        {
            javax.swing.JTextField field = after(window, label, javax.swing.JTextField.class);
            if (field == null)
            {
                throw new AssertionError("no field after " + label);
            }
            field.setText(text);
            return null;
        });
    }

    /** Shows the tab of the window. */
    static void tab(Window window, String title) throws Exception
    {
        edt(() ->
        {
            JTabbedPane tabs = find(window, JTabbedPane.class, 0);
            tabs.setSelectedIndex(tabs.indexOfTab(title));
            return null;
        });
    }

    /** Clicks the node's menu item, which opens no window of its own. */
    void click(AbstractGUIPlugin node, String text) throws Exception
    {
        JMenuItem item = menuItem(node, text);
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Clicks the item of the node's content pane menus, which opens no window of its own. */
    static void paneClick(AbstractGUIPlugin node, String text) throws Exception
    {
        JMenuItem item = paneItem(node, text);
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Waits for a box with a text area, writes the text into it and presses OK. */
    static void answerArea(String text) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            boolean answered = edt(() ->
            {
                for (Window w : Window.getWindows())
                {
                    javax.swing.JTextArea area = w.isShowing() ? find((Container)w, javax.swing.JTextArea.class, 0) : null;
                    if (area != null)
                    {
                        area.setText(text);
                        button(w, "OK").doClick();
                        return true;
                    }
                }
                return false;
            });
            if (answered)
            {
                return;
            }
            Thread.sleep(50);
        }
        fail("nothing asked for text");
    }
}

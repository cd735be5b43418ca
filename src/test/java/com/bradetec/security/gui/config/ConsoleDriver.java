package com.bradetec.security.gui.config;

import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.util.JMADialog;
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

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Plays the user of the console example: opens it on a store, runs menu items, fills and closes sheets. */
final class ConsoleDriver
{
    private final MgmtConsole m_console;

    private ConsoleDriver(MgmtConsole console)
    {
        m_console = console;
    }

    /** The console example on the store in dir (a restart when opened again on the same dir). */
    static ConsoleDriver open(File dir) throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (CI runs Xvfb)");
        System.setProperty("console.prefs", new File(dir, "console.properties").getPath());
        return new ConsoleDriver(edt(() ->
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
            m_console.dispose();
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
            AbstractGUIPlugin node = (AbstractGUIPlugin)m_console.getTree().getModel().getRoot();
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

    /** Clicks the node's menu item whose text starts with the given text; returns the dialog it opens. */
    <T extends JDialog> T menu(AbstractGUIPlugin node, String text, Class<T> dialogType) throws Exception
    {
        JMenuItem item = edt(() ->
        {
            for (int location = 1; location <= 7; location++)
            {
                for (JComponent c : orEmpty(node.getMenuItems(location)))
                {
                    if (c instanceof JMenuItem && ((JMenuItem)c).getText().startsWith(text))
                    {
                        return (JMenuItem)c;
                    }
                }
            }
            throw new AssertionError("no menu item " + text + " on " + node.getPluginPath());
        });
        return modal(item::doClick, dialogType);
    }

    /** Runs the node's default action (a double click); returns the dialog it opens. */
    <T extends JDialog> T open(AbstractGUIPlugin node, Class<T> dialogType) throws Exception
    {
        return modal(() -> m_console.runDefaultAction(node), dialogType);
    }

    /** Runs an action that opens a modal dialog of the type, and returns that dialog once showing. */
    static <T extends JDialog> T modal(Runnable action, Class<T> dialogType) throws Exception
    {
        List<Window> before = edt(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).collect(Collectors.toList()));
        SwingUtilities.invokeLater(action);
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
            {
                if (dialogType.isInstance(w) && w.isShowing() && !before.contains(w))
                {
                    Thread.sleep(100);
                    return dialogType.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + dialogType.getSimpleName() + " showed");
    }

    /** Presses OK; returns null when the dialog closed, else the refusal it showed (and closes that). */
    static String ok(JMADialog dialog) throws Exception
    {
        SwingUtilities.invokeLater(() -> dialog.getDefaultOKAction().actionPerformed(null));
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
        return fail("the dialog neither closed nor refused");
    }

    static void cancel(JMADialog dialog) throws Exception
    {
        edt(() ->
        {
            dialog.getDefaultCancelAction().actionPerformed(null);
            return null;
        });
    }

    /** Waits for a message box and returns its text, closing it. */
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

    /** The button with the given text inside the container. */
    static JButton button(Container container, String text)
    {
        List<JButton> buttons = new ArrayList<>();
        collect(container, JButton.class, buttons);
        return buttons.stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow(() -> new AssertionError("no button " + text));
    }

    private static JComponent[] orEmpty(JComponent[] items)
    {
        return items == null ? new JComponent[0] : items;
    }
}

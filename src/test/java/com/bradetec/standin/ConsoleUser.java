package com.bradetec.standin;

import static org.junit.jupiter.api.Assertions.fail;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.standin.ds.DirectoryStore;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test support: plays the user of the console example (opens nodes, runs menu items, fills and
 * closes dialogs, answers message boxes); the console test packages' drivers extend it.
 */
public class ConsoleUser
{
    public final MgmtConsole console;

    protected ConsoleUser(MgmtConsole console)
    {
        this.console = console;
    }

    /** The console example on the store in dir, shown. */
    protected static MgmtConsole show(File dir) throws Exception
    {
        return edt(() ->
        {
            MgmtConsole console = ConsoleExample.open(new DirectoryStore(dir));
            console.setVisible(true);
            return console;
        });
    }

    /** Closes every window. */
    public void close() throws Exception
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

    public static <T> T edt(Callable<T> call) throws Exception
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
    public AbstractGUIPlugin node(String... names) throws Exception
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

    /** The menu item (also inside sub-menus) whose text starts with the text, or null. */
    public static JMenuItem item(Component[] items, String text)
    {
        for (Component c : items == null ? new Component[0] : items)
        {
            if (c instanceof JMenu)
            {
                JMenuItem inner = item(((JMenu)c).getMenuComponents(), text);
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
    public JMenuItem menuItem(AbstractGUIPlugin node, String text) throws Exception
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

    /** Clicks the node's menu item whose text starts with the text; returns the window of the type it opens. */
    public <T extends Window> T menu(AbstractGUIPlugin node, String text, Class<T> type) throws Exception
    {
        return modal(menuItem(node, text)::doClick, type);
    }

    /** Runs an action that opens a window of the type, and returns that window once showing. */
    public static <T extends Window> T modal(Runnable action, Class<T> type) throws Exception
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

    /** Runs the press (later, on the event thread); returns null when the dialog closed, else the message it showed (closing that). */
    public static String pressed(Window dialog, Runnable press) throws Exception
    {
        SwingUtilities.invokeLater(press);
        for (int i = 0; i < 200; i++)
        {
            String message = takeMessage(JOptionPane.OK_OPTION);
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

    /** Waits for a message box and returns its text, closing it. */
    public static String message() throws Exception
    {
        return answer(JOptionPane.OK_OPTION);
    }

    /** Waits for a message or question box, answers it with the option (0: OK or Yes) and returns its text. */
    public static String answer(int option) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            String text = takeMessage(option);
            if (text != null)
            {
                return text;
            }
            Thread.sleep(50);
        }
        return fail("no message showed");
    }

    /** Waits for a box that asks for text and answers it. */
    public static void answer(String text) throws Exception
    {
        answer(w ->
        {
            JOptionPane pane = find((Container)w, JOptionPane.class, 0);
            if (pane != null && pane.getWantsInput())
            {
                pane.setInputValue(text);
                pane.setValue(JOptionPane.OK_OPTION);
                w.dispose();
                return true;
            }
            return false;
        });
    }

    /** Waits until the answerer (on the event thread) takes one of the showing windows. */
    protected static void answer(Predicate<Window> answerer) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            if (edt(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).anyMatch(answerer)))
            {
                return;
            }
            Thread.sleep(50);
        }
        fail("nothing asked for text");
    }

    private static String takeMessage(int option) throws Exception
    {
        return edt(() ->
        {
            for (Window w : Window.getWindows())
            {
                JOptionPane pane = w.isShowing() ? find((Container)w, JOptionPane.class, 0) : null;
                if (pane != null)
                {
                    pane.setValue(option);
                    w.dispose();
                    return String.valueOf(pane.getMessage());
                }
            }
            return null;
        });
    }

    /** The components of the type inside the container, depth first. */
    public static <T> List<T> all(Container container, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents())
        {
            if (type.isInstance(c))
            {
                found.add(type.cast(c));
            }
            if (c instanceof Container)
            {
                found.addAll(all((Container)c, type));
            }
        }
        return found;
    }

    /** The index-th component of the type inside the container, depth first, or null. */
    public static <T> T find(Container container, Class<T> type, int index)
    {
        List<T> found = all(container, type);
        return index < found.size() ? found.get(index) : null;
    }

    /** The button with the text inside the container. */
    public static AbstractButton button(Container container, String text)
    {
        return all(container, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow(() -> new AssertionError("no button " + text));
    }
}

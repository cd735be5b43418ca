package com.bradetec.mq.gui.config;

import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.AbstractTableContentPane;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.standin.ConsoleUser;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/** Plays the user of the console example: opens it on a store, runs menu items, fills and closes dialogs. */
final class Console extends ConsoleUser
{
    private Console(MgmtConsole console)
    {
        super(console);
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
        return new Console(show(dir));
    }

    static List<String> names(AbstractGUIPlugin node) throws Exception
    {
        return edt(() -> node.getPluginChildren().stream().map(AbstractGUIPlugin::getPluginName).collect(Collectors.toList()));
    }

    /** Clicks the dialog's button of the text; returns null when the dialog closed, else the message it showed (closed). */
    static String press(Window dialog, String text) throws Exception
    {
        return pressed(dialog, edt(() -> button(dialog, text))::doClick);
    }

    static String ok(Window dialog) throws Exception
    {
        return press(dialog, "OK");
    }

    static void cancel(Window dialog) throws Exception
    {
        press(dialog, "Cancel");
    }

    /** The first component of the type after the label with the text (depth first), or null. */
    static <T extends Component> T after(Container container, String label, Class<T> type)
    {
        boolean seen = false;
        for (Component c : all(container, Component.class))
        {
            if (seen && type.isInstance(c))
            {
                return type.cast(c);
            }
            seen |= c instanceof javax.swing.JLabel && label.equals(((javax.swing.JLabel)c).getText());
        }
        return null;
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
                    items.addAll(all(w, JMenuItem.class));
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
        answer(w ->
        {
            javax.swing.JTextArea area = find((Container)w, javax.swing.JTextArea.class, 0);
            if (area != null)
            {
                area.setText(text);
                button(w, "OK").doClick();
                return true;
            }
            return false;
        });
    }
}

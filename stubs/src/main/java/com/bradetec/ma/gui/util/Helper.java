/*
 * Stand-in for the management console's helper functions (the maker's console, which can't be
 * had). Debug messages go to standard error when the system property "console.debug" is true.
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.JSeparator;

public final class Helper
{
    private Helper()
    {
    }

    public static void logDebugMessage(String message)
    {
        if (Boolean.getBoolean("console.debug"))
        {
            System.err.println("[debug] " + message);
        }
    }

    public static void logErrorMessage(String message)
    {
        System.err.println("[error] " + message);
    }

    /** Where a menu opened by a button shows: below the button, in the button's coordinates. */
    public static Point getPopupMenuOrigin(JButton button, JPopupMenu menu)
    {
        return new Point(0, button.getHeight());
    }

    /** Sets all the fields of grid-bag constraints at once. */
    public static void setConstraints(GridBagConstraints c, int gridx, int gridy, int gridwidth, int gridheight, double weightx,
                                      double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady)
    {
        c.gridx = gridx;
        c.gridy = gridy;
        c.gridwidth = gridwidth;
        c.gridheight = gridheight;
        c.weightx = weightx;
        c.weighty = weighty;
        c.anchor = anchor;
        c.fill = fill;
        c.insets = insets;
        c.ipadx = ipadx;
        c.ipady = ipady;
    }

    /** The first menu's items, then the second's, with a separator between when asked and both have items. */
    /** A time (ms since 1970) as date and time text; null or -1 as "". */
    public static String getDateTimeString(Long time)
    {
        return getDateTimeString(time, "");
    }

    /** A time (ms since 1970) as date and time text; null or -1 as the given text. */
    public static String getDateTimeString(Long time, String none)
    {
        return time == null || time < 0 ? none : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date(time));
    }

    public static JComponent[] combineMenu(JComponent[] first, JComponent[] second, boolean separator)
    {
        List<JComponent> items = new ArrayList<>();
        if (first != null)
        {
            items.addAll(Arrays.asList(first));
        }
        if (second != null && second.length > 0)
        {
            if (separator && !items.isEmpty())
            {
                items.add(new JSeparator());
            }
            items.addAll(Arrays.asList(second));
        }
        return items.toArray(new JComponent[0]);
    }

    /** The button inside a container whose action is the given one, or null. */
    public static AbstractButton getDescendentButtonWithAction(Container container, Action action)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof AbstractButton && ((AbstractButton)c).getAction() == action)
            {
                return (AbstractButton)c;
            }
            if (c instanceof Container)
            {
                AbstractButton found = getDescendentButtonWithAction((Container)c, action);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the task on the event thread: now when called there, else later. */
    public static void invoke(Runnable task)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            task.run();
        }
        else
        {
            SwingUtilities.invokeLater(task);
        }
    }

    /** A ';'-separated list as its non-empty parts. */
    public static String[] stringToArray(String list)
    {
        return Arrays.stream(list == null ? new String[0] : list.split(";")).map(String::trim).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    public static String arrayToString(String[] parts)
    {
        return String.join(";", parts);
    }
}

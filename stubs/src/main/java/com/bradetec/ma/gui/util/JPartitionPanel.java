/*
 * Stand-in for the management console's layout panel (the maker's console, which can't be had).
 * Parts added with add() are laid out top to bottom (vertical) or left to right, each taking its
 * preferred size ("p") or a share of the rest ("r") as the partition string says, part by part;
 * rows added with addRow() put a label beside a field (or several side by side, the first
 * stretched), with an optional unit after it ("seconds", shown as the resource unit.<key>). Both
 * keep to the top left. A title (even "") draws a titled border; a gap separates the parts, and
 * margins come before and after them.
 */
package com.bradetec.ma.gui.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class JPartitionPanel extends JPanel
{
    private final boolean m_vertical;
    private final String[] m_partition;
    private int m_parts;
    private int m_rows;
    private final Component m_filler = Box.createVerticalGlue();
    private int m_gap;

    public JPartitionPanel()
    {
        this(true, "p,r", null);
    }

    public JPartitionPanel(String title)
    {
        this(true, "p,r", title);
    }

    public JPartitionPanel(boolean vertical, String partition, String title)
    {
        this(vertical, partition, title, 0, 0, 0);
    }

    /** A panel of preferred-size parts with a title. */
    public JPartitionPanel(boolean vertical, String title)
    {
        this(vertical, "p,r", title);
    }

    public JPartitionPanel(boolean vertical, String partition, String title, int gap)
    {
        this(vertical, partition, title, gap, 0, 0);
    }

    /** With gap pixels between the parts and the margins before (start) and after (end) them. */
    public JPartitionPanel(boolean vertical, String partition, String title, int gap, int start, int end)
    {
        super(new GridBagLayout());
        m_vertical = vertical;
        m_partition = partition.split(",");
        m_gap = gap;
        Border margin = BorderFactory.createEmptyBorder(vertical ? start : 0, vertical ? 0 : start, vertical ? end : 0, vertical ? 0 : end);
        setBorder(title != null ? BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title), margin) : margin);
    }

    public Border getPreferredBorder()
    {
        return BorderFactory.createEmptyBorder(5, 5, 5, 5);
    }

    /** The component inside a padded panel. */
    public static JPanel wrap(JComponent component)
    {
        JPartitionPanel panel = new JPartitionPanel(true, "r", null);
        panel.setBorder(panel.getPreferredBorder());
        panel.add(component);
        return panel;
    }

    /** A panel of the components as parts; a null component is an empty part. */
    public static JPartitionPanel merge(String partition, boolean vertical, int gap, int top, int bottom, Component[] components)
    {
        JPartitionPanel panel = new JPartitionPanel(vertical, partition, null);
        panel.setBorder(BorderFactory.createEmptyBorder(top, 0, bottom, 0));
        for (Component c : components)
        {
            panel.addPart(c == null ? Box.createGlue() : c, gap);
        }
        return panel;
    }

    public static JPartitionPanel merge(String partition, boolean vertical, Component[] components)
    {
        return merge(partition, vertical, 0, 0, 0, components);
    }

    public Component add(Component component)
    {
        addPart(component, m_gap);
        return component;
    }

    private void addPart(Component component, int gap)
    {
        boolean rest = m_partition[Math.min(m_parts, m_partition.length - 1)].trim().equals("r");
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = m_vertical ? 0 : m_parts;
        c.gridy = m_vertical ? m_parts : 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = m_vertical || rest ? 1 : 0;
        c.weighty = !m_vertical || rest ? 1 : 0;
        c.insets = m_parts == 0 ? new Insets(0, 0, 0, 0) : m_vertical ? new Insets(gap, 0, 0, 0) : new Insets(0, gap, 0, 0);
        m_parts++;
        remove(m_filler);
        super.add(component, c);
        c = new GridBagConstraints();
        c.gridx = m_vertical ? 0 : m_parts;
        c.gridy = m_vertical ? m_parts : 0;
        c.weightx = m_vertical ? 0 : 1e-6;
        c.weighty = m_vertical ? 1e-6 : 0;
        super.add(m_filler, c);
    }

    /** A row with the label (a JLabel or text), the field and the unit after it (a unit name, or its text). */
    public void addRow(Object label, JComponent field, String unit)
    {
        JPanel row = new JPanel(new BorderLayout(5, 0));
        row.add(field, BorderLayout.CENTER);
        if (unit != null)
        {
            String text = ResourceManager.find(JPartitionPanel.class, "unit." + unit);
            row.add(new JLabel(text != null ? text : unit), BorderLayout.EAST);
        }
        addRow(asLabel(label), row);
    }

    public void addRow(Object label, JComponent field)
    {
        addRow(asLabel(label), field);
    }

    /** A row with the label and the fields side by side (the first takes the room left). */
    public void addRow(Object label, JComponent[] fields)
    {
        addRow(asLabel(label), side(fields));
    }

    /** A row of the fields side by side, without a label. */
    public void addRow(JComponent[] fields)
    {
        addRow(new JLabel(), side(fields));
    }

    /** A row of the component alone, across the panel. */
    public void addRow(JComponent component)
    {
        remove(m_filler);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = m_rows;
        c.gridwidth = 2;
        c.weightx = 1;
        boolean grows = holdsTable(component);
        c.fill = grows ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        c.weighty = grows ? 1 : 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 2, 2, 5);
        super.add(component, c);
        m_rows++;
        c = new GridBagConstraints();
        c.gridy = m_rows;
        c.weighty = 1e-6;
        super.add(m_filler, c);
    }

    private static JLabel asLabel(Object label)
    {
        return label instanceof JLabel ? (JLabel)label : new JLabel(label == null ? "" : label.toString());
    }

    private static JComponent side(JComponent[] fields)
    {
        JPanel row = new JPanel(new GridBagLayout());
        for (int i = 0; i < fields.length; i++)
        {
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = i;
            c.weightx = i == 0 ? 1 : 0;
            c.weighty = holdsTable(fields[i]) ? 1 : 0;
            c.fill = holdsTable(fields[i]) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
            c.anchor = GridBagConstraints.NORTH;
            c.insets = new Insets(0, i == 0 ? 0 : 5, 0, 0);
            row.add(fields[i], c);
        }
        return row;
    }

    public void addRow(JLabel label, JComponent field)
    {
        if (label == null)
        {
            label = new JLabel();
        }
        remove(m_filler);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = m_rows;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 2, 2, 5);
        super.add(label, c);
        c.gridx = 1;
        c.weightx = 1;
        boolean grows = holdsTable(field);
        c.fill = grows ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        c.weighty = grows ? 1 : 0;
        super.add(field, c);
        m_rows++;
        c = new GridBagConstraints();
        c.gridy = m_rows;
        c.weighty = 1e-6;
        super.add(m_filler, c);
    }

    /** True when the component is or holds a scrolled view (a table or list): its row takes the room left. */
    private static boolean holdsTable(Component component)
    {
        if (component instanceof JScrollPane)
        {
            return true;
        }
        if (component instanceof Container)
        {
            for (Component c : ((Container)component).getComponents())
            {
                if (holdsTable(c))
                {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Stand-in for the management console's layout panel (the maker's console, which can't be had).
 * Parts added with add() are laid out top to bottom (vertical) or left to right, each taking its
 * preferred size ("p") or a share of the rest ("r") as the partition string says, part by part;
 * rows added with addRow() put a label beside a field (or several fields side by side, the first
 * taking the room, or a field and its unit). Both keep to the top left. A title (even "") draws a
 * titled border.
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class JPartitionPanel extends JPanel
{
    private final boolean m_vertical;
    private final String[] m_partition;
    private int m_parts;
    private int m_rows;
    private final Component m_filler = Box.createVerticalGlue();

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
        super(new GridBagLayout());
        m_vertical = vertical;
        m_partition = partition.split(",");
        if (title != null)
        {
            setBorder(BorderFactory.createTitledBorder(title));
        }
    }

    /** A panel with the given gap between parts and space above and below. */
    public JPartitionPanel(boolean vertical, String partition, String title, int gap, int top, int bottom)
    {
        this(vertical, partition, title);
        if (title == null)
        {
            setBorder(BorderFactory.createEmptyBorder(top, 0, bottom, 0));
        }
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
        addPart(component, 0);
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

    public void addRow(String label, JComponent field)
    {
        addRow(new JLabel(label), field);
    }

    /** A row of one component, without a label. */
    public void addRow(JComponent component)
    {
        remove(m_filler);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = m_rows++;
        c.gridwidth = 2;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        super.add(component, c);
        c = new GridBagConstraints();
        c.gridy = m_rows;
        c.weighty = 1;
        super.add(m_filler, c);
    }

    public void addRow(String label, JComponent[] fields)
    {
        addRow(new JLabel(label), fields);
    }

    /** A row of fields side by side, the first taking the room. */
    public void addRow(JLabel label, JComponent[] fields)
    {
        StringBuilder partition = new StringBuilder("r");
        for (int i = 1; i < fields.length; i++)
        {
            partition.append(",p");
        }
        addRow(label, merge(partition.toString(), false, 0, 0, 0, fields));
    }

    /** A field with its unit after it. */
    public void addRow(JLabel label, JComponent field, String unit)
    {
        addRow(label, merge("r,p", false, 5, 0, 0, new JComponent[] {field, new JLabel(unit)}));
    }

    public void addRow(JLabel label, JComponent field)
    {
        remove(m_filler);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = m_rows;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 2, 2, 5);
        super.add(label, c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        super.add(field, c);
        m_rows++;
        c = new GridBagConstraints();
        c.gridy = m_rows;
        c.weighty = 1;
        super.add(m_filler, c);
    }
}

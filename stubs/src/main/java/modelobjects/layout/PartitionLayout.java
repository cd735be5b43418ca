/*
 * Stand-in for the model/view binding framework's partition layout (the modelobjects library,
 * which no registry serves): lays the children out in one row (or column, when vertical), each
 * taking its preferred size ("p") or an equal share of the room left ("r"), as the partition
 * string says child by child (the last entry holds for the children after it); gap between
 * children, the given margins at the start and end across, and the children stretched across.
 */
package modelobjects.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class PartitionLayout implements LayoutManager
{
    private final boolean m_vertical;
    private final String[] m_partition;
    private final int m_gap;
    private final int m_start;
    private final int m_end;

    public PartitionLayout(boolean vertical, String partition, int gap, int start, int end, String name)
    {
        m_vertical = vertical;
        m_partition = partition.split(",");
        m_gap = gap;
        m_start = start;
        m_end = end;
    }

    private boolean isRest(int index)
    {
        return m_partition[Math.min(index, m_partition.length - 1)].trim().startsWith("r");
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    private Dimension size(Container parent, boolean preferred)
    {
        int along = 0;
        int across = 0;
        Component[] children = parent.getComponents();
        for (Component c : children)
        {
            Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
            along += m_vertical ? d.height : d.width;
            across = Math.max(across, m_vertical ? d.width : d.height);
        }
        along += Math.max(0, children.length - 1) * m_gap;
        across += m_start + m_end;
        Insets in = parent.getInsets();
        return m_vertical ? new Dimension(across + in.left + in.right, along + in.top + in.bottom)
                          : new Dimension(along + in.left + in.right, across + in.top + in.bottom);
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return size(parent, false);
    }

    public void layoutContainer(Container parent)
    {
        Insets in = parent.getInsets();
        Component[] children = parent.getComponents();
        int width = parent.getWidth() - in.left - in.right;
        int height = parent.getHeight() - in.top - in.bottom;
        int room = (m_vertical ? height : width) - Math.max(0, children.length - 1) * m_gap;
        int rests = 0;
        for (int i = 0; i < children.length; i++)
        {
            if (isRest(i))
            {
                rests++;
            }
            else
            {
                Dimension d = children[i].getPreferredSize();
                room -= m_vertical ? d.height : d.width;
            }
        }
        int share = rests == 0 ? 0 : Math.max(0, room) / rests;
        int pos = m_vertical ? in.top : in.left;
        int across = (m_vertical ? width : height) - m_start - m_end;
        for (int i = 0; i < children.length; i++)
        {
            Dimension d = children[i].getPreferredSize();
            int length = isRest(i) ? share : (m_vertical ? d.height : d.width);
            if (m_vertical)
            {
                children[i].setBounds(in.left + m_start, pos, across, length);
            }
            else
            {
                children[i].setBounds(pos, in.top + m_start, length, across);
            }
            pos += length + m_gap;
        }
    }
}

/*
 * Stand-in for the management console's button row (the maker's console, which can't be had).
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class JButtonPanel extends JPanel
{
    private final boolean m_vertical;
    private int m_gap;

    public JButtonPanel(boolean vertical)
    {
        m_vertical = vertical;
        setLayout(new BoxLayout(this, vertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
    }

    /** With gap pixels between the buttons and the margins before (start) and after (end) them. */
    public JButtonPanel(boolean vertical, int gap, int start, int end)
    {
        this(vertical);
        m_gap = gap;
        setBorder(vertical ? BorderFactory.createEmptyBorder(start, gap, end, 0) : BorderFactory.createEmptyBorder(gap, start, 0, end));
    }

    /** Adds a button for the action. */
    public void addButton(Action action)
    {
        if (getComponentCount() > 0 && m_gap > 0)
        {
            add(m_vertical ? Box.createVerticalStrut(m_gap) : Box.createHorizontalStrut(m_gap));
        }
        JButton button = new JButton(action);
        button.setAlignmentX(Component.LEFT_ALIGNMENT);
        add(button);
    }

    /** The button whose action has the given resource key, or null. */
    public JButton getButton(Object key)
    {
        for (Component c : getComponents())
        {
            if (c instanceof JButton && ((JButton)c).getAction() != null && key.equals(((JButton)c).getAction().getValue(Action.ACTION_COMMAND_KEY)))
            {
                return (JButton)c;
            }
        }
        return null;
    }

    /** Pushes the buttons added after it to the far end. */
    public void addRemainder()
    {
        add(m_vertical ? Box.createVerticalGlue() : Box.createHorizontalGlue());
    }
}

/*
 * Stand-in for the management console's button row (the maker's console, which can't be had):
 * buttons in a row or column, found again by their action command.
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;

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

    /** gap: the space between buttons; top and bottom: the space around them. */
    public JButtonPanel(boolean vertical, int gap, int top, int bottom)
    {
        this(vertical);
        setBorder(BorderFactory.createEmptyBorder(top, 0, bottom, 0));
        m_gap = gap;
    }

    public Component add(Component component)
    {
        if (m_gap > 0 && getComponentCount() > 0)
        {
            super.add(m_vertical ? Box.createVerticalStrut(m_gap) : Box.createHorizontalStrut(m_gap));
        }
        return super.add(component);
    }

    /** The button whose action command (its action's resource key) is the given one, or null. */
    public JButton getButton(Object command)
    {
        for (Component c : getComponents())
        {
            if (c instanceof JButton && command.equals(((JButton)c).getActionCommand()))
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

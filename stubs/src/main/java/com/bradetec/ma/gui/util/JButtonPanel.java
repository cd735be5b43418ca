/*
 * Stand-in for the management console's button row (the maker's console, which can't be had).
 */
package com.bradetec.ma.gui.util;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class JButtonPanel extends JPanel
{
    private final boolean m_vertical;

    public JButtonPanel(boolean vertical)
    {
        m_vertical = vertical;
        setLayout(new BoxLayout(this, vertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
    }

    /** Pushes the buttons added after it to the far end. */
    public void addRemainder()
    {
        add(m_vertical ? Box.createVerticalGlue() : Box.createHorizontalGlue());
    }
}

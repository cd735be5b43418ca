/*
 * Stand-in for the management console's scroll pane (the maker's console, which can't be had).
 */
package com.bradetec.ma.gui.util;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class ExtendedJScrollPane extends JScrollPane
{
    public ExtendedJScrollPane(JComponent view)
    {
        super(view);
    }

    /** With the scroll bar policies given (JScrollPane's constants). */
    public ExtendedJScrollPane(JComponent view, int verticalPolicy, int horizontalPolicy)
    {
        super(view, verticalPolicy, horizontalPolicy);
    }
}

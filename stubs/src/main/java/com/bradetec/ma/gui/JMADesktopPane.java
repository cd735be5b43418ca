/*
 * Stand-in for the management console's desktop (the maker's console, which can't be had): the
 * pane the console's internal frames (message browsers and the like) are shown in.
 */
package com.bradetec.ma.gui;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class JMADesktopPane extends JDesktopPane
{
    /** The open frame with the title, or null. */
    public JInternalFrame getFrameWithTitle(String title)
    {
        for (JInternalFrame frame : getAllFrames())
        {
            if (title != null && title.equals(frame.getTitle()))
            {
                return frame;
            }
        }
        return null;
    }
}

/*
 * Stand-in for the management console's message pane (the maker's console, which can't be had):
 * a node's pane that only shows a message.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.plugin.AbstractGUIPlugin;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MessageContentPane extends JPanel implements IContentPane
{
    public MessageContentPane(AbstractGUIPlugin plugin, String message)
    {
        super(new BorderLayout());
        add(new JLabel(message, SwingConstants.CENTER), BorderLayout.CENTER);
    }

    public void refresh()
    {
    }

    public Object getSelectedItem()
    {
        return null;
    }
}

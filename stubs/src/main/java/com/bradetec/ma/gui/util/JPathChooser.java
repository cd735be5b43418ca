/*
 * Stand-in for the management console's path list editor (the maker's console, which can't be
 * had): the paths one per line; showDialog gives 0 when accepted.
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JPathChooser
{
    private final JTextArea m_paths = new JTextArea(8, 40);

    public void setSelectedPaths(String[] paths)
    {
        m_paths.setText(String.join("\n", paths));
    }

    /** The non-empty lines. */
    public String[] getSelectedPaths()
    {
        return Arrays.stream(m_paths.getText().split("\n")).map(String::trim).filter(p -> !p.isEmpty()).toArray(String[]::new);
    }

    public int showDialog(Component parent)
    {
        JScrollPane pane = new JScrollPane(m_paths);
        pane.setPreferredSize(new Dimension(420, 180));
        return JOptionPane.showConfirmDialog(parent, pane, ResourceManager.getString(getClass(), "dialog.pathchooser.title"), JOptionPane.OK_CANCEL_OPTION,
                                             JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION ? 0 : 1;
    }
}

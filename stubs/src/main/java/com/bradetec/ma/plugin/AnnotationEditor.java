/*
 * Part of the management console stand-in (the maker's console can't be had): the console's
 * annotation provider, for every configuration type. The editor is a dialog with a text area; OK
 * gives the edited text, Cancel the text it was given.
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.MgmtConsole;

import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

final class AnnotationEditor implements IAnnotationProvider
{
    public boolean isAnnotationSupported(String type, String configVersion, String productVersion)
    {
        return true;
    }

    public String openAnnotationEditor(String type, String configVersion, String productVersion, String annotation, MgmtConsole console)
    {
        JTextArea text = new JTextArea(annotation == null ? "" : annotation, 8, 40);
        text.setName("annotation");
        JScrollPane pane = new JScrollPane(text);
        pane.setPreferredSize(new Dimension(420, 160));
        int answer = JOptionPane.showConfirmDialog(console, pane, "Annotation", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        return answer == JOptionPane.OK_OPTION ? text.getText() : annotation;
    }
}

/*
 * Stand-in for the management console's URL field (the maker's console, which can't be had): a
 * text field for "scheme://host:port[/path]" whose scheme can be set on its own.
 */
package com.bradetec.ma.gui.util;

import javax.swing.JTextField;

public class JURLField extends JTextField
{
    public JURLField(String text, int columns)
    {
        super(text, columns);
    }

    /** Puts the scheme in front of what follows "://" (or of the whole text when it has none). */
    public void setSchemeText(String scheme)
    {
        String text = getText();
        int i = text.indexOf("://");
        setText(scheme + "://" + (i >= 0 ? text.substring(i + 3) : text));
    }
}

/*
 * Stand-in for the management console's time field (the maker's console, which can't be had): a
 * text field holding "hours:minutes".
 */
package com.bradetec.ma.gui.util;

import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class JTimeField extends JTextField
{
    public JTimeField(String time)
    {
        super(time, 5);
    }

    public void addDocumentListener(DocumentListener listener)
    {
        getDocument().addDocumentListener(listener);
    }

    /** The text before the ':'. */
    public String getHourText()
    {
        String text = getText();
        return text.indexOf(':') < 0 ? text.trim() : text.substring(0, text.indexOf(':')).trim();
    }

    /** The text after the ':'. */
    public String getMinuteText()
    {
        String text = getText();
        return text.indexOf(':') < 0 ? "" : text.substring(text.indexOf(':') + 1).trim();
    }
}

/*
 * Stand-in for the management console's path field (the maker's console, which can't be had): a
 * text field with a browse button at its end.
 */
package com.bradetec.ma.gui.util;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTextField;

public class JPathField extends JTextField
{
    private final JButton m_button = new JButton("...");

    public JPathField(int columns)
    {
        super(columns);
        setLayout(new BorderLayout());
        m_button.setMargin(new Insets(0, 2, 0, 2));
        add(m_button, BorderLayout.EAST);
    }

    public void setButtonAction(BasicGuiAction action)
    {
        m_button.setAction(action);
        m_button.setText("...");
        setMargin(new Insets(0, 0, 0, m_button.getPreferredSize().width));
    }
}

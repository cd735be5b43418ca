/*
 * Stand-in for the management console's password dialog (the maker's console, which can't be
 * had): the password typed twice; OK closes only when both agree.
 */
package com.bradetec.ma.gui.util;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

public class JPasswordDialog extends JMADialog
{
    private final JPasswordField m_password = new JPasswordField(20);
    private final JPasswordField m_confirm = new JPasswordField(20);

    public JPasswordDialog(Window parent)
    {
        super(parent, "password.default");
        m_password.setName("password");
        m_confirm.setName("confirm");
    }

    protected void maInitialize()
    {
        JPartitionPanel panel = new JPartitionPanel("");
        panel.addRow(ResourceManager.getString(JPasswordDialog.class, "password.new.label"), m_password);
        panel.addRow(ResourceManager.getString(JPasswordDialog.class, "password.confirm.label"), m_confirm);
        getContentPane().add(panel, BorderLayout.CENTER);
    }

    protected void okPressed()
    {
        if (!Arrays.equals(m_password.getPassword(), m_confirm.getPassword()))
        {
            JOptionPane.showMessageDialog(this, ResourceManager.getString(JPasswordDialog.class, "password.mismatch"), getTitle(),
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }
        super.okPressed();
    }

    /** The password typed. */
    public char[] getPasswordChars()
    {
        return m_password.getPassword();
    }

    public String getPassword()
    {
        return new String(m_password.getPassword());
    }
}

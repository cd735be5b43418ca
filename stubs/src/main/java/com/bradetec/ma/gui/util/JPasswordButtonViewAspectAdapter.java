/*
 * Stand-in for the management console's password button (the maker's console, which can't be
 * had): the button asks for a password twice; with hashing on the value is the password's
 * PasswordHash (bytes), else the password's text ("" while none is set). An empty password is
 * refused unless allowed.
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;
import java.awt.GridLayout;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class JPasswordButtonViewAspectAdapter extends ViewAspectAdapter
{
    private final JButton m_button;
    private final boolean m_hash;
    private final boolean m_allowEmpty;
    private Object m_value;

    /** An empty password is allowed. */
    public JPasswordButtonViewAspectAdapter(ModelAspectId aspectId, JButton button, EditRule editRule, ViewValueConverter converter,
                                            ModelEditMediator mediator, boolean hash)
    {
        this(aspectId, button, editRule, converter, mediator, hash, true);
    }

    public JPasswordButtonViewAspectAdapter(ModelAspectId aspectId, JButton button, EditRule editRule, ViewValueConverter converter,
                                            ModelEditMediator mediator, boolean hash, boolean allowEmpty)
    {
        super(aspectId, editRule, converter, mediator);
        m_button = button;
        m_hash = hash;
        m_allowEmpty = allowEmpty;
        button.setText(ResourceManager.getString(JPasswordButtonViewAspectAdapter.class, "password.button.label"));
        button.addActionListener(e -> askPassword());
    }

    /** Sets the password (hashed when hashing is on). */
    public void setPasswordValue(byte[] password)
    {
        String text = new String(password, StandardCharsets.UTF_8);
        m_value = m_hash ? PasswordHash.doSHA(text) : text;
        fireChangeEvent();
    }

    private void askPassword()
    {
        JPasswordField first = new JPasswordField(16);
        JPasswordField second = new JPasswordField(16);
        JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
        panel.add(new JLabel(ResourceManager.getString(getClass(), "password.new.label")));
        panel.add(first);
        panel.add(new JLabel(ResourceManager.getString(getClass(), "password.confirm.label")));
        panel.add(second);
        String title = ResourceManager.getString(getClass(), "password.title");
        if (JOptionPane.showConfirmDialog(m_button, panel, title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
        {
            return;
        }
        if (!Arrays.equals(first.getPassword(), second.getPassword()))
        {
            JOptionPane.showMessageDialog(m_button, ResourceManager.getString(getClass(), "password.mismatch"), title, JOptionPane.ERROR_MESSAGE);
        }
        else if (first.getPassword().length == 0 && !m_allowEmpty)
        {
            JOptionPane.showMessageDialog(m_button, ResourceManager.getString(getClass(), "password.empty"), title, JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            setPasswordValue(new String(first.getPassword()).getBytes(StandardCharsets.UTF_8));
        }
    }

    public Component getViewComponent()
    {
        return m_button;
    }

    public boolean isEditable()
    {
        return m_button.isEnabled();
    }

    public void setEditable(boolean editable)
    {
        m_button.setEnabled(editable);
    }

    public Object getViewAspectValue()
    {
        return m_value == null && !m_hash ? "" : m_value;
    }

    protected void setViewAspectValue(Object value)
    {
        m_value = value;
    }
}

/*
 * Stand-in for the management console's principal chooser (the maker's console, which can't be
 * had): a list of the users and (unless only users may be chosen) the groups of an
 * authentication domain, given as their beans; a group's name carries the prefix "#^_".
 */
package com.bradetec.ma.gui.util;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.mx.config.IConfigBean;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class PrincipalChooserDialog extends JMADialog
{
    public static final String GROUP_PREFIX = "#^_";

    private final DefaultListModel<String> m_names = new DefaultListModel<>();
    private final JList<String> m_list = new JList<>(m_names);

    public PrincipalChooserDialog(MgmtConsole console, Object[] users, Object[] groups, boolean usersOnly)
    {
        super(console, "principal.chooser");
        for (Object user : users)
        {
            m_names.addElement(nameOf(user));
        }
        if (!usersOnly)
        {
            for (Object group : groups)
            {
                m_names.addElement(GROUP_PREFIX + nameOf(group));
            }
        }
        m_list.setName("principals");
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    private static String nameOf(Object principal)
    {
        String name = principal instanceof IConfigBean ? ((IConfigBean)principal).getName() : String.valueOf(principal);
        return name.substring(name.lastIndexOf('/') + 1);
    }

    protected void maInitialize()
    {
        JScrollPane pane = new JScrollPane(m_list);
        pane.setPreferredSize(new Dimension(300, 200));
        getContentPane().add(JPartitionPanel.wrap(pane), BorderLayout.CENTER);
    }

    protected void okPressed()
    {
        if (m_list.getSelectedValue() != null)
        {
            super.okPressed();
        }
    }

    /** The chosen principal's name. */
    public String getSelectedItem()
    {
        String item = getSelectedItemWithPrefix();
        return item != null && item.startsWith(GROUP_PREFIX) ? item.substring(GROUP_PREFIX.length()) : item;
    }

    /** The chosen principal's name, with the group prefix for a group. */
    public String getSelectedItemWithPrefix()
    {
        return m_list.getSelectedValue();
    }
}

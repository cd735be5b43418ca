/*
 * Stand-in for the management console's tabbed configuration sheet (the maker's console, which
 * can't be had): the sheet's panels are tabs, found by title.
 */
package com.bradetec.ma.gui.config.propsheets;

import com.bradetec.mx.config.IAttributeDescription;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public abstract class JConfigTabbedDialog extends JConfigDialog
{
    private final JTabbedPane m_tabs = new JTabbedPane();

    protected JConfigTabbedDialog(Window parent, String name, IAttributeDescription type)
    {
        super(parent, name, type);
    }

    public void addTabPanel(String title, JPanel panel)
    {
        m_tabs.addTab(title, panel);
    }

    public void setEnableTabPanel(String title, boolean enabled)
    {
        int index = m_tabs.indexOfTab(title);
        if (index >= 0)
        {
            m_tabs.setEnabledAt(index, enabled);
        }
    }

    protected void maInitialize()
    {
        Dimension size = m_tabs.getPreferredSize();
        m_tabs.setPreferredSize(new Dimension(Math.max(size.width, 560), Math.max(size.height, 400)));
        getContentPane().add(m_tabs, BorderLayout.CENTER);
        super.maInitialize();
    }

    protected void maCleanup()
    {
    }
}

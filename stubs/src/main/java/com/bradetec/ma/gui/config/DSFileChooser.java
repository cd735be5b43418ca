/*
 * Stand-in for the management console's chooser of files kept in the directory service (the
 * maker's console, which can't be had): the chooser tree of ComponentChooserDialog, with the file
 * patterns offered to the FileElementFilter.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFilter;
import com.bradetec.mx.config.IConfigServer;

import java.awt.BorderLayout;

import javax.swing.JComboBox;

public class DSFileChooser extends ComponentChooserDialog
{
    private final JComboBox<String> m_patterns;

    public DSFileChooser(JConfigDialog parent, String name, IPluginContext context, IConfigServer server, IPluginFilter filter, String[] patterns,
                         boolean multiple)
    {
        super(parent, name, context, server, filter, multiple);
        m_patterns = new JComboBox<>(patterns);
        if (filter instanceof FileElementFilter)
        {
            m_patterns.addActionListener(e ->
            {
                ((FileElementFilter)filter).setSelectedFilter((String)m_patterns.getSelectedItem());
                reload();
            });
        }
    }

    protected void initUI() throws Exception
    {
        super.initUI();
        getContentPane().add(m_patterns, BorderLayout.NORTH);
    }
}

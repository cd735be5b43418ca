/*
 * Stand-in for the management console's resources panel (the maker's console, which can't be
 * had): the archive search path of a component's configuration (attribute ARCHIVE_NAME), in a
 * group titled archiveGroupTitle, on a sheet's tab.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IConfigPath;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class JClassesPanel extends JPanel
{
    public static final IConfigPath ARCHIVE_NAME = ConfigFactory.createConfigPath("ARCHIVE_NAME");

    /** The title of the archive group. */
    protected String archiveGroupTitle = "Archive";

    private final JTextField m_archive = new JTextField();

    public JClassesPanel(String borderTitle)
    {
        super(new BorderLayout());
    }

    /** The group holding the archive row. */
    protected JPartitionPanel makeArchivePanel(JConfigDialog dialog)
    {
        JPartitionPanel panel = new JPartitionPanel(archiveGroupTitle);
        panel.addRow(dialog.getResourceLabel(ARCHIVE_NAME), m_archive);
        return panel;
    }

    public void initUI(JConfigDialog dialog) throws Exception
    {
        add(JPartitionPanel.wrap(makeArchivePanel(dialog)), BorderLayout.NORTH);
    }

    public void initForm(JConfigDialog dialog) throws Exception
    {
        dialog.createJTextFieldAdapter(ARCHIVE_NAME, m_archive, null);
    }
}

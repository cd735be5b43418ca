/*
 * Stand-in for the management console's resources panel (the maker's console, which can't be
 * had): the component's archive (ARCHIVE_NAME) and its class path (CLASSPATH, a list edited in a
 * table with Add and Remove).
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.PrimitiveListTableColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.PrimitiveListTableAspectAdapter;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IConfigPath;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;

public class JClassesPanel extends JPanel
{
    public static final IConfigPath ARCHIVE_NAME = ConfigFactory.createConfigPath("ARCHIVE_NAME");
    public static final IConfigPath CLASSPATH = ConfigFactory.createConfigPath("CLASSPATH");

    protected String archiveGroupTitle;
    private final String m_borderTitle;
    private final JTextField m_archive = new JTextField();
    private final JRowTable m_classpath = new JRowTable(new TableColumn[] {new PrimitiveListTableColumn(0, "Classpath", 100)}, JClassesPanel.class.getName());
    private PrimitiveListTableAspectAdapter m_adapter;

    public JClassesPanel(String borderTitle)
    {
        super(new BorderLayout());
        m_borderTitle = borderTitle;
    }

    public void initUI(JConfigDialog dialog)
    {
        JPartitionPanel table = new JPartitionPanel(false, "r,p", m_borderTitle != null ? m_borderTitle : "Classpath");
        table.add(new ExtendedJScrollPane(m_classpath));
        JRowTableButtonPanel buttons = new JRowTableButtonPanel(m_classpath);
        buttons.setAddAction(new AddAction());
        table.add(buttons);
        JPartitionPanel panel = new JPartitionPanel(true, "p,r", null);
        panel.add(makeArchivePanel(dialog));
        panel.add(table);
        add(JPartitionPanel.wrap(panel), BorderLayout.CENTER);
    }

    protected JPartitionPanel makeArchivePanel(JConfigDialog dialog)
    {
        JPartitionPanel panel = new JPartitionPanel(archiveGroupTitle != null ? archiveGroupTitle : "Archive");
        panel.addRow(dialog.getResourceLabel(ARCHIVE_NAME), m_archive);
        return panel;
    }

    public void initForm(JConfigDialog dialog) throws Exception
    {
        dialog.createJTextFieldAdapter(ARCHIVE_NAME, m_archive, null);
        m_adapter = new PrimitiveListTableAspectAdapter(dialog.getModelAspectId(CLASSPATH), m_classpath, EditRule.ALWAYS, dialog.getMediator());
    }

    private final class AddAction extends BasicGuiAction
    {
        AddAction()
        {
            super("JRowTableButtonPanel.add");
        }

        public void actionPerformed(ActionEvent event)
        {
            String entry = JOptionPane.showInputDialog(JClassesPanel.this, "Class path entry:");
            if (entry != null && !entry.trim().isEmpty())
            {
                ((IModelTableModel)m_classpath.getModel()).addRow(m_adapter.createRowModelInstance(entry.trim()));
            }
        }
    }
}

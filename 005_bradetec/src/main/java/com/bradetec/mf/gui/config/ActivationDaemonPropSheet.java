package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.config.JClassesPanel;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Property sheet of an Activation Daemon configuration: its name and its resources (archive and
 * class path). The containers the daemon launches are edited from the plugin's content pane.
 */
public class ActivationDaemonPropSheet extends JConfigTabbedDialog
{
    private JTextField m_name = new JTextField();
    private JClassesPanel m_classes = new JClassesPanel(null);

    public ActivationDaemonPropSheet(JMAFrame parent, IAttributeDescription type)
    {
        super(parent, "activation-daemon", type);
    }

    protected void initUI() throws Exception
    {
        m_classes.initUI(this);
        addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));
        addTabPanel("Resources", m_classes);
    }

    protected void initForm() throws Exception
    {
        createJTextFieldAdapter(ConfigBeanModel.NAME, m_name, new ValidNameFromTextFieldConverter(3));
        m_classes.initForm(this);
    }

    private JPanel makeGeneralPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Activation Daemon Information");
        panel.addRow(getResourceLabel(ConfigBeanModel.NAME), m_name);
        return panel;
    }
}

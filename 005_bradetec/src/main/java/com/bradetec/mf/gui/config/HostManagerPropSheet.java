/*
 * Tabbed form for host manager settings. initUI builds a General tab with the name field and a
 * Resources tab with the classes panel. initForm binds the name to the NAME config path and loads
 * the classes panel.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.config.JClassesPanel;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * HostManagerPropSheet is the form for presenting the host manager configuration:
 * a name field and a resources tab.
 */
public class HostManagerPropSheet extends JConfigTabbedDialog
{
    private JTextField m_name = new JTextField();
    private JClassesPanel m_classes = new JClassesPanel(null);

    public HostManagerPropSheet(JMAFrame frame, IAttributeDescription type)
    {
        // The resource name is fixed to "host-manager".
        super(frame, "host-manager", type);
    }

    protected void initUI() throws Exception 
    {
        m_classes.initUI(this);
        addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));
        addTabPanel("Resources", m_classes);
    }

    protected void initForm() throws Exception
    { 
        // No converter is given, so the name is bound without conversion.
        createJTextFieldAdapter(ConfigBeanModel.NAME, m_name, null);
        m_classes.initForm(this);
    }

    private JPanel makeGeneralPanel()
    {    
        JPartitionPanel panel = new JPartitionPanel("Host Manager Information");
    
        // The label text comes from the resource entry keyed by NAME and "label".
        String labelName =  getResourceString(new Object[] {ConfigBeanModel.NAME, "label"});
        panel.addRow(labelName, m_name);
        return panel;
    }
}

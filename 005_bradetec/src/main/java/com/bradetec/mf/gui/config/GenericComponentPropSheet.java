/*
 * Tabbed property sheet for a generic component. initUI lays out a General tab with name and class
 * name fields, plus a Resources tab holding the classes panel. initForm binds those fields to the
 * NAME and CLASSNAME config paths and loads the classes panel.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.config.JClassesPanel;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * GenericComponent property sheet
 */
public class GenericComponentPropSheet extends JConfigTabbedDialog
{
    private JTextField m_name = new JTextField();
    private JTextField m_classname = new JTextField();
    private JClassesPanel m_classes = new JClassesPanel(null);

    /**
     * The sheet can be parented by the console frame or by another config dialog.
     */
    public GenericComponentPropSheet(JMAFrame frame, String name, IAttributeDescription type)
    {
        super(frame, name, type);
    }

    public GenericComponentPropSheet(JConfigDialog dialog, String name, IAttributeDescription type)
    {
        super(dialog, name, type);
    }


    public void initUI() throws Exception
    {
        // The classes panel is set up against this sheet before it is added as a tab.
        m_classes.initUI(this);
        addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));
        addTabPanel("Resources", m_classes);
    }

    public void initForm() throws Exception
    {
		m_classes.initForm(this);
        // The name passes through a ValidNameFromTextFieldConverter; the class name is bound with
        // no converter.
        createJTextFieldAdapter(ConfigBeanModel.NAME, m_name, new ValidNameFromTextFieldConverter(3));
        createJTextFieldAdapter(GenericComponentPlugin.CLASSNAME, m_classname, null);
    }

    private  JPanel makeGeneralPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Generic Information");
        panel.addRow(getResourceLabel(ConfigBeanModel.NAME), m_name);
        panel.addRow(getResourceLabel(GenericComponentPlugin.CLASSNAME), m_classname);

        return panel;
    }
}

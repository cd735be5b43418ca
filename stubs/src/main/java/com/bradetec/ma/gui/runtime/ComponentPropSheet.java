/*
 * Stand-in for the management console's component property sheet (the maker's console, which
 * can't be had): tabs, the first ("General") showing the node's name, type, runtime ID and state;
 * subclasses add rows to the general panel and tabs of their own.
 */
package com.bradetec.ma.gui.runtime;

import com.bradetec.ma.gui.runtime.propsheets.JRuntimeDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.IRuntimePlugin;
import com.bradetec.mf.common.runtime.IState;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class ComponentPropSheet extends JRuntimeDialog
{
    private final String m_titleKey;
    private final JTabbedPane m_tabs = new JTabbedPane();
    private final JPartitionPanel m_general = new JPartitionPanel(true, "p,p,p,p", null);

    public ComponentPropSheet(JMAFrame parent, String titleKey)
    {
        super(parent, titleKey);
        m_titleKey = titleKey;
    }

    public Object getTitleKey()
    {
        return m_titleKey;
    }

    public JPanel getGeneralPanel()
    {
        return m_general;
    }

    public void addTabPanel(String title, JComponent panel)
    {
        m_tabs.addTab(title, panel);
    }

    public JTabbedPane getTabbedPane()
    {
        return m_tabs;
    }

    public void initUI() throws Exception
    {
        IRuntimePlugin plugin = (IRuntimePlugin)getPlugin();
        IState state = plugin.getAttributes().getState();
        JPartitionPanel identity = new JPartitionPanel(false, "p,r", plugin.getAttributes().getDisplayType());
        identity.addRow(getResourceLabel("Name"), field(plugin.getPluginName()));
        identity.addRow(getResourceLabel("RuntimeID"), field(plugin.getRuntimeID()));
        identity.addRow(getResourceLabel("State"), field(state == null ? "Unknown" : state.getStateString()));
        m_general.add(identity);
        addTabPanel("General", JPartitionPanel.wrap(m_general));
    }

    private static JTextField field(String text)
    {
        JTextField field = new JTextField(text == null ? "" : text, 30);
        field.setEditable(false);
        return field;
    }

    public void initForm() throws Exception
    {
    }

    protected void maInitialize()
    {
        m_tabs.setPreferredSize(new Dimension(Math.max(m_tabs.getPreferredSize().width, 480), m_tabs.getPreferredSize().height));
        getContentPane().add(m_tabs, BorderLayout.CENTER);
        super.maInitialize();
    }
}

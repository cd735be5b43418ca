/*
 * Stand-in for the management console's tabbed configuration sheet (the maker's console, which
 * can't be had): the sheet's panels are tabs, found by title. Where an attribute's value comes
 * from (getAttributeValueSource): 0 set on the bean, 1 the type's default, 2 the bean's template.
 */
package com.bradetec.ma.gui.config.propsheets;

import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public abstract class JConfigTabbedDialog extends JConfigDialog
{
    private final JTabbedPane m_tabs = new JTabbedPane();

    protected JConfigTabbedDialog(Window parent, String name, IAttributeDescription type)
    {
        super(parent, name, type);
    }

    public static final int SOURCE_BEAN = 0;
    public static final int SOURCE_DEFAULT = 1;
    public static final int SOURCE_TEMPLATE = 2;

    public void addTabPanel(String title, JPanel panel)
    {
        m_tabs.addTab(title, panel);
    }

    public void insertTabPanel(String title, JPanel panel, int index)
    {
        m_tabs.insertTab(title, null, panel, null, Math.min(index, m_tabs.getTabCount()));
    }

    public void removeTabPanel(String title)
    {
        int index = m_tabs.indexOfTab(title);
        if (index >= 0)
        {
            m_tabs.removeTabAt(index);
        }
    }

    public JTabbedPane getTabbedPane()
    {
        return m_tabs;
    }

    /** Where the attribute's value comes from: SOURCE_BEAN, SOURCE_DEFAULT or SOURCE_TEMPLATE. */
    public int getAttributeValueSource(IConfigPath path)
    {
        Object data = getModel() instanceof ConfigBeanModel ? ((ConfigBeanModel)getModel()).getData() : null;
        if (data instanceof IConfigBean && ((IConfigBean)data).isPrototypeInstance())
        {
            Object mine = ((IConfigBean)data).getAttribute(path);
            Object template = ((IConfigBean)data).getPrototype() == null ? null : ((IConfigBean)data).getPrototype().getAttribute(path);
            if (mine != null && mine.equals(template))
            {
                return SOURCE_TEMPLATE;
            }
        }
        return data instanceof IConfigBean && ((IConfigBean)data).getAttribute(path) != null ? SOURCE_BEAN : SOURCE_DEFAULT;
    }

    /** A label of the text, in italics when the value comes from the template. */
    public JLabel getResourceLabel(String text, boolean secure, int source)
    {
        JLabel label = new JLabel(text);
        if (source == SOURCE_TEMPLATE)
        {
            label.setFont(label.getFont().deriveFont(Font.ITALIC));
        }
        return label;
    }

    /** The tool tip that tells where an attribute's value comes from, or null when it is set on the bean. */
    public String getToolTipText(IConfigPath path, int source)
    {
        return source == SOURCE_TEMPLATE ? getResourceString("tooltip.template") : source == SOURCE_DEFAULT ? getResourceString("tooltip.default") : null;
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

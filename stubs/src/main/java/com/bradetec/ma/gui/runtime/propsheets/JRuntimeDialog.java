/*
 * Stand-in for the management console's runtime property sheet (the maker's console, which can't
 * be had): a sheet over a RuntimeBean, whose widgets are bound to MBean attributes by name. A
 * widget is editable when its attribute can be set (unless its edit rule says otherwise). Showing
 * the sheet reads the attributes; OK sets each editable attribute whose value changed and closes,
 * or shows the refusal and stays open; Cancel closes. Labels are the resource
 * runtime.<attribute>.label, else the attribute's name in words; units the resource unit.<name>.
 */
package com.bradetec.ma.gui.runtime.propsheets;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPlugin;

import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import modelobjects.framework.EditForm;
import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.swing.JCheckBoxAdapter;
import modelobjects.framework.swing.JTextFieldAdapter;

public abstract class JRuntimeDialog extends JPropSheetDialog
{
    private IPlugin m_plugin;
    private RuntimeBean m_bean;
    private EditForm m_form;

    protected JRuntimeDialog(JMAFrame parent, String name)
    {
        super(parent, name);
    }

    public void editInstance(IPlugin plugin, Object model, boolean isNew) throws Exception
    {
        m_plugin = plugin;
        m_bean = (RuntimeBean)model;
        m_form = new EditForm(new ModelEditMediator(new ModelObjectAdapter(model, new RuntimeBeanAspects()), false));
        initUI();
        initForm();
    }

    public IPlugin getPlugin()
    {
        return m_plugin;
    }

    public Object getModel()
    {
        return m_bean;
    }

    public boolean isNew()
    {
        return false;
    }

    public EditForm getEditForm()
    {
        return m_form;
    }

    private EditRule editRule(String attribute)
    {
        return m_bean.isWritable(attribute) ? EditRule.ALWAYS : EditRule.NEVER;
    }

    public JTextFieldAdapter createJTextFieldAdapter(String attribute, JTextField field, ViewValueConverter converter)
    {
        return new JTextFieldAdapter(ModelAspectId.forName(attribute), field, editRule(attribute), converter, m_form.getModelEditMediator());
    }

    public JCheckBoxAdapter createJCheckBoxAdapter(String attribute, JCheckBox box, ViewValueConverter converter)
    {
        return new JCheckBoxAdapter(ModelAspectId.forName(attribute), box, editRule(attribute), converter, m_form.getModelEditMediator());
    }

    public JLabel getResourceLabel(String attribute)
    {
        String text = ResourceManager.find(getClass(), "runtime." + attribute + ".label");
        return new JLabel(text != null ? text : words(attribute));
    }

    /** "LogFileSize" as "Log File Size". */
    private static String words(String name)
    {
        return name.replaceAll("(?<=[a-z0-9])(?=[A-Z])", " ");
    }

    public String getResourceUnit(String unit)
    {
        return ResourceManager.getString(getClass(), "unit." + unit);
    }

    protected void maInitialize()
    {
        try
        {
            m_form.getModelEditMediator().showModel();
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, false);
        }
    }

    protected void okPressed()
    {
        try
        {
            m_form.getModelEditMediator().applyToModel();
            close(0);
        }
        catch (Exception e)
        {
            Throwable cause = e.getCause() instanceof IllegalArgumentException && e.getCause().getCause() != null ? e.getCause().getCause() : e;
            JOptionPane.showMessageDialog(this, cause.getMessage() != null ? cause.getMessage() : cause.toString(), getTitle(),
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    protected void cancelPressed()
    {
        close(2);
    }

    /** Reads an aspect as the MBean's attribute of that name; sets it only when the value changed. */
    private static final class RuntimeBeanAspects extends ModelAspectAdapter
    {
        /** The attribute's value; none for an attribute the MBean lacks. */
        public Object getAspectValue(Object model, ModelAspectId id)
        {
            try
            {
                return ((RuntimeBean)model).getAttribute(id.getName());
            }
            catch (IllegalArgumentException e)
            {
                return null;
            }
        }

        public void setAspectValue(Object model, ModelAspectId id, Object value)
        {
            RuntimeBean bean = (RuntimeBean)model;
            if (!Objects.equals(bean.getAttribute(id.getName()), value))
            {
                bean.setAttribute(id.getName(), value);
            }
        }
    }
}

/*
 * Stand-in for the management console's configuration sheet (the maker's console, which can't be
 * had): a property sheet over a bean of a config type, with bindings made by attribute path and
 * texts from the resources config.<name>.<key> (labels: config.<name>.<path>.label; a key of
 * several parts joined by '.'; units: unit.<unit>). The values a combo box offers are the
 * attribute's enumeration in the config type. The name (ConfigBeanModel.NAME) can be given only at
 * creation; a rename is a separate operation.
 */
package com.bradetec.ma.gui.config.propsheets;

import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigPath;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JCheckBoxAdapter;
import modelobjects.framework.swing.JComboBoxAdapter;
import modelobjects.framework.swing.JTextFieldAdapter;

public abstract class JConfigDialog extends JPropSheetDialog
{
    private final String m_name;
    private final IAttributeDescription m_type;

    protected JConfigDialog(Window parent, String name, IAttributeDescription type)
    {
        super(parent, name);
        m_name = name;
        m_type = type;
    }

    public IAttributeDescription getModelMetaData()
    {
        return m_type;
    }

    public ModelEditMediator getMediator()
    {
        return getEditForm().getModelEditMediator();
    }

    public ModelAspectId getModelAspectId(IConfigPath path)
    {
        return ModelAspectId.forName(path.toString());
    }

    /** Whether the attribute can be set only at creation. */
    public boolean isFieldEditOnInit(IConfigPath path)
    {
        return path.equals(ConfigBeanModel.NAME);
    }

    private EditRule editRule(IConfigPath path)
    {
        return isFieldEditOnInit(path) ? EditRule.FOR_INIT : EditRule.ALWAYS;
    }

    public JTextFieldAdapter createJTextFieldAdapter(IConfigPath path, JTextField field, ViewValueConverter converter)
    {
        return new JTextFieldAdapter(getModelAspectId(path), field, editRule(path), converter, getMediator());
    }

    public JCheckBoxAdapter createJCheckBoxAdapter(IConfigPath path, JCheckBox box, ViewValueConverter converter)
    {
        return new JCheckBoxAdapter(getModelAspectId(path), box, editRule(path), converter, getMediator());
    }

    /** The combo box offers the converter's values. */
    public JComboBoxAdapter createJComboBoxAdapter(IConfigPath path, JComboBox box, ViewValueConverter converter)
    {
        if (converter != null && converter.getViewStringValues() != null)
        {
            box.removeAllItems();
            for (String value : converter.getViewStringValues())
            {
                box.addItem(value);
            }
        }
        return new JComboBoxAdapter(getModelAspectId(path), box, editRule(path), converter, getMediator());
    }

    public String getResourceString(Object key)
    {
        String text = key instanceof Object[] ? String.join(".", Arrays.stream((Object[])key).map(String::valueOf).toArray(String[]::new)) : String.valueOf(key);
        return ResourceManager.getString(getClass(), "config." + m_name + "." + text);
    }

    /** The name of a unit shown after a field, such as "seconds". */
    public String getResourceUnit(String unit)
    {
        return ResourceManager.getString(getClass(), "unit." + unit);
    }

    /** The values of the attribute's enumeration in the config type (none when it has none). */
    public String[] getStringEnumeration(IConfigPath path)
    {
        IAttributeDescription description = m_type == null ? null : m_type.getAttributeDescription(path);
        Object values = description == null ? null : description.getProperty("mx.config.enumeration");
        return values == null ? new String[0] : (String[])values;
    }

    /** The label of the attribute under the given resource key, else the attribute's own label. */
    public JLabel getResourceLabel(IConfigPath path, String key)
    {
        String text = ResourceManager.find(getClass(), "config." + m_name + "." + key + ".label");
        return text != null ? new JLabel(text) : getResourceLabel(path);
    }

    public JLabel getResourceLabel(IConfigPath path)
    {
        String text = ResourceManager.find(getClass(), "config." + m_name + "." + path + ".label");
        return new JLabel(text != null ? text : path.toString());
    }
}

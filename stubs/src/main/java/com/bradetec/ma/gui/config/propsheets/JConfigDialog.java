/*
 * Stand-in for the management console's configuration sheet (the maker's console, which can't be
 * had): a property sheet over a bean of a config type, with bindings made by attribute path and
 * texts from the resources config.<name>.<key> (labels: config.<name>.<path>.label, else the
 * label all sheets share, config.<path>.label; a label given its own key: config.<name>.<key>.label
 * or <key>.label; units: unit.<unit>). The name (ConfigBeanModel.NAME) can be given only at
 * creation; a rename is a separate operation. Combo boxes offer the values the config type
 * allows for their attribute.
 */
package com.bradetec.ma.gui.config.propsheets;

import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigPath;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** The values the config type allows for the attribute (none when it names none). */
    public String[] getStringEnumeration(IConfigPath path)
    {
        IAttributeDescription d = m_type == null ? null : m_type.getAttributeDescription(path);
        String[] values = d == null ? null : (String[])d.getProperty("mx.config.enumeration");
        return values == null ? new String[0] : values.clone();
    }

    /** The allowed values less those in the filter. */
    public String[] getStringEnumeration(IConfigPath path, String[] filter)
    {
        List<String> values = new ArrayList<>(Arrays.asList(getStringEnumeration(path)));
        if (filter != null)
        {
            values.removeAll(Arrays.asList(filter));
        }
        return values.toArray(new String[0]);
    }

    /** The text of a unit ("seconds"). */
    public String getResourceUnit(String unit)
    {
        return ResourceManager.getString(getClass(), "unit." + unit);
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

    /** The combo box offers the converter's values; an empty one without converter the type's allowed values. */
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
        else if (converter == null && box.getItemCount() == 0)
        {
            for (String value : getStringEnumeration(path))
            {
                box.addItem(value);
            }
        }
        return new JComboBoxAdapter(getModelAspectId(path), box, editRule(path), converter, getMediator());
    }

    /** The text config.<name>.<key>; a key given as parts is joined with '.'. */
    public String getResourceString(Object key)
    {
        String k = key instanceof Object[] ? String.join(".", Arrays.stream((Object[])key).map(String::valueOf).toArray(String[]::new)) : String.valueOf(key);
        return ResourceManager.getString(getClass(), "config." + m_name + "." + k);
    }

    public JLabel getResourceLabel(IConfigPath path)
    {
        String text = ResourceManager.find(getClass(), "config." + m_name + "." + path + ".label");
        if (text == null)
        {
            text = ResourceManager.find(getClass(), "config." + path + ".label");
        }
        return new JLabel(text != null ? text : path.toString());
    }

    /** The label of the attribute under its own resource key. */
    public JLabel getResourceLabel(IConfigPath path, String key)
    {
        String text = ResourceManager.find(getClass(), "config." + m_name + "." + key + ".label");
        if (text == null)
        {
            text = ResourceManager.find(getClass(), key + ".label");
        }
        return text != null ? new JLabel(text) : getResourceLabel(path);
    }
}

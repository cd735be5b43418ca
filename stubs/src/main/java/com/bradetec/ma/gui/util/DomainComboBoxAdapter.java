/*
 * Stand-in for the management console's combo box of configurations (the maker's console, which
 * can't be had): the combo box offers the converter's values (read again each time the model is
 * shown); the value is the chosen entry, converted.
 */
package com.bradetec.ma.gui.util;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class DomainComboBoxAdapter extends ViewAspectAdapter
{
    private final JComboBox m_box;

    public DomainComboBoxAdapter(ModelAspectId aspectId, JComboBox box, EditRule editRule, ViewValueConverter converter, ModelEditMediator mediator)
    {
        super(aspectId, editRule, converter, mediator);
        m_box = box;
        box.addActionListener(e -> fireChangeEvent());
    }

    public Component getViewComponent()
    {
        return m_box;
    }

    public boolean isEditable()
    {
        return m_box.isEnabled();
    }

    public void setEditable(boolean editable)
    {
        m_box.setEnabled(editable);
    }

    public Object getViewAspectValue()
    {
        return m_box.getSelectedItem();
    }

    protected void setViewAspectValue(Object value)
    {
        String[] values = getViewValueConverter() == null ? null : getViewValueConverter().getViewStringValues();
        if (values != null)
        {
            m_box.setModel(new DefaultComboBoxModel(values));
        }
        if (value != null && ((DefaultComboBoxModel)m_box.getModel()).getIndexOf(value) < 0)
        {
            m_box.addItem(value);
        }
        m_box.setSelectedItem(value);
    }
}

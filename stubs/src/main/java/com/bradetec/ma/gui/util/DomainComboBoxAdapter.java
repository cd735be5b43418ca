/*
 * Stand-in for the management console's combo box of configurations (the maker's console, which
 * can't be had): the combo box offers the converter's values (read again each time the model is
 * shown); the value is the chosen entry, converted.
 */
package com.bradetec.ma.gui.util;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JComboBoxAdapter;

public class DomainComboBoxAdapter extends JComboBoxAdapter
{
    public DomainComboBoxAdapter(ModelAspectId aspectId, JComboBox box, EditRule editRule, ViewValueConverter converter, ModelEditMediator mediator)
    {
        super(aspectId, box, editRule, converter, mediator);
    }

    protected void setViewAspectValue(Object value)
    {
        JComboBox box = (JComboBox)getViewComponent();
        String[] values = getViewValueConverter() == null ? null : getViewValueConverter().getViewStringValues();
        if (values != null)
        {
            box.setModel(new DefaultComboBoxModel(values));
        }
        if (value != null && ((DefaultComboBoxModel)box.getModel()).getIndexOf(value) < 0)
        {
            box.addItem(value);
        }
        box.setSelectedItem(value);
    }
}

/*
 * Stand-in for the model/view binding framework's combo box binding (the modelobjects library,
 * which no registry serves): the value is the selected item.
 */
package modelobjects.framework.swing;

import java.awt.Component;

import javax.swing.JComboBox;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class JComboBoxAdapter extends ViewAspectAdapter
{
    private final JComboBox m_box;

    public JComboBoxAdapter(ModelAspectId aspectId, JComboBox box, EditRule editRule, ViewValueConverter converter, ModelEditMediator mediator)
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
        m_box.setSelectedItem(value == null ? "" : value);
    }
}

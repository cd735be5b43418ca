/*
 * Stand-in for the model/view binding framework's check box binding (the modelobjects library,
 * which no registry serves): the value is a Boolean; null shows unchecked.
 */
package modelobjects.framework.swing;

import java.awt.Component;

import javax.swing.JCheckBox;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class JCheckBoxAdapter extends ViewAspectAdapter
{
    private final JCheckBox m_box;

    public JCheckBoxAdapter(ModelAspectId aspectId, JCheckBox box, EditRule editRule, ViewValueConverter converter, ModelEditMediator mediator)
    {
        super(aspectId, editRule, converter, mediator);
        m_box = box;
        box.addItemListener(e -> fireChangeEvent());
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
        return Boolean.valueOf(m_box.isSelected());
    }

    protected void setViewAspectValue(Object value)
    {
        m_box.setSelected(Boolean.TRUE.equals(value));
    }
}

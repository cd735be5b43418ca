/*
 * Stand-in for the model/view binding framework's check box binding (the modelobjects library,
 * which no registry serves): the value is a Boolean; null shows unchecked. The adapter listens to
 * the box's item events. Whether showing a value should click the box (so that its action
 * listeners run) is the fire-action flag, on unless the constructor turns it off.
 */
package modelobjects.framework.swing;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class JCheckBoxAdapter extends ViewAspectAdapter implements ItemListener
{
    private final JCheckBox m_box;
    private final boolean m_fireAction;

    /** A binding not registered with a mediator. */
    public JCheckBoxAdapter(ModelAspectId aspectId, JCheckBox box)
    {
        this(aspectId, box, EditRule.ALWAYS, null, null);
    }

    public JCheckBoxAdapter(ModelAspectId aspectId, JCheckBox box, EditRule editRule, ViewValueConverter converter, ModelEditMediator mediator)
    {
        this(aspectId, box, editRule, converter, mediator, true);
    }

    public JCheckBoxAdapter(ModelAspectId aspectId, JCheckBox box, EditRule editRule, ViewValueConverter converter, ModelEditMediator mediator,
                            boolean fireAction)
    {
        super(aspectId, editRule, converter, mediator);
        m_box = box;
        m_fireAction = fireAction;
        box.addItemListener(this);
    }

    public boolean getFireAction()
    {
        return m_fireAction;
    }

    public void itemStateChanged(ItemEvent event)
    {
        fireChangeEvent();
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

    protected void setViewAspectStringValue(String value)
    {
        m_box.setSelected(Boolean.parseBoolean(value));
    }
}

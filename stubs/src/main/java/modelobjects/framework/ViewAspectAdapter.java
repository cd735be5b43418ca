/*
 * Stand-in for the model/view binding framework's widget binding (the modelobjects library, which
 * no registry serves): binds one widget to one aspect of the model through an optional
 * converter, and registers itself with the mediator.
 */
package modelobjects.framework;

import java.awt.Component;

import javax.swing.event.ChangeEvent;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;

public abstract class ViewAspectAdapter
{
    private final ModelAspectId m_aspectId;
    private EditRule m_editRule;
    private final ViewValueConverter m_converter;
    private final ModelEditMediator m_mediator;

    protected ViewAspectAdapter(ModelAspectId aspectId, EditRule editRule, ViewValueConverter converter, ModelEditMediator mediator)
    {
        m_aspectId = aspectId;
        m_editRule = editRule == null ? EditRule.ALWAYS : editRule;
        m_converter = converter;
        m_mediator = mediator;
        if (mediator != null)
        {
            mediator.addViewAspectAdapter(this);
        }
    }

    public abstract Component getViewComponent();

    public abstract boolean isEditable();

    public abstract void setEditable(boolean editable);

    public abstract Object getViewAspectValue();

    protected abstract void setViewAspectValue(Object value) throws IllegalArgumentException;

    public ModelAspectId getModelAspectId()
    {
        return m_aspectId;
    }

    public EditRule getEditRule()
    {
        return m_editRule;
    }

    public void setEditRule(EditRule editRule)
    {
        m_editRule = editRule;
    }

    /** The widget's value as text, or null. */
    public String getViewAspectStringValue()
    {
        Object value = getViewAspectValue();
        return value == null ? null : value.toString();
    }

    public ViewValueConverter getViewValueConverter()
    {
        return m_converter;
    }

    public ModelEditMediator getModelEditMediator()
    {
        return m_mediator;
    }

    /** The view's value converted to the model's form. */
    public Object getModelAspectValue() throws ViewValueConversionException
    {
        Object view = getViewAspectValue();
        return m_converter != null && m_converter.isViewValueToModelSupported() ? m_converter.viewValueToModel(view) : view;
    }

    /** Shows the model's value of this aspect. */
    void showModelValue(ModelObjectAdapter model) throws ViewValueConversionException
    {
        Object value = model.getAspectValue(m_aspectId);
        setViewAspectValue(m_converter != null ? m_converter.modelValueToView(value) : value);
    }

    public void fireChangeEvent()
    {
        if (m_mediator != null)
        {
            m_mediator.stateChanged(new ChangeEvent(this));
        }
    }
}

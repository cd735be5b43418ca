/*
 * Stand-in for the model/view binding framework's widget binding (the modelobjects library, which
 * no registry serves): binds one widget to one aspect of the model through an optional
 * converter, and registers itself with the mediator. A change of the widget's value is told to
 * the adapter's change listeners and to the mediator. No edit rule (null) is EditRule.ALWAYS.
 */
package modelobjects.framework;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.undo.UndoableEdit;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;

public abstract class ViewAspectAdapter
{
    private final ModelAspectId m_aspectId;
    private EditRule m_editRule;
    private final ViewValueConverter m_converter;
    private final ModelEditMediator m_mediator;
    private final List<ChangeListener> m_listeners = new CopyOnWriteArrayList<>();
    private Object m_oldValue;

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

    /** The widget's value as text, or null. */
    public String getViewAspectStringValue()
    {
        Object value = getViewAspectValue();
        return value == null ? null : value.toString();
    }

    /** Shows a value given as text. */
    protected void setViewAspectStringValue(String value) throws IllegalArgumentException
    {
        setViewAspectValue(value);
    }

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
        m_editRule = editRule == null ? EditRule.ALWAYS : editRule;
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

    /** Shows a value given in the model's form, as a change of the widget. */
    public void setModelAspectValue(Object value) throws ViewValueConversionException
    {
        setViewAspectValue(m_converter != null ? m_converter.modelValueToView(value) : value);
        fireChangeEvent();
    }

    /** The model's value of this aspect when it was last shown. */
    public Object getOldModelAspectValue()
    {
        return m_oldValue;
    }

    /** Shows the model's value of this aspect (through setModelAspectValue). */
    void showModelValue(ModelObjectAdapter model) throws ViewValueConversionException
    {
        Object value = model.getAspectValue(m_aspectId);
        m_oldValue = value;
        setModelAspectValue(value);
    }

    public void addChangeListener(ChangeListener listener)
    {
        m_listeners.add(listener);
    }

    public void fireChangeEvent()
    {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener l : m_listeners)
        {
            l.stateChanged(event);
        }
        if (m_mediator != null)
        {
            m_mediator.stateChanged(event);
        }
    }

    /** An undoable change of the widget happened; the mediator takes it as a change. */
    public void fireUndoableEditEvent(UndoableEdit edit)
    {
        if (m_mediator != null)
        {
            m_mediator.stateChanged(new ChangeEvent(this));
        }
    }
}

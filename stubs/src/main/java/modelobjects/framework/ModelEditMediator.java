/*
 * Stand-in for the model/view binding framework's mediator (the modelobjects library, which no
 * registry serves): holds the widget bindings of one form, shows the model's values in them, and
 * on apply copies into the model the values of the editable widgets and of those whose value
 * changed since it was shown (a read-only field a chooser fills in).
 */
package modelobjects.framework;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.event.ChangeEvent;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;

public class ModelEditMediator
{
    private final ModelObjectAdapter m_model;
    private final boolean m_new;
    private final Map<ModelAspectId, ViewAspectAdapter> m_adapters = new LinkedHashMap<>();
    private final Set<ViewAspectAdapter> m_changed = new HashSet<>();
    private boolean m_showing;

    public ModelEditMediator(ModelObjectAdapter model, boolean isNew)
    {
        m_model = model;
        m_new = isNew;
    }

    void addViewAspectAdapter(ViewAspectAdapter adapter)
    {
        m_adapters.put(adapter.getModelAspectId(), adapter);
    }

    public ModelObjectAdapter getModel()
    {
        return m_model;
    }

    /** True while the model is being created rather than edited. */
    public boolean isNew()
    {
        return m_new;
    }

    public ViewAspectAdapter getViewAspectAdapter(Object aspectId)
    {
        return m_adapters.get(aspectId);
    }

    /** The value the widget of an aspect holds now, in the model's form; null when it can't be converted. */
    public Object getCurrentViewAspectValue(ModelAspectId aspectId)
    {
        try
        {
            return m_adapters.get(aspectId).getModelAspectValue();
        }
        catch (ViewValueConversionException e)
        {
            return null;
        }
    }

    /** A widget changed: its value is applied even when the widget is not editable; fields that depend on it follow. */
    public void stateChanged(ChangeEvent event)
    {
        if (!m_showing && event.getSource() instanceof ViewAspectAdapter)
        {
            m_changed.add((ViewAspectAdapter)event.getSource());
            for (ViewAspectAdapter adapter : m_adapters.values())
            {
                if (adapter.getEditRule() instanceof DependentFieldEditRule)
                {
                    adapter.setEditable(adapter.getEditRule().isEditableInEditor(adapter, this));
                }
            }
        }
    }

    /** True when a widget changed since the model was shown or last applied. */
    public boolean hasUnappliedChanges()
    {
        return !m_changed.isEmpty();
    }

    /** Shows the model's values and makes each widget editable as its edit rule says. */
    public void showModel() throws ViewValueConversionException
    {
        m_showing = true;
        try
        {
            for (ViewAspectAdapter adapter : m_adapters.values())
            {
                adapter.showModelValue(m_model);
                adapter.setEditable(adapter.getEditRule().isEditableInEditor(adapter, this));
            }
        }
        finally
        {
            m_showing = false;
            m_changed.clear();
        }
    }

    /** Copies the editable widgets' values into the model. */
    public void applyToModel() throws ViewValueConversionException
    {
        for (ViewAspectAdapter adapter : m_adapters.values())
        {
            if (adapter.isEditable() || m_changed.contains(adapter))
            {
                m_model.setAspectValue(adapter.getModelAspectId(), adapter.getModelAspectValue());
            }
        }
        m_changed.clear();
    }
}

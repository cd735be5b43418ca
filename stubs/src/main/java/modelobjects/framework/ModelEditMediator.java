/*
 * Stand-in for the model/view binding framework's mediator (the modelobjects library, which no
 * registry serves): holds the widget bindings of one form, shows the model's values in them, and
 * on apply copies the editable widgets' values into the model.
 */
package modelobjects.framework;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.event.ChangeEvent;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;

public class ModelEditMediator
{
    private final ModelObjectAdapter m_model;
    private final boolean m_new;
    private final Map<ModelAspectId, ViewAspectAdapter> m_adapters = new LinkedHashMap<>();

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

    /** A widget changed; the stand-in applies every editable widget on OK, so it needs no record. */
    public void stateChanged(ChangeEvent event)
    {
    }

    /** Shows the model's values and makes each widget editable as its edit rule says. */
    public void showModel() throws ViewValueConversionException
    {
        for (ViewAspectAdapter adapter : m_adapters.values())
        {
            adapter.showModelValue(m_model);
            adapter.setEditable(adapter.getEditRule().isEditableInEditor(adapter, this));
        }
    }

    /** Copies the editable widgets' values into the model. */
    public void applyToModel() throws ViewValueConversionException
    {
        for (ViewAspectAdapter adapter : m_adapters.values())
        {
            if (adapter.isEditable())
            {
                m_model.setAspectValue(adapter.getModelAspectId(), adapter.getModelAspectValue());
            }
        }
    }
}

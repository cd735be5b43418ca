/*
 * Stand-in for the model/view binding framework's mediator (the modelobjects library, which no
 * registry serves): holds the widget bindings of one form, shows the model's values in them, and
 * on apply copies the values of the editable widgets, of those that changed and of those the
 * program set to a value other than the model's into the model.
 * A widget's change enables the
 * apply action (there are unapplied changes) and has the widgets whose edit rule depends on
 * other widgets ask their rule again.
 */
package modelobjects.framework;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
    private final Action m_apply = new AbstractAction("Apply")
    {
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                applyToModel();
            }
            catch (ViewValueConversionException ex)
            {
                throw new IllegalArgumentException(ex.getMessage(), ex);
            }
        }
    };

    public ModelEditMediator(ModelObjectAdapter model, boolean isNew)
    {
        m_model = model;
        m_new = isNew;
        m_apply.setEnabled(false);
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
        ViewAspectAdapter adapter = m_adapters.get(aspectId);
        if (adapter == null)
        {
            return m_model.getAspectValue(aspectId);
        }
        try
        {
            return adapter.getModelAspectValue();
        }
        catch (ViewValueConversionException e)
        {
            return null;
        }
    }

    /** Applies the widgets to the model; enabled while there are unapplied changes. */
    public Action getApplyAction()
    {
        return m_apply;
    }

    public boolean hasUnappliedChanges()
    {
        return m_apply.isEnabled();
    }

    /** A widget changed. */
    public void stateChanged(ChangeEvent event)
    {
        if (m_showing)
        {
            return;
        }
        if (event.getSource() instanceof ViewAspectAdapter)
        {
            m_changed.add((ViewAspectAdapter)event.getSource());
        }
        m_apply.setEnabled(true);
        updateEditability(true);
    }

    private void updateEditability(boolean dependentOnly)
    {
        for (ViewAspectAdapter adapter : new ArrayList<>(m_adapters.values()))
        {
            if (!dependentOnly || adapter.getEditRule().dependsOnView())
            {
                adapter.setEditable(adapter.getEditRule().isEditableInEditor(adapter, this));
            }
        }
    }

    /** Shows the model's values and makes each widget editable as its edit rule says. */
    public void showModel() throws ViewValueConversionException
    {
        m_showing = true;
        try
        {
            for (ViewAspectAdapter adapter : new ArrayList<>(m_adapters.values()))
            {
                adapter.showModelValue(m_model);
            }
            updateEditability(false);
        }
        finally
        {
            m_showing = false;
        }
        m_changed.clear();
        m_apply.setEnabled(false);
    }

    /** Whether a widget the user can't edit holds a value other than the model's (the program set it). */
    private boolean setByProgram(ViewAspectAdapter adapter)
    {
        try
        {
            return !java.util.Objects.equals(adapter.getModelAspectValue(), m_model.getAspectValue(adapter.getModelAspectId()));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /** Copies the values of the editable and the changed widgets into the model; a value that can't be converted names its aspect. */
    public void applyToModel() throws ViewValueConversionException
    {
        for (ViewAspectAdapter adapter : new ArrayList<>(m_adapters.values()))
        {
            if (adapter.isEditable() || m_changed.contains(adapter) || setByProgram(adapter))
            {
                Object value;
                try
                {
                    value = adapter.getModelAspectValue();
                }
                catch (ViewValueConversionException e)
                {
                    throw e.getModelAspectId() != null ? e : new ViewValueConversionException(e, adapter.getModelAspectId());
                }
                m_model.setAspectValue(adapter.getModelAspectId(), value);
            }
        }
        m_changed.clear();
        m_apply.setEnabled(false);
    }
}

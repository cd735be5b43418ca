/*
 * Stand-in for the model/view binding framework's undoable aspect change (the modelobjects
 * library, which no registry serves): undo puts the old value back into the model, redo the new
 * one.
 */
package modelobjects.framework;

import javax.swing.undo.AbstractUndoableEdit;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;

public class UndoableModelAspectEdit extends AbstractUndoableEdit
{
    private final String m_name;
    private final ModelObjectAdapter m_model;
    private final ModelAspectId m_aspectId;
    private final Object m_oldValue;
    private final Object m_newValue;

    public UndoableModelAspectEdit(String name, ModelObjectAdapter model, ModelAspectId aspectId, Object oldValue, Object newValue)
    {
        m_name = name;
        m_model = model;
        m_aspectId = aspectId;
        m_oldValue = oldValue;
        m_newValue = newValue;
    }

    public String getPresentationName()
    {
        return m_name;
    }

    public void undo()
    {
        super.undo();
        m_model.setAspectValue(m_aspectId, m_oldValue);
    }

    public void redo()
    {
        super.redo();
        m_model.setAspectValue(m_aspectId, m_newValue);
    }
}

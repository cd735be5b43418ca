/*
 * Stand-in for the model/view binding framework's rule over several aspects (the modelobjects
 * library, which no registry serves): a widget is editable while the widget of each given aspect
 * holds the value at the same index (values beyond the aspects are not looked at).
 */
package modelobjects.framework;

import java.util.Objects;

import modelobjects.framework.model.ModelAspectId;

public class MultipleAspectDependentEditRule extends EditRule
{
    private final ModelEditMediator m_mediator;
    private final ModelAspectId[] m_aspectIds;
    private final Object[] m_values;

    public MultipleAspectDependentEditRule(ModelEditMediator mediator, ModelAspectId[] aspectIds, Object[] values)
    {
        m_mediator = mediator;
        m_aspectIds = aspectIds;
        m_values = values;
    }

    public boolean isEditableInEditor(ViewAspectAdapter adapter, ModelEditMediator mediator)
    {
        for (int i = 0; i < m_aspectIds.length; i++)
        {
            if (!Objects.equals(m_mediator.getCurrentViewAspectValue(m_aspectIds[i]), m_values[i]))
            {
                return false;
            }
        }
        return true;
    }

    boolean dependsOnView()
    {
        return true;
    }
}

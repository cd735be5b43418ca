/*
 * Stand-in for the model/view binding framework's dependent edit rule (the modelobjects library,
 * which no registry serves): a widget is editable while another aspect's widget holds the given
 * value, or one of a given array of values (in the model's form); the mediator asks again whenever
 * a widget changes.
 */
package modelobjects.framework;

import java.util.Objects;

import modelobjects.framework.model.ModelAspectId;

public class DependentFieldEditRule extends EditRule
{
    private final ModelEditMediator m_mediator;
    private final ModelAspectId m_aspectId;
    private final Object m_value;

    public DependentFieldEditRule(ModelEditMediator mediator, ModelAspectId aspectId, Object value)
    {
        m_mediator = mediator;
        m_aspectId = aspectId;
        m_value = value;
    }

    public boolean isEditableInEditor(ViewAspectAdapter adapter, ModelEditMediator mediator)
    {
        Object current = m_mediator.getCurrentViewAspectValue(m_aspectId);
        return m_value instanceof Object[] ? java.util.Arrays.asList((Object[])m_value).contains(current) : Objects.equals(current, m_value);
    }

    boolean dependsOnView()
    {
        return true;
    }
}

/*
 * Stand-in for the model/view binding framework's dependent edit rule (the modelobjects library,
 * which no registry serves): a field is editable while another aspect's widget holds a given
 * value; the rule is asked again whenever that widget changes.
 */
package modelobjects.framework;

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
        ViewAspectAdapter master = m_mediator.getViewAspectAdapter(m_aspectId);
        return master != null && m_value.equals(master.getViewAspectValue());
    }
}

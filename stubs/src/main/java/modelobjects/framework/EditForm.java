/*
 * Stand-in for the model/view binding framework's form (the modelobjects library, which no
 * registry serves).
 */
package modelobjects.framework;

public class EditForm
{
    private final ModelEditMediator m_mediator;

    public EditForm(ModelEditMediator mediator)
    {
        m_mediator = mediator;
    }

    public ModelEditMediator getModelEditMediator()
    {
        return m_mediator;
    }
}

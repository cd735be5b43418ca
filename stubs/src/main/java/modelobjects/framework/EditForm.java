/*
 * Stand-in for the model/view binding framework's form (the modelobjects library, which no
 * registry serves).
 */
package modelobjects.framework;

public class EditForm
{
    private final ModelEditMediator m_mediator;
    private final Object m_modelDescriptor;

    public EditForm(ModelEditMediator mediator)
    {
        this(mediator, null);
    }

    /** A form whose model is described by the given descriptor (the model's aspects). */
    public EditForm(ModelEditMediator mediator, Object modelDescriptor)
    {
        m_mediator = mediator;
        m_modelDescriptor = modelDescriptor;
    }

    public Object getModelDescriptor()
    {
        return m_modelDescriptor;
    }

    public ModelEditMediator getModelEditMediator()
    {
        return m_mediator;
    }
}

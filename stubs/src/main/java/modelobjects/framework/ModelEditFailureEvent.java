/*
 * Stand-in for the model/view binding framework's failure event (the modelobjects library, which
 * no registry serves): applying, validating or propagating an edit failed with the exception.
 */
package modelobjects.framework;

import java.util.EventObject;

public class ModelEditFailureEvent extends EventObject
{
    private final Exception m_exception;

    public ModelEditFailureEvent(Object source, Exception exception)
    {
        super(source);
        m_exception = exception;
    }

    public Exception getException()
    {
        return m_exception;
    }
}

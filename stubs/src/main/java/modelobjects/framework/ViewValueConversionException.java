/*
 * Stand-in for the model/view binding framework's conversion refusal (the modelobjects library,
 * which no registry serves).
 */
package modelobjects.framework;

import modelobjects.framework.model.ModelAspectId;

public class ViewValueConversionException extends Exception
{
    private ModelAspectId m_aspectId;

    public ViewValueConversionException(String message)
    {
        super(message);
    }

    public ViewValueConversionException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ViewValueConversionException(Throwable cause, ModelAspectId aspectId)
    {
        super(cause.getMessage(), cause);
        m_aspectId = aspectId;
    }

    public ModelAspectId getModelAspectId()
    {
        return m_aspectId;
    }
}

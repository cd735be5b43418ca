/*
 * Stand-in for the model/view binding framework's validation refusal (the modelobjects library,
 * which no registry serves).
 */
package modelobjects.framework.model;

public class ModelValidationException extends Exception
{
    public ModelValidationException(String message)
    {
        super(message);
    }

    public ModelValidationException(Throwable nested)
    {
        super(nested.getMessage(), nested);
    }

    public ModelValidationException(String message, Exception nested)
    {
        super(message, nested);
    }

    public Throwable getNestedException()
    {
        return getCause();
    }
}

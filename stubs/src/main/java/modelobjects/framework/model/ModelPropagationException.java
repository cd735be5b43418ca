/*
 * Stand-in for the model/view binding framework's propagation failure (the modelobjects library,
 * which no registry serves).
 */
package modelobjects.framework.model;

public class ModelPropagationException extends Exception
{
    public ModelPropagationException(String message)
    {
        super(message);
    }

    public ModelPropagationException(Throwable nested)
    {
        super(nested.getMessage(), nested);
    }

    public ModelPropagationException(String message, Exception nested)
    {
        super(message, nested);
    }
}

/*
 * Stand-in for the runtime's failed-assertion error (progress.message.util).
 */
package progress.message.util;

public class EAssertFailure extends RuntimeException
{
    public EAssertFailure(String message)
    {
        super(message);
    }
}

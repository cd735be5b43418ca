/*
 * Stand-in for the broker database layer's error (progress.message.db).
 */
package progress.message.db;

public class EDatabaseException extends Exception
{
    public EDatabaseException(String message)
    {
        super(message);
    }
}

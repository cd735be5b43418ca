/*
 * Stand-in for the maker's error for bytes that are no message in wire form.
 */
package progress.message.zclient;

public class EMgramFormatError extends Exception
{
    public EMgramFormatError(String message)
    {
        super(message);
    }
}

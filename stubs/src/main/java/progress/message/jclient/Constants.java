/*
 * Stand-in for the maker's client constants, which can't be had: the texts of the undelivered
 * reason codes that the broker stand-in (com.bradetec.standin.EmbeddedBroker) puts on the
 * messages it moves to the dead message queue, indexed by code.
 */
package progress.message.jclient;

public final class Constants
{
    public static final String[] UNDELIVERED_REASONS = {
        "Unknown reason",
        "Message expired",
        "Maximum delivery attempts exceeded",
    };

    private Constants()
    {
    }
}

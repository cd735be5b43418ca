/*
 * Stand-in for the maker's client constants, which can't be had: the texts of the undelivered
 * reason codes that the broker stand-in (com.bradetec.standin.EmbeddedBroker) and its HTTP routes
 * put on the messages they move to the dead message queue, indexed by code; and the monitor-interval value
 * that leaves the interval to the broker.
 */
package progress.message.jclient;

public final class Constants
{
    public static final String[] UNDELIVERED_REASONS = {
        "Unknown reason",
        "Message expired",
        "Maximum delivery attempts exceeded",
        "Unknown reason",
        "Destination unreachable",
    };

    /** A connection factory's monitor interval that takes the broker's setting. */
    public static final Integer MONITOR_INTERVAL_USE_BROKER_SETTING = Integer.valueOf(0);

    private Constants()
    {
    }
}

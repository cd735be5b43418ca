/*
 * Stand-in for the maker's client session settings, which can't be had: the channel defaults that
 * progress.message.jimpl.channel.ChannelImpl starts from.
 */
package progress.message.zclient;

public final class SessionConfig
{
    /** Milliseconds without word from the other end before a channel times out. */
    public static final long DEFAULT_CHANNEL_TIMEOUT = 30000;
    public static final long DEFAULT_RETRY_INTERVAL = 5000;
    public static final int DEFAULT_RETRY_COUNT = 3;
    /** Fragments in flight before the sender waits for an acknowledgement. */
    public static final int DEFAULT_WINDOW_SIZE = 16;
    /** Bytes per fragment. */
    public static final int DEFAULT_FRAGMENT_SIZE = 16384;

    private SessionConfig()
    {
    }
}

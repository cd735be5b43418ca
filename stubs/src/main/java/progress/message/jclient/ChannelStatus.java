/*
 * Stand-in for the maker's channel status type, which can't be had. The codes are those the
 * samples' listeners handle, plus the two states before an end.
 */
package progress.message.jclient;

public interface ChannelStatus
{
    int NOT_CONNECTED = 0;
    int COMPLETE = 1;
    /** Cancelled by the other end. */
    int CANCELLED = 2;
    /** Closed by the other end. */
    int CLOSED = 3;
    int IN_PROGRESS = 4;
    /** No word from the other end within the channel's timeout. */
    int TIMED_OUT = 5;
    /** The JMS connection failed. */
    int LOST = 7;
    int REMOTE_ERROR = 8;
    int LOCAL_ERROR = 9;

    int getStatus();

    long bytesToTransfer();

    long bytesTransferred();
}

/*
 * Stand-in for the maker's channel listener type, which can't be had: told of each change of a
 * channel's status.
 */
package progress.message.jclient;

public interface ChannelListener
{
    /** e is the cause for the error statuses, else null. */
    void onChannelStatus(Channel channel, Exception e);
}

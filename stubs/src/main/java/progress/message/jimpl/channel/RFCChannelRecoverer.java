/*
 * Stand-in for the maker's channel recovery visitor, which can't be had: the type the tree's
 * ChannelImpl names (it returns none; channels here are restored by ChannelEnd.restore).
 */
package progress.message.jimpl.channel;

public interface RFCChannelRecoverer
{
}

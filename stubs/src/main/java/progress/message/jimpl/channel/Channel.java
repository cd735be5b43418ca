/*
 * Stand-in for the maker's internal channel type, which can't be had: the type the tree's
 * ChannelImpl implements (it adds no members that anything built calls).
 */
package progress.message.jimpl.channel;

public interface Channel extends progress.message.jclient.Channel
{
}

/*
 * Stand-in for the maker's JMS client topic connection type, which can't be had.
 */
package progress.message.jclient;

public interface TopicConnection extends Connection, javax.jms.TopicConnection
{
}

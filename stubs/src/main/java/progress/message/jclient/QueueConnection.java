/*
 * Stand-in for the maker's JMS client queue connection type, which can't be had.
 */
package progress.message.jclient;

public interface QueueConnection extends Connection, javax.jms.QueueConnection
{
}

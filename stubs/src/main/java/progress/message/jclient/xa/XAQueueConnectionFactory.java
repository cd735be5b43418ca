/*
 * Stand-in for the maker's XA queue connection factory (its JMS client, which can't be had): the
 * QueueConnectionFactory stand-in under the XA name, so that a tool can store, list and describe it; it
 * offers no XA connections of its own.
 */
package progress.message.jclient.xa;

public class XAQueueConnectionFactory extends progress.message.jclient.QueueConnectionFactory
{
    public XAQueueConnectionFactory()
    {
        super();
    }

    public XAQueueConnectionFactory(String brokerURL, String connectID, String defaultUser, String defaultPassword)
    {
        super(brokerURL, connectID, defaultUser, defaultPassword);
    }
}

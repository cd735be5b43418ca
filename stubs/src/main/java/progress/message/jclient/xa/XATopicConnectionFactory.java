/*
 * Stand-in for the maker's XA topic connection factory (its JMS client, which can't be had): the
 * TopicConnectionFactory stand-in under the XA name, so that a tool can store, list and describe it; it
 * offers no XA connections of its own.
 */
package progress.message.jclient.xa;

public class XATopicConnectionFactory extends progress.message.jclient.TopicConnectionFactory
{
    public XATopicConnectionFactory()
    {
        super();
    }

    public XATopicConnectionFactory(String brokerURL, String connectID, String defaultUser, String defaultPassword)
    {
        super(brokerURL, connectID, defaultUser, defaultPassword);
    }
}

/*
 * Stand-in for the maker's XA connection factory (its JMS client, which can't be had): the
 * ConnectionFactory stand-in under the XA name, so that a tool can store, list and describe it; it
 * offers no XA connections of its own.
 */
package progress.message.jclient.xa;

public class XAConnectionFactory extends progress.message.jclient.ConnectionFactory
{
    public XAConnectionFactory()
    {
        super();
    }

    public XAConnectionFactory(String brokerURL, String connectID, String defaultUser, String defaultPassword)
    {
        super(brokerURL, connectID, defaultUser, defaultPassword);
    }
}

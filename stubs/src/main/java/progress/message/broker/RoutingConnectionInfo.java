/*
 * Stand-in for the broker's routing connection definition (progress.message.broker): the URL an
 * HTTP route sends to; the route's WS-Security credentials are none here (no route of the
 * stand-in sets them).
 */
package progress.message.broker;

public class RoutingConnectionInfo
{
    private final String m_name;
    private final String m_url;

    public RoutingConnectionInfo(String name, String url)
    {
        m_name = name;
        m_url = url;
    }

    public String getName()
    {
        return m_name;
    }

    public String getConnectionURLs()
    {
        return m_url;
    }

    public String getUsernameTokenName()
    {
        return null;
    }

    public char[] getUsernameTokenPassword()
    {
        return null;
    }

    public String getX509Alias()
    {
        return null;
    }

    public char[] getX509Password()
    {
        return null;
    }

    public String getDestinationX509IssuerName()
    {
        return null;
    }

    public String getDestinationX509SerialNumber()
    {
        return null;
    }
}

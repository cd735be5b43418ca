/*
 * Stand-in for the broker's routing connection definition (progress.message.broker): the URL an
 * HTTP route sends to and the route's WS-Security credentials and destination certificate, from
 * the route's settings under the names the console stores them by (USERNAMETOKEN_USERNAME, ...).
 */
package progress.message.broker;

import com.bradetec.net.http.HttpConfigInfo;

public class RoutingConnectionInfo
{
    private final String m_name;
    private final HttpConfigInfo m_route;

    public RoutingConnectionInfo(String name, HttpConfigInfo route)
    {
        m_name = name;
        m_route = route;
    }

    public String getName()
    {
        return m_name;
    }

    public String getConnectionURLs()
    {
        return m_route.getStringElement("URL");
    }

    public String getUsernameTokenName()
    {
        return m_route.getStringElement("USERNAMETOKEN_USERNAME");
    }

    public char[] getUsernameTokenPassword()
    {
        return chars("USERNAMETOKEN_PASSWORD");
    }

    public String getX509Alias()
    {
        return m_route.getStringElement("X509TOKEN_ALIAS");
    }

    public char[] getX509Password()
    {
        return chars("X509TOKEN_PASSWORD");
    }

    public String getDestinationX509IssuerName()
    {
        return m_route.getStringElement("DESTINATION_CERTIFICATE_ISSUER_NAME");
    }

    public String getDestinationX509SerialNumber()
    {
        return m_route.getStringElement("DESTINATION_CERTIFICATE_ISSUER_NUMBER");
    }

    private char[] chars(String key)
    {
        String v = m_route.getStringElement(key);
        return v == null ? null : v.toCharArray();
    }
}

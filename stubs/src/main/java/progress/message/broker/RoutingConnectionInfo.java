/*
 * Stand-in for the broker's routing connection definition (progress.message.broker): the URL an
 * HTTP route sends to and the WS-Security credentials of the route.
 */
package progress.message.broker;

public class RoutingConnectionInfo
{
    private final String m_name;
    private final String m_url;
    private String m_usernameTokenName;
    private char[] m_usernameTokenPassword;
    private String m_x509Alias;
    private char[] m_x509Password;
    private String m_destIssuerName;
    private String m_destSerialNumber;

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
        return m_usernameTokenName;
    }

    public char[] getUsernameTokenPassword()
    {
        return m_usernameTokenPassword;
    }

    public void setUsernameToken(String name, char[] password)
    {
        m_usernameTokenName = name;
        m_usernameTokenPassword = password;
    }

    public String getX509Alias()
    {
        return m_x509Alias;
    }

    public char[] getX509Password()
    {
        return m_x509Password;
    }

    public void setX509Token(String alias, char[] password)
    {
        m_x509Alias = alias;
        m_x509Password = password;
    }

    public String getDestinationX509IssuerName()
    {
        return m_destIssuerName;
    }

    public String getDestinationX509SerialNumber()
    {
        return m_destSerialNumber;
    }

    public void setDestinationX509(String issuerName, String serialNumber)
    {
        m_destIssuerName = issuerName;
        m_destSerialNumber = serialNumber;
    }
}

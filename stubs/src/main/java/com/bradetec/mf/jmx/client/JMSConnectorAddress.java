/*
 * Stand-in for the maker's management-connector address: the management broker URL(s) (key
 * "ConnectionURLs", a comma list, or "BrokerURL") and the credentials ("DefaultUser",
 * "DefaultPassword"). The stand-in connector reaches the domain stand-in's MBean server through
 * standard JMX remoting (RMI); serviceURL gives the JMX address that belongs to a broker URL: the
 * same host, on the port set by the system property mgmt.jmx.port, by default the broker port + 1.
 */
package com.bradetec.mf.jmx.client;

import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.remote.JMXServiceURL;

public class JMSConnectorAddress
{
    private static final Pattern HOST_PORT = Pattern.compile("(?:[a-zA-Z]+://)?([^:/,\\s]+):(\\d+)");

    private final Hashtable env;

    public JMSConnectorAddress(Hashtable env)
    {
        this.env = env;
    }

    String[] getURLs()
    {
        String urls = (String) (env.get("ConnectionURLs") != null ? env.get("ConnectionURLs") : env.get("BrokerURL"));
        return (urls == null) ? new String[0] : urls.trim().split("\\s*,\\s*");
    }

    String getUser()
    {
        return (String) env.get("DefaultUser");
    }

    String getPassword()
    {
        return (String) env.get("DefaultPassword");
    }

    /** The JMX service URL of the domain whose management broker listens on brokerUrl. */
    public static JMXServiceURL serviceURL(String brokerUrl) throws MalformedURLException
    {
        Matcher m = HOST_PORT.matcher(brokerUrl);
        if (!m.find())
        {
            throw new MalformedURLException("No host:port in " + brokerUrl);
        }
        String host = m.group(1);
        int port = Integer.getInteger("mgmt.jmx.port", Integer.parseInt(m.group(2)) + 1);
        return new JMXServiceURL("service:jmx:rmi://" + host + ":" + port + "/jndi/rmi://" + host + ":" + port + "/jmxrmi");
    }
}

import com.bradetec.mf.jmx.client.JMSConnectorAddress;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mf.mgmtapi.runtime.IDirectoryServiceProxy;
import com.bradetec.mf.mgmtapi.runtime.MFProxyFactory;
import com.bradetec.mq.mgmtapi.runtime.IBrokerProxy;
import com.bradetec.mq.mgmtapi.runtime.MQProxyFactory;

import java.util.Hashtable;

import javax.management.ObjectName;

/**
 * Connection and proxy helpers shared by the management samples.
 */
public final class Common {

    private Common() {
    }

    /**
     * Creates and returns a connected <code>JMSConnectorClient</code>.
     * The connector is the properties based JMS Connector, so you must specify
     * connection URLs as well as a username and password.
     *
     * @param urls The connection URLs
     * @param user The username used to connect
     * @param pwd The password used to connect
     * @return A connected connector.
     */
    public static JMSConnectorClient getConnector(String urls, String user, String pwd) throws Exception {
        Hashtable env = new Hashtable();
        env.put("ConnectionURLs", urls);
        env.put("DefaultUser", user);
        env.put("DefaultPassword", pwd);
        JMSConnectorAddress address = new JMSConnectorAddress(env);

        JMSConnectorClient connector = new JMSConnectorClient();
        connector.connect(address, 10 * 1000);
        return connector;
    }

    /**
     * Gets a broker proxy for the broker <domain>.<container>:ID=<id>.
     *
     * @param connector The connector to use
     * @param domain the parent domain of the broker
     * @param container the container of the broker
     * @param id the id of the broker to proxy
     * @return the broker proxy
     */
    public static IBrokerProxy getBrokerProxy(JMSConnectorClient connector, String domain, String container, String id)
        throws Exception {
        ObjectName jmxName = new ObjectName(domain + "." + container + ":ID=" + id);
        return MQProxyFactory.createBrokerProxy(connector, jmxName);
    }

    /**
     * Gets a proxy for the directory service of the domain, <domain>.DIRECTORY SERVICE:ID=DIRECTORY SERVICE.
     *
     * @param connector The connector to use
     * @param domain the domain of the directory service
     * @return the directory service proxy
     */
    public static IDirectoryServiceProxy getDirectoryServiceProxy(JMSConnectorClient connector, String domain)
        throws Exception {
        ObjectName jmxName = new ObjectName(domain + ".DIRECTORY SERVICE:ID=DIRECTORY SERVICE");
        return MFProxyFactory.createDirectoryServiceProxy(connector, jmxName);
    }
}

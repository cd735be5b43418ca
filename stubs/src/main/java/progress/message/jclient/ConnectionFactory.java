/*
 * Stand-in for the maker's JMS client connection factory, which can't be had: an ActiveMQ
 * connection factory (served) that hands all messaging on to ActiveMQ. It adds what the samples
 * use of the maker's client: "host[:port]" broker addresses (port 2506 by default, a comma list
 * fails over), the connect ID, the bean settings, the login SPI (setLoginSPI, or the system
 * property the samples' usage texts name), a default client ID where none is set, and the local
 * store and reconnect settings. Its connections are progress.message.jimpl.Connection. Settings of
 * the maker's client that ActiveMQ lacks (flow to disk, monitor interval, ...) are kept and handed
 * on with the factory, without effect on its connections.
 */
package progress.message.jclient;

import com.bradetec.security.pass.client.ILogin;
import com.bradetec.security.pass.client.IPasswordUser;

import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.JMSSecurityException;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.management.JMSStatsImpl;
import org.apache.activemq.transport.Transport;

public class ConnectionFactory extends ActiveMQConnectionFactory
{
    public static final int DEFAULT_PORT = 2506;
    /** Seconds between reconnect attempts when the local store is on and no interval is set. */
    static final int DEFAULT_RECONNECT_INTERVAL = 30;
    /** Kilobytes. */
    static final long DEFAULT_LOCAL_STORE_SIZE = 10000;

    private String m_connectionURLs;
    private String m_connectID;
    private String m_loginSPI;
    private String m_localStoreDirectory;
    private boolean m_enableLocalStore;
    private long m_localStoreSize = DEFAULT_LOCAL_STORE_SIZE;
    private int m_reconnectInterval;
    private boolean m_faultTolerant;
    private boolean m_sequential;
    private boolean m_loadBalancing;
    private boolean m_durableMessageOrder;
    private boolean m_persistentDelivery;
    private boolean m_selectorAtBroker;
    private final Properties m_kept = new Properties();

    public ConnectionFactory()
    {
        this(null);
    }

    public ConnectionFactory(String brokerURL)
    {
        this(brokerURL, (String)null);
    }

    public ConnectionFactory(String brokerURL, String connectID)
    {
        setConnectionURLs(brokerURL);
        m_connectID = connectID;
    }

    public ConnectionFactory(String brokerURL, String defaultUser, String defaultPassword) throws JMSException
    {
        this(brokerURL, null, defaultUser, defaultPassword);
    }

    public ConnectionFactory(String brokerURL, String connectID, String defaultUser, String defaultPassword)
    {
        this(brokerURL, connectID);
        setUserName(defaultUser);
        setPassword(defaultPassword);
    }

    // Bean settings (JndiCLI sets them by name, so they are declared on this class)

    public void setConnectionURLs(String urls)
    {
        m_connectionURLs = urls;
    }

    public String getConnectionURLs()
    {
        return m_connectionURLs;
    }

    public void setConnectID(String connectID)
    {
        m_connectID = connectID;
    }

    public String getConnectID()
    {
        return m_connectID;
    }

    public void setClientID(String clientID)
    {
        super.setClientID(clientID);
    }

    public void setDefaultUser(String user)
    {
        setUserName(user);
    }

    public String getDefaultUser()
    {
        return getUserName();
    }

    public void setDefaultPassword(String password)
    {
        setPassword(password);
    }

    /** Empty when no password is set. */
    public String getDefaultPassword()
    {
        return getPassword() == null ? "" : getPassword();
    }

    /** With several URLs: true tries them in the order given, false in random order. */
    public void setSequential(boolean sequential)
    {
        m_sequential = sequential;
    }

    public boolean getSequential()
    {
        return m_sequential;
    }

    /** Reconnects to the broker (or the next URL) when the connection drops. */
    public void setFaultTolerant(boolean faultTolerant)
    {
        m_faultTolerant = faultTolerant;
    }

    public boolean getFaultTolerant()
    {
        return m_faultTolerant;
    }

    /** Kept only: an ActiveMQ broker does no client redirection. */
    public void setLoadBalancing(boolean loadBalancing)
    {
        m_loadBalancing = loadBalancing;
    }

    public boolean getLoadBalancing()
    {
        return m_loadBalancing;
    }

    /** Kept only: ActiveMQ keeps durable messages in order. */
    public void setDurableMessageOrder(boolean order)
    {
        m_durableMessageOrder = order;
    }

    public boolean getDurableMessageOrder()
    {
        return m_durableMessageOrder;
    }

    /** Kept only: delivery mode stays the producer's. */
    public void setPersistentDelivery(boolean persistent)
    {
        m_persistentDelivery = persistent;
    }

    public boolean getPersistentDelivery()
    {
        return m_persistentDelivery;
    }

    /** Kept only: ActiveMQ always evaluates selectors at the broker. */
    public void setSelectorAtBroker(boolean atBroker)
    {
        m_selectorAtBroker = atBroker;
    }

    public boolean getSelectorAtBroker()
    {
        return m_selectorAtBroker;
    }

    // Login SPI, local store and reconnect

    /** Class name of the com.bradetec.security.pass.client.ILogin to call before connecting. */
    public void setLoginSPI(String className)
    {
        m_loginSPI = className;
    }

    public String getLoginSPI()
    {
        return m_loginSPI;
    }

    /** Directory of the local store (pending messages, recoverable channels); default ".". */
    public void setLocalStoreDirectory(String directory)
    {
        m_localStoreDirectory = directory;
    }

    public String getLocalStoreDirectory()
    {
        return m_localStoreDirectory == null ? "." : m_localStoreDirectory;
    }

    /** While the broker is out of reach, sent messages are kept in the local store. */
    public void setEnableLocalStore(boolean enable) throws JMSException
    {
        m_enableLocalStore = enable;
    }

    public boolean getEnableLocalStore()
    {
        return m_enableLocalStore;
    }

    /** Kilobytes the local store may hold. */
    public void setLocalStoreSize(long kilobytes) throws JMSException
    {
        if (kilobytes < 0)
            throw new JMSException("Local store size must not be negative: " + kilobytes);
        m_localStoreSize = kilobytes;
    }

    public long getLocalStoreSize()
    {
        return m_localStoreSize;
    }

    /** Seconds between reconnect attempts after the connection drops; 0 does not reconnect. */
    public void setReconnectInterval(int seconds) throws JMSException
    {
        if (seconds < 0)
            throw new JMSException("Reconnect interval must not be negative: " + seconds);
        m_reconnectInterval = seconds;
    }

    public int getReconnectInterval()
    {
        return m_reconnectInterval;
    }

    // Settings the administered-objects tool stores and shows (boxed forms; null: not set)

    public Boolean getSequentialBoolean()
    {
        return Boolean.valueOf(m_sequential);
    }

    public Boolean getLoadBalancingBoolean()
    {
        return Boolean.valueOf(m_loadBalancing);
    }

    public void setPersistentDeliveryBoolean(Boolean persistent)
    {
        setPersistentDelivery(persistent.booleanValue());
    }

    public Boolean getPersistentDeliveryBoolean()
    {
        return Boolean.valueOf(m_persistentDelivery);
    }

    public void setEnableLocalStoreBoolean(Boolean enable) throws JMSException
    {
        setEnableLocalStore(enable.booleanValue());
    }

    public Boolean isEnableLocalStoreBoolean()
    {
        return Boolean.valueOf(m_enableLocalStore);
    }

    public void setLocalStoreSizeLong(Long kilobytes) throws JMSException
    {
        setLocalStoreSize(kilobytes.longValue());
    }

    public Long getLocalStoreSizeLong()
    {
        return Long.valueOf(m_localStoreSize);
    }

    public void setReconnectIntervalInteger(Integer seconds) throws JMSException
    {
        setReconnectInterval(seconds.intValue());
    }

    public Integer getReconnectIntervalInteger()
    {
        return Integer.valueOf(m_reconnectInterval);
    }

    /** Compresses the messages the connections send (ActiveMQ's message compression). */
    public void setEnableCompressionBoolean(Boolean enable)
    {
        setUseCompression(enable.booleanValue());
    }

    public Boolean getEnableCompressionBoolean()
    {
        return Boolean.valueOf(isUseCompression());
    }

    /** Messages a queue receiver is sent ahead (ActiveMQ's queue prefetch). */
    public void setPrefetchCountInteger(Integer count)
    {
        getPrefetchPolicy().setQueuePrefetch(count.intValue());
    }

    public Integer getPrefetchCountInteger()
    {
        return Integer.valueOf(getPrefetchPolicy().getQueuePrefetch());
    }

    // Kept only (the Reference and the serialized form carry them): ActiveMQ has no counterpart.

    public void setFlowToDisk(Integer mode)
    {
        keep("flowToDisk", mode);
    }

    public Integer getFlowToDisk()
    {
        return (Integer)kept("flowToDisk", Integer.class);
    }

    public void setMonitorInterval(Integer seconds)
    {
        keep("monitorInterval", seconds);
    }

    public Integer getMonitorInterval()
    {
        return (Integer)kept("monitorInterval", Integer.class);
    }

    public void setMinimizeSubscriberTrafficBoolean(Boolean minimize)
    {
        keep("minimizeSubscriberTrafficBoolean", minimize);
    }

    public Boolean getMinimizeSubscriberTraffic()
    {
        return (Boolean)kept("minimizeSubscriberTrafficBoolean", Boolean.class);
    }

    public void setDefaultTxnBatchSizeInteger(Integer bytes)
    {
        keep("defaultTxnBatchSizeInteger", bytes);
    }

    public Integer getDefaultTxnBatchSizeInteger()
    {
        return (Integer)kept("defaultTxnBatchSizeInteger", Integer.class);
    }

    public void setPingIntervalLong(Long seconds)
    {
        keep("pingIntervalLong", seconds);
    }

    public Long getPingIntervalLong()
    {
        return (Long)kept("pingIntervalLong", Long.class);
    }

    public void setReconnectTimeoutInteger(Integer seconds)
    {
        keep("reconnectTimeoutInteger", seconds);
    }

    public Integer getReconnectTimeoutInteger()
    {
        return (Integer)kept("reconnectTimeoutInteger", Integer.class);
    }

    public void setCompressionFactory(String className)
    {
        keep("compressionFactory", className);
    }

    public String getCompressionFactory()
    {
        return (String)kept("compressionFactory", String.class);
    }

    public void setAsynchronousDeliveryMode(Integer mode)
    {
        keep("asynchronousDeliveryMode", mode);
    }

    public Integer getAsynchronousDeliveryMode()
    {
        return (Integer)kept("asynchronousDeliveryMode", Integer.class);
    }

    public void setDeliveryDoubtWindow(Integer messages)
    {
        keep("deliveryDoubtWindow", messages);
    }

    public Integer getDeliveryDoubtWindow()
    {
        return (Integer)kept("deliveryDoubtWindow", Integer.class);
    }

    public void setDeliveryCloseTimeout(Long milliseconds)
    {
        keep("deliveryCloseTimeout", milliseconds);
    }

    public Long getDeliveryCloseTimeout()
    {
        return (Long)kept("deliveryCloseTimeout", Long.class);
    }

    public void setFaultTolerantReconnectTimeout(Integer seconds)
    {
        keep("faultTolerantReconnectTimeout", seconds);
    }

    public Integer getFaultTolerantReconnectTimeout()
    {
        return (Integer)kept("faultTolerantReconnectTimeout", Integer.class);
    }

    public void setInitialConnectTimeout(Integer seconds)
    {
        keep("initialConnectTimeout", seconds);
    }

    public Integer getInitialConnectTimeout()
    {
        return (Integer)kept("initialConnectTimeout", Integer.class);
    }

    public void setClientTransactionBufferSize(Long bytes)
    {
        keep("clientTransactionBufferSize", bytes);
    }

    public Long getClientTransactionBufferSize()
    {
        return (Long)kept("clientTransactionBufferSize", Long.class);
    }

    public void setSocketConnectTimeout(Integer milliseconds)
    {
        keep("socketConnectTimeout", milliseconds);
    }

    public Integer getSocketConnectTimeout()
    {
        return (Integer)kept("socketConnectTimeout", Integer.class);
    }

    public void setLoadBalancingClientData(String data)
    {
        keep("loadBalancingClientData", data);
    }

    public String getLoadBalancingClientData()
    {
        return (String)kept("loadBalancingClientData", String.class);
    }

    public void setPrefetchThresholdInteger(Integer messages)
    {
        keep("prefetchThresholdInteger", messages);
    }

    public Integer getPrefetchThresholdInteger()
    {
        return (Integer)kept("prefetchThresholdInteger", Integer.class);
    }

    public void setMaxDeliveryCount(Integer count)
    {
        keep("maxDeliveryCount", count);
    }

    public Integer getMaxDeliveryCount()
    {
        return (Integer)kept("maxDeliveryCount", Integer.class);
    }

    /** Kept under the name of its setter, so that the factory rebuilt from its properties gets it back. */
    private void keep(String name, Object value)
    {
        if (value == null)
            m_kept.remove(name);
        else
            m_kept.setProperty(name, value.toString());
    }

    private Object kept(String name, Class type)
    {
        String value = m_kept.getProperty(name);
        if (value == null || type == String.class)
            return value;
        if (type == Boolean.class)
            return Boolean.valueOf(value);
        return type == Long.class ? (Object)Long.valueOf(value) : (Object)Integer.valueOf(value);
    }

    /** The connection URLs as given (one URL, or several separated by commas). */
    public String getUrlsOrUrl()
    {
        return m_connectionURLs;
    }

    /** The connection URLs with their protocol and port filled in, separated by commas. */
    public String getResolvedConnectionURLs()
    {
        String urls = (m_connectionURLs == null || m_connectionURLs.trim().length() == 0) ? "localhost" : m_connectionURLs;
        StringBuilder list = new StringBuilder();
        String[] parts = urls.split(",");
        for (int i = 0; i < parts.length; i++)
        {
            String url = parts[i].trim();
            if (url.indexOf("://") < 0)
                url = "tcp://" + url;
            if (url.indexOf(':', url.indexOf("://") + 3) < 0)
                url = url + ":" + DEFAULT_PORT;
            list.append(i > 0 ? "," : "").append(url);
        }
        return list.toString();
    }

    /** The ActiveMQ URL for the connection URLs and the reconnect settings. */
    String activeMQURL()
    {
        String list = getResolvedConnectionURLs();
        String[] parts = list.split(",");
        boolean reconnect = m_enableLocalStore || m_reconnectInterval > 0 || m_faultTolerant;
        if (parts.length == 1 && !reconnect)
            return list.toString();
        long delay = 1000L * (m_reconnectInterval > 0 ? m_reconnectInterval : DEFAULT_RECONNECT_INTERVAL);
        String options = "?randomize=" + !m_sequential + "&startupMaxReconnectAttempts=0";
        if (reconnect)
            options += "&initialReconnectDelay=" + delay + "&maxReconnectDelay=" + delay + "&useExponentialBackOff=false";
        else
            options += "&maxReconnectAttempts=0";
        // With a local store, a send waits a second for the broker and is then stored.
        if (m_enableLocalStore)
            options += "&timeout=1000";
        return "failover:(" + list + ")" + options;
    }

    /**
     * Adds this factory's own settings to the ones a Reference (and so a directory) keeps; they
     * come back through their setters when the factory is rebuilt from it.
     */
    public void populateProperties(Properties properties)
    {
        super.populateProperties(properties);
        properties.setProperty("brokerURL", activeMQURL());
        put(properties, "connectionURLs", m_connectionURLs);
        put(properties, "connectID", m_connectID);
        put(properties, "loginSPI", m_loginSPI);
        put(properties, "localStoreDirectory", m_localStoreDirectory);
        properties.setProperty("enableLocalStore", String.valueOf(m_enableLocalStore));
        properties.setProperty("localStoreSize", String.valueOf(m_localStoreSize));
        properties.setProperty("reconnectInterval", String.valueOf(m_reconnectInterval));
        properties.setProperty("faultTolerant", String.valueOf(m_faultTolerant));
        properties.setProperty("sequential", String.valueOf(m_sequential));
        properties.setProperty("loadBalancing", String.valueOf(m_loadBalancing));
        properties.setProperty("durableMessageOrder", String.valueOf(m_durableMessageOrder));
        properties.setProperty("persistentDelivery", String.valueOf(m_persistentDelivery));
        properties.setProperty("selectorAtBroker", String.valueOf(m_selectorAtBroker));
        properties.putAll(m_kept);
    }

    private static void put(Properties properties, String name, String value)
    {
        if (value != null)
            properties.setProperty(name, value);
    }

    /** Runs the login SPI, then connects with the credential it returns. */
    protected ActiveMQConnection createActiveMQConnection(String userName, String password) throws JMSException
    {
        String spi = m_loginSPI != null ? m_loginSPI : System.getProperty("SonicMQ.LOGIN_SPI");
        if (spi != null)
        {
            ILogin login;
            try
            {
                login = ((ILogin)Class.forName(spi).getDeclaredConstructor().newInstance()).getLoginSPI();
            }
            catch (Exception e)
            {
                JMSException jmse = new JMSException("Cannot load login SPI " + spi + ": " + e);
                jmse.setLinkedException(e);
                throw jmse;
            }
            login.setUserName(userName);
            login.setPassword(password);
            if (!login.login())
                throw new JMSSecurityException("Login refused by login SPI " + spi + " for user " + userName);
            IPasswordUser credential = login.getCredential();
            userName = credential.getName();
            password = credential.getPassword() == null ? null : new String(credential.getPassword());
        }
        setBrokerURL(activeMQURL());
        progress.message.jimpl.Connection connection = (progress.message.jimpl.Connection)super.createActiveMQConnection(userName, password);
        if (getClientID() == null)
            connection.setDefaultClientIDFrom(m_connectID != null ? m_connectID : userName,
                                              new ActiveMQConnectionFactory(userName, password, getBrokerURL()));
        return connection;
    }

    protected ActiveMQConnection createActiveMQConnection(Transport transport, JMSStatsImpl stats) throws Exception
    {
        return new progress.message.jimpl.Connection(transport, getClientIdGenerator(), getConnectionIdGenerator(), stats,
            getLocalStoreDirectory(), m_enableLocalStore, m_localStoreSize);
    }
}

/*
 * Part of the JMS client stand-in (the maker's client runtime can't be had): the connection the
 * progress.message.jclient factories make, an ActiveMQ connection (served) that hands all
 * messaging on to ActiveMQ. It adds a default client ID, sessions whose messages can carry
 * channels, the registry of the channels kept in the local store directory, and, with the local
 * store on, keeps sent messages on disk while the broker is out of reach and forwards them when
 * the connection is back, telling the rejection listener of those the broker then refuses.
 */
package progress.message.jimpl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.jms.InvalidClientIDException;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.ActiveMQSession;
import org.apache.activemq.MessageTransformer;
import org.apache.activemq.command.ActiveMQBytesMessage;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ActiveMQMapMessage;
import org.apache.activemq.command.ActiveMQMessage;
import org.apache.activemq.command.ActiveMQObjectMessage;
import org.apache.activemq.command.ActiveMQStreamMessage;
import org.apache.activemq.command.ActiveMQTextMessage;
import org.apache.activemq.management.JMSStatsImpl;
import org.apache.activemq.transport.Transport;
import org.apache.activemq.transport.TransportListener;
import org.apache.activemq.util.IdGenerator;

import progress.message.jclient.Channel;
import progress.message.jclient.RejectionListener;
import progress.message.jclient.channel.RecoverableFileChannel;
import progress.message.jimpl.channel.ChannelEnd;

public class Connection extends ActiveMQConnection
    implements progress.message.jclient.TopicConnection, progress.message.jclient.QueueConnection
{
    /** Set on a dead message by the broker stand-in. */
    static final String UNDELIVERED_REASON = "JMS_SonicMQ_undeliveredReasonCode";

    private final String m_localStoreDirectory;
    private final LocalStore m_store;
    private String m_defaultClientID;
    private ActiveMQConnectionFactory m_probe;
    private long m_pingInterval;
    private volatile RejectionListener m_rejectionListener;
    private volatile boolean m_interrupted;
    private final Object m_forwardLock = new Object();
    private boolean m_storeChecked;
    private final Map<String, Channel> m_channels = new LinkedHashMap<String, Channel>();

    public Connection(Transport transport, IdGenerator clientIdGenerator, IdGenerator connectionIdGenerator,
                      JMSStatsImpl stats, String localStoreDirectory, boolean enableLocalStore,
                      long localStoreSize) throws Exception
    {
        super(transport, clientIdGenerator, connectionIdGenerator, stats);
        m_localStoreDirectory = localStoreDirectory;
        setTransformer(new Received());
        if (enableLocalStore)
        {
            m_store = new LocalStore(new File(localStoreDirectory, "Messages"), localStoreSize * 1024);
            addTransportListener(new StoreListener());
        }
        else
            m_store = null;
    }

    /** The factory sets none: received messages then stay this package's. */
    public void setTransformer(MessageTransformer transformer)
    {
        super.setTransformer(transformer != null ? transformer : new Received());
    }

    public String getLocalStoreDirectory()
    {
        return m_localStoreDirectory;
    }

    // Client ID

    /**
     * The client ID to use when the application sets none (durable subscriptions need one): the
     * name given, or a generated one if another connection already has that name. ActiveMQ ends a
     * connection soon after refusing its client ID, so the name is tried on a connection of the
     * probe factory.
     */
    public void setDefaultClientIDFrom(String name, ActiveMQConnectionFactory probe)
    {
        m_defaultClientID = name;
        m_probe = probe;
    }

    protected void ensureConnectionInfoSent() throws JMSException
    {
        String name = m_defaultClientID;
        m_defaultClientID = null;
        if (name != null && !isUserSpecifiedClientID())
            setDefaultClientID(taken(name) ? name + "-" + UUID.randomUUID() : name);
        super.ensureConnectionInfoSent();
    }

    private boolean taken(String clientID)
    {
        m_probe.setClientID(clientID);
        try (javax.jms.Connection probe = m_probe.createConnection())
        {
            probe.start();
            return false;
        }
        catch (JMSException e)
        {
            return e instanceof InvalidClientIDException;
        }
    }

    public javax.jms.Session createSession(boolean transacted, int acknowledgeMode) throws JMSException
    {
        checkClosedOrFailed();
        ensureConnectionInfoSent();
        if (!transacted && (acknowledgeMode < javax.jms.Session.AUTO_ACKNOWLEDGE
                            || acknowledgeMode > ActiveMQSession.INDIVIDUAL_ACKNOWLEDGE))
            throw new JMSException("invalid acknowledgeMode: " + acknowledgeMode);
        Session session = new Session(this, getNextSessionId(),
                                      transacted ? javax.jms.Session.SESSION_TRANSACTED : acknowledgeMode,
                                      isDispatchAsync(), isAlwaysSessionAsync());
        // Messages an earlier run left in the local store go out once the connection is used.
        if (m_store != null && !m_storeChecked)
        {
            m_storeChecked = true;
            if (m_store.hasPending())
                startForwarder();
        }
        return session;
    }

    /** ActiveMQ's inactivity monitor already finds a dead connection; the interval is kept. */
    public void setPingInterval(long seconds)
    {
        m_pingInterval = seconds;
    }

    public void setRejectionListener(RejectionListener listener)
    {
        m_rejectionListener = listener;
    }

    // Channels of the local store directory

    public boolean hasUnfinishedChannels() throws JMSException
    {
        return !restoreChannels().isEmpty();
    }

    public Enumeration getUnfinishedChannels() throws JMSException, IOException
    {
        return Collections.enumeration(new ArrayList<Channel>(restoreChannels().values()));
    }

    public Enumeration getUnfinishedChannelIDs() throws JMSException, IOException
    {
        return Collections.enumeration(new ArrayList<String>(restoreChannels().keySet()));
    }

    public progress.message.jclient.Channel getChannel(String channelID) throws JMSException
    {
        return restoreChannels().get(channelID);
    }

    /** Adds the channels whose recovery files are in the local store directory. */
    private Map<String, Channel> restoreChannels() throws JMSException
    {
        synchronized (m_channels)
        {
            File[] files = new File(m_localStoreDirectory, ChannelEnd.DIRECTORY).listFiles();
            for (int i = 0; files != null && i < files.length; i++)
            {
                if (!files[i].getName().startsWith(ChannelEnd.FILE_PREFIX))
                    continue;
                RecoverableFileChannel channel = ChannelEnd.restore(files[i], this);
                if (channel != null && !m_channels.containsKey(channel.getChannelID()))
                    m_channels.put(channel.getChannelID(), channel);
            }
            return new LinkedHashMap<String, Channel>(m_channels);
        }
    }

    public void addChannel(Channel channel)
    {
        synchronized (m_channels)
        {
            m_channels.put(channel.getChannelID(), channel);
        }
    }

    public void channelEnded(Channel channel)
    {
        synchronized (m_channels)
        {
            m_channels.remove(channel.getChannelID());
        }
    }

    // Local store

    /** True when the message went to the local store instead of the broker. */
    boolean storeIfOut(ActiveMQMessage message, ActiveMQDestination destination, int deliveryMode, int priority,
                       long timeToLive) throws JMSException
    {
        if (m_store == null)
            return false;
        if (m_interrupted)
            m_store.put(message, destination, deliveryMode, priority, timeToLive);
        else if (m_store.hasPending())
        {
            // Stored behind the earlier ones, so the broker gets them in order.
            m_store.put(message, destination, deliveryMode, priority, timeToLive);
            forwardStore();
        }
        else
            return false;
        return true;
    }

    /** True when a send that failed for want of the broker went to the local store. */
    boolean storeAfterFailure(JMSException failure, ActiveMQMessage message, ActiveMQDestination destination,
                              int deliveryMode, int priority, long timeToLive) throws JMSException
    {
        if (m_store == null || !(m_interrupted || failure.getCause() instanceof IOException
                                 || failure.getLinkedException() instanceof IOException))
            return false;
        m_store.put(message, destination, deliveryMode, priority, timeToLive);
        return true;
    }

    /** Forwards the stored messages in a thread of its own. */
    private void startForwarder()
    {
        Thread forwarder = new Thread(new Runnable() {
            public void run()
            {
                forwardStore();
            }
        }, "Local store forwarder");
        forwarder.setDaemon(true);
        forwarder.start();
    }

    /** Stops storing while the transport is away; forwards what was stored when it is back. */
    private final class StoreListener implements TransportListener
    {
        public void onCommand(Object command)
        {
        }

        public void onException(IOException error)
        {
        }

        public void transportInterupted()
        {
            m_interrupted = true;
        }

        public void transportResumed()
        {
            m_interrupted = false;
            startForwarder();
        }
    }

    /** Sends the stored messages in order; those the broker refuses go to the rejection listener. */
    void forwardStore()
    {
        synchronized (m_forwardLock)
        {
            if (!m_store.hasPending() || isClosed() || m_interrupted)
                return;
            Session session = null;
            try
            {
                session = (Session)createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
                session.m_direct = true;
                MessageProducer producer = session.createProducer(null);
                for (File entry = m_store.first(); entry != null && !m_interrupted; entry = m_store.first())
                {
                    LocalStore.Entry stored = m_store.read(entry);
                    try
                    {
                        if (stored.m_timeToLive < 0)
                            throw new JMSException("Message expired in the local store");
                        producer.send(stored.m_message.getDestination(), stored.m_message, stored.m_deliveryMode,
                                      stored.m_priority, stored.m_timeToLive);
                    }
                    catch (JMSException e)
                    {
                        if (m_interrupted)
                            break;
                        RejectionListener listener = m_rejectionListener;
                        if (listener != null)
                            listener.onRejectedMessage(stored.m_message, e);
                    }
                    m_store.remove(entry);
                }
            }
            catch (JMSException e)
            {
                // The connection went away again: the rest stays stored for the next reconnect.
            }
            finally
            {
                try
                {
                    if (session != null)
                        session.close();
                }
                catch (JMSException e)
                {
                }
            }
        }
    }

    // Received messages

    /**
     * Makes received messages this package's message classes, so that they are
     * progress.message.jclient.Message; a dead message shows its original destination.
     */
    private final class Received implements MessageTransformer
    {
        public javax.jms.Message producerTransform(javax.jms.Session session, MessageProducer producer,
                                                   javax.jms.Message message)
        {
            return message;
        }

        public javax.jms.Message consumerTransform(javax.jms.Session session, MessageConsumer consumer,
                                                   javax.jms.Message message) throws JMSException
        {
            ActiveMQMessage received = (ActiveMQMessage)message;
            ActiveMQMessage adopted = newOfKind(received);
            if (adopted == null)
                return message;
            try
            {
                Method copy = received.getClass().getDeclaredMethod("copy", received.getClass());
                copy.setAccessible(true);
                copy.invoke(received, adopted);
            }
            catch (Exception e)
            {
                JMSException jmse = new JMSException("Cannot copy received message: " + e);
                jmse.setLinkedException(e);
                throw jmse;
            }
            ChannelSlot.of(adopted).m_connection = Connection.this;
            if (adopted.getOriginalDestination() != null && adopted.propertyExists(UNDELIVERED_REASON))
                adopted.setDestination(adopted.getOriginalDestination());
            return adopted;
        }

        private ActiveMQMessage newOfKind(ActiveMQMessage message)
        {
            Class<?> kind = message.getClass();
            if (kind == ActiveMQTextMessage.class)
                return new TextMessage();
            if (kind == ActiveMQBytesMessage.class)
                return new BytesMessage();
            if (kind == ActiveMQMapMessage.class)
                return new MapMessage();
            if (kind == ActiveMQObjectMessage.class)
                return new ObjectMessage();
            if (kind == ActiveMQStreamMessage.class)
                return new StreamMessage();
            if (kind == ActiveMQMessage.class)
                return new Message();
            return null;
        }
    }
}

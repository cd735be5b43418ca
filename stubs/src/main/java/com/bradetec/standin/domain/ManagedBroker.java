/*
 * Part of the domain stand-in (see Domain): the MBean of a broker component
 * (<domain>.<container>:ID=<broker>), answered from an ActiveMQ broker (served) started through
 * EmbeddedBroker: its connection members (BrokerMembers), its queues, its memory limit and its
 * statistics as metrics. Store compaction copies the broker's live queue messages (expired ones are
 * dropped as they are browsed) into a compacted image in the work directory; the image is removed
 * when done, since the broker keeps its messages in memory. With an external authentication domain
 * the broker authenticates its clients through the domain's SPI (ExternalAuthentication) and keeps
 * those users in its cache of external users, which refreshSecurity checks with the SPI again.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.metrics.IMetric;
import com.bradetec.mf.common.metrics.IMetricIdentity;
import com.bradetec.mf.common.metrics.IMetricInfo;
import com.bradetec.mf.common.metrics.IMetricsData;
import com.bradetec.mf.common.metrics.MetricsFactory;
import com.bradetec.mf.common.runtime.ISubComponentState;
import com.bradetec.mq.common.runtime.CannotActivateException;
import com.bradetec.mq.common.runtime.IBrowseToken;
import com.bradetec.mq.common.runtime.IConnectionData;
import com.bradetec.mq.common.runtime.IConnectionMemberDetails;
import com.bradetec.mq.common.runtime.IConnectionTreeNode;
import com.bradetec.mq.common.runtime.IDurableSubscriptionData;
import com.bradetec.mq.common.runtime.IGlobalQueueRouteData;
import com.bradetec.mq.common.runtime.IMessage;
import com.bradetec.mq.common.runtime.IMessageHeader;
import com.bradetec.mq.common.runtime.IMessageHeaderToken;
import com.bradetec.mq.common.runtime.IPreparedXABranchData;
import com.bradetec.mq.common.runtime.IQueueData;
import com.bradetec.mq.common.runtime.IReliableSequenceData;
import com.bradetec.mq.common.runtime.IRemoteSubscriptionSummary;
import com.bradetec.mq.common.runtime.IRoutingStatistic;
import com.bradetec.mq.common.runtime.ISubscriberData;
import com.bradetec.security.pass.broker.ConnectionException;
import com.bradetec.security.pass.broker.IAuthentication;
import com.bradetec.security.pass.broker.IBrokerSecurityCache;
import com.bradetec.security.pass.client.IPasswordUser;
import com.bradetec.standin.EmbeddedBroker;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import org.apache.activemq.advisory.AdvisorySupport;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.MutableBrokerFilter;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.broker.region.DestinationFilter;
import org.apache.activemq.broker.region.Queue;
import org.apache.activemq.broker.region.RegionBroker;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.Message;
import org.apache.activemq.openwire.OpenWireFormat;
import org.apache.activemq.util.ByteSequence;

interface ManagedBrokerMBean extends ComponentMBean
{
    @Managed(value = "The broker's state (3 = online).", attribute = true)
    short getState();

    @Managed(value = "The broker's name.", attribute = true)
    String getBrokerName();

    @Managed(value = "The routing node the broker's configuration names (its cluster's when it is a member), or null.", attribute = true)
    String getRoutingNodeName();

    @Managed(value = "The name of the cluster the broker's configuration makes it a member of, or null.", attribute = true)
    String getClusterName();

    @Managed(value = "Whether the broker checks its clients' users (an authentication domain is configured).", attribute = true)
    boolean getSecurityEnabled();

    @Managed(value = "The broker's replication state (2 = standalone).", attribute = true)
    Integer getReplicationState();

    @Managed(value = "The memory, in bytes, the broker may use for messages.", attribute = true)
    long getMemoryUsageLimit();

    @Managed(value = "The memory, in bytes, the broker may use for messages.", attribute = true)
    void setMemoryUsageLimit(long limit);

    @Managed(value = "The state of the store compaction (2 = running).", attribute = true)
    int getDBCompactState();

    @Managed(value = "The state of the store compaction as text.", attribute = true)
    String getDBCompactStateString();

    @Managed("Returns the client connections whose user starts with the given prefix (null: all).")
    ArrayList<IConnectionData> getConnections(String userPrefix);

    @Managed("Returns the topic subscribers of each of the given connections (by connection member ref).")
    ArrayList<ArrayList<ISubscriberData>> getSubscribers(ArrayList<Long> connectionRefs);

    @Managed("Returns the connection trees below the given members to the given depth (null refs: the whole tree).")
    List<IConnectionTreeNode> getConnectionTree(ArrayList<Long> refs, Integer depth);

    @Managed("Returns the topic subscribers of the user's connection with the given connect ID.")
    ArrayList<ISubscriberData> getSubscribers(String connectId, String user);

    @Managed("Closes the given client connections.")
    void dropConnections(ArrayList<IConnectionData> connections) throws Exception;

    @Managed("Returns the broker's queues whose name starts with the given prefix (null: all).")
    ArrayList<IQueueData> getQueues(String prefix);

    @Managed("Returns the users whose name starts with the given prefix (null: all) that have durable subscriptions.")
    ArrayList<String> getUsersWithDurableSubscriptions(String prefix);

    @Managed("Returns the durable subscriptions of a user.")
    ArrayList<IDurableSubscriptionData> getDurableSubscriptions(String user);

    @Managed("Deletes durable subscriptions of a user; one with a connected subscriber is refused.")
    void deleteDurableSubscriptions(String user, ArrayList<IDurableSubscriptionData> subscriptions) throws Exception;

    @Managed("Opens a browse of the messages of a durable subscription.")
    IBrowseToken createDurableBrowseToken(String user, String clientId, String subscription, Boolean connectionConsumer, Boolean local) throws Exception;

    @Managed("Returns the next headers (up to the given count) of a browse; none at its end.")
    ArrayList<IMessageHeader> getBrowseMessages(IBrowseToken token, Integer count) throws Exception;

    @Managed("Closes a browse.")
    void closeBrowser(IBrowseToken token) throws Exception;

    @Managed("Returns the token of a message (by JMS message ID) of a durable subscription.")
    IMessageHeaderToken createDurableMessageHeaderToken(String user, String clientId, String subscription, Boolean connectionConsumer, String messageId);

    @Managed("Returns the header of the message of the token.")
    IMessageHeader searchMessage(IMessageHeaderToken token) throws Exception;

    @Managed("Returns the message of the token in the broker's wire form.")
    IMessage getMessage(IMessageHeaderToken token) throws Exception;

    @Managed("Removes the message of the token from its durable subscription.")
    void removeMessage(IMessageHeaderToken token) throws Exception;

    @Managed("Returns the prepared XA transaction branches.")
    ArrayList<IPreparedXABranchData> getPreparedXABranches() throws Exception;

    @Managed("Commits the prepared XA branches of the given TIDs.")
    void commitPreparedXABranches(Integer[] tids) throws Exception;

    @Managed("Rolls back the prepared XA branches of the given TIDs.")
    void rollbackPreparedXABranches(Integer[] tids) throws Exception;

    @Managed("Returns the global queues other routing nodes advertise whose name starts with the given prefix.")
    ArrayList<IGlobalQueueRouteData> getGlobalQueueAdvertisements(String prefix);

    @Managed("Deletes global queue advertisements.")
    void deleteGlobalQueueAdvertisements(ArrayList<IGlobalQueueRouteData> advertisements);

    @Managed("Returns the remote subscriptions of the routing nodes whose name starts with the given prefix.")
    ArrayList<IRemoteSubscriptionSummary> getRemoteSubscriptionSummary(String prefix, Boolean showRemote);

    @Managed("Returns the topics a routing node subscribes to here whose name starts with the given prefix.")
    ArrayList<String> getRemoteSubscriptionTopics(String node, String prefix);

    @Managed("Deletes the remote subscriptions of routing nodes.")
    void deleteRemoteSubscriptions(ArrayList<String> nodes);

    @Managed("Reconciles the remote subscriptions of routing nodes with them.")
    void reconcileRemoteSubscriptions(ArrayList<String> nodes);

    @Managed("Returns the messages waiting on the routing queue per routing node whose name starts with the given prefix.")
    ArrayList<IRoutingStatistic> getRoutingStatistics(String prefix);

    @Managed("Returns the SOAP reliable messaging sequences the broker receives on.")
    ArrayList<IReliableSequenceData> getReliableReceiveSequences();

    @Managed("Returns the SOAP reliable messaging sequences the broker sends on.")
    ArrayList<IReliableSequenceData> getReliableSendSequences();

    @Managed("Cancels SOAP reliable messaging sequences.")
    void cancelReliableSequences(ArrayList<String> identifiers);

    @Managed("Creates (0), recreates (1) or deletes (2) the message store of the stopped broker.")
    void initMessageStore(Short type) throws Exception;

    @Managed("Creates (0), recreates (1) or deletes (2) the duplicate detection store of the stopped broker.")
    void initDuplicateDetectionStore(Short type);

    @Managed("Makes the message store of the stopped broker a copy of the store in the given folder.")
    void syncMessageStore(String path) throws Exception;

    @Managed("Activates a broker waiting for its replication peer.")
    void activateWaitingBroker() throws Exception;

    @Managed("Returns the certificate authorities whose revocation lists the broker caches.")
    String[] getCRLList();

    @Managed("Flushes and reloads the cached revocation list of a certificate authority.")
    void forceCRLUpdate(String authority);

    @Managed("Returns the details of a connection member.")
    IConnectionMemberDetails getConnectionMemberDetails(Long ref);

    @Managed("Returns the details of the given connection members.")
    List<IConnectionMemberDetails> getConnectionMemberDetails(ArrayList<Long> refs);

    @Managed("Deletes all messages on the given queues.")
    void deleteQueueMessages(ArrayList<String> queues) throws Exception;

    @Managed("Starts compacting the broker's store, using the given work directory.")
    void startDBCompactWorkdir(String workDirectory);

    @Managed("Stops a running store compaction.")
    void stopDBCompact();

    @Managed("Checks the given cached external users (null: all) with the authentication SPI again; unknown ones leave the cache.")
    Boolean refreshSecurity(String[] users);

    @Managed("Returns the cached externally authenticated users whose name starts with the given prefix (null: all).")
    String[] getExternalUsers(String userPrefix);

    @Managed("Returns the metrics the broker offers.")
    IMetricInfo[] getMetricsInfo();

    @Managed("Returns which of the given metrics (null: all) are enabled.")
    IMetricIdentity[] getEnabledMetrics(IMetricIdentity[] ids);

    @Managed("Enables the given metrics.")
    void enableMetrics(IMetricIdentity[] ids);

    @Managed("Disables the given metrics.")
    void disableMetrics(IMetricIdentity[] ids);

    @Managed("Returns the current values of the given enabled metrics (null: all enabled ones).")
    IMetricsData getMetricsData(IMetricIdentity[] ids, Boolean returnTriggeredAlerts);
}

final class ManagedBroker implements ManagedBrokerMBean, Component, IBrokerSecurityCache
{

    static final String[][] NOTIFICATIONS = {
        { "application.connection.Connect", "A client connected to the broker." },
        { "application.connection.Disconnect", "A client connection to the broker closed." },
        { "application.session.Subscribe", "A client subscribed to a topic." },
        { "application.session.Unsubscribe", "A topic subscriber closed." },
        { "application.state.DbCompact", "The state of a store compaction changed." } };

    /** Store compaction states; RUNNING is 2. */
    private static final String[] COMPACT_STATES = { "IDLE", "FAILED", "RUNNING", "COMPLETED", "STOPPED" };
    private static final int FAILED = 1;
    private static final int RUNNING = 2;
    private static final int COMPLETED = 3;
    private static final int STOPPED = 4;

    /** name, value type (IValueType.DESCRIPTIONS index), description */
    private static final String[][] METRICS = {
        { "broker.connections.Count", "0", "Client connections to the broker." },
        { "broker.messages.Received", "1", "Messages the broker's destinations received." },
        { "broker.messages.Delivered", "1", "Messages the broker's destinations delivered." },
        { "broker.messages.Pending", "0", "Messages the broker's destinations hold." } };

    private final String m_id;
    private final String m_url;
    private volatile BrokerService m_broker;
    private final ContainerLog m_log;
    private volatile BrokerMembers m_members;
    private final Set<IMetricIdentity> m_enabled = new LinkedHashSet<IMetricIdentity>();
    private final Set<String> m_externalUsers = new TreeSet<String>();
    private final IAuthentication m_authentication;
    private volatile String m_routingNodeName;
    private volatile String m_clusterName;
    private final BrokerAdmin m_admin;
    private final BrokerStore m_store;
    private volatile String m_lastError = "";
    private volatile Consumer<BrokerService> m_onStart = broker -> { };
    private volatile ReflectiveMBean m_mbean;
    private volatile int m_compactState;
    private volatile boolean m_stopCompact;

    /**
     * authentication: the SPI of the broker's external authentication domain, or null; queues: the
     * configured queues by name (their configuration maps); store: the broker's message store.
     */
    ManagedBroker(String id, BrokerService broker, ContainerLog log, IAuthentication authentication, Map<String, Map> queues, BrokerStore store)
        throws Exception
    {
        m_id = id;
        m_url = broker.getTransportConnectors().get(0).getUri().toString();
        m_broker = broker;
        m_log = log;
        m_authentication = authentication;
        m_admin = new BrokerAdmin(id, () -> m_broker, log, queues);
        m_store = store;
        install();
    }

    /** Puts the member and authentication filters into the broker's chain, makes its queues and loads its store. */
    private void install() throws Exception
    {
        MutableBrokerFilter top = (MutableBrokerFilter) m_broker.getBroker();
        m_members = new BrokerMembers(top.getNext(), this::event);
        top.setNext(m_members);
        if (m_authentication != null)
        {
            m_authentication.setSecurityCache(this);
            m_authentication.init();
            top.setNext(new ExternalAuthentication(m_members, m_authentication, user -> {
                synchronized (m_externalUsers)
                {
                    m_externalUsers.add(user.getName());
                }
            }));
        }
        m_admin.createConfiguredQueues();
        int loaded = m_store.load(m_broker);
        m_log.log(m_id, "Broker online on " + m_url + "; " + loaded + " stored message(s) loaded");
    }

    public synchronized void start() throws Exception
    {
        if (m_broker.isStarted())
        {
            throw new IllegalStateException("Broker " + m_id + " is online");
        }
        try
        {
            m_broker = EmbeddedBroker.start(m_url);
            install();
            m_onStart.accept(m_broker);
        }
        catch (Exception e)
        {
            m_broker.stop(); // a broker whose start failed is not online
            m_lastError = e.toString();
            throw e;
        }
    }

    public synchronized void stop() throws Exception
    {
        if (!m_broker.isStarted())
        {
            throw new IllegalStateException("Broker " + m_id + " is offline");
        }
        shutdown();
    }

    /** Saves the queues' messages to the store and stops the broker. */
    public synchronized void shutdown() throws Exception
    {
        if (m_broker.isStarted())
        {
            int saved = m_store.save(m_broker);
            m_broker.stop();
            m_broker.waitUntilStopped();
            m_log.log(m_id, "Broker offline; " + saved + " message(s) stored in " + m_store.getFolder());
        }
    }

    public synchronized void reload() throws Exception
    {
        stop();
        start();
    }

    public String getLastError()
    {
        return m_lastError;
    }

    public void clearError()
    {
        m_lastError = "";
    }

    /** Runs the hook on the broker now and after each start: it hosts the broker's configuration. */
    void onStart(BrokerHook hook) throws Exception
    {
        hook.started(m_broker);
        m_onStart = broker -> {
            try
            {
                hook.started(broker);
            }
            catch (Exception e)
            {
                m_log.log(m_id, "Broker host failed: " + e);
            }
        };
    }

    interface BrokerHook
    {
        void started(BrokerService broker) throws Exception;
    }

    void setMBean(ReflectiveMBean mbean)
    {
        m_mbean = mbean;
    }

    private void event(String type, HashMap<String, Object> attributes)
    {
        if (type.startsWith("application.connection"))
        {
            m_log.log(m_id, type.substring(type.lastIndexOf('.') + 1) + " " + attributes);
        }
        ReflectiveMBean mbean = m_mbean;
        if (mbean != null)
        {
            mbean.send(type, attributes);
        }
    }

    public short getState()
    {
        return m_broker.isStarted() ? RuntimeData.ONLINE : RuntimeData.OFFLINE;
    }

    public String getConfigType()
    {
        return "MQ_BROKER";
    }

    public Map<String, ISubComponentState[]> getSubComponentStates()
    {
        List<ISubComponentState> acceptors = new ArrayList<ISubComponentState>();
        for (TransportConnector connector : m_broker.getTransportConnectors())
        {
            acceptors.add(new RuntimeData.SubComponentState(connector.getName(), getState()));
        }
        Map<String, ISubComponentState[]> states = new LinkedHashMap<String, ISubComponentState[]>();
        states.put("Acceptors", acceptors.toArray(new ISubComponentState[0]));
        return states;
    }

    public String getBrokerName()
    {
        return m_id;
    }

    /** The routing node and cluster names the broker's configuration gives (null for none). */
    void setConfiguredNames(String routingNodeName, String clusterName)
    {
        m_routingNodeName = routingNodeName;
        m_clusterName = clusterName;
    }

    public String getRoutingNodeName()
    {
        return m_routingNodeName;
    }

    public String getClusterName()
    {
        return m_clusterName;
    }

    public boolean getSecurityEnabled()
    {
        return m_authentication != null;
    }

    public Integer getReplicationState()
    {
        return 2; // standalone: no replication is configured
    }

    public long getMemoryUsageLimit()
    {
        return m_broker.getSystemUsage().getMemoryUsage().getLimit();
    }

    public void setMemoryUsageLimit(long limit)
    {
        m_broker.getSystemUsage().getMemoryUsage().setLimit(limit);
        m_log.log(m_id, "Memory usage limit set to " + limit);
    }

    public int getDBCompactState()
    {
        return m_compactState;
    }

    public String getDBCompactStateString()
    {
        return COMPACT_STATES[m_compactState];
    }

    public ArrayList<IConnectionData> getConnections(String userPrefix)
    {
        return m_members.getConnections(userPrefix);
    }

    public ArrayList<ArrayList<ISubscriberData>> getSubscribers(ArrayList<Long> connectionRefs)
    {
        return m_members.getSubscribers(connectionRefs);
    }

    public List<IConnectionTreeNode> getConnectionTree(ArrayList<Long> refs, Integer depth)
    {
        return m_members.getConnectionTree(refs, depth);
    }

    public IConnectionMemberDetails getConnectionMemberDetails(Long ref)
    {
        return m_members.getConnectionMemberDetails(ref);
    }

    public List<IConnectionMemberDetails> getConnectionMemberDetails(ArrayList<Long> refs)
    {
        List<IConnectionMemberDetails> details = new ArrayList<IConnectionMemberDetails>();
        for (Long ref : refs)
        {
            details.add(m_members.getConnectionMemberDetails(ref));
        }
        return details;
    }

    public ArrayList<ISubscriberData> getSubscribers(String connectId, String user)
    {
        return m_members.getSubscribers(connectId, user);
    }

    public void dropConnections(ArrayList<IConnectionData> connections) throws Exception
    {
        m_members.dropConnections(connections);
        m_log.log(m_id, connections.size() + " connection(s) dropped");
    }

    public ArrayList<IQueueData> getQueues(String prefix)
    {
        return m_admin.getQueues(prefix);
    }

    public ArrayList<String> getUsersWithDurableSubscriptions(String prefix)
    {
        return m_admin.getUsersWithDurableSubscriptions(prefix);
    }

    public ArrayList<IDurableSubscriptionData> getDurableSubscriptions(String user)
    {
        return m_admin.getDurableSubscriptions(user);
    }

    public void deleteDurableSubscriptions(String user, ArrayList<IDurableSubscriptionData> subscriptions) throws Exception
    {
        m_admin.deleteDurableSubscriptions(user, subscriptions);
    }

    public IBrowseToken createDurableBrowseToken(String user, String clientId, String subscription, Boolean connectionConsumer, Boolean local)
        throws Exception
    {
        return m_admin.createDurableBrowseToken(user, clientId, subscription, connectionConsumer, local);
    }

    public ArrayList<IMessageHeader> getBrowseMessages(IBrowseToken token, Integer count) throws Exception
    {
        return m_admin.getBrowseMessages(token, count);
    }

    public void closeBrowser(IBrowseToken token) throws Exception
    {
        m_admin.closeBrowser(token);
    }

    public IMessageHeaderToken createDurableMessageHeaderToken(String user, String clientId, String subscription, Boolean connectionConsumer,
        String messageId)
    {
        return m_admin.createDurableMessageHeaderToken(user, clientId, subscription, connectionConsumer, messageId);
    }

    public IMessageHeader searchMessage(IMessageHeaderToken token) throws Exception
    {
        return m_admin.searchMessage(token);
    }

    public IMessage getMessage(IMessageHeaderToken token) throws Exception
    {
        return m_admin.getMessage(token);
    }

    public void removeMessage(IMessageHeaderToken token) throws Exception
    {
        m_admin.removeMessage(token);
    }

    public ArrayList<IPreparedXABranchData> getPreparedXABranches() throws Exception
    {
        return m_admin.getPreparedXABranches(m_members.preparedBy);
    }

    public void commitPreparedXABranches(Integer[] tids) throws Exception
    {
        m_admin.completePreparedXABranches(tids, true);
    }

    public void rollbackPreparedXABranches(Integer[] tids) throws Exception
    {
        m_admin.completePreparedXABranches(tids, false);
    }

    /** The stand-in's brokers route to no other broker: no routing node advertises a global queue. */
    public ArrayList<IGlobalQueueRouteData> getGlobalQueueAdvertisements(String prefix)
    {
        return new ArrayList<IGlobalQueueRouteData>();
    }

    public void deleteGlobalQueueAdvertisements(ArrayList<IGlobalQueueRouteData> advertisements)
    {
        for (IGlobalQueueRouteData advertisement : advertisements)
        {
            throw new IllegalArgumentException("Routing node " + advertisement.getRoutingNode() + " advertises no global queue here");
        }
    }

    /** No routing node subscribes to this broker's topics. */
    public ArrayList<IRemoteSubscriptionSummary> getRemoteSubscriptionSummary(String prefix, Boolean showRemote)
    {
        return new ArrayList<IRemoteSubscriptionSummary>();
    }

    public ArrayList<String> getRemoteSubscriptionTopics(String node, String prefix)
    {
        throw new IllegalArgumentException("Routing node " + node + " has no remote subscriptions here");
    }

    public void deleteRemoteSubscriptions(ArrayList<String> nodes)
    {
        getRemoteSubscriptionTopics(nodes.isEmpty() ? null : nodes.get(0), null);
    }

    public void reconcileRemoteSubscriptions(ArrayList<String> nodes)
    {
        getRemoteSubscriptionTopics(nodes.isEmpty() ? null : nodes.get(0), null);
    }

    /** Nothing routes through this broker, so its routing queue holds nothing for any node. */
    public ArrayList<IRoutingStatistic> getRoutingStatistics(String prefix)
    {
        return new ArrayList<IRoutingStatistic>();
    }

    /** The broker has no SOAP acceptor, so no reliable messaging sequence runs on it. */
    public ArrayList<IReliableSequenceData> getReliableReceiveSequences()
    {
        return new ArrayList<IReliableSequenceData>();
    }

    public ArrayList<IReliableSequenceData> getReliableSendSequences()
    {
        return new ArrayList<IReliableSequenceData>();
    }

    public void cancelReliableSequences(ArrayList<String> identifiers)
    {
        for (String identifier : identifiers)
        {
            throw new IllegalArgumentException("No reliable messaging sequence " + identifier);
        }
    }

    public synchronized void initMessageStore(Short type) throws Exception
    {
        if (m_broker.isStarted())
        {
            throw new IllegalStateException("Stop broker " + m_id + " before initializing its message store");
        }
        m_store.init(type);
        m_log.log(m_id, "Message store " + new String[] { "created", "recreated", "deleted" }[type] + " in " + m_store.getFolder());
    }

    /** The broker keeps no duplicate detection store: ActiveMQ detects duplicates in memory. */
    public void initDuplicateDetectionStore(Short type)
    {
        throw new IllegalStateException("Broker " + m_id + " keeps no duplicate detection store");
    }

    public synchronized void syncMessageStore(String path) throws Exception
    {
        if (m_broker.isStarted())
        {
            throw new IllegalStateException("Stop broker " + m_id + " before synchronizing its message store");
        }
        m_store.sync(new File(path));
        m_log.log(m_id, "Message store " + m_store.getFolder() + " synchronized from " + path);
    }

    /** The broker has no replication peer, so it never waits for one. */
    public void activateWaitingBroker() throws Exception
    {
        throw new CannotActivateException(CannotActivateException.ERR_NOTWAITING);
    }

    /** The broker's acceptors use no SSL, so it checks no certificate revocation lists. */
    public String[] getCRLList()
    {
        return new String[0];
    }

    public void forceCRLUpdate(String authority)
    {
        throw new IllegalArgumentException("Broker " + m_id + " caches no revocation list of " + authority);
    }

    public void deleteQueueMessages(ArrayList<String> queues) throws Exception
    {
        for (String name : queues)
        {
            Queue queue = queue(new ActiveMQQueue(name));
            if (queue != null)
            {
                long count = queue.getDestinationStatistics().getMessages().getCount();
                queue.purge();
                m_log.log(m_id, "Deleted " + count + " message(s) from queue " + name);
            }
        }
    }

    private Queue queue(ActiveMQDestination name) throws Exception
    {
        Destination destination = regionBroker().getDestinationMap().get(name);
        while (destination instanceof DestinationFilter)
        {
            destination = ((DestinationFilter) destination).getNext();
        }
        return (destination instanceof Queue) ? (Queue) destination : null;
    }

    private RegionBroker regionBroker()
    {
        return (RegionBroker) m_broker.getRegionBroker();
    }

    public synchronized void startDBCompactWorkdir(String workDirectory)
    {
        if (m_compactState == RUNNING)
        {
            throw new IllegalStateException("A store compaction is running");
        }
        m_stopCompact = false;
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("WorkDirectory", workDirectory);
        compactState(RUNNING, attributes);
        new Thread(() -> compact(new File(workDirectory)), "DB compaction").start();
    }

    public void stopDBCompact()
    {
        m_stopCompact = true;
    }

    private void compact(File workDirectory)
    {
        File image = new File(workDirectory, m_id + ".compact");
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        long messages = 0;
        long bytes = 0;
        try
        {
            OpenWireFormat format = new OpenWireFormat();
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(image)))
            {
                for (ActiveMQDestination name : regionBroker().getDestinationMap().keySet())
                {
                    Queue queue = name.isQueue() ? queue(name) : null;
                    for (Message message : (queue == null) ? new Message[0] : queue.browse())
                    {
                        if (m_stopCompact)
                        {
                            break;
                        }
                        ByteSequence data = format.marshal(message);
                        out.writeInt(data.getLength());
                        out.write(data.getData(), data.getOffset(), data.getLength());
                        messages++;
                        bytes += data.getLength();
                    }
                }
            }
            attributes.put("Messages", messages);
            attributes.put("Bytes", bytes);
            compactState(m_stopCompact ? STOPPED : COMPLETED, attributes);
        }
        catch (Exception e)
        {
            attributes.put("Error", e.toString());
            compactState(FAILED, attributes);
        }
        finally
        {
            image.delete();
        }
    }

    private void compactState(int state, HashMap<String, Object> attributes)
    {
        m_compactState = state;
        attributes.put("State", state);
        attributes.put("StateString", COMPACT_STATES[state]);
        m_log.log(m_id, "Store compaction " + COMPACT_STATES[state] + " " + attributes);
        event("application.state.DbCompact", attributes);
    }

    public Boolean refreshSecurity(String[] users)
    {
        try
        {
            updateExternalUsers(users);
            return Boolean.TRUE;
        }
        catch (ConnectionException e)
        {
            m_log.log(m_id, "Security refresh failed: " + e);
            return Boolean.FALSE;
        }
    }

    /**
     * Asks the authentication SPI again about the given cached external users (null: all of them);
     * those it no longer knows leave the cache.
     */
    public void updateExternalUsers(String[] users) throws ConnectionException
    {
        List<String> asked;
        synchronized (m_externalUsers)
        {
            asked = (users == null) ? new ArrayList<String>(m_externalUsers) : Arrays.asList(users);
        }
        IPasswordUser[] known = (m_authentication == null || asked.isEmpty()) ? null : m_authentication.updateUserInfo(asked.toArray(new String[0]));
        Set<String> still = new TreeSet<String>();
        for (IPasswordUser user : (known == null) ? new IPasswordUser[0] : known)
        {
            still.add(user.getName());
        }
        synchronized (m_externalUsers)
        {
            for (String user : asked)
            {
                if (!still.contains(user))
                {
                    m_externalUsers.remove(user);
                }
            }
        }
        m_log.log(m_id, "Security refreshed for " + asked + "; still known: " + still);
    }

    public String[] getExternalUsers(String userPrefix)
    {
        List<String> users = new ArrayList<String>();
        synchronized (m_externalUsers)
        {
            for (String user : m_externalUsers)
            {
                if (userPrefix == null || user.startsWith(userPrefix))
                {
                    users.add(user);
                }
            }
        }
        return users.toArray(new String[0]);
    }

    public IMetricInfo[] getMetricsInfo()
    {
        IMetricInfo[] infos = new IMetricInfo[METRICS.length];
        for (int i = 0; i < METRICS.length; i++)
        {
            infos[i] = new RuntimeData.MetricInfo(MetricsFactory.createMetricIdentity(METRICS[i][0]), Short.parseShort(METRICS[i][1]), METRICS[i][2]);
        }
        return infos;
    }

    public IMetricIdentity[] getEnabledMetrics(IMetricIdentity[] ids)
    {
        synchronized (m_enabled)
        {
            List<IMetricIdentity> enabled = new ArrayList<IMetricIdentity>(m_enabled);
            if (ids != null)
            {
                enabled.retainAll(Arrays.asList(ids));
            }
            return enabled.toArray(new IMetricIdentity[0]);
        }
    }

    public void enableMetrics(IMetricIdentity[] ids)
    {
        for (IMetricIdentity id : ids)
        {
            value(id); // refuses an unknown metric
        }
        synchronized (m_enabled)
        {
            m_enabled.addAll(Arrays.asList(ids));
        }
        m_log.log(m_id, "Metrics enabled: " + Arrays.toString(ids));
    }

    public void disableMetrics(IMetricIdentity[] ids)
    {
        synchronized (m_enabled)
        {
            m_enabled.removeAll(Arrays.asList(ids));
        }
        m_log.log(m_id, "Metrics disabled: " + Arrays.toString(ids));
    }

    public IMetricsData getMetricsData(IMetricIdentity[] ids, Boolean returnTriggeredAlerts)
    {
        List<IMetric> metrics = new ArrayList<IMetric>();
        for (IMetricIdentity id : getEnabledMetrics(ids))
        {
            metrics.add(new RuntimeData.Metric(id, value(id)));
        }
        return new RuntimeData.MetricsData(metrics.toArray(new IMetric[0]), System.currentTimeMillis());
    }

    private long value(IMetricIdentity id)
    {
        String name = id.getName();
        if (name.equals(METRICS[0][0]))
        {
            return m_members.connectionCount();
        }
        long received = 0;
        long delivered = 0;
        long pending = 0;
        for (Map.Entry<ActiveMQDestination, Destination> entry : regionBroker().getDestinationMap().entrySet())
        {
            if (!AdvisorySupport.isAdvisoryTopic(entry.getKey()))
            {
                received += entry.getValue().getDestinationStatistics().getEnqueues().getCount();
                delivered += entry.getValue().getDestinationStatistics().getDequeues().getCount();
                pending += entry.getValue().getDestinationStatistics().getMessages().getCount();
            }
        }
        if (name.equals(METRICS[1][0]))
        {
            return received;
        }
        if (name.equals(METRICS[2][0]))
        {
            return delivered;
        }
        if (name.equals(METRICS[3][0]))
        {
            return pending;
        }
        throw new IllegalArgumentException("Unknown metric: " + name);
    }
}

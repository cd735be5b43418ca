/*
 * Part of the domain stand-in (see Domain): the connection members of an ActiveMQ broker (served)
 * as the maker's broker reports them. A broker filter, put into the running broker's filter chain,
 * follows connections, their sessions and their consumers (topic subscribers, durable subscribers,
 * queue receivers and browsers), gives each a member ref, and reports connects, disconnects,
 * subscribes and unsubscribes to the broker component as notifications, and who prepared each XA
 * branch. The member data (IConnectionData, trees, details, subscribers) is read from this live
 * state.
 */
package com.bradetec.standin.domain;

import com.bradetec.mq.common.runtime.ConnectionTreeUpdateException;
import com.bradetec.mq.common.runtime.IConnectionData;
import com.bradetec.mq.common.runtime.IConnectionMemberDetails;
import com.bradetec.mq.common.runtime.IConnectionMemberInfo;
import com.bradetec.mq.common.runtime.IConnectionTreeNode;
import com.bradetec.mq.common.runtime.ISubscriberData;
import com.bradetec.mq.common.runtime.impl.ConnectionData;
import com.bradetec.mq.common.runtime.impl.ConnectionMembers;
import com.bradetec.mq.common.runtime.impl.Destination;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

import org.apache.activemq.advisory.AdvisorySupport;
import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.TransportConnection;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.broker.region.Subscription;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ConnectionInfo;
import org.apache.activemq.command.ConsumerInfo;
import org.apache.activemq.command.SessionInfo;
import org.apache.activemq.command.TransactionId;

final class BrokerMembers extends BrokerFilter
{
    /** Member state "started" (IConnectionMemberDetails maps it to STATE_STARTED). */
    private static final int STARTED = 8;

    private final AtomicLong m_refs = new AtomicLong();
    private final Map<Long, Member> m_members = new ConcurrentHashMap<Long, Member>();
    private final Map<Object, Member> m_byId = new ConcurrentHashMap<Object, Member>();
    private final List<Member> m_connections = new CopyOnWriteArrayList<Member>();
    private final BiConsumer<String, HashMap<String, Object>> m_events;
    /** The user and client ID of the connection that prepared each XA branch. */
    final Map<TransactionId, String[]> preparedBy = new ConcurrentHashMap<TransactionId, String[]>();

    BrokerMembers(Broker next, BiConsumer<String, HashMap<String, Object>> events)
    {
        super(next);
        m_events = events;
    }

    @Override
    public void addConnection(ConnectionContext context, ConnectionInfo info) throws Exception
    {
        super.addConnection(context, info);
        Member connection = add(null, info.getConnectionId(), IConnectionMemberInfo.TYPE_CONNECTION, info.getClientId(), null, null);
        connection.context = context;
        m_connections.add(connection);
        m_events.accept("application.connection.Connect", attributes(connection, null));
    }

    @Override
    public void removeConnection(ConnectionContext context, ConnectionInfo info, Throwable error) throws Exception
    {
        Member connection = m_byId.get(info.getConnectionId());
        if (connection != null)
        {
            m_connections.remove(connection);
            remove(connection);
            m_events.accept("application.connection.Disconnect", attributes(connection, null));
        }
        super.removeConnection(context, info, error);
    }

    @Override
    public void addSession(ConnectionContext context, SessionInfo info) throws Exception
    {
        super.addSession(context, info);
        Member connection = m_byId.get(info.getSessionId().getParentId());
        if (connection != null)
        {
            add(connection, info.getSessionId(), IConnectionMemberInfo.TYPE_SESSION, "Session " + info.getSessionId().getValue(), null, null);
        }
    }

    @Override
    public void removeSession(ConnectionContext context, SessionInfo info) throws Exception
    {
        Member session = m_byId.get(info.getSessionId());
        if (session != null)
        {
            remove(session);
        }
        super.removeSession(context, info);
    }

    @Override
    public Subscription addConsumer(ConnectionContext context, ConsumerInfo info) throws Exception
    {
        Subscription subscription = super.addConsumer(context, info);
        Member session = m_byId.get(info.getConsumerId().getParentId());
        ActiveMQDestination destination = info.getDestination();
        // the client's own advisory consumers belong to no session the application made
        if (session != null && destination != null && !AdvisorySupport.isAdvisoryTopic(destination))
        {
            short type = destination.isQueue() ? (info.isBrowser() ? IConnectionMemberInfo.TYPE_QUEUE_BROWSER : IConnectionMemberInfo.TYPE_QUEUE_RECEIVER)
                : (info.isDurable() ? IConnectionMemberInfo.TYPE_DURABLE_SUBSCRIBER : IConnectionMemberInfo.TYPE_TOPIC_SUBSCRIBER);
            String name = info.isDurable() ? info.getSubscriptionName() : destination.getPhysicalName();
            Member consumer = add(session, info.getConsumerId(), type, name, info, subscription);
            if (destination.isTopic())
            {
                m_events.accept("application.session.Subscribe", attributes(session.parent, consumer));
            }
        }
        return subscription;
    }

    @Override
    public void removeConsumer(ConnectionContext context, ConsumerInfo info) throws Exception
    {
        Member consumer = m_byId.get(info.getConsumerId());
        if (consumer != null)
        {
            remove(consumer);
            if (info.getDestination().isTopic())
            {
                m_events.accept("application.session.Unsubscribe", attributes(consumer.parent.parent, consumer));
            }
        }
        super.removeConsumer(context, info);
    }

    @Override
    public int prepareTransaction(ConnectionContext context, TransactionId xid) throws Exception
    {
        int result = super.prepareTransaction(context, xid);
        preparedBy.put(xid, new String[] { context.getUserName() == null ? "" : context.getUserName(), context.getClientId() });
        return result;
    }

    @Override
    public void commitTransaction(ConnectionContext context, TransactionId xid, boolean onePhase) throws Exception
    {
        super.commitTransaction(context, xid, onePhase);
        preparedBy.remove(xid);
    }

    @Override
    public void rollbackTransaction(ConnectionContext context, TransactionId xid) throws Exception
    {
        super.rollbackTransaction(context, xid);
        preparedBy.remove(xid);
    }

    private Member add(Member parent, Object id, short type, String name, ConsumerInfo consumer, Subscription subscription)
    {
        Member member = new Member(m_refs.incrementAndGet(), type, name, parent, consumer, subscription);
        m_members.put(member.ref, member);
        m_byId.put(id, member);
        if (parent != null)
        {
            parent.children.add(member);
        }
        return member;
    }

    private void remove(Member member)
    {
        for (Member child : member.children)
        {
            remove(child);
        }
        m_members.remove(member.ref);
        m_byId.values().remove(member);
        if (member.parent != null)
        {
            member.parent.children.remove(member);
        }
    }

    private static HashMap<String, Object> attributes(Member connection, Member consumer)
    {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("ConnectID", connection.name);
        attributes.put("User", user(connection));
        attributes.put("Host", connection.context.getConnection().getRemoteAddress());
        if (consumer != null)
        {
            attributes.put("Topic", consumer.consumer.getDestination().getPhysicalName());
            if (consumer.consumer.isDurable())
            {
                attributes.put("SubscriptionName", consumer.consumer.getSubscriptionName());
            }
        }
        return attributes;
    }

    private static String user(Member connection)
    {
        String user = connection.context.getUserName();
        return (user == null) ? "" : user;
    }

    int connectionCount()
    {
        return m_connections.size();
    }

    /** The connections whose user starts with the prefix (null: all). */
    ArrayList<IConnectionData> getConnections(String userPrefix)
    {
        ArrayList<IConnectionData> list = new ArrayList<IConnectionData>();
        for (Member connection : m_connections)
        {
            if (userPrefix == null || user(connection).startsWith(userPrefix))
            {
                list.add(new ConnectionData(user(connection), new String[] { connection.name }, connection.context.getConnection().getRemoteAddress(),
                    ConnectionData.APPLICATION_TYPE, connection.ref));
            }
        }
        return list;
    }

    /** The topic subscribers under each connection ref, one list per ref (empty for an unknown one). */
    ArrayList<ArrayList<ISubscriberData>> getSubscribers(ArrayList<Long> connectionRefs)
    {
        ArrayList<ArrayList<ISubscriberData>> lists = new ArrayList<ArrayList<ISubscriberData>>();
        for (Long ref : connectionRefs)
        {
            ArrayList<ISubscriberData> subscribers = new ArrayList<ISubscriberData>();
            Member connection = (ref == null) ? null : m_members.get(ref);
            if (connection != null)
            {
                for (Member session : connection.children)
                {
                    for (Member consumer : session.children)
                    {
                        if (consumer.consumer.getDestination().isTopic())
                        {
                            subscribers.add(new SubscriberData(connection.context.getClientId(), consumer));
                        }
                    }
                }
            }
            lists.add(subscribers);
        }
        return lists;
    }

    /** The topic subscribers of the user's connection with the connect ID. */
    ArrayList<ISubscriberData> getSubscribers(String connectId, String user)
    {
        for (Member connection : m_connections)
        {
            if (connection.name != null && connection.name.equals(connectId) && user(connection).equals(user == null ? "" : user))
            {
                return getSubscribers(new ArrayList<Long>(List.of(connection.ref))).get(0);
            }
        }
        return new ArrayList<ISubscriberData>();
    }

    /** Closes the given connections; those already gone are passed over. */
    void dropConnections(ArrayList<IConnectionData> connections) throws Exception
    {
        for (IConnectionData data : connections)
        {
            Member connection = m_members.get(data.getConnectionMemberRef());
            if (connection != null && connection.context != null)
            {
                connection.context.getConnection().stop();
            }
        }
    }

    /** The trees below the given members to the given depth; null refs: the whole tree below one root. */
    List<IConnectionTreeNode> getConnectionTree(ArrayList<Long> refs, Integer depth)
    {
        List<IConnectionTreeNode> nodes = new ArrayList<IConnectionTreeNode>();
        if (refs == null)
        {
            TreeNode root = new TreeNode(null, null);
            for (Member connection : m_connections)
            {
                root.m_children.add(node(connection, root, depth - 1));
            }
            nodes.add(root);
            return nodes;
        }
        for (Long ref : refs)
        {
            Member member = m_members.get(ref);
            nodes.add((member == null) ? null : node(member, null, depth - 1));
        }
        return nodes;
    }

    private static TreeNode node(Member member, TreeNode parent, int depth)
    {
        TreeNode node = new TreeNode(info(member), parent);
        if (depth > 0)
        {
            for (Member child : member.children)
            {
                node.m_children.add(node(child, node, depth - 1));
            }
        }
        return node;
    }

    private static IConnectionMemberInfo info(Member member)
    {
        ArrayList<Long> childRefs = new ArrayList<Long>();
        for (Member child : member.children)
        {
            childRefs.add(child.ref);
        }
        return ConnectionMembers.info(member.name, member.type, member.ref, (member.parent == null) ? null : member.parent.ref, childRefs);
    }

    /** The details of a member, null for an unknown ref. */
    IConnectionMemberDetails getConnectionMemberDetails(Long ref)
    {
        Member member = (ref == null) ? null : m_members.get(ref);
        if (member == null)
        {
            return null;
        }
        Map<String, String> properties = new LinkedHashMap<String, String>();
        Destination destination = null;
        if (member.type == IConnectionMemberInfo.TYPE_CONNECTION)
        {
            TransportConnection connection = (TransportConnection) member.context.getConnection();
            properties.put("ConnectionType", "Application");
            properties.put("User", user(member));
            properties.put("RemoteSocket", connection.getRemoteAddress());
            if (connection.getConnector() instanceof TransportConnector)
            {
                URI uri = ((TransportConnector) connection.getConnector()).getUri();
                properties.put("AcceptorUrl", uri.toString());
                properties.put("Protocol", uri.getScheme());
            }
            if (connection.getRemoteWireFormatInfo() != null)
            {
                properties.put("Version", String.valueOf(connection.getRemoteWireFormatInfo().getVersion()));
            }
            int consumers = 0;
            for (Member session : member.children)
            {
                consumers += session.children.size();
            }
            properties.put("SessionCount", String.valueOf(member.children.size()));
            properties.put("ConsumerCount", String.valueOf(consumers));
        }
        else if (member.consumer != null)
        {
            destination = new Destination(member.consumer.getDestination().getQualifiedName(), null, null);
            properties.put("ClientID", String.valueOf(member.parent.parent.context.getClientId()));
            if (member.consumer.getSelector() != null)
            {
                properties.put("Selector", member.consumer.getSelector());
            }
            properties.put("MessagesPendingCount", String.valueOf(member.subscription.getPendingQueueSize()));
            properties.put("MessagesPendingSize", String.valueOf(member.subscription.getPendingMessageSize()));
            properties.put("MessagesOutgoingCount", String.valueOf(member.subscription.getDispatchedQueueSize()));
        }
        return ConnectionMembers.details(info(member), STARTED, member.created, member.created, destination, properties);
    }

    private static final class Member
    {
        final long ref;
        final short type;
        final String name;
        final Member parent;
        final ConsumerInfo consumer;
        final Subscription subscription;
        final long created = System.currentTimeMillis();
        final List<Member> children = new CopyOnWriteArrayList<Member>();
        ConnectionContext context;

        Member(long ref, short type, String name, Member parent, ConsumerInfo consumer, Subscription subscription)
        {
            this.ref = ref;
            this.type = type;
            this.name = name;
            this.parent = parent;
            this.consumer = consumer;
            this.subscription = subscription;
        }
    }

    /** A node of a connection tree as handed to a client. */
    private static final class TreeNode implements IConnectionTreeNode, Serializable
    {
        private static final long serialVersionUID = 1L;
        private final IConnectionMemberInfo m_info;
        private IConnectionTreeNode m_parent;
        private final ArrayList<IConnectionTreeNode> m_children = new ArrayList<IConnectionTreeNode>();

        TreeNode(IConnectionMemberInfo info, IConnectionTreeNode parent)
        {
            m_info = info;
            m_parent = parent;
        }

        public IConnectionMemberInfo getInfo()
        {
            return m_info;
        }

        public IConnectionTreeNode getParent()
        {
            return m_parent;
        }

        public ArrayList getChildren()
        {
            return m_children;
        }

        /** Hangs this node under the given one, which must be the member's parent. */
        public void graftToParent(IConnectionTreeNode parent) throws ConnectionTreeUpdateException
        {
            Long parentRef = (parent == null || parent.getInfo() == null) ? null : parent.getInfo().getRef();
            if (parent == null || (parentRef == null ? m_info.getParentRef() != null : !parentRef.equals(m_info.getParentRef())))
            {
                throw new ConnectionTreeUpdateException("Member " + m_info.getRef() + " is no child of " + parentRef);
            }
            if (!parent.getChildren().contains(this))
            {
                parent.getChildren().add(this);
            }
            m_parent = parent;
        }
    }

    /** A topic subscriber as handed to a client. */
    private static final class SubscriberData implements ISubscriberData, Serializable
    {
        private static final long serialVersionUID = 1L;
        private final String m_clientId;
        private final String m_subscriptionName;
        private final String m_topic;
        private final boolean m_durable;
        private final long m_count;
        private final long m_size;
        private final Long m_ref;

        SubscriberData(String clientId, Member consumer)
        {
            m_clientId = clientId;
            m_subscriptionName = consumer.consumer.getSubscriptionName();
            m_topic = consumer.consumer.getDestination().getPhysicalName();
            m_durable = consumer.consumer.isDurable();
            // dispatched to the client and not yet acknowledged counts as pending too; a durable
            // subscription's pending size holds those already
            m_count = consumer.subscription.getPendingQueueSize() + consumer.subscription.getInFlightSize();
            m_size = consumer.subscription.getPendingMessageSize() + (m_durable ? 0 : consumer.subscription.getInFlightMessageSize());
            m_ref = consumer.ref;
        }

        public String getClientID()
        {
            return m_clientId;
        }

        public String getSubscriptionName()
        {
            return m_subscriptionName;
        }

        public String getTopicName()
        {
            return m_topic;
        }

        public boolean isConnectionConsumer()
        {
            return false;
        }

        public boolean isDurable()
        {
            return m_durable;
        }

        public long getMessageCount()
        {
            return m_count;
        }

        public long getMessageSize()
        {
            return m_size;
        }

        public Long getConnectionMemberRef()
        {
            return m_ref;
        }
    }
}

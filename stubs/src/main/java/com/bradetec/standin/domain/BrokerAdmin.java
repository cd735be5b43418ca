/*
 * Part of the domain stand-in (see Domain): what the broker console asks of a broker, answered
 * from the ActiveMQ broker (served) a ManagedBroker runs: its queues (the configured ones made at
 * start, with the configuration's kinds), the durable subscriptions with the users who made them,
 * browsing and removing a durable subscription's messages, and the prepared XA branches.
 */
package com.bradetec.standin.domain;

import com.bradetec.mq.common.runtime.IBrowseToken;
import com.bradetec.mq.common.runtime.IDurableSubscriptionData;
import com.bradetec.mq.common.runtime.IMessage;
import com.bradetec.mq.common.runtime.IMessageHeader;
import com.bradetec.mq.common.runtime.IMessageHeaderToken;
import com.bradetec.mq.common.runtime.IPreparedXABranchData;
import com.bradetec.mq.common.runtime.IQueueData;
import com.bradetec.mq.common.runtime.MFDurableOperationException;
import com.bradetec.mq.common.runtime.impl.BrowseMessage;
import com.bradetec.mq.common.runtime.impl.BrowseToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.broker.region.DestinationFilter;
import org.apache.activemq.broker.region.DurableTopicSubscription;
import org.apache.activemq.broker.region.MessageReference;
import org.apache.activemq.broker.region.Queue;
import org.apache.activemq.broker.region.RegionBroker;
import org.apache.activemq.broker.region.Topic;
import org.apache.activemq.broker.region.TopicRegion;
import org.apache.activemq.broker.region.cursors.PendingMessageCursor;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.Message;
import org.apache.activemq.command.MessageAck;
import org.apache.activemq.command.RemoveSubscriptionInfo;
import org.apache.activemq.command.TransactionId;
import org.apache.activemq.openwire.OpenWireFormat;
import org.apache.activemq.util.ByteSequence;

final class BrokerAdmin
{
    private final String m_id;
    private final Supplier<BrokerService> m_broker;
    private final ContainerLog m_log;
    /** configured queues by name: {QUEUE_TYPE, GLOBAL, READ_EXCLUSIVE} as read from the configuration */
    private final Map<String, Map> m_queues;
    private final Map<Long, Browse> m_browses = new ConcurrentHashMap<Long, Browse>();
    private final AtomicLong m_browseIds = new AtomicLong();
    private final Map<TransactionId, Integer> m_tids = new ConcurrentHashMap<TransactionId, Integer>();
    private final AtomicInteger m_nextTid = new AtomicInteger();

    BrokerAdmin(String id, Supplier<BrokerService> broker, ContainerLog log, Map<String, Map> queues)
    {
        m_id = id;
        m_broker = broker;
        m_log = log;
        m_queues = queues;
    }

    private RegionBroker region()
    {
        return (RegionBroker) m_broker.get().getRegionBroker();
    }

    private ConnectionContext admin() throws Exception
    {
        return m_broker.get().getAdminConnectionContext();
    }

    /** Makes the configured queues on a started broker, as the broker makes them at start. */
    void createConfiguredQueues() throws Exception
    {
        for (String name : m_queues.keySet())
        {
            region().addDestination(admin(), new ActiveMQQueue(name), true);
        }
    }

    static Queue queue(Destination destination)
    {
        while (destination instanceof DestinationFilter)
        {
            destination = ((DestinationFilter) destination).getNext();
        }
        return (destination instanceof Queue) ? (Queue) destination : null;
    }

    /** The messages a queue holds, in order. */
    static List<Message> messages(Queue queue)
    {
        List<Message> messages = new ArrayList<Message>();
        queue.doBrowse(messages, Integer.MAX_VALUE);
        return messages;
    }

    ArrayList<IQueueData> getQueues(String prefix)
    {
        ArrayList<IQueueData> list = new ArrayList<IQueueData>();
        for (Map.Entry<ActiveMQDestination, Destination> entry : region().getDestinationMap().entrySet())
        {
            String name = entry.getKey().getPhysicalName();
            Queue queue = entry.getKey().isQueue() ? queue(entry.getValue()) : null;
            if (queue == null || (prefix != null && !name.startsWith(prefix)))
            {
                continue;
            }
            Map config = m_queues.get(name);
            long size = 0;
            List<Message> messages = messages(queue);
            for (Message message : messages)
            {
                size += message.getSize();
            }
            list.add(new BrokerData.QueueData(name, config != null && "System".equals(config.get("QUEUE_TYPE")), entry.getKey().isTemporary(),
                config != null && Boolean.TRUE.equals(config.get("READ_EXCLUSIVE")), config != null && Boolean.TRUE.equals(config.get("GLOBAL")),
                messages.size(), size));
        }
        return list;
    }

    private Collection<DurableTopicSubscription> durables()
    {
        return ((TopicRegion) region().getTopicRegion()).getDurableSubscriptions().values();
    }

    private static String user(DurableTopicSubscription subscription)
    {
        String user = (subscription.getContext() == null) ? null : subscription.getContext().getUserName();
        return (user == null) ? "" : user;
    }

    /** The users (in name order) whose name starts with the prefix (null: all) that have durable subscriptions. */
    ArrayList<String> getUsersWithDurableSubscriptions(String prefix)
    {
        TreeSet<String> users = new TreeSet<String>();
        for (DurableTopicSubscription subscription : durables())
        {
            if (prefix == null || user(subscription).startsWith(prefix))
            {
                users.add(user(subscription));
            }
        }
        return new ArrayList<String>(users);
    }

    ArrayList<IDurableSubscriptionData> getDurableSubscriptions(String user)
    {
        ArrayList<IDurableSubscriptionData> list = new ArrayList<IDurableSubscriptionData>();
        for (DurableTopicSubscription subscription : durables())
        {
            if (user(subscription).equals(user))
            {
                list.add(new BrokerData.DurableSubscriptionData(user, subscription.getSubscriptionKey().getClientId(),
                    subscription.getSubscriptionKey().getSubscriptionName(), subscription.getConsumerInfo().getDestination().getPhysicalName(),
                    subscription.getConsumerInfo().getSelector(), subscription.getPendingQueueSize(), subscription.getPendingMessageSize(),
                    subscription.isActive() ? -1 : subscription.getOfflineTimestamp()));
            }
        }
        return list;
    }

    /** Deletes the user's given durable subscriptions; one in use by a subscriber is refused. */
    void deleteDurableSubscriptions(String user, ArrayList<IDurableSubscriptionData> subscriptions) throws Exception
    {
        for (IDurableSubscriptionData data : subscriptions)
        {
            DurableTopicSubscription subscription = durable(user, data.getClientID(), data.getSubscriptionName());
            RemoveSubscriptionInfo info = new RemoveSubscriptionInfo();
            info.setClientId(data.getClientID());
            info.setSubscriptionName(data.getSubscriptionName());
            region().removeSubscription(admin(), info);
            m_log.log(m_id, "Durable subscription " + data.getSubscriptionName() + " of " + user + " (" + data.getClientID() + ") deleted, "
                + subscription.getPendingQueueSize() + " message(s) dropped");
        }
    }

    private DurableTopicSubscription durable(String user, String clientId, String name) throws MFDurableOperationException
    {
        for (DurableTopicSubscription subscription : durables())
        {
            if (subscription.getSubscriptionKey().getClientId().equals(clientId) && subscription.getSubscriptionKey().getSubscriptionName().equals(name)
                && user(subscription).equals(user))
            {
                if (subscription.isActive())
                {
                    throw new MFDurableOperationException(MFDurableOperationException.ERR_SUBSCRIBER_ACTIVE,
                        "Durable subscription " + name + " has a connected subscriber");
                }
                return subscription;
            }
        }
        throw new MFDurableOperationException(MFDurableOperationException.ERR_SUBSCRIBER_NOT_FOUND, "No durable subscription " + name + " of " + user
            + " (" + clientId + ")");
    }

    /** The messages pending for the subscription, in order. */
    private static List<MessageReference> pending(DurableTopicSubscription subscription)
    {
        List<MessageReference> references = new ArrayList<MessageReference>();
        PendingMessageCursor pending = subscription.getPending();
        synchronized (pending)
        {
            pending.reset();
            while (pending.hasNext())
            {
                references.add(pending.next());
            }
            pending.release();
        }
        return references;
    }

    private MessageReference find(BrokerData.MessageHeaderToken token) throws MFDurableOperationException
    {
        for (MessageReference reference : pending(durable(token.user, token.clientId, token.subscription)))
        {
            if (reference.getMessageId().toString().equals(token.messageId))
            {
                return reference;
            }
        }
        throw new MFDurableOperationException(MFDurableOperationException.ERR_MESSAGE_NOT_FOUND, "No message " + token.messageId
            + " on durable subscription " + token.subscription);
    }

    /** Opens a browse of a durable subscription's messages as they are now. */
    IBrowseToken createDurableBrowseToken(String user, String clientId, String name, Boolean connectionConsumer, Boolean local) throws Exception
    {
        List<BrokerData.MessageHeader> headers = new ArrayList<BrokerData.MessageHeader>();
        for (MessageReference reference : pending(durable(user, clientId, name)))
        {
            headers.add(header(user, clientId, name, reference.getMessage()));
        }
        BrowseToken token = new BrowseToken(m_browseIds.incrementAndGet(), user + "/" + clientId + "/" + name);
        m_browses.put(token.getClientId(), new Browse(headers));
        return token;
    }

    private BrokerData.MessageHeader header(String user, String clientId, String name, Message message) throws Exception
    {
        return new BrokerData.MessageHeader(new BrokerData.MessageHeaderToken(user, clientId, name, message.getMessageId().toString()), m_id, message);
    }

    private Browse browse(IBrowseToken token) throws MFDurableOperationException
    {
        Browse browse = m_browses.get(token.getClientId());
        if (browse == null)
        {
            throw new MFDurableOperationException(MFDurableOperationException.ERR_BROWSER_NOT_FOUND, "No browse " + token);
        }
        return browse;
    }

    /** The next count message headers of the browse; empty at its end. */
    ArrayList<IMessageHeader> getBrowseMessages(IBrowseToken token, Integer count) throws MFDurableOperationException
    {
        Browse browse = browse(token);
        synchronized (browse)
        {
            ArrayList<IMessageHeader> page = new ArrayList<IMessageHeader>();
            while (page.size() < count && browse.position < browse.headers.size())
            {
                page.add(browse.headers.get(browse.position++));
            }
            return page;
        }
    }

    void closeBrowser(IBrowseToken token) throws MFDurableOperationException
    {
        browse(token);
        m_browses.remove(token.getClientId());
    }

    IMessageHeaderToken createDurableMessageHeaderToken(String user, String clientId, String name, Boolean connectionConsumer, String messageId)
    {
        return new BrokerData.MessageHeaderToken(user, clientId, name, messageId);
    }

    IMessageHeader searchMessage(IMessageHeaderToken token) throws Exception
    {
        BrokerData.MessageHeaderToken t = (BrokerData.MessageHeaderToken) token;
        return header(t.user, t.clientId, t.subscription, find(t).getMessage());
    }

    /** The message in the broker's wire form. */
    IMessage getMessage(IMessageHeaderToken token) throws Exception
    {
        ByteSequence bytes = new OpenWireFormat().marshal(find((BrokerData.MessageHeaderToken) token).getMessage());
        bytes.compact();
        return new BrowseMessage(bytes.getData());
    }

    /** Takes the message off the durable subscription, as if its subscriber had acknowledged it. */
    void removeMessage(IMessageHeaderToken token) throws Exception
    {
        BrokerData.MessageHeaderToken t = (BrokerData.MessageHeaderToken) token;
        DurableTopicSubscription subscription = durable(t.user, t.clientId, t.subscription);
        MessageReference reference = find(t);
        PendingMessageCursor pending = subscription.getPending();
        synchronized (pending)
        {
            pending.remove(reference);
        }
        MessageAck ack = new MessageAck();
        ack.setAckType(MessageAck.STANDARD_ACK_TYPE);
        ack.setDestination(reference.getMessage().getDestination());
        ack.setFirstMessageId(reference.getMessageId());
        ack.setLastMessageId(reference.getMessageId());
        ack.setMessageCount(1);
        ack.setConsumerId(subscription.getConsumerInfo().getConsumerId());
        Object destination = reference.getRegionDestination();
        while (destination instanceof DestinationFilter)
        {
            destination = ((DestinationFilter) destination).getNext();
        }
        if (destination instanceof Topic)
        {
            ((Topic) destination).acknowledge(admin(), subscription, ack, reference);
        }
        reference.decrementReferenceCount();
        m_log.log(m_id, "Message " + t.messageId + " removed from durable subscription " + t.subscription);
    }

    /** The prepared XA branches; who prepared each comes from the broker's members. */
    ArrayList<IPreparedXABranchData> getPreparedXABranches(Map<TransactionId, String[]> preparedBy) throws Exception
    {
        ArrayList<IPreparedXABranchData> list = new ArrayList<IPreparedXABranchData>();
        for (TransactionId id : m_broker.get().getBroker().getPreparedTransactions(admin()))
        {
            String[] by = preparedBy.getOrDefault(id, new String[] { "", "" });
            list.add(new BrokerData.PreparedXABranchData(tid(id), id.toString(), by[0], by[1]));
        }
        return list;
    }

    private int tid(TransactionId id)
    {
        return m_tids.computeIfAbsent(id, i -> m_nextTid.incrementAndGet());
    }

    /** Commits (or rolls back) the prepared branches of the given TIDs; an unknown TID is refused. */
    void completePreparedXABranches(Integer[] tids, boolean commit) throws Exception
    {
        for (Integer tid : tids)
        {
            TransactionId id = null;
            for (TransactionId prepared : m_broker.get().getBroker().getPreparedTransactions(admin()))
            {
                if (tid.equals(m_tids.get(prepared)))
                {
                    id = prepared;
                }
            }
            if (id == null)
            {
                throw new IllegalArgumentException("No prepared XA branch with TID " + tid);
            }
            if (commit)
            {
                m_broker.get().getBroker().commitTransaction(admin(), id, false);
            }
            else
            {
                m_broker.get().getBroker().rollbackTransaction(admin(), id);
            }
            m_tids.remove(id);
            m_log.log(m_id, "Prepared XA branch " + id + (commit ? " committed" : " rolled back"));
        }
    }

    /** The browse of a durable subscription: its headers as they were when it opened, and how far it got. */
    private static final class Browse
    {
        final List<BrokerData.MessageHeader> headers;
        int position;

        Browse(List<BrokerData.MessageHeader> headers)
        {
            this.headers = headers;
        }
    }
}

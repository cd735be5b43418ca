/*
 * Part of the domain stand-in (see Domain): the broker data a broker MBean hands to management
 * clients, each one of the broker console's runtime types (com.bradetec.mq.common.runtime), read
 * from an ActiveMQ broker's state. All of it is serializable, since it travels over the connector.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.MFException;
import com.bradetec.mq.common.runtime.IDestination;
import com.bradetec.mq.common.runtime.IDurableSubscriptionData;
import com.bradetec.mq.common.runtime.IMessageHeader;
import com.bradetec.mq.common.runtime.IMessageHeaderToken;
import com.bradetec.mq.common.runtime.IPreparedXABranchData;
import com.bradetec.mq.common.runtime.IQueueData;
import com.bradetec.mq.common.runtime.impl.Destination;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.Message;

final class BrokerData
{
    private BrokerData()
    {
    }

    static final class QueueData implements IQueueData
    {
        private static final long serialVersionUID = 1L;
        private final String m_name;
        private final boolean m_system;
        private final boolean m_temporary;
        private final boolean m_exclusive;
        private final boolean m_global;
        private final int m_count;
        private final long m_size;

        QueueData(String name, boolean system, boolean temporary, boolean exclusive, boolean global, int count, long size)
        {
            m_name = name;
            m_system = system;
            m_temporary = temporary;
            m_exclusive = exclusive;
            m_global = global;
            m_count = count;
            m_size = size;
        }

        public String getQueueName()
        {
            return m_name;
        }

        public boolean isSystemQueue()
        {
            return m_system;
        }

        public boolean isTemporaryQueue()
        {
            return m_temporary;
        }

        /** The stand-in's brokers belong to no cluster. */
        public boolean isClusteredQueue()
        {
            return false;
        }

        public boolean isExclusiveQueue()
        {
            return m_exclusive;
        }

        public boolean isGlobalQueue()
        {
            return m_global;
        }

        public int getMessageCount()
        {
            return m_count;
        }

        public boolean hasTotalMessageSize()
        {
            return true;
        }

        public long getTotalMessageSize()
        {
            return m_size;
        }

        public String toString()
        {
            return "[queue=" + m_name + "]system=" + m_system + ",temporary=" + m_temporary + ",exclusive=" + m_exclusive + ",global=" + m_global
                + ",messageCount=" + m_count + ",totalMessageSize=" + m_size;
        }
    }

    static final class DurableSubscriptionData implements IDurableSubscriptionData
    {
        private static final long serialVersionUID = 1L;
        private final String m_user;
        private final String m_clientId;
        private final String m_name;
        private final String m_topic;
        private final String m_selector;
        private final long m_count;
        private final long m_size;
        private final long m_lastConnected;

        DurableSubscriptionData(String user, String clientId, String name, String topic, String selector, long count, long size, long lastConnected)
        {
            m_user = user;
            m_clientId = clientId;
            m_name = name;
            m_topic = topic;
            m_selector = selector;
            m_count = count;
            m_size = size;
            m_lastConnected = lastConnected;
        }

        public String getUser()
        {
            return m_user;
        }

        public String getClientID()
        {
            return m_clientId;
        }

        public String getSubscriptionName()
        {
            return m_name;
        }

        public String getTopicName()
        {
            return m_topic;
        }

        public String getSelector()
        {
            return m_selector;
        }

        /** The broker applies every subscription's selector itself. */
        public boolean isSelectorAtBroker()
        {
            return m_selector != null;
        }

        /** The stand-in's clients have no connection consumers. */
        public boolean isConnectionConsumer()
        {
            return false;
        }

        public long getMessageCount()
        {
            return m_count;
        }

        public long getMessageSize()
        {
            return m_size;
        }

        public long getLastConnectedTime()
        {
            return m_lastConnected;
        }
    }

    static final class PreparedXABranchData implements IPreparedXABranchData
    {
        private static final long serialVersionUID = 1L;
        private final int m_tid;
        private final String m_xid;
        private final String m_user;
        private final String m_appId;

        PreparedXABranchData(int tid, String xid, String user, String appId)
        {
            m_tid = tid;
            m_xid = xid;
            m_user = user;
            m_appId = appId;
        }

        public int getTID()
        {
            return m_tid;
        }

        public String getBranchXID()
        {
            return m_xid;
        }

        public String getUser()
        {
            return m_user;
        }

        public String getAppID()
        {
            return m_appId;
        }
    }

    /** Names a message of a durable subscription: the subscription's user, client ID and name, and the message ID. */
    static final class MessageHeaderToken implements IMessageHeaderToken
    {
        private static final long serialVersionUID = 1L;
        final String user;
        final String clientId;
        final String subscription;
        final String messageId;

        MessageHeaderToken(String user, String clientId, String subscription, String messageId)
        {
            this.user = user;
            this.clientId = clientId;
            this.subscription = subscription;
            this.messageId = messageId;
        }

        @Override
        public boolean equals(Object o)
        {
            return o instanceof MessageHeaderToken && Objects.equals(messageId, ((MessageHeaderToken) o).messageId)
                && Objects.equals(clientId, ((MessageHeaderToken) o).clientId) && Objects.equals(subscription, ((MessageHeaderToken) o).subscription);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(clientId, subscription, messageId);
        }
    }

    /** The header and properties of a message, as the message browser lists them. */
    static final class MessageHeader implements IMessageHeader, Serializable
    {
        private static final long serialVersionUID = 1L;
        private final MessageHeaderToken m_token;
        private final String m_broker;
        private final HashMap<String, Object> m_properties = new HashMap<String, Object>();
        private final String m_correlationId;
        private final int m_deliveryMode;
        private final Destination m_destination;
        private final Destination m_replyTo;
        private final long m_expiration;
        private final int m_priority;
        private final boolean m_redelivered;
        private final long m_timestamp;
        private final String m_type;
        private final int m_size;

        MessageHeader(MessageHeaderToken token, String broker, Message message) throws IOException
        {
            m_token = token;
            m_broker = broker;
            for (Map.Entry<String, Object> property : message.getProperties().entrySet())
            {
                // the broker keeps texts in its own buffer type; the header carries plain values
                Object value = property.getValue();
                boolean plain = value == null || value instanceof Number || value instanceof Boolean || value instanceof Character;
                m_properties.put(property.getKey(), plain ? value : value.toString());
            }
            m_correlationId = message.getCorrelationId();
            m_deliveryMode = message.isPersistent() ? 2 : 1;
            m_destination = destination(message.getDestination());
            m_replyTo = destination(message.getReplyTo());
            m_expiration = message.getExpiration();
            m_priority = message.getPriority();
            m_redelivered = message.getRedeliveryCounter() > 0;
            m_timestamp = message.getTimestamp();
            m_type = message.getType();
            m_size = message.getSize();
        }

        private static Destination destination(ActiveMQDestination destination)
        {
            return (destination == null) ? null : new Destination(destination.getQualifiedName(), null, null);
        }

        public IMessageHeaderToken getToken()
        {
            return m_token;
        }

        public boolean getBooleanProperty(String name) throws MFException
        {
            return Boolean.parseBoolean(String.valueOf(m_properties.get(name)));
        }

        public byte getByteProperty(String name) throws MFException
        {
            return number(name).byteValue();
        }

        public double getDoubleProperty(String name) throws MFException
        {
            return number(name).doubleValue();
        }

        public float getFloatProperty(String name) throws MFException
        {
            return number(name).floatValue();
        }

        public int getIntProperty(String name) throws MFException
        {
            return number(name).intValue();
        }

        public long getLongProperty(String name) throws MFException
        {
            return number(name).longValue();
        }

        public short getShortProperty(String name) throws MFException
        {
            return number(name).shortValue();
        }

        private Number number(String name) throws MFException
        {
            Object value = m_properties.get(name);
            if (value instanceof Number)
            {
                return (Number) value;
            }
            try
            {
                return Double.valueOf(String.valueOf(value));
            }
            catch (NumberFormatException e)
            {
                throw new MFException("Property " + name + " is not a number: " + value);
            }
        }

        public String getStringProperty(String name)
        {
            Object value = m_properties.get(name);
            return (value == null) ? null : value.toString();
        }

        public Object getObjectProperty(String name)
        {
            return m_properties.get(name);
        }

        public Enumeration getPropertyNames()
        {
            return Collections.enumeration(m_properties.keySet());
        }

        public boolean propertyExists(String name)
        {
            return m_properties.containsKey(name);
        }

        public String getJMSCorrelationID()
        {
            return m_correlationId;
        }

        public byte[] getJMSCorrelationIDAsBytes()
        {
            return (m_correlationId == null) ? null : m_correlationId.getBytes();
        }

        public int getJMSDeliveryMode()
        {
            return m_deliveryMode;
        }

        public IDestination getJMSDestination()
        {
            return m_destination;
        }

        public long getJMSExpiration()
        {
            return m_expiration;
        }

        public String getJMSMessageID()
        {
            return m_token.messageId;
        }

        public int getJMSPriority()
        {
            return m_priority;
        }

        public boolean getJMSRedelivered()
        {
            return m_redelivered;
        }

        public IDestination getJMSReplyTo()
        {
            return m_replyTo;
        }

        public long getJMSTimestamp()
        {
            return m_timestamp;
        }

        public String getJMSType()
        {
            return m_type;
        }

        public String getBrokerName()
        {
            return m_broker;
        }

        public int getEnqueuedSize()
        {
            return m_size;
        }
    }
}

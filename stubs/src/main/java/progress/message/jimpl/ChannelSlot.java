/*
 * Part of the JMS client stand-in (the maker's client runtime can't be had): the channel a
 * message carries, for the message classes of this package.
 */
package progress.message.jimpl;

import javax.jms.JMSException;

import org.apache.activemq.command.ActiveMQMessage;

import progress.message.jclient.Channel;
import progress.message.jclient.channel.RecoverableFileChannel;
import progress.message.jimpl.channel.ChannelEnd;
import progress.message.jimpl.channel.ChannelReceiver;
import progress.message.jimpl.channel.ChannelSender;

final class ChannelSlot
{
    Channel m_channel;
    /** The connection that created or received the message. */
    Connection m_connection;

    boolean has(ActiveMQMessage message) throws JMSException
    {
        return m_channel != null || message.propertyExists(ChannelEnd.HEADER);
    }

    /** On a received message, the receiving end is built from the header property once. */
    Channel get(ActiveMQMessage message) throws JMSException
    {
        if (m_channel == null && message.propertyExists(ChannelEnd.HEADER))
            m_channel = ChannelReceiver.fromHeader(message.getStringProperty(ChannelEnd.HEADER), m_connection);
        return m_channel;
    }

    /** Before the message is sent: opens an attached channel that isn't open yet. */
    void beforeSend(ActiveMQMessage message, Connection connection) throws JMSException
    {
        if (m_channel instanceof RecoverableFileChannel && !((RecoverableFileChannel)m_channel).isOpen())
            ChannelSender.open((RecoverableFileChannel)m_channel, message, connection);
    }

    /** The slot of one of this package's messages, else null. */
    static ChannelSlot of(Object message)
    {
        if (message instanceof TextMessage)
            return ((TextMessage)message).m_slot;
        if (message instanceof BytesMessage)
            return ((BytesMessage)message).m_slot;
        if (message instanceof MapMessage)
            return ((MapMessage)message).m_slot;
        if (message instanceof ObjectMessage)
            return ((ObjectMessage)message).m_slot;
        if (message instanceof StreamMessage)
            return ((StreamMessage)message).m_slot;
        if (message instanceof Message)
            return ((Message)message).m_slot;
        return null;
    }
}

/*
 * Stand-in for the maker's JMS client message implementation: an ActiveMQ message (served) that
 * can carry a channel (progress.message.jclient.Message), and that can be made from the message an
 * Envelope holds, with its headers, properties and body content.
 */
package progress.message.jimpl;

import java.io.IOException;

import javax.jms.JMSException;

import org.apache.activemq.command.ActiveMQMessage;

import progress.message.jclient.Channel;
import progress.message.zclient.Envelope;

public class Message extends ActiveMQMessage implements progress.message.jclient.Message
{
    final ChannelSlot m_slot = new ChannelSlot();

    /** 1 for a queue, 2 for a topic, 0 otherwise; the name is in qualified form ("queue://..."). */
    public static short getDestinationType(String destination)
    {
        return (short) (destination.startsWith("queue://") ? 1 : destination.startsWith("topic://") ? 2 : 0);
    }

    public static Message createMessage(Envelope envelope) throws JMSException
    {
        org.apache.activemq.command.Message in = envelope.getMessage();
        Message out = new Message();
        try
        {
            out.setProperties(in.getProperties());
        }
        catch (IOException e)
        {
            JMSException failure = new JMSException("Unreadable message properties");
            failure.setLinkedException(e);
            throw failure;
        }
        out.setMessageId(in.getMessageId());
        out.setDestination(in.getDestination());
        out.setReplyTo(in.getReplyTo());
        out.setCorrelationId(in.getCorrelationId());
        out.setType(in.getType());
        out.setTimestamp(in.getTimestamp());
        out.setExpiration(in.getExpiration());
        out.setPriority(in.getPriority());
        out.setPersistent(in.isPersistent());
        out.setContent(in.getContent());
        return out;
    }

    public void setPropertiesReadOnly(boolean readOnly)
    {
        setReadOnlyProperties(readOnly);
    }

    public void setBodyReadOnly(boolean readOnly)
    {
        setReadOnlyBody(readOnly);
    }

    public void setChannel(Channel channel)
    {
        m_slot.m_channel = channel;
    }

    public boolean hasChannel() throws JMSException
    {
        return m_slot.has(this);
    }

    public Channel getChannel() throws JMSException
    {
        return m_slot.get(this);
    }
}

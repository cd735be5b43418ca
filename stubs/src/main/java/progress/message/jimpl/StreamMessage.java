/*
 * Part of the JMS client stand-in (the maker's client runtime can't be had):
 * a stream message, an ActiveMQStreamMessage (served) that can carry a channel.
 */
package progress.message.jimpl;

import javax.jms.JMSException;

import org.apache.activemq.command.ActiveMQStreamMessage;

import progress.message.jclient.Channel;

public class StreamMessage extends ActiveMQStreamMessage implements progress.message.jclient.Message
{
    final ChannelSlot m_slot = new ChannelSlot();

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

/*
 * Part of the JMS client stand-in (the maker's client runtime can't be had): the session of a
 * progress.message.jimpl.Connection, an ActiveMQ session (served) whose messages can carry
 * channels. Sending a message opens the channel it carries; with the local store on, a message
 * sent while the broker is out of reach goes to the store.
 */
package progress.message.jimpl;

import java.io.Serializable;

import javax.jms.JMSException;

import org.apache.activemq.ActiveMQMessageProducer;
import org.apache.activemq.AsyncCallback;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ActiveMQMessage;
import org.apache.activemq.command.SessionId;
import org.apache.activemq.usage.MemoryUsage;

public class Session extends org.apache.activemq.ActiveMQSession
{
    /** Sends straight to the broker, never to the local store (the store's and the channels' own sessions). */
    boolean m_direct;

    protected Session(Connection connection, SessionId sessionId, int acknowledgeMode, boolean asyncDispatch,
                      boolean sessionAsyncDispatch) throws JMSException
    {
        super(connection, sessionId, acknowledgeMode, asyncDispatch, sessionAsyncDispatch);
    }

    /** Sends straight to the broker, never to the local store. */
    public void setDirect()
    {
        m_direct = true;
    }

    /** Starts delivery to this session's consumers even if the connection isn't started. */
    public void startDelivery() throws JMSException
    {
        start();
    }

    private <M extends ActiveMQMessage> M made(M message) throws JMSException
    {
        configureMessage(message);
        ChannelSlot.of(message).m_connection = (Connection)connection;
        return message;
    }

    public javax.jms.Message createMessage() throws JMSException
    {
        return made(new Message());
    }

    public javax.jms.TextMessage createTextMessage() throws JMSException
    {
        return made(new TextMessage());
    }

    public javax.jms.TextMessage createTextMessage(String text) throws JMSException
    {
        TextMessage message = made(new TextMessage());
        message.setText(text);
        return message;
    }

    public javax.jms.BytesMessage createBytesMessage() throws JMSException
    {
        return made(new BytesMessage());
    }

    public javax.jms.MapMessage createMapMessage() throws JMSException
    {
        return made(new MapMessage());
    }

    public javax.jms.ObjectMessage createObjectMessage() throws JMSException
    {
        return made(new ObjectMessage());
    }

    public javax.jms.ObjectMessage createObjectMessage(Serializable object) throws JMSException
    {
        ObjectMessage message = made(new ObjectMessage());
        message.setObject(object);
        return message;
    }

    public javax.jms.StreamMessage createStreamMessage() throws JMSException
    {
        return made(new StreamMessage());
    }

    protected void send(ActiveMQMessageProducer producer, ActiveMQDestination destination, javax.jms.Message message,
                        int deliveryMode, int priority, long timeToLive, boolean disableMessageID,
                        boolean disableMessageTimestamp, MemoryUsage producerWindow, int sendTimeout,
                        AsyncCallback onComplete) throws JMSException
    {
        Connection owner = (Connection)connection;
        ChannelSlot slot = ChannelSlot.of(message);
        if (slot != null)
            slot.beforeSend((ActiveMQMessage)message, owner);
        if (!m_direct && message instanceof ActiveMQMessage
            && owner.storeIfOut((ActiveMQMessage)message, destination, deliveryMode, priority, timeToLive))
            return;
        try
        {
            super.send(producer, destination, message, deliveryMode, priority, timeToLive, disableMessageID,
                       disableMessageTimestamp, producerWindow, sendTimeout, onComplete);
        }
        catch (JMSException e)
        {
            if (m_direct || !(message instanceof ActiveMQMessage)
                || !owner.storeAfterFailure(e, (ActiveMQMessage)message, destination, deliveryMode, priority, timeToLive))
                throw e;
        }
    }
}

/*
 * Stand-in for the maker's streaming library receiving controller, which can't be had: collects
 * the streams arriving on one stream destination, hands them out in order of arrival, and sends
 * the receiver's notifications.
 */
package com.bradetec.stream;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.TemporaryTopic;

public class SonicInputStreamController extends StreamController
{
    final Destination m_streamDestination;
    final Destination m_notificationDestination;
    private final MessageProducer m_producer;
    private final String m_applicationName;
    private final Map<String, SonicStream> m_streams = new ConcurrentHashMap<String, SonicStream>();
    private final LinkedBlockingQueue<SonicStream> m_arrived = new LinkedBlockingQueue<SonicStream>();

    SonicInputStreamController(SonicStreamFactory factory, Connection connection, Destination streamDestination,
                               Destination notificationDestination) throws SonicStreamException
    {
        super(factory, connection);
        try
        {
            if (streamDestination != null)
                m_streamDestination = streamDestination;
            else if (factory.m_tempStreamTopic)
                m_streamDestination = m_session.createTemporaryTopic();
            else
                m_streamDestination = m_session.createTopic(factory.m_streamTopic);
            m_notificationDestination = notificationDestination != null ? notificationDestination
                : m_session.createTopic(factory.m_notificationTopic);
            m_producer = m_session.createProducer(null);
            m_applicationName = factory.m_applicationName != null ? factory.m_applicationName : connection.getClientID();
            MessageConsumer consumer = m_listenSession.createConsumer(m_streamDestination);
            consumer.setMessageListener(new MessageListener() {
                public void onMessage(Message message)
                {
                    arrived(message);
                }
            });
            connection.start();
        }
        catch (JMSException e)
        {
            throw failure("Cannot create the input controller", e);
        }
    }

    /** Sorts the stream messages: a header opens a stream, segments join the stream they belong to. */
    void arrived(Message message)
    {
        try
        {
            String streamId = message.getStringProperty(STREAM_ID);
            if (streamId == null || !message.propertyExists(KIND))
                return;
            if (message.getIntProperty(KIND) == HEADER)
            {
                SonicStream stream = new SonicStream(this, streamId, message);
                m_streams.put(streamId, stream);
                m_arrived.offer(stream);
            }
            else
            {
                SonicStream stream = m_streams.get(streamId);
                if (stream != null)
                    stream.arrived(message);
            }
        }
        catch (JMSException e)
        {
            // Not a stream message: ignored.
        }
    }

    /** The next stream to arrive, waiting at most seconds; null when none came. */
    public SonicStream getNextStream(int seconds) throws SonicStreamException
    {
        checkUsable();
        try
        {
            SonicStream stream = m_arrived.poll(seconds, TimeUnit.SECONDS);
            checkUsable();
            return stream;
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void releaseStream(SonicStream stream) throws SonicStreamException
    {
        m_streams.remove(stream.getStreamId(), stream);
        stream.release();
    }

    /** A notification to the sender; replyTo null names this controller's stream destination. */
    public Message buildSenderNotification(int type, Destination replyTo) throws SonicStreamException
    {
        return buildSenderNotification(type, null, replyTo);
    }

    public Message buildSenderNotification(int type, SonicStream stream, Destination replyTo)
        throws SonicStreamException
    {
        try
        {
            Message message = m_session.createMessage();
            message.setIntProperty(NOTIFY_TYPE, type);
            message.setStringProperty(RECEIVER_NAME, m_applicationName);
            if (stream != null)
                message.setStringProperty(STREAM_ID, stream.getStreamId());
            message.setJMSReplyTo(replyTo != null ? replyTo : m_streamDestination);
            return message;
        }
        catch (JMSException e)
        {
            throw failure("Cannot build a notification", e);
        }
    }

    /** Sends to this controller's notification destination. */
    public void sendNotification(Message notification) throws SonicStreamException
    {
        send(m_notificationDestination, notification);
    }

    /** Sends to the stream's notification destination (its sender's). */
    public void sendNotification(SonicStream stream, Message notification) throws SonicStreamException
    {
        send(stream.getNotificationDestination(), notification);
    }

    private void send(Destination destination, Message notification) throws SonicStreamException
    {
        checkUsable();
        try
        {
            m_producer.send(destination, notification);
        }
        catch (JMSException e)
        {
            throw failure("Cannot send a notification", e);
        }
    }

    /** Tells the stream's sender that it failed (notification type 3). */
    void sendFailure(SonicStream stream, SonicStreamException failure)
    {
        try
        {
            Message message = buildSenderNotification(NOTIFY_FAILED, stream, null);
            message.setIntProperty(ERROR_CODE, failure.getErrorCode());
            message.setStringProperty(ERROR_MSG, failure.getMessage());
            sendNotification(stream, message);
        }
        catch (JMSException | SonicStreamException e)
        {
            // The sender won't hear of it; the receiver still gets the failure.
        }
    }

    public Destination getStreamDestination()
    {
        return m_streamDestination;
    }

    public Destination getNotificationDestination()
    {
        return m_notificationDestination;
    }

    public void close() throws SonicStreamException
    {
        super.close();
        try
        {
            if (m_streamDestination instanceof TemporaryTopic)
                ((TemporaryTopic)m_streamDestination).delete();
        }
        catch (JMSException e)
        {
            // Deleted with the connection at the latest.
        }
    }
}

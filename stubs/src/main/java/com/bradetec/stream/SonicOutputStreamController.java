/*
 * Stand-in for the maker's streaming library sending controller, which can't be had: creates the
 * streams sent to one stream destination and hands the notifications about them (and every retry
 * request) to its listener.
 */
package com.bradetec.stream;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;

public class SonicOutputStreamController extends StreamController
{
    final Destination m_streamDestination;
    final Destination m_replyTo;
    final MessageProducer m_producer;
    private final Set<String> m_streamIds = Collections.synchronizedSet(new HashSet<String>());
    private volatile SonicStreamListener m_listener;

    SonicOutputStreamController(SonicStreamFactory factory, Connection connection, Destination streamDestination,
                                Destination replyTo) throws SonicStreamException
    {
        super(factory, connection);
        try
        {
            m_streamDestination = streamDestination != null ? streamDestination
                : m_session.createTopic(factory.m_streamTopic);
            Destination notifications = m_listenSession.createTopic(factory.m_notificationTopic);
            m_replyTo = replyTo != null ? replyTo : notifications;
            m_producer = m_session.createProducer(m_streamDestination);
            m_producer.setDeliveryMode(factory.m_deliveryMode);
            MessageConsumer consumer = m_listenSession.createConsumer(notifications);
            consumer.setMessageListener(new MessageListener() {
                public void onMessage(Message message)
                {
                    notification(message);
                }
            });
            connection.start();
        }
        catch (JMSException e)
        {
            throw failure("Cannot create the output controller", e);
        }
    }

    public void registerNotificationListener(SonicStreamListener listener)
    {
        m_listener = listener;
    }

    /** Passes on notifications about this controller's streams, and retry requests. */
    void notification(Message message)
    {
        try
        {
            String streamId = message.getStringProperty(STREAM_ID);
            SonicStreamListener listener = m_listener;
            if (listener != null && (m_streamIds.contains(streamId)
                                     || (message.propertyExists(NOTIFY_TYPE) && message.getIntProperty(NOTIFY_TYPE) == NOTIFY_RETRY)))
                listener.onStreamNotification(streamId, message);
        }
        catch (JMSException e)
        {
            // Not a notification: ignored.
        }
    }

    public SonicStream createStream(String streamId) throws SonicStreamException
    {
        checkUsable();
        try
        {
            SonicStream stream = new SonicStream(this, streamId, m_session.createMessage());
            m_streamIds.add(streamId);
            return stream;
        }
        catch (JMSException e)
        {
            throw failure("Cannot create stream " + streamId, e);
        }
    }

    /** A stream released before its output stream was closed is given up: receivers fail it. */
    public void releaseStream(SonicStream stream) throws SonicStreamException
    {
        stream.release();
    }

    public Destination getStreamDestination()
    {
        return m_streamDestination;
    }
}

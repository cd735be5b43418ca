/*
 * Stand-in for the maker's streaming library, which can't be had: streams of any length sent over
 * plain JMS. A stream is a header message followed by bytes messages of one segment each, on a
 * stream topic; receivers answer with notification messages on a notification topic (the header's
 * JMSReplyTo). The factory holds the settings for the controllers it creates.
 */
package com.bradetec.stream;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;

public class SonicStreamFactory
{
    public static final int DEFAULT_SEGMENT_SIZE = 4096;
    /** Seconds. */
    public static final int DEFAULT_SEGMENT_TIMEOUT = 30;

    String m_streamTopic;
    String m_notificationTopic;
    String m_applicationName;
    int m_segmentSize = DEFAULT_SEGMENT_SIZE;
    int m_segmentTimeout = DEFAULT_SEGMENT_TIMEOUT;
    int m_deliveryMode = DeliveryMode.PERSISTENT;
    boolean m_tempStreamTopic;

    /** streamTopic: the default stream destination; notifications go to "<streamTopic>.notify". */
    public SonicStreamFactory(String streamTopic)
    {
        m_streamTopic = streamTopic;
        m_notificationTopic = streamTopic + ".notify";
    }

    /** Bytes per segment message. */
    public void setSegmentSize(int bytes)
    {
        m_segmentSize = bytes;
    }

    /** Seconds a receiver waits for the next segment. */
    public void setSegmentTimeout(int seconds)
    {
        m_segmentTimeout = seconds;
    }

    public void setNotificationTopic(String topic)
    {
        m_notificationTopic = topic;
    }

    /** javax.jms.DeliveryMode of the stream messages. */
    public void setDeliveryMode(int deliveryMode)
    {
        m_deliveryMode = deliveryMode;
    }

    /** The receiver name in notifications; the connection's client ID by default. */
    public void setApplicationName(String name)
    {
        m_applicationName = name;
    }

    /** A receiving controller without a stream destination listens on a temporary topic of its own. */
    public void useTempStreamTopic(boolean use)
    {
        m_tempStreamTopic = use;
    }

    public SonicOutputStreamController createSonicOutputStreamController(Connection connection)
        throws SonicStreamException
    {
        return createSonicOutputStreamController(connection, null, null);
    }

    /**
     * streamDestination: null for the factory's stream topic; replyTo: the notification destination
     * the headers name, null for the notification topic.
     */
    public SonicOutputStreamController createSonicOutputStreamController(Connection connection,
        Destination streamDestination, Destination replyTo) throws SonicStreamException
    {
        return new SonicOutputStreamController(this, connection, streamDestination, replyTo);
    }

    /**
     * streamDestination: null for the factory's stream topic (or a temporary topic);
     * notificationDestination: where notifications without a stream go, null for the notification
     * topic.
     */
    public SonicInputStreamController createSonicInputStreamController(Connection connection,
        Destination streamDestination, Destination notificationDestination) throws SonicStreamException
    {
        return new SonicInputStreamController(this, connection, streamDestination, notificationDestination);
    }
}

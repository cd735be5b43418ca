/*
 * Part of the streaming library stand-in (the maker's can't be had): what both controllers share,
 * the wire names and the watch on the connection.
 */
package com.bradetec.stream;

import javax.jms.Connection;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Session;

abstract class StreamController
{
    // Notification properties, spelled as the applications read them.
    static final String NOTIFY_TYPE = "SonicSteam_notifyType";
    static final String RECEIVER_NAME = "SonicStream_receiverName";
    static final String STREAM_ID = "SonicStream_streamId";
    static final String ERROR_CODE = "SonicStream_receiverErrorCode";
    static final String ERROR_MSG = "SonicStream_receiverErrorMsg";
    /** Notification type a receiver sends when a stream failed. */
    static final int NOTIFY_FAILED = 3;
    static final int NOTIFY_RETRY = 4;

    // Stream messages: header, segment (sequence from 1, last flag) or abort.
    static final String KIND = "SonicStream_kind";
    static final String SEQUENCE = "SonicStream_segment";
    static final String LAST = "SonicStream_last";
    static final int HEADER = 0;
    static final int SEGMENT = 1;
    static final int ABORT = 2;

    final SonicStreamFactory m_factory;
    final Connection m_connection;
    /** Used by the application's thread only. */
    final Session m_session;
    /** Delivers to this controller's listener. */
    final Session m_listenSession;
    volatile SonicStreamExceptionListener m_exceptionListener;
    volatile SonicStreamException m_dropped;
    volatile boolean m_closed;

    StreamController(SonicStreamFactory factory, Connection connection) throws SonicStreamException
    {
        m_factory = factory;
        m_connection = connection;
        try
        {
            m_session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            m_listenSession = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            final ExceptionListener prior = connection.getExceptionListener();
            connection.setExceptionListener(new ExceptionListener() {
                public void onException(JMSException e)
                {
                    dropped(e);
                    if (prior != null)
                        prior.onException(e);
                }
            });
        }
        catch (JMSException e)
        {
            throw failure("Cannot create the controller", e);
        }
    }

    public void registerExceptionListener(SonicStreamExceptionListener listener)
    {
        m_exceptionListener = listener;
    }

    void dropped(JMSException e)
    {
        if (m_closed || m_dropped != null)
            return;
        m_dropped = new SonicStreamException("The connection dropped: " + e.getMessage(),
                                             SonicStreamException.CONNECTION_DROPPED, e);
        SonicStreamExceptionListener listener = m_exceptionListener;
        if (listener != null)
            listener.onStreamException(null, m_dropped);
    }

    void checkUsable() throws SonicStreamException
    {
        if (m_dropped != null)
            throw m_dropped;
        if (m_closed)
            throw new SonicStreamException("The controller is closed", SonicStreamException.OPERATION_FAILED);
    }

    /** A JMS failure as the stream exception for it: connection dropped or operation failed. */
    SonicStreamException failure(String text, JMSException e)
    {
        if (m_dropped != null)
            return m_dropped;
        boolean gone = e instanceof javax.jms.IllegalStateException
            || e.getClass().getName().endsWith("ConnectionFailedException");
        return new SonicStreamException(text + ": " + e.getMessage(), gone ? SonicStreamException.CONNECTION_DROPPED
                                        : SonicStreamException.OPERATION_FAILED, e);
    }

    public void close() throws SonicStreamException
    {
        m_closed = true;
        try
        {
            m_listenSession.close();
            m_session.close();
        }
        catch (JMSException e)
        {
            throw failure("Cannot close the controller", e);
        }
    }
}

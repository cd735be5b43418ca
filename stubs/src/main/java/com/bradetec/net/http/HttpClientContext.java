/*
 * Stand-in for the broker HTTP framework's client context (com.bradetec.net.http): one JMS
 * connection and session to the embedded broker for the user a request authenticated as, with a
 * temporary queue for content replies.
 */
package com.bradetec.net.http;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TemporaryQueue;

import org.apache.activemq.ActiveMQConnectionFactory;

public class HttpClientContext implements AutoCloseable
{
    private final Connection m_connection;
    private final Session m_session;
    private TemporaryQueue m_replyQueue;

    public HttpClientContext(String brokerURL, String user, String password) throws JMSException
    {
        m_connection = new ActiveMQConnectionFactory(brokerURL).createConnection(user, password);
        m_connection.start();
        m_session = m_connection.createSession(false, Session.CLIENT_ACKNOWLEDGE);
    }

    public Session getSession()
    {
        return m_session;
    }

    TemporaryQueue getReplyQueue() throws JMSException
    {
        if (m_replyQueue == null)
            m_replyQueue = m_session.createTemporaryQueue();
        return m_replyQueue;
    }

    @Override
    public void close()
    {
        try
        {
            m_connection.close();
        }
        catch (JMSException e)
        {
        }
    }
}

/*
 * Stand-in part of the broker HTTP framework (com.bradetec.net.http): the broker's internal
 * message (IMgram) over a JMS message of the embedded ActiveMQ broker.
 */
package com.bradetec.net.http;

import java.nio.charset.StandardCharsets;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TextMessage;

import progress.message.msg.IMgram;
import progress.message.zclient.ISidebandData;

public class HttpMgram implements IMgram
{
    private final javax.jms.Message m_message;
    private final Session m_session;

    public HttpMgram(javax.jms.Message message, Session session)
    {
        m_message = message;
        m_session = session;
    }

    /** The session the message was received on. */
    public Session getSession()
    {
        return m_session;
    }

    @Override
    public javax.jms.Message getMessage()
    {
        return m_message;
    }

    @Override
    public int getBodyLength()
    {
        return bodyLength(m_message);
    }

    static int bodyLength(javax.jms.Message m)
    {
        try
        {
            if (m instanceof TextMessage)
            {
                String text = ((TextMessage) m).getText();
                return text == null ? 0 : text.getBytes(StandardCharsets.UTF_8).length;
            }
            if (m instanceof BytesMessage)
                return (int) ((BytesMessage) m).getBodyLength();
            return 0;
        }
        catch (JMSException e)
        {
            return 0;
        }
    }

    @Override
    public ISidebandData getSidebandData()
    {
        return new ISidebandData()
        {
            @Override
            public Object getProperty(String name)
            {
                try
                {
                    return m_message.getObjectProperty(name);
                }
                catch (JMSException e)
                {
                    return null;
                }
            }
        };
    }
}

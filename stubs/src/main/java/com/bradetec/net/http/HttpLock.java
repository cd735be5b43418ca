/*
 * Stand-in for the broker HTTP framework's request lock (com.bradetec.net.http): the outcome of
 * one send or receive, as an HTTP-style code with its text.
 */
package com.bradetec.net.http;

public class HttpLock
{
    private int m_errorType = 200;
    private String m_message;
    private boolean m_contentReplyExpected;
    private int m_dmqReason;
    private String m_dmqMessage;

    public boolean getContentReplyExpected()
    {
        return m_contentReplyExpected;
    }

    public void setContentReplyExpected(boolean expected)
    {
        m_contentReplyExpected = expected;
    }

    public int getErrorType()
    {
        return m_errorType;
    }

    public void setError(int errorType)
    {
        m_errorType = errorType;
    }

    public String getMessage()
    {
        return m_message;
    }

    public void setMessage(String message)
    {
        m_message = message;
    }

    public int getDmqReason()
    {
        return m_dmqReason;
    }

    public String getDmqMessage()
    {
        return m_dmqMessage;
    }

    public void setDmq(int reason, String message)
    {
        m_dmqReason = reason;
        m_dmqMessage = message;
    }
}

/*
 * Stand-in for the broker HTTP framework's request context (com.bradetec.net.http): the lock of a
 * send or receive and the message that came back, if any.
 */
package com.bradetec.net.http;

import progress.message.msg.IMgram;

public class HttpRequestContext
{
    private final HttpLock m_lock = new HttpLock();
    private IMgram m_mgram;

    public HttpLock getHttpLock()
    {
        return m_lock;
    }

    public IMgram getMgram()
    {
        return m_mgram;
    }

    void setMgram(IMgram mgram)
    {
        m_mgram = mgram;
    }
}

/*
 * Stand-in for the broker HTTP framework's outbound response (com.bradetec.net.http): the code,
 * text, headers and body an HTTP server answered a routed message with, and why the message was
 * undeliverable, if it was.
 */
package com.bradetec.net.http;

import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class HttpOutResponse
{
    protected int m_responseCode;
    protected String m_responseMessage;
    protected final Map<String, String> m_properties = new LinkedHashMap<>();
    protected byte[] m_body = new byte[0];
    protected boolean m_internal;
    protected int m_undeliveredReason;
    protected String m_undeliveredExplanation;

    /** Reads the answer from the connection into response; with no connection, keeps what is set. */
    public abstract void buildResponse(HttpOutResponse response, URLConnection connection, HttpOutboundHandler handler)
        throws HttpServiceException;

    public int getResponseCode()
    {
        return m_responseCode;
    }

    public void setResponseCode(int code)
    {
        m_responseCode = code;
    }

    public String getResponseMessage()
    {
        return m_responseMessage;
    }

    public void setResponseMessage(String message)
    {
        m_responseMessage = message;
    }

    public Map<String, String> getProperties()
    {
        return m_properties;
    }

    public void setProperty(String name, String value)
    {
        m_properties.put(name, value);
    }

    public byte[] getBody()
    {
        return m_body;
    }

    public void setBody(byte[] body)
    {
        m_body = body;
    }

    public boolean isInternal()
    {
        return m_internal;
    }

    public void setIsInternal(boolean internal)
    {
        m_internal = internal;
    }

    public void setUndeliverdReason(int reason)
    {
        m_undeliveredReason = reason;
    }

    public void setUndeliverdExplanation(String explanation)
    {
        m_undeliveredExplanation = explanation;
    }
}

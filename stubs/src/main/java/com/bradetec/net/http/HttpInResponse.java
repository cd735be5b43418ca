/*
 * Stand-in for the broker HTTP framework's inbound response (com.bradetec.net.http): the server's
 * response, with the two answers the framework itself gives.
 */
package com.bradetec.net.http;

import org.mortbay.http.HttpResponse;

public abstract class HttpInResponse
{
    protected final HttpResponse m_response;

    public HttpInResponse(HttpResponse response)
    {
        m_response = response;
    }

    public abstract void createResponse(int code, String message);

    public abstract void create413MessageTooLargeResponse();
}

/*
 * Stand-in for the broker HTTP framework's inbound request (com.bradetec.net.http): the server's
 * request, destinations and new vendor messages (progress.message.jclient.Message).
 */
package com.bradetec.net.http;

import javax.jms.Destination;

import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.mortbay.http.HttpRequest;

import progress.message.jclient.Message;

public class HttpInRequest
{
    protected final HttpRequest m_request;

    public HttpInRequest(HttpRequest request)
    {
        m_request = request;
    }

    public HttpRequest getHttpRequest()
    {
        return m_request;
    }

    /** A queue or topic of the broker, by name. */
    protected Destination createDestination(String name, boolean queue)
    {
        return queue ? (Destination) new ActiveMQQueue(name) : new ActiveMQTopic(name);
    }

    /** A new vendor message (the JMS client stand-in's) with a text or a bytes body. */
    protected Message newMessage(boolean text)
    {
        return text ? new progress.message.jimpl.TextMessage() : new progress.message.jimpl.BytesMessage();
    }
}

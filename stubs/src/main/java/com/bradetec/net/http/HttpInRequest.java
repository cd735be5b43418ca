/*
 * Stand-in for the broker HTTP framework's inbound request (com.bradetec.net.http): the server's
 * request, and vendor messages (progress.message.jclient.Message) made over ActiveMQ messages.
 */
package com.bradetec.net.http;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.TextMessage;

import org.apache.activemq.command.ActiveMQBytesMessage;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.apache.activemq.command.ActiveMQTextMessage;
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

    /** A new vendor message whose JMS body type is TextMessage (text) or BytesMessage. */
    protected Message newMessage(boolean text)
    {
        final javax.jms.Message jms = text ? new ActiveMQTextMessage() : new ActiveMQBytesMessage();
        Class body = text ? TextMessage.class : BytesMessage.class;
        return (Message) Proxy.newProxyInstance(Message.class.getClassLoader(),
            new Class[] { Message.class, body }, new Body(jms));
    }

    /** The ActiveMQ message behind a message made by newMessage, or the message itself. */
    public static javax.jms.Message unwrap(javax.jms.Message m)
    {
        if (m != null && Proxy.isProxyClass(m.getClass()) && Proxy.getInvocationHandler(m) instanceof Body)
            return ((Body) Proxy.getInvocationHandler(m)).m_jms;
        return m;
    }

    private static final class Body implements InvocationHandler
    {
        final javax.jms.Message m_jms;

        Body(javax.jms.Message jms)
        {
            m_jms = jms;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            if (method.getName().equals("getBodySize") && method.getParameterCount() == 0)
            {
                if (m_jms instanceof BytesMessage)
                    ((BytesMessage) m_jms).reset();
                return HttpMgram.bodyLength(m_jms);
            }
            if (!method.getDeclaringClass().isInstance(m_jms))
                throw new UnsupportedOperationException(method.getName());
            try
            {
                return method.invoke(m_jms, args);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
        }
    }
}

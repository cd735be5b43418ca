/*
 * Stand-in for the broker HTTP framework's outbound routing handler (com.bradetec.net.http):
 * sends a routed message to the route's URL as an HTTP request, hands the answer to the
 * protocol's handleResponse, sends the content reply to the message's reply-to, and
 * dead-letters a message whose delivery failed.
 */
package com.bradetec.net.http;

import com.bradetec.standin.EmbeddedBroker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.command.ActiveMQMessage;

import progress.message.broker.RoutingConnectionInfo;
import progress.message.msg.IMgram;

public abstract class HttpOutboundHandler
{
    protected final RoutingConnectionInfo m_connectInfo;
    protected final HttpConfigInfo m_config;

    public HttpOutboundHandler(RoutingConnectionInfo connectInfo, HttpConfigInfo config)
        throws ConfigurationException, HttpServiceException
    {
        if (connectInfo.getConnectionURLs() == null)
            throw new ConfigurationException("No URL for route " + connectInfo.getName(), "URL");
        m_connectInfo = connectInfo;
        m_config = config;
    }

    public RoutingConnectionInfo getRoutingConnectionInfo()
    {
        return m_connectInfo;
    }

    protected abstract HttpOutRequest getHttpOutRequest(IMgram m);

    protected abstract HttpOutResponse getHttpOutResponse(IMgram m);

    public abstract void handleResponse(HttpLock lock, IMgram mgram, URLConnection connection, HttpOutResponse response);

    public abstract void buildErrorResponse(HttpLock lock, IMgram mgram, URLConnection connection, HttpOutResponse response);

    /** A content reply is expected when the message names a reply-to. */
    public void sendMgram(IMgram m, Thread dispatchThread)
    {
        HttpLock lock = new HttpLock();
        HttpOutResponse response = getHttpOutResponse(m);
        HttpURLConnection connection = null;
        try
        {
            lock.setContentReplyExpected(m.getMessage().getJMSReplyTo() != null);
            connection = (HttpURLConnection) new URL(m_connectInfo.getConnectionURLs()).openConnection();
            connection.setConnectTimeout(1000 * m_config.getIntElement("Timeout", 30));
            connection.setReadTimeout(1000 * m_config.getIntElement("Timeout", 30));
            getHttpOutRequest(m).buildRequest(m, connection, this);
            lock.setError(connection.getResponseCode());
            lock.setMessage(connection.getResponseMessage());
        }
        catch (IOException | JMSException e)
        {
            lock.setError(503);
            lock.setMessage("Route " + m_connectInfo.getName() + " not sent: " + e.getMessage());
            lock.setDmq(4, lock.getMessage());
            response.setResponseCode(503);
            response.setResponseMessage(lock.getMessage());
            connection = null;
        }
        int code = lock.getErrorType();
        String text = lock.getMessage();
        handleResponse(lock, m, connection, response);
        // undeliverable: the answer could not be handed on, or an error with nobody to reply to
        if (lock.getErrorType() != 200)
            dmq(m, lock.getDmqReason() != 0 ? lock.getDmqReason() : 4, lock.getMessage());
        else if (isHttpErrorCode(code) && !lock.getContentReplyExpected())
            dmq(m, 4, text);
    }

    public boolean shouldReplyFault(HttpLock lock, IMgram m)
    {
        return false;
    }

    protected boolean isHttpErrorCode(int code)
    {
        return code >= 400;
    }

    protected void logLargeMessageWarning(HttpOutResponse response, URLConnection connection)
    {
        System.err.println("WARNING: " + HttpHelper.MSG_TOO_BIG + ": reply from " + connection.getURL());
    }

    /** Sends the answer, with its code, text and headers as properties, to the message's reply-to. */
    protected void processContentReply(IMgram mgram, HttpOutResponse response) throws ConfigurationException, Exception
    {
        Destination replyTo = mgram.getMessage().getJMSReplyTo();
        if (replyTo == null)
            return;
        Session session = ((HttpMgram) mgram).getSession();
        BytesMessage reply = session.createBytesMessage();
        reply.writeBytes(response.getBody());
        reply.setIntProperty("X-HTTP-ResponseCode", response.getResponseCode());
        if (response.getResponseMessage() != null)
            reply.setStringProperty("X-HTTP-ResponseMessage", response.getResponseMessage());
        for (Map.Entry<String, String> e : response.getProperties().entrySet())
            reply.setStringProperty(e.getKey(), e.getValue());
        reply.setJMSCorrelationID(mgram.getMessage().getJMSMessageID());
        MessageProducer producer = session.createProducer(replyTo);
        producer.send(reply);
        producer.close();
    }

    private void dmq(IMgram m, int reason, String explanation)
    {
        try
        {
            ActiveMQMessage message = (ActiveMQMessage) m.getMessage();
            message.setReadOnlyProperties(false);
            message.setOriginalDestination(message.getDestination());
            message.setIntProperty(EmbeddedBroker.REASON_CODE_PROPERTY, reason);
            message.setLongProperty(EmbeddedBroker.TIMESTAMP_PROPERTY, System.currentTimeMillis());
            message.setStringProperty(EmbeddedBroker.EXPLANATION_PROPERTY, explanation);
            Session session = ((HttpMgram) m).getSession();
            MessageProducer producer = session.createProducer(session.createQueue(HttpProtocolHandler.DMQ));
            producer.send(message);
            producer.close();
        }
        catch (JMSException e)
        {
            System.err.println("Message not dead-lettered: " + e);
        }
    }
}

/*
 * Stand-in for the broker HTTP framework's protocol-handler base (com.bradetec.net.http): checks
 * the caller's credentials against the broker's users, sends the messages a handler builds to the
 * embedded ActiveMQ broker, waits for content replies, receives from queues and dead-letters.
 * Users come from the acceptor host (setUsers).
 */
package com.bradetec.net.http;

import com.bradetec.standin.EmbeddedBroker;

import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Properties;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.net.ssl.SSLSocket;

import org.apache.activemq.command.ActiveMQMessage;

import progress.message.jclient.Message;
import progress.message.msg.IMgram;
import progress.message.zclient.ProgressPasswordUser;

public abstract class HttpProtocolHandler
{
    /** Dead message queue of the embedded broker (system property "http.dmq" may name another). */
    static final String DMQ = System.getProperty("http.dmq", com.bradetec.standin.EmbeddedBroker.DEAD_MESSAGE_QUEUE);

    private static Properties s_users = new Properties();

    protected final HttpConfigInfo m_config;
    private String m_debugName;

    public HttpProtocolHandler(HttpConfigInfo config)
    {
        m_config = config;
    }

    /** The broker's users: name to password. */
    public static void setUsers(Properties users)
    {
        s_users = users;
    }

    protected void debugName(String name)
    {
        m_debugName = name;
        HttpConstants.DEBUG(name, 2);
    }

    public abstract HttpInRequest getInRequest(org.mortbay.http.HttpRequest req);

    public abstract HttpInResponse getInResponse(org.mortbay.http.HttpResponse res);

    public abstract ProgressPasswordUser authenticate(HttpInRequest request);

    public abstract boolean isBasicAuthSupported();

    public abstract void service(HttpInRequest req, HttpInResponse res, HttpClientContext httpContext);

    /**
     * The first scheme that is enabled and applies decides: HTTP basic (Authorization header, a
     * broker user and password), the client certificate (its subject CN must be a broker user),
     * then the user the endpoint is configured with. Null when none gives a user.
     */
    public ProgressPasswordUser authenticate(HttpInRequest request, String configUser, boolean headerAuthentication,
                                             boolean basicAuthentication, boolean userPreconfigured,
                                             boolean certificateAuthentication)
    {
        String auth = request.getHttpRequest().getField("Authorization");
        if (basicAuthentication && auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6))
        {
            String pair;
            try
            {
                pair = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), "ISO-8859-1");
            }
            catch (Exception e)
            {
                return null;
            }
            int colon = pair.indexOf(':');
            String user = colon < 0 ? pair : pair.substring(0, colon);
            String password = colon < 0 ? "" : pair.substring(colon + 1);
            return password.equals(s_users.getProperty(user)) ? new ProgressPasswordUser(user, password) : null;
        }
        if (certificateAuthentication)
        {
            String user = certificateUser(request);
            if (user != null && s_users.getProperty(user) != null)
                return new ProgressPasswordUser(user, s_users.getProperty(user));
        }
        if (userPreconfigured && configUser != null)
            return new ProgressPasswordUser(configUser, s_users.getProperty(configUser));
        return null;
    }

    private static String certificateUser(HttpInRequest request)
    {
        Object socket = request.getHttpRequest().getHttpConnection().getConnection();
        if (!(socket instanceof SSLSocket))
            return null;
        try
        {
            X509Certificate cert = (X509Certificate) ((SSLSocket) socket).getSession().getPeerCertificates()[0];
            for (String rdn : cert.getSubjectX500Principal().getName().split(","))
                if (rdn.startsWith("CN="))
                    return rdn.substring(3);
        }
        catch (Exception e)
        {
        }
        return null;
    }

    /** False, after answering 413, when size passes the broker's maximum message size. */
    protected boolean checkMaxMessageSize(long size, HttpInRequest request, HttpInResponse response)
    {
        if (size <= HttpHelper.MAX_MESSAGE_SIZE)
            return true;
        response.create413MessageTooLargeResponse();
        logLargeMessageWarning(request);
        return false;
    }

    protected void logLargeMessageWarning(HttpInRequest request)
    {
        System.err.println("WARNING: " + HttpHelper.MSG_TOO_BIG + ": " + request.getHttpRequest().getRequestURL());
    }

    /** The reply to the message comes back to this client context ("DIRECT"). */
    protected void setRequestReplyTo(Message message, String replyToType, HttpClientContext httpContext)
        throws JMSException
    {
        message.setJMSReplyTo(httpContext.getReplyQueue());
    }

    /**
     * Sends the message to its destination with the endpoint's time to live, then, when it asks
     * for a reply to this context, waits ContentReplyTimeout seconds for it.
     */
    protected HttpRequestContext sendMessageReusableLock(Message message, HttpClientContext httpContext)
    {
        HttpRequestContext reqContext = new HttpRequestContext();
        HttpLock lock = reqContext.getHttpLock();
        try
        {
            javax.jms.Message jms = message;
            Session session = httpContext.getSession();
            MessageProducer producer = session.createProducer(null);
            producer.send(jms.getJMSDestination(), jms, jms.getJMSDeliveryMode(), jms.getJMSPriority(),
                          m_config.getLongElement("TimeToLive", 0L));
            producer.close();
            if (jms.getJMSReplyTo() == null || !jms.getJMSReplyTo().equals(httpContext.getReplyQueue()))
                return reqContext;
            lock.setContentReplyExpected(true);
            MessageConsumer consumer = session.createConsumer(httpContext.getReplyQueue());
            javax.jms.Message reply = consumer.receive(1000L * m_config.getIntElement("ContentReplyTimeout", 60));
            if (reply != null)
                reply.acknowledge();
            consumer.close();
            if (reply == null)
            {
                lock.setError(504);
                lock.setMessage("Timed out waiting for the content reply.");
                return reqContext;
            }
            reqContext.setMgram(new HttpMgram(reply, session));
        }
        catch (JMSException e)
        {
            lock.setError(503);
            lock.setMessage(e.getMessage());
        }
        return reqContext;
    }

    /** Waits up to timeout ms for the next message on the queue; the caller acks or restores it. */
    protected HttpRequestContext receiveMessageAndWait(String qName, HttpClientContext httpContext, long timeout)
    {
        HttpRequestContext reqContext = new HttpRequestContext();
        try
        {
            Session session = httpContext.getSession();
            MessageConsumer consumer = session.createConsumer(session.createQueue(qName));
            // the consumer stays open until the context closes, so ack and restore still apply
            javax.jms.Message m = consumer.receive(timeout);
            if (m != null)
                reqContext.setMgram(new HttpMgram(m, session));
        }
        catch (JMSException e)
        {
            reqContext.getHttpLock().setError(500);
            reqContext.getHttpLock().setMessage(e.getMessage());
        }
        return reqContext;
    }

    protected void ack(IMgram mgram) throws JMSException
    {
        mgram.getMessage().acknowledge();
    }

    /** Puts an unacknowledged received message back on its queue. */
    protected void restore(IMgram mgram, String qName) throws JMSException
    {
        ((HttpMgram) mgram).getSession().recover();
    }

    protected String getPrBundleMsg(String key)
    {
        if ("HTTP_DIRECT_UNSUPPORTED_MESSAGE_TYPE".equals(key))
            return "The message type is not supported by HTTP direct.";
        if ("HTTP_DIRECT_CONNECTION_UNREACHABLE".equals(key))
            return "The HTTP direct connection is unreachable.";
        return key;
    }

    /** Sends the message to the dead message queue with its reason; failures are only logged. */
    protected void dmqNoException(IMgram mgram, int reason, String explanation)
    {
        try
        {
            ActiveMQMessage m = (ActiveMQMessage) mgram.getMessage();
            m.setReadOnlyProperties(false);
            m.setIntProperty(EmbeddedBroker.REASON_CODE_PROPERTY, reason);
            m.setLongProperty(EmbeddedBroker.TIMESTAMP_PROPERTY, System.currentTimeMillis());
            m.setStringProperty(EmbeddedBroker.EXPLANATION_PROPERTY, explanation);
            Session session = ((HttpMgram) mgram).getSession();
            MessageProducer producer = session.createProducer(session.createQueue(DMQ));
            producer.send(m, DeliveryMode.PERSISTENT, m.getJMSPriority(), 0L);
            producer.close();
        }
        catch (Exception e)
        {
            System.err.println("Message not dead-lettered (reason " + reason + ", " + explanation + "): " + e);
        }
    }
}

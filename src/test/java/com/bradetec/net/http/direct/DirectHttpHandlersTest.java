package com.bradetec.net.http.direct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQMessage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import progress.message.jclient.Constants;

/** The HTTP Direct handlers through the acceptor: routes, protocols and the rules they rest on. */
class DirectHttpHandlersTest
{
    @BeforeAll
    static void start() throws Exception
    {
        AcceptorFixture.start();
    }

    /** Answer of a request: "code|body". */
    static String http(String path, String contentType, String body, String... headers) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + AcceptorFixture.httpPort + path).openConnection();
        c.setReadTimeout(20000);
        for (int i = 0; i < headers.length; i += 2)
            c.setRequestProperty(headers[i], headers[i + 1]);
        if (body != null)
        {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream())
            {
                out.write(body.getBytes("ISO-8859-1"));
            }
        }
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        return code + "|" + (in == null ? "" : new String(in.readAllBytes(), "ISO-8859-1"));
    }

    @Test
    void outboundRouteDeliversToHttpServerAndRepliesToReplyTo() throws Exception
    {
        Connection c = new ActiveMQConnectionFactory(AcceptorFixture.brokerURL).createConnection();
        try
        {
            c.start();
            Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
            TemporaryQueue replies = s.createTemporaryQueue();
            TextMessage m = s.createTextMessage("routed over HTTP");
            m.setStringProperty("Order-Ref", "A-17");
            m.setJMSReplyTo(replies);
            s.createProducer(s.createQueue("HttpRoute")).send(m);
            assertEquals("/inbox|A-17|routed over HTTP", AcceptorFixture.received.poll(5, TimeUnit.SECONDS));
            BytesMessage reply = (BytesMessage) s.createConsumer(replies).receive(5000);
            assertEquals(201, reply.getIntProperty("X-HTTP-ResponseCode"));
            byte[] body = new byte[(int) reply.getBodyLength()];
            reply.readBytes(body);
            assertEquals("got routed over HTTP", new String(body, "UTF-8"));

            // an HTTP error with nobody to reply to makes the message undeliverable
            s.createProducer(s.createQueue("MissingRoute")).send(s.createTextMessage("lost"));
            ActiveMQMessage dead = (ActiveMQMessage) AcceptorFixture.receive(com.bradetec.standin.EmbeddedBroker.DEAD_MESSAGE_QUEUE);
            assertEquals("queue://MissingRoute", "" + dead.getOriginalDestination());
            assertTrue(dead.getIntProperty(com.bradetec.standin.EmbeddedBroker.REASON_CODE_PROPERTY) < Constants.UNDELIVERED_REASONS.length);
            assertEquals("lost", ((TextMessage) dead).getText());
        }
        finally
        {
            c.close();
        }
    }

    @Test
    void messageNamingAWsPolicyArrivesWithTheRouteUsersSecurityHeader() throws Exception
    {
        Connection c = new ActiveMQConnectionFactory(AcceptorFixture.brokerURL).createConnection();
        try
        {
            Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
            TextMessage m = s.createTextMessage("<e:Envelope xmlns:e='http://schemas.xmlsoap.org/soap/envelope/'><e:Body/></e:Envelope>");
            m.setStringProperty("X-WS-MessagePolicy", "<wsp:Policy xmlns:wsp='http://schemas.xmlsoap.org/ws/2002/12/policy'>"
                + "<wsse:SecurityToken xmlns:wsse='http://schemas.xmlsoap.org/ws/2002/12/secext' wsp:Usage='wsp:Required'/></wsp:Policy>");
            AcceptorFixture.received.clear();
            s.createProducer(s.createQueue("WSRoute")).send(m);
            String arrived = AcceptorFixture.received.poll(5, TimeUnit.SECONDS);
            assertTrue(arrived.matches("(?s)/inbox.*<wsse:Security .*<wsse:Username>routeuser</wsse:Username>.*"), arrived);
        }
        finally
        {
            c.close();
        }
    }

    @Test
    void unknownProtocolGetsNotImplemented() throws Exception
    {
        String answer = http("/httpdirect", "text/plain", "x", "X-Protocol", "TUNNEL");
        assertTrue(answer.startsWith("501|") && answer.contains("not supported by this acceptor"), answer);
    }

    @Test
    void requestIsMappedByContentTypeAndCharset() throws Exception
    {
        assertEquals("200|", http("/httpdirect", "application/octet-stream", "\u00e9"));
        assertTrue(AcceptorFixture.receive("SampleQ1") instanceof BytesMessage);
        assertEquals("200|", http("/httpdirect", "text/plain; charset=\"UTF-16LE\"", "h\0i\0"));
        assertEquals("hi", ((TextMessage) AcceptorFixture.receive("SampleQ1")).getText());
        assertEquals("400|Unsupported encoding", http("/httpdirect", "text/plain; charset=nope", "x"));
        assertNull(AcceptorFixture.receive("SampleQ1"));
    }

    @Test
    void errorPaths() throws Exception
    {
        assertTrue(http("/nodest", "text/plain", "x").startsWith("506|No destination configured"));
        assertTrue(http("/httpdirect/receive", null, null).startsWith("204|"));
        assertTrue(http("/files", null, null).startsWith("505|"));
        assertTrue(http("/files?file=../../pom.xml", null, null).startsWith("401|HTTP_NOT_AUTHORIZED"));
        assertTrue(http("/files?file=java/HttpDirectSamplesTest.java", null, null).contains("class HttpDirectSamplesTest"));
        assertTrue(http("/Q1", "text/plain", "x").startsWith("401|"));
        assertTrue(http("/nowhere", "text/plain", "x").startsWith("404|"));
    }
}

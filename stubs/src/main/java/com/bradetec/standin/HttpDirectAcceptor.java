/*
 * Stand-in for the broker's HTTP Direct acceptor and routing host, which can't be had: the
 * embedded HTTP server (Jetty 5) with the DIRECT protocol handler for each configured URL
 * endpoint, the unsupported-protocol handler behind it, and the outbound HTTP Direct routes, all
 * beside the embedded ActiveMQ broker. Settings: httpdirect.properties on the class path (or the
 * file named by system property "httpdirect.config"), each key overridable by a system property.
 */
package com.bradetec.standin;

import com.bradetec.net.http.HttpClientContext;
import com.bradetec.net.http.HttpConfigInfo;
import com.bradetec.net.http.HttpInRequest;
import com.bradetec.net.http.HttpInResponse;
import com.bradetec.net.http.HttpMgram;
import com.bradetec.net.http.HttpProtocolHandler;
import com.bradetec.net.http.direct.DirectHttpOutboundHandler;
import com.bradetec.net.http.direct.DirectHttpProtocolHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.mortbay.http.HttpRequest;
import org.mortbay.http.HttpResponse;

import progress.message.broker.RoutingConnectionInfo;
import progress.message.net.http.server.HttpXProtocolHandlerFactory;
import progress.message.net.http.server.IHttpRequestHandler;
import progress.message.net.http.server.SonicHttpServer;
import progress.message.net.http.server.direct.UnsupportedProtocolHandlerFactory;
import progress.message.zclient.ProgressPasswordUser;

public final class HttpDirectAcceptor
{
    private final Properties m_settings;
    private final String m_brokerURL;
    private final Map<String, HttpProtocolHandler> m_endpoints = new TreeMap<>();
    private final List<Connection> m_routes = new ArrayList<>();
    private SonicHttpServer m_server;

    private HttpDirectAcceptor(Properties settings, String brokerURL)
    {
        m_settings = settings;
        m_brokerURL = brokerURL;
    }

    /** The settings file with system-property overrides. */
    public static Properties settings() throws IOException
    {
        Properties p = new Properties();
        String file = System.getProperty("httpdirect.config");
        try (InputStream in = file != null ? new FileInputStream(file)
                : HttpDirectAcceptor.class.getResourceAsStream("/httpdirect.properties"))
        {
            p.load(in);
        }
        for (String key : System.getProperties().stringPropertyNames())
            if (key.startsWith("acceptor.") || key.startsWith("url.") || key.startsWith("user.") || key.startsWith("route."))
                p.setProperty(key, System.getProperty(key));
        return p;
    }

    /** Starts the acceptor and the routes for the broker at brokerURL. */
    public static HttpDirectAcceptor start(Properties settings, String brokerURL) throws Exception
    {
        HttpDirectAcceptor acceptor = new HttpDirectAcceptor(settings, brokerURL);
        acceptor.startAll();
        return acceptor;
    }

    public static HttpDirectAcceptor start() throws Exception
    {
        return start(settings(), EmbeddedBroker.url());
    }

    private static Properties group(Properties settings, String prefix, String name)
    {
        Properties p = new Properties();
        for (String key : settings.stringPropertyNames())
            if (key.startsWith(prefix + name + "."))
                p.setProperty(key.substring(prefix.length() + name.length() + 1), settings.getProperty(key));
        return p;
    }

    private static List<String> names(Properties settings, String prefix)
    {
        List<String> names = new ArrayList<>();
        for (String key : settings.stringPropertyNames())
            if (key.startsWith(prefix) && key.lastIndexOf('.') > prefix.length())
            {
                String name = key.substring(prefix.length(), key.lastIndexOf('.'));
                if (!names.contains(name))
                    names.add(name);
            }
        return names;
    }

    private void startAll() throws Exception
    {
        Properties users = new Properties();
        for (String key : m_settings.stringPropertyNames())
            if (key.startsWith("user."))
                users.setProperty(key.substring(5), m_settings.getProperty(key));
        HttpProtocolHandler.setUsers(users);
        for (String path : names(m_settings, "url."))
            m_endpoints.put(path, new DirectHttpProtocolHandler(new HttpConfigInfo(path, group(m_settings, "url.", path))));

        Properties direct = new Properties();
        direct.setProperty("X_PROTOCOL", "DIRECT");
        HttpXProtocolHandlerFactory factories = new HttpXProtocolHandlerFactory(direct,
            new UnsupportedProtocolHandlerFactory(group(m_settings, "acceptor", ""), null))
        {
            @Override
            public IHttpRequestHandler createHandler(HttpRequest request, HttpResponse response,
                                                     SonicHttpServer context, Socket socket)
            {
                return HttpDirectAcceptor.this::serviceDirect;
            }
        };
        m_server = new SonicHttpServer(factories, "DIRECT");
        m_server.addListener(m_settings.getProperty("acceptor.host", "localhost"),
                             Integer.parseInt(m_settings.getProperty("acceptor.port", "2580")),
                             m_settings.getProperty("acceptor.keystore"),
                             m_settings.getProperty("acceptor.password"));
        m_server.start();

        for (String route : names(m_settings, "route."))
            startRoute(route, group(m_settings, "route.", route));
    }

    /** The endpoint configured for the path, or for its longest configured parent path. */
    HttpProtocolHandler endpoint(String path)
    {
        for (String p = path; p != null && p.length() > 0; p = p.lastIndexOf('/') > 0 ? p.substring(0, p.lastIndexOf('/')) : null)
            if (m_endpoints.containsKey(p))
                return m_endpoints.get(p);
        return null;
    }

    private void serviceDirect(HttpRequest request, HttpResponse response, SonicHttpServer context, Socket socket)
        throws IOException
    {
        HttpProtocolHandler handler = endpoint(request.getPath());
        if (handler == null)
        {
            response.sendError(404, "No HTTP Direct endpoint for " + request.getPath());
            return;
        }
        HttpInRequest in = handler.getInRequest(request);
        HttpInResponse out = handler.getInResponse(response);
        ProgressPasswordUser user = handler.authenticate(in);
        if (user == null)
        {
            if (handler.isBasicAuthSupported())
                response.setField("WWW-Authenticate", "Basic realm=\"HTTP Direct\"");
            response.sendError(401);
            return;
        }
        HttpClientContext client;
        try
        {
            client = new HttpClientContext(m_brokerURL, user.getName(), user.getPassword());
        }
        catch (JMSException e)
        {
            handler.service(in, out, null);
            return;
        }
        try
        {
            handler.service(in, out, client);
        }
        finally
        {
            client.close();
        }
    }

    /** Hands each message arriving on the route's queue to its outbound HTTP Direct handler. */
    private void startRoute(String name, Properties routeSettings) throws Exception
    {
        HttpConfigInfo config = new HttpConfigInfo(name, routeSettings);
        DirectHttpOutboundHandler handler = new DirectHttpOutboundHandler(
            new RoutingConnectionInfo(name, config), config);
        Connection connection = new ActiveMQConnectionFactory(m_brokerURL).createConnection();
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageConsumer consumer = session.createConsumer(session.createQueue(config.getStringElement("Queue", name)));
        consumer.setMessageListener(m -> handler.sendMgram(new HttpMgram(m, session), Thread.currentThread()));
        connection.start();
        m_routes.add(connection);
    }

    public void stop() throws Exception
    {
        for (Connection c : m_routes)
            c.close();
        m_server.stop();
    }

    public static void main(String[] args) throws Exception
    {
        EmbeddedBroker.start(EmbeddedBroker.url());
        start();
        Properties s = settings();
        System.out.println("HTTP Direct acceptor on " + (s.getProperty("acceptor.keystore") == null ? "http" : "https")
            + "://" + s.getProperty("acceptor.host") + ":" + s.getProperty("acceptor.port") + " beside broker " + EmbeddedBroker.url());
    }
}

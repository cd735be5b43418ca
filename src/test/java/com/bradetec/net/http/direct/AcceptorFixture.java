package com.bradetec.net.http.direct;

import com.bradetec.standin.EmbeddedBroker;
import com.bradetec.standin.HttpDirectAcceptor;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

/** One broker, an HTTP and an HTTPS acceptor and a loopback HTTP server for the tests. */
public final class AcceptorFixture
{
    public static String brokerURL;
    public static int httpPort;
    public static int httpsPort;
    public static File trustStore;
    /** Requests the loopback server got: "path|header|body"; it answers 201, or 404 under /missing. */
    public static final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    static int serverPort;

    public static synchronized void start() throws Exception
    {
        if (brokerURL != null)
            return;
        BrokerService broker = EmbeddedBroker.start("tcp://localhost:0");
        brokerURL = broker.getTransportConnectors().get(0).getConnectUri().toString();

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
            received.add(ex.getRequestURI().getPath() + "|" + ex.getRequestHeaders().getFirst("Order-Ref") + "|" + body);
            byte[] answer = ("got " + body).getBytes("UTF-8");
            ex.sendResponseHeaders(ex.getRequestURI().getPath().startsWith("/missing") ? 404 : 201, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        serverPort = server.getAddress().getPort();

        Properties settings = HttpDirectAcceptor.settings();
        settings.setProperty("acceptor.port", String.valueOf(httpPort = freePort()));
        settings.setProperty("route.HttpRoute.URL", "http://localhost:" + serverPort + "/inbox");
        settings.setProperty("route.MissingRoute.URL", "http://localhost:" + serverPort + "/missing");
        settings.setProperty("route.WSRoute.URL", "http://localhost:" + serverPort + "/inbox");
        settings.setProperty("route.WSRoute.USERNAMETOKEN_USERNAME", "routeuser");
        settings.setProperty("route.WSRoute.USERNAMETOKEN_PASSWORD", "routepass");
        settings.setProperty("url./nodest.User", "Administrator");
        settings.setProperty("url./files.User", "Administrator");
        settings.setProperty("url./files.RequestMode", "Receive");
        settings.setProperty("url./files.ReceiveURL", new File("src/test").getAbsolutePath());
        HttpDirectAcceptor.start(settings, brokerURL);

        File dir = new File("target/tls");
        dir.mkdirs();
        File keyStore = new File(dir, "broker.jks");
        trustStore = new File(dir, "client-trust.jks");
        File pem = new File(dir, "broker.pem");
        keyStore.delete();
        trustStore.delete();
        keytool("-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-keystore", keyStore.getPath(), "-storetype", "JKS",
                "-storepass", "changeit", "-keypass", "changeit");
        keytool("-exportcert", "-alias", "broker", "-rfc", "-file", pem.getPath(), "-keystore", keyStore.getPath(),
                "-storepass", "changeit");
        keytool("-importcert", "-noprompt", "-alias", "broker", "-file", pem.getPath(), "-keystore",
                trustStore.getPath(), "-storetype", "JKS", "-storepass", "changeit");
        settings.setProperty("acceptor.port", String.valueOf(httpsPort = freePort()));
        settings.setProperty("acceptor.keystore", keyStore.getPath());
        settings.setProperty("acceptor.password", "changeit");
        settings.stringPropertyNames().stream().filter(k -> k.startsWith("route.")).forEach(settings::remove);
        HttpDirectAcceptor.start(settings, brokerURL);
    }

    static void keytool(String... args) throws Exception
    {
        String[] cmd = new String[args.length + 1];
        cmd[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(args, 0, cmd, 1, args.length);
        if (new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() != 0)
            throw new IllegalStateException("keytool failed");
    }

    static int freePort() throws Exception
    {
        try (ServerSocket s = new ServerSocket(0))
        {
            return s.getLocalPort();
        }
    }

    /** The next message on the queue, or null after 5 s. */
    public static Message receive(String queue) throws Exception
    {
        Connection c = new ActiveMQConnectionFactory(brokerURL).createConnection();
        try
        {
            c.start();
            Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
            return s.createConsumer(s.createQueue(queue)).receive(5000);
        }
        finally
        {
            c.close();
        }
    }
}

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.net.http.direct.AcceptorFixture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** HttpClient and AuthenClient against the HTTP Direct acceptor. */
class HttpDirectSamplesTest
{
    static File sample;

    @BeforeAll
    static void start() throws Exception
    {
        AcceptorFixture.start();
        sample = new File("target/sample.xml");
        Files.writeString(sample.toPath(), "<order id=\"7\">two widgets</order>");
    }

    static String run(Runnable sampleMain)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try
        {
            sampleMain.run();
        }
        finally
        {
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    void httpClientPostsFileToQueue() throws Exception
    {
        String out = run(() -> HttpClient.main(new String[] {
            "-url", "http://localhost:" + AcceptorFixture.httpPort + "/httpdirect", "-df", sample.getPath() }));
        assertTrue(out.contains("Code : 200"), out);
        TextMessage m = (TextMessage) AcceptorFixture.receive("SampleQ1");
        assertEquals("<order id=\"7\">two widgets</order>", m.getText());
        assertEquals("HttpClient", m.getStringProperty("SampleHeader-AppName"));
    }

    @Test
    void httpClientGetsTheContentReply() throws Exception
    {
        Connection c = new ActiveMQConnectionFactory(AcceptorFixture.brokerURL).createConnection();
        c.start();
        Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
        s.createConsumer(s.createQueue("SampleQ1")).setMessageListener(m -> {
            try
            {
                s.createProducer(m.getJMSReplyTo()).send(s.createTextMessage("<ack>" + ((TextMessage) m).getText() + "</ack>"));
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        try
        {
            String out = run(() -> HttpClient.main(new String[] {
                "-url", "http://localhost:" + AcceptorFixture.httpPort + "/httpdirect/reply", "-df", sample.getPath() }));
            assertTrue(out.contains("<ack><order id=\"7\">two widgets</order></ack>"), out);
        }
        finally
        {
            c.close();
        }
    }

    @Test
    void authenClientPostsOverHttpsWithBasicAuthentication() throws Exception
    {
        System.setProperty("javax.net.ssl.trustStore", AcceptorFixture.trustStore.getPath());
        // the same trust store, should another test have made the default SSL context already
        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(new FileInputStream(AcceptorFixture.trustStore), "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        String url = "https://localhost:" + AcceptorFixture.httpsPort + "/Q1";
        String out = run(() -> AuthenClient.main(new String[] {
            "-url", url, "-df", sample.getPath(), "-jsse", "SUN", "-u", "Administrator", "-p", "Administrator" }));
        assertTrue(out.contains("Code : 200"), out);
        Message m = AcceptorFixture.receive("Q1");
        assertNotNull(m);
        assertEquals("JSSEHttpsClient", m.getStringProperty("SampleHeader-AppName"));

        // a wrong password is refused: nothing reaches the queue
        out = run(() -> AuthenClient.main(new String[] {
            "-url", url, "-df", sample.getPath(), "-jsse", "SUN", "-u", "Administrator", "-p", "wrong" }));
        assertTrue(!out.contains("Code : 200"), out);
        assertEquals(null, AcceptorFixture.receive("Q1"));
    }
}

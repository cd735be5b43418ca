import com.bradetec.standin.domain.Domain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import javax.jms.Connection;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * A domain stand-in started in the test's JVM on free ports. The management samples name
 * tcp://localhost:2506; the setting mgmt.jmx.port points their connector at this domain.
 */
final class DomainFixture
{
    final String brokerUrl;
    final int jmxPort;
    final Domain domain;

    interface Store
    {
        void prepare(String brokerUrl, File storeDir) throws Exception;
    }

    DomainFixture(String name, String container, String broker, File dir) throws Exception
    {
        this(name, container, broker, dir, (url, store) -> {});
    }

    /** store: prepares the directory-service store (dir/ds) before the domain starts on it. */
    DomainFixture(String name, String container, String broker, File dir, Store store) throws Exception
    {
        brokerUrl = "tcp://localhost:" + freePort();
        jmxPort = freePort();
        System.setProperty("mgmt.jmx.port", String.valueOf(jmxPort));
        store.prepare(brokerUrl, new File(dir, "ds"));
        domain = Domain.start(name, brokerUrl, container, broker, dir, new File(dir, "ds"));
    }

    static int freePort() throws Exception
    {
        try (ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    /** A started JMS connection to the domain's broker with the given user and client ID. */
    Connection client(String user, String clientId) throws Exception
    {
        return client(user, user, clientId);
    }

    Connection client(String user, String password, String clientId) throws Exception
    {
        Connection connection = new ActiveMQConnectionFactory(brokerUrl).createConnection(user, password);
        connection.setClientID(clientId);
        connection.start();
        return connection;
    }

    interface Main
    {
        void run() throws Exception;
    }

    /** Runs a sample's main with the given standard input and returns what it printed. */
    static String run(String stdin, Main main) throws Exception
    {
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        System.setIn(new ByteArrayInputStream(stdin.getBytes()));
        try
        {
            main.run();
        }
        finally
        {
            System.setOut(out);
            System.setIn(in);
        }
        return bytes.toString();
    }

    /** Waits up to ten seconds for the text to appear in what the stream collected. */
    static boolean await(ByteArrayOutputStream bytes, String text) throws InterruptedException
    {
        for (int i = 0; i < 100 && !bytes.toString().contains(text); i++)
        {
            Thread.sleep(100);
        }
        return bytes.toString().contains(text);
    }

    /** A sample started in a JVM of its own, pointed at this domain, with stdin and stdout piped. */
    Process child(String... mainAndArgs) throws Exception
    {
        String[] command = new String[4 + mainAndArgs.length];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = "-Dmgmt.jmx.port=" + jmxPort;
        System.arraycopy(mainAndArgs, 0, command, 4, mainAndArgs.length);
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    /** Runs a sample in a JVM of its own to its end and returns what it printed. */
    String runChild(String... mainAndArgs) throws Exception
    {
        Process process = child(mainAndArgs);
        process.getOutputStream().close();
        String out = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return out;
    }

    void stop() throws Exception
    {
        domain.stop();
    }
}

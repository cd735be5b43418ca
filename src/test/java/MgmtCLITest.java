import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.Session;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MgmtCLI, started in a JVM of its own and typed at, against the domain stand-in. */
class MgmtCLITest
{
    @TempDir
    static Path dir;
    static DomainFixture fixture;

    @BeforeAll
    static void start() throws Exception
    {
        fixture = new DomainFixture("Domain1", "DomainManager", "MgmtBroker", dir.toFile());
    }

    @AfterAll
    static void stop() throws Exception
    {
        fixture.stop();
    }

    @Test
    void commandsAnswerFromTheDomain() throws Exception
    {
        Process cli = fixture.child("MgmtCLI", "tcp://localhost:2506");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> copy(cli.getInputStream(), out));
        reader.start();
        PrintStream in = new PrintStream(cli.getOutputStream(), true);

        in.println("cc Domain1.DomainManager:ID=MgmtBroker");
        in.println("get BrokerName,ReplicationState");
        assertTrue(DomainFixture.await(out, "BrokerName=MgmtBroker\nReplicationState=2"), out.toString());
        in.println("set MemoryUsageLimit 2000000");
        in.println("get MemoryUsageLimit");
        assertTrue(DomainFixture.await(out, "MemoryUsageLimit=2000000"), out.toString());
        try (Connection connection = fixture.client("App1User", "cliq"))
        {
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            session.createProducer(session.createQueue("CLIQ")).send(session.createTextMessage("m"));
        }
        in.println("invoke stopDBCompact");
        in.println("invoke getQueues CLIQ");
        assertTrue(DomainFixture.await(out, "result=[[queue=CLIQ]system=false,temporary=false,exclusive=false,global=false,messageCount=1,totalMessageSize="), out.toString());
        // an operation returning void prints no result
        assertFalse(out.toString().contains("result=null"), out.toString());
        in.println("show metrics");
        in.println("enable broker.connections.Count");
        in.println("capture broker.connections.Count");
        assertTrue(DomainFixture.await(out, "- broker.connections.Count=0"), out.toString());
        assertTrue(out.toString().contains("broker.connections.Count (type=VALUE, instance=false, dynamic=true)"));
        in.println("show metrics \"Domain1.DomainManager:ID=DIRECTORY SERVICE\"");
        assertTrue(DomainFixture.await(out, "*no metrics*"), out.toString());
        in.println("show status Domain1");
        assertTrue(DomainFixture.await(out, "- MgmtBroker (state=Online)\n\t[Acceptors]"), out.toString());
        in.println("show log Domain1.DomainManager");
        assertTrue(DomainFixture.await(out, "ID=MgmtBroker (info) Memory usage limit set to 2000000"), out.toString());
        in.println("subscribe application.connection");
        in.println("frobnicate");
        assertTrue(DomainFixture.await(out, "Unknown command: frobnicate"), out.toString());
        fixture.client("App1User", "watched").close();
        assertTrue(DomainFixture.await(out, "application.connection.Connect (source=Domain1.DomainManager:ID=MgmtBroker"), out.toString());
        in.println("cc");
        assertTrue(DomainFixture.await(out, "Missing argument.\n\nUsage: cc <domain>[.<container>[:ID=<id>]]"), out.toString());
        in.println("show log Domain1.DomainManager extra");
        assertTrue(DomainFixture.await(out, "Too many arguments.\n\nUsage: show log"), out.toString());
        in.println("exit");
        assertTrue(cli.waitFor(20, TimeUnit.SECONDS));
        assertEquals(0, cli.exitValue());
    }

    private static void copy(InputStream from, ByteArrayOutputStream to)
    {
        try
        {
            from.transferTo(to);
        }
        catch (Exception e)
        {
            // the process ended
        }
    }
}

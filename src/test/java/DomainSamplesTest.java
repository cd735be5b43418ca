import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The management samples of 001_pass, run against the domain stand-in (Domain1). */
class DomainSamplesTest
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
    void clearQueuesDeletesTheMessagesOnSampleQ1() throws Exception
    {
        Connection connection = fixture.client("App1User", "sender");
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageProducer producer = session.createProducer(session.createQueue("SampleQ1"));
        for (int i = 0; i < 3; i++)
        {
            producer.send(session.createTextMessage("m" + i));
        }
        DomainFixture.run("", () -> ClearQueues.main(new String[0]));
        assertNull(session.createConsumer(session.createQueue("SampleQ1")).receive(500));
        connection.close();
    }

    @Test
    void connectedSubscribersListsEachConnectionsTopicSubscribers() throws Exception
    {
        Connection connection = fixture.client("App1User", "sub1");
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        session.createDurableSubscriber(session.createTopic("T1"), "dur1");
        session.createConsumer(session.createTopic("T1"));
        MessageProducer producer = session.createProducer(session.createTopic("T1"));
        for (int i = 0; i < 5; i++)
        {
            producer.send(session.createTextMessage("m" + i));
        }
        Connection other = fixture.client("App2User", "quiet");
        String out = DomainFixture.run("", () -> ConnectedSubscribers.main(new String[0]));
        // the messages wait in the subscribers' prefetch, dispatched and not yet acknowledged
        assertTrue(out.contains("There are 2 connected subscriber(s) for connectId: sub1 userId: App1User\n\tisDurable=true Topic=T1 count=5"), out);
        assertTrue(out.contains("isDurable=false Topic=T1 count=5"), out);
        assertTrue(out.contains("No connected subscribers found for connectId: quiet userId: App2User"), out);
        connection.close();
        other.close();
    }

    @Test
    void connectionTreeShowsConnectionsSessionsAndConsumers() throws Exception
    {
        Connection connection = fixture.client("App1User", "tree1");
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        session.createConsumer(session.createTopic("T2"));
        session.createConsumer(session.createQueue("Q2"));
        String out = DomainFixture.run("", () -> ConnectionTree.main(new String[0]));
        assertTrue(out.contains("Displaying connection tree for broker: MgmtBroker\n\n<connection tree root>\n\n  <Connection> tree1 - state: Started"), out);
        assertTrue(out.contains("      <Non-Durable Subscriber> T2 - destination: topic://T2"), out);
        assertTrue(out.contains("      <Queue Receiver> Q2 - destination: queue://Q2"), out);
        connection.close();
    }

    @Test
    void notificationReportersPrintWhatTheirFiltersLetThrough() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try
        {
            NotificationReporter.main(new String[0]);
            FilteringNotificationReporter.main(new String[0]);
            for (String user : new String[] { "App3User", "App1User" })
            {
                Connection connection = fixture.client(user, "n" + user);
                connection.createSession(false, Session.AUTO_ACKNOWLEDGE).createConsumer(new org.apache.activemq.command.ActiveMQTopic("App1Topic"));
                connection.close();
            }
            assertTrue(DomainFixture.await(bytes, "\tUser=App1User"), bytes.toString());
            assertTrue(DomainFixture.await(bytes, "notification=application.connection.Disconnect, source=Domain1.DomainManager:ID=MgmtBroker"));
        }
        finally
        {
            System.setOut(out);
        }
        // the filtering reporter lets App1User's subscription through, not App3User's
        assertFalse(bytes.toString().contains("User=App3User"), bytes.toString());
    }

    @Test
    void brokerFlowControlReporterListensOnEveryRunningBroker() throws Exception
    {
        String out = DomainFixture.run("", () -> BrokerFlowControlNotificationReporter.main(new String[0]));
        assertTrue(out.contains("Added Notification listener for Domain1.DomainManager:ID=MgmtBroker\nMonitoring notifications on 1 broker(s)"), out);
    }

    @Test
    void backupDSCopiesTheDirectoryServiceStore() throws Exception
    {
        Files.writeString(dir.resolve("ds").resolve("domain.xml"), "<domain/>");
        File backup = dir.resolve("backup").toFile();
        String out = DomainFixture.run(backup.getPath() + "\n", () -> BackupDS.main(new String[0]));
        assertTrue(out.contains("Online backup to " + backup.getAbsolutePath() + " completed"), out);
        assertTrue(new File(backup, "domain.xml").isFile());
    }
}

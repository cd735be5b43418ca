import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** DBCompaction against a second domain stand-in with the sample's own domain, container and broker. */
class DBCompactionTest
{
    @Test
    void compactionRunsToCompletionInTheWorkDirectory(@TempDir Path dir) throws Exception
    {
        DomainFixture fixture = new DomainFixture("Sonic", "Container2broker2", "ExampleBroker", dir.toFile());
        try
        {
            Connection connection = fixture.client("u", "producer");
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(session.createQueue("Q1"));
            for (int i = 0; i < 5; i++)
            {
                producer.send(session.createTextMessage("m" + i));
            }
            connection.close();
            String out = DomainFixture.run("", () -> DBCompaction.main(new String[] { dir.toString() }));
            assertTrue(out.contains("Last returned status:COMPLETED:3"), out);
            assertTrue(out.contains("notification=application.state.DbCompact, source=Sonic.Container2broker2:ID=ExampleBroker"), out);
        }
        finally
        {
            fixture.stop();
        }
    }
}

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.standin.ChildJvm;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import progress.message.jclient.TopicConnectionFactory;

class JndiCLITest
{
    @TempDir
    File dir;

    @Test
    void contextsAndBoundFactoriesAndDestinationsLiveInTheDirectory() throws Exception
    {
        BrokerService broker = ChildJvm.broker();
        String address = ChildJvm.address(broker);
        String store = "-Dbradetec.ds.dir=" + new File(dir, "ds").getPath();
        ChildJvm cli = ChildJvm.start(null, Arrays.asList(store), "JndiCLI", "Domain1", "tcp://" + address);
        try
        {
            cli.type("mc apps");
            cli.type("cc apps");
            cli.type("bind tcf Prices ConnectionURLs=" + address + ";ConnectID=pricer");
            cli.type("bind topic PriceTopic prices");
            cli.type("bind topic PriceTopic again");
            cli.type("list");
            assertTrue(cli.awaitOutput("Prices: progress.message.jclient.TopicConnectionFactory", 20), cli.output());
            assertTrue(cli.output().contains("PriceTopic: progress.message.jclient.Topic"), cli.output());
            assertTrue(cli.output().contains("Failed: name already bound"), cli.output());

            // What the shell bound is there for any JNDI client, and it connects.
            System.setProperty("bradetec.ds.dir", new File(dir, "ds").getPath());
            Hashtable<String, String> environment = new Hashtable<String, String>();
            environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.bradetec.jndi.mfcontext.MFContextFactory");
            Context context = new InitialContext(environment);
            TopicConnectionFactory factory = (TopicConnectionFactory)context.lookup("apps/Prices");
            assertEquals("pricer", factory.getConnectID());
            factory.createTopicConnection("alice", "pw").close();
            assertEquals("prices", ((javax.jms.Topic)context.lookup("apps/PriceTopic")).getTopicName());

            cli.type("cc ..");
            cli.type("rc apps");
            assertTrue(cli.awaitOutput("Failed: subcontext is not empty", 10), cli.output());
            cli.type("cc apps");
            cli.type("unbind Prices");
            cli.type("unbind PriceTopic");
            cli.type("cc /");
            cli.type("rc apps");
            cli.type("exit");
            assertEquals(0, cli.waitFor(20), cli.output());
            assertThrows(NameNotFoundException.class, () -> context.lookup("apps"));
        }
        finally
        {
            System.clearProperty("bradetec.ds.dir");
            cli.stop();
            broker.stop();
        }
    }
}

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.standin.ChildJvm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.ProducerBrokerExchange;
import org.junit.jupiter.api.Test;

class ContinuousPublisherTest
{
    static Object field(Object owner, String name) throws Exception
    {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A broker on the same address that refuses messages whose Seqno is 2. */
    static BrokerService refusingBroker(String url) throws Exception
    {
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.setPlugins(new BrokerPlugin[] {next -> new BrokerFilter(next) {
            public void send(ProducerBrokerExchange exchange, org.apache.activemq.command.Message message) throws Exception
            {
                if (Integer.valueOf(2).equals(message.getProperty("Seqno")))
                    throw new SecurityException("Seqno 2 is not allowed");
                super.send(exchange, message);
            }
        }});
        broker.addConnector(url);
        broker.start();
        broker.waitUntilStarted();
        return broker;
    }

    @Test
    void messagesPublishedWhileTheBrokerIsAwayAreForwardedAndRefusalsReported() throws Exception
    {
        BrokerService broker = ChildJvm.broker();
        String address = ChildJvm.address(broker);
        PrintStream console = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ContinuousPublisher publisher = new ContinuousPublisher();
        try
        {
            publisher.m_broker = address;
            publisher.m_username = "alice";
            Method setup = ContinuousPublisher.class.getDeclaredMethod("setupConnection");
            setup.setAccessible(true);
            setup.invoke(publisher);
            TopicSession session = (TopicSession)field(publisher, "pubSession");
            TopicPublisher topicPublisher = (TopicPublisher)field(publisher, "tPublisher");

            broker.stop();
            broker.waitUntilStopped();
            for (int seqno = 1; seqno <= 2; seqno++)
            {
                Message message = session.createMessage();
                message.setIntProperty("Seqno", seqno);
                topicPublisher.publish(message);
            }
            assertEquals(2, new File("Messages").list().length);

            System.setErr(new PrintStream(printed, true));
            broker = refusingBroker("tcp://" + address);
            Connection subscriber = new ActiveMQConnectionFactory("tcp://" + address).createConnection();
            Session subscriberSession = subscriber.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageConsumer consumer = subscriberSession.createConsumer(subscriberSession.createTopic("LocalStore.Sample"));
            subscriber.start();
            // The sample reconnects every 15 seconds.
            Message forwarded = consumer.receive(30000);
            assertNotNull(forwarded);
            assertEquals(1, forwarded.getIntProperty("Seqno"));
            for (int i = 0; i < 50 && !printed.toString().contains("Message 2 rejected by Broker."); i++)
                Thread.sleep(100);
            assertTrue(printed.toString().contains("Message 2 rejected by Broker."), printed.toString());
            subscriber.close();
        }
        finally
        {
            System.setErr(console);
            ((javax.jms.Connection)field(publisher, "connect")).close();
            broker.stop();
            // The sample's local store is the working directory's Messages, empty once forwarded.
            new File("Messages").delete();
        }
    }
}

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.standin.ChildJvm;
import com.bradetec.stream.SonicInputStreamController;
import com.bradetec.stream.SonicStream;
import com.bradetec.stream.SonicStreamFactory;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.jms.Connection;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.Test;

import progress.message.jclient.TopicConnectionFactory;

class StreamSenderTest
{
    @Test
    void anObjectGoesAsAStreamAndTheReceiversNotificationsComeBack() throws Exception
    {
        BrokerService broker = ChildJvm.broker();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try
        {
            String address = ChildJvm.address(broker);
            Connection connection = new TopicConnectionFactory(address, "bob", "pw").createConnection();
            SonicStreamFactory factory = new SonicStreamFactory("objects");
            factory.setApplicationName("tester");
            SonicInputStreamController in = factory.createSonicInputStreamController(connection, null, null);

            System.setOut(new PrintStream(printed, true));
            StreamSender sender = new StreamSender(address, "alice", "pw", "objects");
            sender.init();
            Hashtable<Long, String> table = new Hashtable<Long, String>();
            for (long i = 1; i <= 5000; i++)
                table.put(i, "TestValue " + i);
            Method sendLO = StreamSender.class.getDeclaredMethod("sendLO", String.class, Object.class);
            sendLO.setAccessible(true);
            sendLO.invoke(sender, "obj1", table);

            SonicStream stream = in.getNextStream(10);
            assertEquals("obj1", stream.getStreamId());
            assertEquals("Me", stream.getHeaderMessage().getStringProperty("SenderId"));
            in.sendNotification(stream, in.buildSenderNotification(1, stream, null));
            assertEquals(table, new ObjectInputStream(stream.getInputStream()).readObject());
            in.sendNotification(stream, in.buildSenderNotification(2, stream, null));
            for (int i = 0; i < 100 && !printed.toString().contains("Receiver tester completed receiving obj1"); i++)
                Thread.sleep(100);
            String output = printed.toString();
            assertTrue(output.contains("Receiver tester started receiving obj1"), output);
            assertTrue(output.contains("Receiver tester completed receiving obj1"), output);
            assertTrue(output.contains("CompletedSend; Stream obj1"), output);
            sender.shutdown();
            connection.close();
        }
        finally
        {
            System.setOut(console);
            broker.stop();
        }
    }
}

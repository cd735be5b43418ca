import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.standin.ChildJvm;
import com.bradetec.stream.SonicOutputStreamController;
import com.bradetec.stream.SonicStream;
import com.bradetec.stream.SonicStreamFactory;

import java.io.DataOutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.Message;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.Test;

import progress.message.jclient.TopicConnectionFactory;

class StreamReceiverRetryTest
{
    /** The next notification of the given type, skipping others. */
    static Message next(LinkedBlockingQueue<Message> notifications, int type) throws Exception
    {
        Message message;
        while ((message = notifications.poll(20, TimeUnit.SECONDS)) != null)
            if (message.getIntProperty("SonicSteam_notifyType") == type)
                return message;
        throw new AssertionError("No notification of type " + type);
    }

    @Test
    void theReceiverAsksForEveryStreamAndReportsTheOneItGets() throws Exception
    {
        BrokerService broker = ChildJvm.broker();
        ChildJvm receiver = null;
        try
        {
            String address = ChildJvm.address(broker);
            Connection connection = new TopicConnectionFactory(address, "alice", "pw").createConnection();
            SonicStreamFactory factory = new SonicStreamFactory("retried");
            factory.setNotificationTopic("TheNotifyTopic");
            SonicOutputStreamController out = factory.createSonicOutputStreamController(connection);
            LinkedBlockingQueue<Message> notifications = new LinkedBlockingQueue<Message>();
            out.registerNotificationListener((streamId, message) -> notifications.add(message));

            receiver = ChildJvm.start(null, "StreamReceiver_Retry", "-b", address, "-u", "bob", "-st", "retried", "-n", "rec1");
            Message retry = next(notifications, 4);
            assertEquals("ALL", retry.getStringProperty("SonicStream_streamId"));
            assertEquals("rec1", retry.getStringProperty("SonicStream_receiverName"));
            assertEquals(out.getStreamDestination(), retry.getJMSReplyTo());

            SonicStream stream = out.createStream("Stream_500");
            DataOutputStream data = new DataOutputStream(stream.getOutputStream());
            data.writeInt(500);
            for (long i = 1; i <= 500; i++)
                data.writeLong(i);
            data.close();
            out.releaseStream(stream);

            Message started = next(notifications, 1);
            assertEquals("Stream_500", started.getStringProperty("SonicStream_streamId"));
            assertNotNull(next(notifications, 2));
            assertTrue(receiver.awaitOutput("Stream Stream_500: bytesReceived= 4004", 10), receiver.output());
            out.close();
            connection.close();
        }
        finally
        {
            if (receiver != null)
                receiver.stop();
            broker.stop();
        }
    }
}

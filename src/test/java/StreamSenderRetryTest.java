import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.standin.ChildJvm;
import com.bradetec.stream.SonicInputStreamController;
import com.bradetec.stream.SonicStream;
import com.bradetec.stream.SonicStreamFactory;

import java.io.DataInputStream;

import javax.jms.Connection;
import javax.jms.Message;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.Test;

import progress.message.jclient.TopicConnectionFactory;

class StreamSenderRetryTest
{
    @Test
    void theSenderStreamsAndTakesRetryRequestsFromTheNotificationTopic() throws Exception
    {
        BrokerService broker = ChildJvm.broker();
        ChildJvm sender = null;
        try
        {
            String address = ChildJvm.address(broker);
            Connection connection = new TopicConnectionFactory(address, "bob", "pw").createConnection();
            SonicStreamFactory factory = new SonicStreamFactory("retried");
            factory.setNotificationTopic("TheNotifyTopic");
            factory.setApplicationName("rec");
            SonicInputStreamController in = factory.createSonicInputStreamController(connection, null, null);
            sender = ChildJvm.start(null, "StreamSender_Retry", "-b", address, "-u", "alice", "-st", "retried");

            SonicStream stream = in.getNextStream(20);
            assertEquals("Stream_10000", stream.getStreamId());
            DataInputStream data = new DataInputStream(stream.getInputStream());
            assertEquals(10000, data.readInt());
            for (long i = 1; i <= 1000; i++)
                assertEquals(i, data.readLong());

            Message retry = in.buildSenderNotification(4, null);
            retry.setStringProperty("SonicStream_streamId", "Stream_20000");
            in.sendNotification(retry);
            assertTrue(sender.awaitOutput("Receiver rec retry request for streamId: Stream_20000 replyDest= topic://retried", 10),
                       sender.output());
            connection.close();
        }
        finally
        {
            if (sender != null)
                sender.stop();
            broker.stop();
        }
    }
}

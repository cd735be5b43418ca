package progress.message.jclient.channel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.standin.ChildJvm;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import progress.message.jclient.ChannelListener;
import progress.message.jclient.ChannelStatus;
import progress.message.jclient.QueueConnection;
import progress.message.jclient.QueueConnectionFactory;

class RecoverableFileChannelTest
{
    @TempDir
    File dir;
    BrokerService broker;
    File file;
    byte[] bytes = new byte[400000];

    /** Records the statuses a channel goes through. */
    static final class Statuses extends LinkedBlockingQueue<Integer> implements ChannelListener
    {
        public void onChannelStatus(progress.message.jclient.Channel channel, Exception e)
        {
            try
            {
                add(channel.getChannelStatus().getStatus());
            }
            catch (javax.jms.JMSException x)
            {
                throw new AssertionError(x);
            }
        }

        void await(int status) throws InterruptedException
        {
            Integer next;
            while ((next = poll(15, TimeUnit.SECONDS)) != null)
                if (next == status)
                    return;
            throw new AssertionError("No status " + status);
        }
    }

    @BeforeEach
    void start() throws Exception
    {
        broker = ChildJvm.broker();
        new Random(2).nextBytes(bytes);
        file = new File(dir, "data.bin");
        Files.write(file.toPath(), bytes);
    }

    @AfterEach
    void stop() throws Exception
    {
        broker.stop();
    }

    QueueConnection connect(String store) throws Exception
    {
        QueueConnectionFactory factory = new QueueConnectionFactory(ChildJvm.address(broker));
        factory.setLocalStoreDirectory(new File(dir, store).getPath());
        QueueConnection connection = (QueueConnection)factory.createQueueConnection();
        connection.start();
        return connection;
    }

    /** Sends a header carrying a channel for file, a small window of small fragments. */
    RecoverableFileChannel send(QueueConnection connection, Statuses statuses) throws Exception
    {
        QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        TextMessage header = session.createTextMessage();
        RecoverableFileChannel channel = RecoverableFileChannelFactory.createRecoverableFileChannel(file);
        channel.setFragmentSize(1024);
        channel.setWindowSize(2);
        channel.setTimeout(20000);
        channel.setChannelListener(statuses);
        ((progress.message.jclient.Message)header).setChannel(channel);
        session.createSender(session.createQueue("files")).send(header);
        return channel;
    }

    RecoverableFileChannel receive(QueueConnection connection, Statuses statuses) throws Exception
    {
        QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        javax.jms.MessageConsumer consumer = session.createReceiver(session.createQueue("files"));
        javax.jms.Message header = consumer.receive(5000);
        consumer.close();
        RecoverableFileChannel channel = (RecoverableFileChannel)((progress.message.jclient.Message)header).getChannel();
        channel.setChannelListener(statuses);
        channel.completeConnect();
        return channel;
    }

    @Test
    void aReceiverThatLostItsConnectionResumesFromItsStore() throws Exception
    {
        Statuses sent = new Statuses();
        Statuses lost = new Statuses();
        Statuses resumed = new Statuses();
        File out = new File(dir, "out.bin");
        RecoverableFileChannel sending = send(connect("alice"), sent);
        QueueConnection first = connect("bob");
        RecoverableFileChannel receiving = receive(first, lost);
        receiving.save(out);
        while (receiving.getChannelStatus().bytesTransferred() < 50000)
            Thread.sleep(5);
        first.close();
        lost.await(ChannelStatus.LOST);
        assertTrue(out.length() < bytes.length);

        QueueConnection second = connect("bob");
        Enumeration ids = second.getUnfinishedChannelIDs();
        assertEquals(sending.getChannelID(), ids.nextElement());
        RecoverableFileChannel again = (RecoverableFileChannel)second.getChannel(sending.getChannelID());
        again.setChannelListener(resumed);
        again.continueTransfer();
        assertTrue(again.isSaving());
        resumed.await(ChannelStatus.COMPLETE);
        sent.await(ChannelStatus.COMPLETE);
        assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));
        assertFalse(second.hasUnfinishedChannels());
    }

    @Test
    void theOtherEndHearsOfACancelAndOfAnError() throws Exception
    {
        QueueConnection sender = connect("alice");
        QueueConnection receiver = connect("bob");
        Statuses sent = new Statuses();
        send(sender, sent);
        receive(receiver, new Statuses()).cancel();
        sent.await(ChannelStatus.CANCELLED);

        Statuses failedToo = new Statuses();
        Statuses failed = new Statuses();
        send(sender, failedToo);
        receive(receiver, failed).save(new File(dir, "no/such/directory/out.bin"));
        failed.await(ChannelStatus.LOCAL_ERROR);
        failedToo.await(ChannelStatus.REMOTE_ERROR);
        assertFalse(receiver.hasUnfinishedChannels());
    }
}

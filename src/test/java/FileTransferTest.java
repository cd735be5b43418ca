import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.standin.ChildJvm;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import progress.message.jclient.ChannelStatus;
import progress.message.jclient.QueueConnectionFactory;
import progress.message.jclient.channel.RecoverableFileChannel;
import progress.message.jclient.channel.RecoverableFileChannelFactory;

class FileTransferTest
{
    @TempDir
    File dir;
    BrokerService broker;

    @BeforeEach
    void startBroker() throws Exception
    {
        broker = ChildJvm.broker();
    }

    @AfterEach
    void stopBroker() throws Exception
    {
        broker.stop();
    }

    @Test
    void aFileArrivesWholeAndANameLeavingTheDirectoryIsRefused() throws Exception
    {
        String address = ChildJvm.address(broker);
        File out = new File(dir, "out");
        out.mkdirs();
        File data = new File(dir, "data.bin");
        byte[] bytes = new byte[300000];
        new Random(1).nextBytes(bytes);
        Files.write(data.toPath(), bytes);

        // The user name names the receiver's store and progress file: a path keeps them in dir.
        FileReceiver.main(new String[] {"-b", address, "-u", new File(dir, "bob").getPath(), "-d", out.getPath()});
        ChildJvm sender = ChildJvm.start(dir, "FileSender", "-b", address, "-u", "alice", "-f", data.getPath());
        assertEquals(0, sender.waitFor(60), sender.output());
        assertTrue(sender.output().contains("Transfer is complete!"), sender.output());
        assertArrayEquals(bytes, Files.readAllBytes(new File(out, "data.bin").toPath()));

        // A header naming "../escaped.bin": the receiver never accepts, so the sender times out.
        QueueConnectionFactory factory = new QueueConnectionFactory(address, "mallory", "mallory", "x");
        factory.setLocalStoreDirectory(new File(dir, "mallory").getPath());
        QueueConnection connection = factory.createQueueConnection();
        QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        TextMessage header = session.createTextMessage("Test");
        RecoverableFileChannel channel = RecoverableFileChannelFactory.createRecoverableFileChannel(data);
        channel.setTimeout(2000);
        ((progress.message.jclient.Message)header).setChannel(channel);
        header.setStringProperty("SenderFileName", "../escaped.bin");
        session.createSender(session.createQueue("SampleQ1")).send(header);
        for (int i = 0; i < 100 && channel.getChannelStatus().getStatus() != ChannelStatus.TIMED_OUT; i++)
            Thread.sleep(100);
        assertEquals(ChannelStatus.TIMED_OUT, channel.getChannelStatus().getStatus());
        assertFalse(new File(dir, "escaped.bin").exists());
        connection.close();
    }

    @Test
    void anEmptyFileArrivesToo() throws Exception
    {
        String address = ChildJvm.address(broker);
        File out = new File(dir, "out");
        out.mkdirs();
        File data = new File(dir, "empty.bin");
        Files.write(data.toPath(), new byte[0]);

        FileReceiver.main(new String[] {"-b", address, "-u", new File(dir, "bob").getPath(), "-d", out.getPath()});
        ChildJvm sender = ChildJvm.start(dir, "FileSender", "-b", address, "-u", "alice", "-f", data.getPath());
        assertEquals(0, sender.waitFor(60), sender.output());
        assertTrue(sender.output().contains("Transfer is complete!"), sender.output());
        assertArrayEquals(new byte[0], Files.readAllBytes(new File(out, "empty.bin").toPath()));
    }
}

package com.bradetec.stream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bradetec.standin.ChildJvm;

import java.io.InputStream;
import java.io.OutputStream;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.Topic;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import progress.message.jclient.TopicConnectionFactory;

class SonicStreamTest
{
    BrokerService broker;
    Connection connection;
    SonicStreamFactory factory = new SonicStreamFactory("streams");

    @BeforeEach
    void start() throws Exception
    {
        broker = ChildJvm.broker();
        connection = new TopicConnectionFactory(ChildJvm.address(broker), "tester", "pw").createConnection();
    }

    @AfterEach
    void stop() throws Exception
    {
        connection.close();
        broker.stop();
    }

    @Test
    void aStreamIsCutIntoSegmentsOfTheSegmentSize() throws Exception
    {
        factory.setSegmentSize(1000);
        SonicInputStreamController in = factory.createSonicInputStreamController(connection, null, null);
        SonicOutputStreamController out = factory.createSonicOutputStreamController(connection);
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte)i;
        SonicStream sent = out.createStream("s1");
        try (OutputStream stream = sent.getOutputStream())
        {
            stream.write(data);
        }
        assertEquals(3, sent.getStreamStatus().getSegmentsTransferred());
        assertEquals(2500, sent.getStreamStatus().getBytesTransferred());

        SonicStream received = in.getNextStream(5);
        assertArrayEquals(data, received.getInputStream().readAllBytes());
        assertEquals(3, received.getStreamStatus().getSegmentsTransferred());
    }

    /** A stream by hand: a header, then the given segments (sequence number, last?). */
    Topic sendByHand(String id, int... sequences) throws Exception
    {
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        Topic notify = session.createTopic("streams.notify");
        MessageProducer producer = session.createProducer(session.createTopic("streams"));
        Message header = session.createMessage();
        header.setStringProperty("SonicStream_streamId", id);
        header.setIntProperty("SonicStream_kind", 0);
        header.setJMSReplyTo(notify);
        producer.send(header);
        for (int sequence : sequences)
        {
            BytesMessage segment = session.createBytesMessage();
            segment.setStringProperty("SonicStream_streamId", id);
            segment.setIntProperty("SonicStream_kind", 1);
            segment.setIntProperty("SonicStream_segment", sequence);
            segment.setBooleanProperty("SonicStream_last", false);
            segment.writeBytes(new byte[10]);
            producer.send(segment);
        }
        return notify;
    }

    @Test
    void aMissingOrLateSegmentFailsTheStreamAndTheSenderIsTold() throws Exception
    {
        factory.setSegmentTimeout(1);
        factory.setApplicationName("rec");
        SonicInputStreamController in = factory.createSonicInputStreamController(connection, null, null);
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageConsumer notifications = session.createConsumer(session.createTopic("streams.notify"));

        sendByHand("gap", 1, 3);
        InputStream gap = in.getNextStream(5).getInputStream();
        gap.readNBytes(10);
        SonicStreamException missing = assertThrows(SonicStreamException.class, () -> gap.read());
        assertEquals(SonicStreamException.STREAM_INCOMPLETE, missing.getErrorCode());
        Message failed = notifications.receive(5000);
        assertEquals(3, failed.getIntProperty("SonicSteam_notifyType"));
        assertEquals("gap", failed.getStringProperty("SonicStream_streamId"));
        assertEquals("rec", failed.getStringProperty("SonicStream_receiverName"));
        assertEquals(SonicStreamException.STREAM_INCOMPLETE, failed.getIntProperty("SonicStream_receiverErrorCode"));

        sendByHand("late", 1);
        InputStream late = in.getNextStream(5).getInputStream();
        late.readNBytes(10);
        assertEquals(SonicStreamException.SEGMENT_TIMEOUT, assertThrows(SonicStreamException.class, () -> late.read()).getErrorCode());
        assertEquals(SonicStreamException.SEGMENT_TIMEOUT, notifications.receive(5000).getIntProperty("SonicStream_receiverErrorCode"));
    }
}

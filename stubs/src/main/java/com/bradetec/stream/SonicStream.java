/*
 * Stand-in for the maker's streaming library stream, which can't be had. A sent stream writes its
 * header before the first segment and marks the segment its output stream's close sends as the
 * last. A received stream reads its segments in order and fails (SonicStreamException, and a type
 * 3 notification to the sender) when one is missing, doesn't come within the segment timeout, or
 * the sender gave the stream up.
 */
package com.bradetec.stream;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;

public class SonicStream
{
    private final StreamController m_controller;
    private final String m_streamId;
    private final Message m_header;
    private long m_bytes;
    private long m_segments;
    private long m_firstTime;
    private long m_lastTime;
    private boolean m_released;
    private OutputStream m_out;
    private InputStream m_in;
    private final LinkedBlockingQueue<Message> m_segmentsIn = new LinkedBlockingQueue<Message>();

    SonicStream(StreamController controller, String streamId, Message header)
    {
        m_controller = controller;
        m_streamId = streamId;
        m_header = header;
    }

    public String getStreamId()
    {
        return m_streamId;
    }

    /** Sending: the header, whose properties the application may set before writing. */
    public Message getHeaderMessage()
    {
        return m_header;
    }

    /** Where notifications about this stream go: the header's JMSReplyTo. */
    public Destination getNotificationDestination()
    {
        if (m_controller instanceof SonicOutputStreamController)
            return ((SonicOutputStreamController)m_controller).m_replyTo;
        try
        {
            if (m_header.getJMSReplyTo() != null)
                return m_header.getJMSReplyTo();
        }
        catch (JMSException e)
        {
        }
        return ((SonicInputStreamController)m_controller).m_notificationDestination;
    }

    public synchronized StreamStatus getStreamStatus()
    {
        return new StreamStatus(m_bytes, m_segments, m_lastTime - m_firstTime);
    }

    private synchronized void counted(int bytes)
    {
        long now = System.currentTimeMillis();
        if (m_segments == 0)
            m_firstTime = now;
        m_lastTime = now;
        m_segments++;
        m_bytes += bytes;
    }

    void release()
    {
        if (m_out != null && !((SegmentOutput)m_out).m_closed && !m_released)
            ((SegmentOutput)m_out).abort();
        m_released = true;
    }

    // Sending

    public synchronized OutputStream getOutputStream() throws SonicStreamException
    {
        if (!(m_controller instanceof SonicOutputStreamController))
            throw new SonicStreamException("A received stream has no output stream", SonicStreamException.OPERATION_FAILED);
        if (m_out == null)
            m_out = new SegmentOutput((SonicOutputStreamController)m_controller);
        return m_out;
    }

    private final class SegmentOutput extends OutputStream
    {
        private final SonicOutputStreamController m_sender;
        private final byte[] m_buffer;
        private int m_count;
        private int m_sequence;
        boolean m_closed;

        SegmentOutput(SonicOutputStreamController sender)
        {
            m_sender = sender;
            m_buffer = new byte[Math.max(1, sender.m_factory.m_segmentSize)];
        }

        public void write(int b) throws SonicStreamException
        {
            write(new byte[] {(byte)b}, 0, 1);
        }

        public void write(byte[] data, int offset, int length) throws SonicStreamException
        {
            if (m_closed)
                throw new SonicStreamException("Stream " + m_streamId + " is closed", SonicStreamException.OPERATION_FAILED);
            while (length > 0)
            {
                int n = Math.min(length, m_buffer.length - m_count);
                System.arraycopy(data, offset, m_buffer, m_count, n);
                m_count += n;
                offset += n;
                length -= n;
                if (m_count == m_buffer.length)
                    sendSegment(false);
            }
        }

        /** Sends the rest as the last segment. */
        public void close() throws SonicStreamException
        {
            if (m_closed)
                return;
            sendSegment(true);
            m_closed = true;
        }

        private void sendSegment(boolean last) throws SonicStreamException
        {
            m_sender.checkUsable();
            try
            {
                if (m_sequence == 0)
                {
                    m_header.setStringProperty(StreamController.STREAM_ID, m_streamId);
                    m_header.setIntProperty(StreamController.KIND, StreamController.HEADER);
                    m_header.setJMSReplyTo(m_sender.m_replyTo);
                    m_sender.m_producer.send(m_header);
                }
                BytesMessage segment = m_sender.m_session.createBytesMessage();
                segment.setStringProperty(StreamController.STREAM_ID, m_streamId);
                segment.setIntProperty(StreamController.KIND, StreamController.SEGMENT);
                segment.setIntProperty(StreamController.SEQUENCE, ++m_sequence);
                segment.setBooleanProperty(StreamController.LAST, last);
                segment.writeBytes(m_buffer, 0, m_count);
                m_sender.m_producer.send(segment);
                counted(m_count);
                m_count = 0;
            }
            catch (JMSException e)
            {
                throw m_sender.failure("Cannot send stream " + m_streamId, e);
            }
        }

        void abort()
        {
            m_closed = true;
            if (m_sequence == 0)
                return;
            try
            {
                Message abort = m_sender.m_session.createMessage();
                abort.setStringProperty(StreamController.STREAM_ID, m_streamId);
                abort.setIntProperty(StreamController.KIND, StreamController.ABORT);
                m_sender.m_producer.send(abort);
            }
            catch (JMSException e)
            {
                // Receivers then find the stream incomplete by its segment timeout.
            }
        }
    }

    // Receiving

    void arrived(Message message)
    {
        m_segmentsIn.offer(message);
    }

    public synchronized InputStream getInputStream() throws SonicStreamException
    {
        if (!(m_controller instanceof SonicInputStreamController))
            throw new SonicStreamException("A sent stream has no input stream", SonicStreamException.OPERATION_FAILED);
        if (m_in == null)
            m_in = new SegmentInput((SonicInputStreamController)m_controller);
        return m_in;
    }

    private final class SegmentInput extends InputStream
    {
        private final SonicInputStreamController m_receiver;
        private byte[] m_buffer = new byte[0];
        private int m_position;
        private int m_sequence;
        private boolean m_last;
        private SonicStreamException m_failure;

        SegmentInput(SonicInputStreamController receiver)
        {
            m_receiver = receiver;
        }

        public int read() throws SonicStreamException
        {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
        }

        public int read(byte[] data, int offset, int length) throws SonicStreamException
        {
            if (length == 0)
                return 0;
            while (m_position == m_buffer.length)
            {
                if (m_last)
                    return -1;
                nextSegment();
            }
            int n = Math.min(length, m_buffer.length - m_position);
            System.arraycopy(m_buffer, m_position, data, offset, n);
            m_position += n;
            return n;
        }

        public int available()
        {
            return m_buffer.length - m_position;
        }

        private void nextSegment() throws SonicStreamException
        {
            if (m_failure != null)
                throw m_failure;
            Message message;
            try
            {
                message = m_segmentsIn.poll(m_receiver.m_factory.m_segmentTimeout, TimeUnit.SECONDS);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                message = null;
            }
            try
            {
                if (m_receiver.m_dropped != null)
                    throw m_receiver.m_dropped;
                if (message == null)
                    fail("No segment of stream " + m_streamId + " within " + m_receiver.m_factory.m_segmentTimeout
                         + " s", SonicStreamException.SEGMENT_TIMEOUT);
                if (message.getIntProperty(StreamController.KIND) == StreamController.ABORT)
                    fail("The sender gave stream " + m_streamId + " up", SonicStreamException.STREAM_INCOMPLETE);
                int sequence = message.getIntProperty(StreamController.SEQUENCE);
                if (sequence != m_sequence + 1)
                    fail("Segment " + (m_sequence + 1) + " of stream " + m_streamId + " is missing",
                         SonicStreamException.STREAM_INCOMPLETE);
                BytesMessage segment = (BytesMessage)message;
                byte[] bytes = new byte[(int)segment.getBodyLength()];
                segment.readBytes(bytes);
                m_sequence = sequence;
                m_last = segment.getBooleanProperty(StreamController.LAST);
                m_buffer = bytes;
                m_position = 0;
                counted(bytes.length);
            }
            catch (JMSException e)
            {
                m_failure = m_receiver.failure("Cannot read stream " + m_streamId, e);
                throw m_failure;
            }
        }

        private void fail(String text, int code) throws SonicStreamException
        {
            m_failure = new SonicStreamException(text, code);
            m_receiver.sendFailure(SonicStream.this, m_failure);
            throw m_failure;
        }
    }
}

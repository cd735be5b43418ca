/*
 * Part of the JMS client stand-in (the maker's client runtime can't be had): the sending end of a
 * recoverable file channel. Once the receiver accepts, it sends the file in fragments, at most a
 * window of them ahead of the receiver's last acknowledgement, and goes back to the position the
 * receiver names when asked. It keeps the acknowledged position, so a restarted sender resumes
 * from where the receiver is.
 */
package progress.message.jimpl.channel;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Properties;
import java.util.UUID;

import javax.jms.JMSException;
import javax.jms.StreamMessage;

import org.apache.activemq.command.ActiveMQMessage;

import progress.message.jclient.channel.RecoverableFileChannel;
import progress.message.jimpl.Connection;

public class ChannelSender extends ChannelEnd
{
    /** The receiver accepted the channel. */
    boolean m_connected;

    ChannelSender(RecoverableFileChannel channel, Connection connection, long size)
    {
        super(channel, connection, size);
    }

    /**
     * Opens a new channel on the header message about to be sent: gives it an ID, writes the
     * header property and starts waiting for the receiver to accept.
     */
    public static void open(RecoverableFileChannel channel, ActiveMQMessage header, Connection connection)
        throws JMSException
    {
        String id = UUID.randomUUID().toString().replace("-", "");
        channel.setChannelID(id);
        channel.setWorkingDirectory(connection.getLocalStoreDirectory());
        ChannelSender sender = new ChannelSender(channel, connection, channel.getFile().length());
        header.setStringProperty(HEADER, "1;" + channel.getChannelClassName() + ";" + controlQueue(id) + ";"
                                 + channel.getWindowSize() + ";" + channel.getFragmentSize() + ";false;" + id + ";"
                                 + sender.m_size + ";" + channel.getTimeout());
        channel.setSender(sender);
        sender.saveState();
        sender.open();
        sender.startThread();
    }

    char role()
    {
        return 'S';
    }

    String inQueue()
    {
        return controlQueue(m_channel.getChannelID());
    }

    String outQueue()
    {
        return dataQueue(m_channel.getChannelID());
    }

    void stateTo(Properties state)
    {
        state.setProperty("file", m_channel.getFile().getAbsolutePath());
        state.setProperty("connected", String.valueOf(m_connected));
    }

    /** Asks the receiver where it is, then carries on from there. */
    public void resume() throws JMSException
    {
        open();
        send(message(INFO_REQUEST_MSG));
        startThread();
    }

    void transfer() throws JMSException, IOException
    {
        int fragmentSize = m_channel.getFragmentSize();
        long window = (long)m_channel.getWindowSize() * fragmentSize;
        byte[] buffer = new byte[fragmentSize];
        if (m_connected)
            m_status = IN_PROGRESS;
        try (RandomAccessFile file = new RandomAccessFile(m_channel.getFile(), "r"))
        {
            long next = m_position;
            boolean lastSent = false;
            while (!ended())
            {
                if (m_connected && !lastSent && next - m_position < window)
                {
                    int length = (int)Math.min(fragmentSize, m_size - next);
                    file.seek(next);
                    file.readFully(buffer, 0, length);
                    lastSent = next + length == m_size;
                    StreamMessage fragment = message(FRAGMENT_MSG);
                    fragment.writeLong(next);
                    fragment.writeBoolean(lastSent);
                    fragment.writeInt(length);
                    fragment.writeBytes(buffer, 0, length);
                    send(fragment);
                    next += length;
                    continue;
                }
                StreamMessage message = receive();
                if (message == null)
                    return;
                int type = typeOf(message);
                if (type == SYNACK_MSG || type == ACK_MSG)
                {
                    long position = message.readLong();
                    boolean again = type == SYNACK_MSG || message.readBoolean();
                    if (again)
                    {
                        // The receiver has exactly this much: send again from there.
                        m_position = position;
                        next = position;
                        lastSent = false;
                    }
                    else if (position > m_position)
                    {
                        m_position = position;
                        next = Math.max(next, position);
                    }
                    if (!m_connected)
                    {
                        m_connected = true;
                        saveState();
                        status(IN_PROGRESS);
                    }
                    else
                        saveState();
                }
                else if (type == COMPLETE_MSG)
                {
                    m_position = m_size;
                    end(COMPLETE, null);
                }
                else
                    endedBy(type, message);
            }
        }
    }
}

/*
 * Part of the JMS client stand-in (the maker's client runtime can't be had): the receiving end of
 * a recoverable file channel, built from the header message. Accepting it lets the sender start;
 * saving writes the fragments in order at their offsets, acknowledges them every half window and
 * keeps the position, so a restarted receiver resumes its file where it stopped.
 */
package progress.message.jimpl.channel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.StreamMessage;

import progress.message.jclient.channel.RecoverableFileChannel;
import progress.message.jimpl.Connection;

public class ChannelReceiver extends ChannelEnd
{
    /** The file the fragments go to, once save was called. */
    File m_saveFile;
    private boolean m_accepted;

    ChannelReceiver(RecoverableFileChannel channel, Connection connection, long size)
    {
        super(channel, connection, size);
    }

    /** The receiving end of the channel a header message announces. */
    public static RecoverableFileChannel fromHeader(String header, Connection connection) throws JMSException
    {
        String[] fields = header.split(";");
        if (fields.length < 9)
            throw new JMSException("Not a channel header: " + header);
        RecoverableFileChannel channel = new RecoverableFileChannel(null);
        channel.setWindowSize(Integer.parseInt(fields[3]));
        channel.setFragmentSize(Integer.parseInt(fields[4]));
        channel.setChannelID(fields[6]);
        channel.setTimeout(Long.parseLong(fields[8]));
        channel.setWorkingDirectory(connection.getLocalStoreDirectory());
        channel.setReceiver(new ChannelReceiver(channel, connection, Long.parseLong(fields[7])));
        return channel;
    }

    char role()
    {
        return 'R';
    }

    String inQueue()
    {
        return dataQueue(m_channel.getChannelID());
    }

    String outQueue()
    {
        return controlQueue(m_channel.getChannelID());
    }

    void stateTo(Properties state)
    {
        if (m_saveFile != null)
            state.setProperty("file", m_saveFile.getAbsolutePath());
    }

    public boolean isSaving()
    {
        return m_saveFile != null && !ended();
    }

    /** Tells the sender to start sending. */
    public void accept() throws JMSException
    {
        if (m_accepted)
            throw new javax.jms.IllegalStateException("Channel " + m_channel.getChannelID() + " is already connected");
        saveState();
        open();
        m_accepted = true;
        StreamMessage synack = message(SYNACK_MSG);
        synack.writeLong(m_position);
        send(synack);
        m_status = IN_PROGRESS;
    }

    /** Starts writing the fragments to the file. */
    public void save(File file) throws JMSException
    {
        if (!m_accepted)
            throw new javax.jms.IllegalStateException("Channel " + m_channel.getChannelID() + " is not connected");
        if (m_saveFile != null)
            throw new javax.jms.IllegalStateException("Channel " + m_channel.getChannelID() + " is already saving");
        m_saveFile = file;
        saveState();
        startThread();
    }

    /** Reopens the queues; a channel that was saving goes on saving. */
    public void resume() throws JMSException
    {
        open();
        m_accepted = true;
        m_status = IN_PROGRESS;
        if (m_saveFile != null)
            startThread();
    }

    void transfer() throws JMSException, IOException
    {
        int ackEvery = Math.max(1, m_channel.getWindowSize() / 2);
        try (RandomAccessFile file = new RandomAccessFile(m_saveFile, "rw"))
        {
            // Bytes past the kept position may be from before a restart: they come again.
            file.setLength(m_position);
            // Tell the sender where this end is (it may have sent past it, or restarted).
            acknowledge(true);
            boolean askedAgain = true;
            int unacknowledged = 0;
            while (!ended())
            {
                StreamMessage message = receive();
                if (message == null)
                    return;
                int type = typeOf(message);
                if (type == FRAGMENT_MSG)
                {
                    long offset = message.readLong();
                    boolean last = message.readBoolean();
                    byte[] data = new byte[message.readInt()];
                    if (data.length > 0)
                        message.readBytes(data);
                    if (offset == m_position)
                    {
                        file.seek(offset);
                        file.write(data);
                        m_position += data.length;
                        saveState();
                        askedAgain = false;
                        if (last || m_position >= m_size)
                        {
                            file.close();
                            send(message(COMPLETE_MSG));
                            end(COMPLETE, null);
                            return;
                        }
                    }
                    else if (offset > m_position)
                    {
                        // A fragment went missing: once per gap, ask for everything from here.
                        if (!askedAgain)
                            acknowledge(true);
                        askedAgain = true;
                        continue;
                    }
                    // Written fragments and ones sent again before this position both count.
                    if (++unacknowledged >= ackEvery)
                    {
                        acknowledge(false);
                        unacknowledged = 0;
                    }
                }
                else if (type == INFO_REQUEST_MSG)
                {
                    acknowledge(true);
                    askedAgain = true;
                }
                else
                    endedBy(type, message);
            }
        }
    }

    private void acknowledge(boolean again) throws JMSException
    {
        StreamMessage ack = message(ACK_MSG);
        ack.writeLong(m_position);
        ack.writeBoolean(again);
        send(ack);
    }
}

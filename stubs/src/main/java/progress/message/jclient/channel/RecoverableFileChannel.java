/*
 * Stand-in for the maker's recoverable file channel, which can't be had: carries one file from a
 * sender to a receiver over JMS queues, in fragments acknowledged a window at a time, and keeps
 * each end's position in the local store directory so that either end resumes after a restart
 * (Connection.getUnfinishedChannels, continueTransfer). The tree's ChannelImpl keeps its ID and
 * settings; the protocol is progress.message.jimpl.channel.ChannelSender and ChannelReceiver.
 */
package progress.message.jclient.channel;

import java.io.File;

import javax.jms.JMSException;

import progress.message.jclient.ChannelListener;
import progress.message.jclient.ChannelStatus;
import progress.message.jimpl.channel.ChannelEnd;
import progress.message.jimpl.channel.ChannelImpl;
import progress.message.jimpl.channel.ChannelReceiver;
import progress.message.jimpl.channel.ChannelSender;

public class RecoverableFileChannel extends ChannelImpl
{
    /** The file to send; null at the receiving end. */
    private final File m_file;
    private volatile ChannelListener m_listener;
    private ChannelSender m_sender;
    private ChannelReceiver m_receiver;

    public RecoverableFileChannel(File file)
    {
        m_file = file;
    }

    public File getFile()
    {
        return m_file;
    }

    /** True once the channel was sent or received. */
    public boolean isOpen()
    {
        return end() != null;
    }

    private ChannelEnd end()
    {
        return m_sender != null ? m_sender : m_receiver;
    }

    private ChannelReceiver receiver() throws JMSException
    {
        if (m_receiver == null)
            throw new javax.jms.IllegalStateException("Not the receiving end of a channel");
        return m_receiver;
    }

    public ChannelStatus getChannelStatus() throws JMSException
    {
        if (isOpen())
            return end();
        final long size = m_file == null ? 0 : m_file.length();
        return new ChannelStatus() {
            public int getStatus()
            {
                return NOT_CONNECTED;
            }

            public long bytesToTransfer()
            {
                return size;
            }

            public long bytesTransferred()
            {
                return 0;
            }
        };
    }

    public void setChannelListener(ChannelListener listener)
    {
        m_listener = listener;
    }

    public ChannelListener getChannelListener()
    {
        return m_listener;
    }

    public void setSender(ChannelSender sender)
    {
        m_sender = sender;
    }

    public void setReceiver(ChannelReceiver receiver)
    {
        m_receiver = receiver;
    }

    public void continueTransfer() throws JMSException
    {
        if (!isOpen())
            throw new javax.jms.IllegalStateException("The channel was never sent");
        end().resume();
    }

    public void completeConnect() throws JMSException
    {
        receiver().accept();
    }

    /** Receiving end: writes the file's fragments to file as they arrive. */
    public void save(File file) throws JMSException
    {
        receiver().save(file);
    }

    public boolean isSaving()
    {
        return m_receiver != null && m_receiver.isSaving();
    }

    /** Drops the channel and tells the other end, whose status becomes CANCELLED. */
    public void cancel() throws JMSException
    {
        if (isOpen())
            end().cancel();
    }

    public void close() throws JMSException
    {
        if (isOpen())
            end().close();
    }
}

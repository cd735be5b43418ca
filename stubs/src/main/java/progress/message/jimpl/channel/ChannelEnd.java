/*
 * Part of the JMS client stand-in (the maker's client runtime can't be had): what the two ends of
 * a recoverable file channel share. Each end reads one queue and writes the other's: the sender
 * reads channel.<id>.control, the receiver channel.<id>.data. Control and data travel as stream
 * messages typed by the property ChannelMessageType, numbered as the tree's ChannelAdmin numbers
 * its channel messages. Each end keeps its position in a recovery file, Channel/Chan-<S|R>-<id> under the
 * local store directory, until the channel ends.
 */
package progress.message.jimpl.channel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.StreamMessage;

import org.apache.activemq.command.ActiveMQQueue;

import progress.message.jclient.ChannelListener;
import progress.message.jclient.ChannelStatus;
import progress.message.jclient.channel.RecoverableFileChannel;
import progress.message.jimpl.Connection;
import progress.message.jimpl.Session;

public abstract class ChannelEnd implements ChannelStatus, Runnable
{
    /**
     * Header message property: "1;<class>;<control queue>;<window>;<fragment>;false;<id>;<size>;
     * <timeout>", its first six fields as ChannelAdmin writes its channel property.
     */
    public static final String HEADER = "ChannelHeader";
    static final String TYPE = "ChannelMessageType";
    /** Receiver to sender: accepted; body: position. */
    static final int SYNACK_MSG = 0;
    /** Receiver to sender: body: position, and whether to send again from there. */
    static final int ACK_MSG = 2;
    /** Sender to receiver: body: offset, last?, length, bytes. */
    static final int FRAGMENT_MSG = 3;
    /** Resumed sender to receiver: asks for the receiver's position. */
    static final int INFO_REQUEST_MSG = 4;
    /** Either way: body: message. */
    static final int ERROR_MSG = 8;
    static final int CLOSE_MSG = 9;
    static final int CANCEL_MSG = 10;
    /** Receiver to sender: the whole file is saved. */
    static final int COMPLETE_MSG = 11;

    public static final String DIRECTORY = "Channel";
    public static final String FILE_PREFIX = "Chan-";

    protected final RecoverableFileChannel m_channel;
    protected final Connection m_connection;
    protected final long m_size;
    protected volatile long m_position;
    protected volatile int m_status = NOT_CONNECTED;
    private volatile boolean m_ended;
    private Session m_session;
    private MessageConsumer m_in;
    private MessageProducer m_out;

    ChannelEnd(RecoverableFileChannel channel, Connection connection, long size)
    {
        m_channel = channel;
        m_connection = connection;
        m_size = size;
    }

    public int getStatus()
    {
        return m_status;
    }

    public long bytesToTransfer()
    {
        return m_size;
    }

    public long bytesTransferred()
    {
        return m_position;
    }

    static String controlQueue(String id)
    {
        return "channel." + id + ".control";
    }

    static String dataQueue(String id)
    {
        return "channel." + id + ".data";
    }

    /** 'S' or 'R'. */
    abstract char role();

    abstract String inQueue();

    abstract String outQueue();

    /** The end's own entries of its recovery file. */
    abstract void stateTo(Properties state);

    /** The transfer loop, run in the end's thread. */
    abstract void transfer() throws JMSException, IOException;

    /** Takes up a channel restored from its recovery file. */
    public abstract void resume() throws JMSException;

    protected boolean ended()
    {
        return m_ended;
    }

    File recoveryFile()
    {
        return new File(new File(m_channel.getWorkingDirectory(), DIRECTORY),
                        FILE_PREFIX + role() + "-" + m_channel.getChannelID());
    }

    void saveState() throws JMSException
    {
        Properties state = new Properties();
        state.setProperty("role", String.valueOf(role()));
        state.setProperty("id", m_channel.getChannelID());
        state.setProperty("size", String.valueOf(m_size));
        state.setProperty("position", String.valueOf(m_position));
        state.setProperty("timeout", String.valueOf(m_channel.getTimeout()));
        state.setProperty("window", String.valueOf(m_channel.getWindowSize()));
        state.setProperty("fragment", String.valueOf(m_channel.getFragmentSize()));
        stateTo(state);
        File file = recoveryFile();
        File temp = new File(file.getPath() + ".new");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(temp))
        {
            state.store(out, null);
        }
        catch (IOException e)
        {
            throw jmsException("Cannot write the channel's recovery file", e);
        }
        if (!temp.renameTo(file))
        {
            file.delete();
            temp.renameTo(file);
        }
    }

    /** The channel a recovery file describes, or null if the file can't be read. */
    public static RecoverableFileChannel restore(File file, Connection connection) throws JMSException
    {
        Properties state = new Properties();
        try (InputStream in = new FileInputStream(file))
        {
            state.load(in);
        }
        catch (IOException e)
        {
            return null;
        }
        String id = state.getProperty("id");
        if (id == null || !file.getName().endsWith(id))
            return null;
        String path = state.getProperty("file");
        boolean sending = "S".equals(state.getProperty("role"));
        RecoverableFileChannel channel = new RecoverableFileChannel(sending && path != null ? new File(path) : null);
        channel.setChannelID(id);
        channel.setTimeout(Long.parseLong(state.getProperty("timeout")));
        channel.setWindowSize(Integer.parseInt(state.getProperty("window")));
        channel.setFragmentSize(Integer.parseInt(state.getProperty("fragment")));
        channel.setWorkingDirectory(connection.getLocalStoreDirectory());
        long size = Long.parseLong(state.getProperty("size"));
        ChannelEnd end;
        if (sending)
        {
            ChannelSender sender = new ChannelSender(channel, connection, size);
            sender.m_connected = Boolean.parseBoolean(state.getProperty("connected"));
            channel.setSender(sender);
            end = sender;
        }
        else
        {
            ChannelReceiver receiver = new ChannelReceiver(channel, connection, size);
            receiver.m_saveFile = path == null ? null : new File(path);
            channel.setReceiver(receiver);
            end = receiver;
        }
        end.m_position = Long.parseLong(state.getProperty("position"));
        return channel;
    }

    /** Opens this end's session and queues; delivery runs whether or not the connection is started. */
    void open() throws JMSException
    {
        m_session = (Session)m_connection.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
        m_session.setDirect();
        m_in = m_session.createConsumer(new ActiveMQQueue(inQueue()));
        m_out = m_session.createProducer(new ActiveMQQueue(outQueue()));
        m_session.startDelivery();
        m_connection.addChannel(m_channel);
    }

    void startThread()
    {
        Thread thread = new Thread(this, "Channel " + role() + " " + m_channel.getChannelID());
        thread.setDaemon(true);
        thread.start();
    }

    public void run()
    {
        try
        {
            transfer();
        }
        catch (IOException e)
        {
            fail(e);
        }
        catch (JMSException e)
        {
            if (!m_ended)
                end(lost() ? LOST : LOCAL_ERROR, e);
        }
        catch (RuntimeException e)
        {
            fail(e);
        }
    }

    /** A local failure: the other end is told, then this end ends with LOCAL_ERROR. */
    void fail(Exception e)
    {
        if (m_ended)
            return;
        try
        {
            StreamMessage error = message(ERROR_MSG);
            error.writeString(String.valueOf(e.getMessage()));
            send(error);
        }
        catch (JMSException ignored)
        {
        }
        end(LOCAL_ERROR, e);
    }

    boolean lost()
    {
        return m_connection.isTransportFailed() || m_connection.isClosing() || m_connection.isClosed();
    }

    StreamMessage message(int type) throws JMSException
    {
        StreamMessage message = m_session.createStreamMessage();
        message.setIntProperty(TYPE, type);
        return message;
    }

    void send(StreamMessage message) throws JMSException
    {
        m_out.send(message);
    }

    /**
     * The next message from the other end, or null when the channel's timeout passed without one
     * (the end is then TIMED_OUT, or LOST if the connection went away).
     */
    StreamMessage receive() throws JMSException
    {
        long timeout = m_channel.getTimeout();
        long deadline = System.currentTimeMillis() + timeout;
        while (!m_ended)
        {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0)
            {
                end(TIMED_OUT, new JMSException("No word from the other end of channel "
                                                + m_channel.getChannelID() + " within " + timeout + " ms"));
                return null;
            }
            javax.jms.Message message = m_in.receive(Math.min(left, 1000));
            if (message instanceof StreamMessage)
                return (StreamMessage)message;
            if (message == null && lost())
            {
                end(LOST, new JMSException("The connection of channel " + m_channel.getChannelID() + " was lost"));
                return null;
            }
        }
        return null;
    }

    static int typeOf(StreamMessage message) throws JMSException
    {
        return message.getIntProperty(TYPE);
    }

    /** Reacts to the messages both ends share; true when the end came to an end. */
    boolean endedBy(int type, StreamMessage message) throws JMSException
    {
        switch (type)
        {
            case CANCEL_MSG:
                end(CANCELLED, null);
                return true;
            case CLOSE_MSG:
                end(CLOSED, null);
                return true;
            case ERROR_MSG:
                end(REMOTE_ERROR, new JMSException(message.readString()));
                return true;
            default:
                return false;
        }
    }

    /** Fires a status that isn't an end. */
    void status(int status)
    {
        m_status = status;
        ChannelListener listener = m_channel.getChannelListener();
        if (listener != null)
            listener.onChannelStatus(m_channel, null);
    }

    /**
     * Ends the channel and tells the listener. It forgets its recovery file and queue, except when
     * the connection was lost: then another connection may still continue it.
     */
    void end(int status, Exception e)
    {
        synchronized (this)
        {
            if (m_ended)
                return;
            m_ended = true;
        }
        m_status = status;
        closeDown(status != LOST);
        ChannelListener listener = m_channel.getChannelListener();
        if (listener != null)
            listener.onChannelStatus(m_channel, e);
    }

    private void closeDown(boolean forget)
    {
        if (forget)
            recoveryFile().delete();
        m_connection.channelEnded(m_channel);
        try
        {
            if (m_session != null)
            {
                m_session.close();
                m_connection.destroyDestination(new ActiveMQQueue(inQueue()));
            }
        }
        catch (JMSException ignored)
        {
        }
    }

    /**
     * Drops the channel, also one that ended, and tells the other end (CANCEL or CLOSE); the own
     * listener hears nothing.
     */
    void abandon(int type) throws JMSException
    {
        boolean ended;
        synchronized (this)
        {
            ended = m_ended;
            m_ended = true;
        }
        try
        {
            Session session = (Session)m_connection.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
            try
            {
                session.setDirect();
                StreamMessage message = session.createStreamMessage();
                message.setIntProperty(TYPE, type);
                session.createProducer(new ActiveMQQueue(outQueue())).send(message);
            }
            finally
            {
                session.close();
            }
        }
        catch (JMSException e)
        {
            // After an end (e.g. a lost connection) the other end may be out of reach.
            if (!ended)
                throw e;
        }
        finally
        {
            closeDown(true);
        }
    }

    public void cancel() throws JMSException
    {
        abandon(CANCEL_MSG);
    }

    public void close() throws JMSException
    {
        abandon(CLOSE_MSG);
    }

    static JMSException jmsException(String text, Exception cause)
    {
        JMSException jmse = new JMSException(text + ": " + cause);
        jmse.setLinkedException(cause);
        return jmse;
    }
}

/*
 * Part of the JMS client stand-in (the maker's client runtime can't be had): the local store, a
 * directory holding the messages sent while the broker was out of reach, one file each in the
 * order sent, marshalled with ActiveMQ's OpenWire format (served).
 */
package progress.message.jimpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;

import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ActiveMQMessage;
import org.apache.activemq.openwire.OpenWireFormat;
import org.apache.activemq.util.ByteSequence;

final class LocalStore
{
    /** A stored message with its send settings; a negative time to live means it expired. */
    static final class Entry
    {
        ActiveMQMessage m_message;
        int m_deliveryMode;
        int m_priority;
        long m_timeToLive;
    }

    private final File m_directory;
    private final long m_maxBytes;
    private final OpenWireFormat m_format = new OpenWireFormat();
    private long m_next;

    LocalStore(File directory, long maxBytes)
    {
        m_directory = directory;
        m_maxBytes = maxBytes;
        String[] names = directory.list();
        for (int i = 0; names != null && i < names.length; i++)
            if (names[i].endsWith(".msg"))
                m_next = Math.max(m_next, Long.parseLong(names[i].substring(0, names[i].length() - 4)) + 1);
    }

    synchronized boolean hasPending()
    {
        return first() != null;
    }

    synchronized File first()
    {
        File[] files = m_directory.listFiles((dir, name) -> name.endsWith(".msg"));
        if (files == null || files.length == 0)
            return null;
        Arrays.sort(files);
        return files[0];
    }

    synchronized void put(ActiveMQMessage message, ActiveMQDestination destination, int deliveryMode, int priority,
                          long timeToLive) throws JMSException
    {
        try
        {
            ActiveMQMessage copy = (ActiveMQMessage)message.copy();
            copy.setDestination(destination);
            ByteSequence bytes = m_format.marshal(copy);
            if (size() + bytes.getLength() > m_maxBytes)
                throw new ResourceAllocationException("Local store is full (" + m_maxBytes / 1024 + " KB)");
            m_directory.mkdirs();
            File file = new File(m_directory, String.format("%019d.msg", m_next++));
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file)))
            {
                out.writeInt(deliveryMode);
                out.writeInt(priority);
                out.writeLong(timeToLive > 0 ? System.currentTimeMillis() + timeToLive : 0);
                out.writeInt(bytes.getLength());
                out.write(bytes.getData(), bytes.getOffset(), bytes.getLength());
            }
        }
        catch (IOException e)
        {
            JMSException jmse = new JMSException("Cannot write the local store: " + e);
            jmse.setLinkedException(e);
            throw jmse;
        }
    }

    synchronized Entry read(File file) throws JMSException
    {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file)))
        {
            Entry entry = new Entry();
            entry.m_deliveryMode = in.readInt();
            entry.m_priority = in.readInt();
            long expiration = in.readLong();
            long now = System.currentTimeMillis();
            entry.m_timeToLive = expiration == 0 ? 0 : (expiration > now ? expiration - now : -1);
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            entry.m_message = (ActiveMQMessage)m_format.unmarshal(new ByteSequence(bytes));
            return entry;
        }
        catch (IOException e)
        {
            JMSException jmse = new JMSException("Cannot read the local store: " + e);
            jmse.setLinkedException(e);
            throw jmse;
        }
    }

    synchronized void remove(File file)
    {
        file.delete();
    }

    private long size()
    {
        long size = 0;
        File[] files = m_directory.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            size += files[i].length();
        return size;
    }
}

/*
 * Part of the domain stand-in (see Domain): the message store of a broker component. The ActiveMQ
 * broker (served) a ManagedBroker runs keeps its messages in memory; when the broker stops, the
 * messages its queues hold are written to the store (a folder holding messages.dat, the messages
 * in OpenWire form), and when it starts they are put back on their queues. The broker console
 * creates, recreates (empties) and deletes the store while the broker is stopped, and
 * synchronizes it from another store's folder.
 */
package com.bradetec.standin.domain;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.ProducerBrokerExchange;
import org.apache.activemq.broker.region.Queue;
import org.apache.activemq.broker.region.RegionBroker;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.Message;
import org.apache.activemq.command.ProducerInfo;
import org.apache.activemq.openwire.OpenWireFormat;
import org.apache.activemq.state.ProducerState;
import org.apache.activemq.util.ByteSequence;

final class BrokerStore
{
    static final short CREATE = 0;
    static final short RECREATE = 1;
    static final short DELETE = 2;

    private static final String MESSAGES = "messages.dat";

    private final File m_folder;

    BrokerStore(File folder)
    {
        m_folder = folder;
    }

    File getFolder()
    {
        return m_folder;
    }

    boolean exists()
    {
        return new File(m_folder, MESSAGES).isFile();
    }

    /** Writes the messages of the broker's queues (not the temporary ones) to the store; their count. */
    int save(BrokerService broker) throws IOException
    {
        m_folder.mkdirs();
        OpenWireFormat format = new OpenWireFormat();
        int count = 0;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(m_folder, MESSAGES))))
        {
            RegionBroker region = (RegionBroker) broker.getRegionBroker();
            for (ActiveMQDestination name : region.getDestinationMap().keySet())
            {
                Queue queue = (name.isQueue() && !name.isTemporary()) ? BrokerAdmin.queue(region.getDestinationMap().get(name)) : null;
                List<Message> messages = (queue == null) ? List.of() : BrokerAdmin.messages(queue);
                for (Message message : messages)
                {
                    ByteSequence data = format.marshal(message);
                    out.writeInt(data.getLength());
                    out.write(data.getData(), data.getOffset(), data.getLength());
                    count++;
                }
            }
        }
        return count;
    }

    /** Puts the stored messages back on their queues of a started broker; their count (0 without a store). */
    int load(BrokerService broker) throws Exception
    {
        if (!exists())
        {
            return 0;
        }
        OpenWireFormat format = new OpenWireFormat();
        ConnectionContext context = broker.getAdminConnectionContext();
        ProducerBrokerExchange exchange = new ProducerBrokerExchange();
        exchange.setConnectionContext(context);
        exchange.setMutable(true);
        exchange.setProducerState(new ProducerState(new ProducerInfo()));
        int count = 0;
        try (DataInputStream in = new DataInputStream(new FileInputStream(new File(m_folder, MESSAGES))))
        {
            while (true)
            {
                int length;
                try
                {
                    length = in.readInt();
                }
                catch (EOFException e)
                {
                    break;
                }
                byte[] data = new byte[length];
                in.readFully(data);
                Message message = (Message) format.unmarshal(new ByteSequence(data));
                message.setTransactionId(null); // its transaction (XA too) ended before it was stored
                broker.getBroker().send(exchange, message);
                count++;
            }
        }
        return count;
    }

    /** Creates an empty store (refused when one exists), recreates it empty, or deletes it. */
    void init(short type) throws IOException
    {
        switch (type)
        {
            case CREATE:
                if (exists())
                {
                    throw new IllegalStateException("The message store in " + m_folder + " exists; recreate it to empty it");
                }
                create();
                break;
            case RECREATE:
                delete();
                create();
                break;
            case DELETE:
                if (!exists())
                {
                    throw new IllegalStateException("There is no message store in " + m_folder);
                }
                delete();
                break;
            default:
                throw new IllegalArgumentException("Unknown store initialization " + type);
        }
    }

    private void create() throws IOException
    {
        m_folder.mkdirs();
        new FileOutputStream(new File(m_folder, MESSAGES)).close();
    }

    private void delete() throws IOException
    {
        Files.deleteIfExists(new File(m_folder, MESSAGES).toPath());
    }

    /** Makes this store a copy of the store in the given folder. */
    void sync(File from) throws IOException
    {
        File messages = new File(from, MESSAGES);
        if (!messages.isFile())
        {
            throw new IllegalArgumentException("There is no message store in " + from);
        }
        m_folder.mkdirs();
        Files.copy(messages.toPath(), new File(m_folder, MESSAGES).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}

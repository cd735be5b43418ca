package com.bradetec.mq.common.runtime.impl;

import com.bradetec.mq.common.runtime.IMessage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import progress.message.util.StreamUtil;

/**
 * Concrete implementation of the IMessage interface. This class wraps a content
 * byte array which as an internal representation of an SonicMQ message.
 * 
 */
public class BrowseMessage implements IMessage, Serializable
{
    private byte[] m_mgram;

    static final long serialVersionUID = 3084104254238060481L;
    
    private static final short CURRENT_VERSION = (short)1;
    
    /**
     * 2.6 version
     */
    public static final short FIRST_V26_VERSION = (short)1;
    
    /**
     * Transient because writeObject writes it by hand. After deserialization it holds the sender's
     * version, not CURRENT_VERSION.
     */
    private transient short m_version = CURRENT_VERSION;

    /**
     * Constructor
     */
    public BrowseMessage(byte[] mgram)
    {
        super();

        // Keeps the caller's array without copying it. It must be non-null before serialization,
        // since writeObject reads its length.
        m_mgram = mgram;
    }

    /** 
     * Gives access to this object's state in the form of an Object output
     * stream
     * 
     * @exception IOException
     *                is raised if an I/O error happen during the serialization
     *                of this object.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException
    {
        // Layout is a version short, a byte count int, then the raw bytes. readObject reads them
        // in the same order and sizes the array from the count.
        stream.writeShort (m_version);
        stream.writeInt(m_mgram.length);
        stream.write (m_mgram);
    } // writeObject()

    /** 
     * Gives access to this object's state in the form of an Object input
     * stream
     * 
     * @exception IOException
     *                is raised if an I/O error happen during the serialization
     *                of this object.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
    {
        // Kept so that getVersion and any later writeObject pass on the version that was read.
        m_version = stream.readShort();     //save version

    	int length = stream.readInt();      //how many elements, used for allocation
        m_mgram = new byte [length];
        StreamUtil.readBytes(stream,m_mgram,0,length); //read in the byte stream

    } // readObject()

    /**
     * Returns the Message as byte stream. The byte stream represents a
     * serialized message in the SonicMQ format.
     * 
     * @see com.bradetec.mq.common.runtime.IMessage#getMgram()
     * 
     * @return the byte stream
     */
    public byte[] getMgram()
    {
        return m_mgram;
    }
    
    public short getVersion()
    {
    	return m_version;
    }
}

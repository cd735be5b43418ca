/*
 * Reads field values from a DataInputStream in a fixed order, reading a field only when its bit is
 * set in one of three stub bitfields and otherwise returning null, false or zero without touching
 * the stream. Each public read method asks its FieldID whether the field is present, and the
 * FieldID calls back into isBitSet here with its own bit and selector, which picks the flow, site
 * or interaction bitfield. Maps, lists and serializable values go through readObject, which first
 * reads a one-byte type tag. Log entries come from the subclass through createLogEntry. The stream
 * holds no field names, so callers must read fields in the order they were written.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.lg.interceptor.sdk.Checkpoints;
import com.ixderio.lg.interceptor.sdk.ILogEntry;
import com.ixderio.lg.interceptor.sdk.LogLevel;
import com.ixderio.lg.interceptor.sdk.SocketUplink;
import com.ixderio.sdk.Log;
import com.ixderio.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A base class for deserializing field values
 */
public abstract class FieldValueDeserializer implements FieldID.IBitFieldGetter {
    
	/**
	 * The token added to error messages to indicate
	 * a failure during the deserialization of stub objects
	 * built using the SDK extensions
	 */
    private static final String DEBUG_HEADER    = "(SDK STUB DESERIALIZATION)"; //$NON-NLS-1$    

    /**
     * The data input stream, from which elements of 
     * serialized data are read
     */
    private DataInputStream     itsDataInputStream;
    /**
     * The bit fields per selector (flow, site, interaction),
     * used to selectively determine which values have
     * to be restored
     */
    private final long itsFlowStubBitfield;
    private final long itsSiteStubBitfield;
    private final long itsInteractionStubBitfield;
    
    /**
     * The three bitfields are fixed for the life of the object; the stream is kept until close is
     * called.
     */
    public FieldValueDeserializer(DataInputStream input, long flowStubBitfield, long siteStubBitfield, long interactionStubBitfield) {
        itsDataInputStream = input;
        itsFlowStubBitfield = flowStubBitfield;
        itsSiteStubBitfield = siteStubBitfield;
        itsInteractionStubBitfield = interactionStubBitfield;
    } /* FieldValueDeserializer(DataInputStream, long, long, long) */
    
    public DataInputStream getDataInputStream() {
        return itsDataInputStream;
    }
    
    /**
     * When the bit is clear nothing is consumed, so the next read starts at the same stream
     * position.
     */
    public String readString(FieldID id) throws IOException {
        if (!id.isBitSet(this)) {
            return null;
        }
        return itsDataInputStream.readUTF();
    }
    
    public boolean readBoolean(FieldID id) throws IOException {
        if (!id.isBitSet(this)) {
            return false;
        }
        return itsDataInputStream.readBoolean();
    }
    
    public byte readByte(FieldID id) throws IOException {
        if (!id.isBitSet(this)) {
            return 0;
        }
        return itsDataInputStream.readByte();
    }
    
    public short readShort(FieldID id) throws IOException {
        if (!id.isBitSet(this)) {
            return 0;
        }
        return itsDataInputStream.readShort();
    }
    
    public int readInt(FieldID id) throws IOException {
        if (!id.isBitSet(this)) {
            return 0;
        }
        return itsDataInputStream.readInt();
    }
    
    public long readLong(FieldID id) throws IOException {
        if (!id.isBitSet(this)) {
            return 0L;
        }
        return itsDataInputStream.readLong();
    }
    
    public byte[] readByteArray(FieldID id) throws IOException {
        if (!id.isBitSet(this)) {
            return null;
        }
        return readByteArray();
    } /* readByteArray(FieldID) */
    
    public Map readMap(FieldID id) throws IOException {
        if (!id.isBitSet(this)) {
            return null;
        }
        return readMap();
    }
    
    public java.io.Serializable readSerializable(FieldID id) throws IOException {
        if (!id.isBitSet(this)) {
            return null;
        }
        return (java.io.Serializable)readObject();
    }
    
    /**
     * Checkpoints reads itself from the shared stream, so it advances the same position the other
     * read methods use.
     */
    public Checkpoints readCheckpoints(FieldID id) throws IOException {
    	if( !id.isBitSet( this ))
    		return( null );
    	Checkpoints checkpoints = new Checkpoints();
    	checkpoints.deserialize( itsDataInputStream );
    	return( checkpoints );
    }
    
    /**
     * The size prefix is followed by that many key/value pairs, each a tagged object; a repeated
     * key keeps the later value because HashMap.put replaces the earlier one.
     */
    private Map readMap() throws IOException {
        int size = readSize();
        Map map = new HashMap();
        for (int i = 0; i < size; i++) {            
            Object key = readObject();
            Object value = readObject();
            map.put(key, value);
        }
        return map;
    } /* readMap() */
    
    public List readList(FieldID id) throws IOException {
        if (!id.isBitSet(this)) {
            return null;
        }
        return readList();
    }
    
    /**
     * The size prefix is followed by that many tagged objects, kept in stream order.
     */
    private List readList() throws IOException {
        int size = readSize();
        List list = new ArrayList();
        for (int i = 0; i < size; i++) {            
            Object value = readObject();
            list.add(value);
        }
        return list;
    } /* readList() */
    
    /**
     * Copies in chunks of at most 8192 bytes, so a large declared length does not allocate a
     * buffer of that size up front. For example, length 20000 is read as 8192, 8192 and 3616
     * bytes. Length 0 gives an empty array with no reads, and a stream that ends early makes
     * readFully throw EOFException.
     */
    private byte[] readByteArray() throws IOException {
        int length = readSize();
        byte buffer[] = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream data = new ByteArrayOutputStream(buffer.length);
        int remaining = length;
        while (remaining > 0) {
            int chunk = Math.min(remaining, buffer.length);
            itsDataInputStream.readFully(buffer, 0, chunk);
            data.write(buffer, 0, chunk);
            remaining -= chunk;
        }
        return data.toByteArray();
    } /* readByteArray() */
    
    private String[] readStringArray() throws IOException {
        int size = readSize();
        List data = new ArrayList();
        for (int i = 0; i < size; i++) {
            data.add(itsDataInputStream.readUTF());
        }
        return (String[])data.toArray(new String[data.size()]);
    } /* readStringArray() */
    
    /**
     * Zero is a valid size (an empty collection). A negative value aborts with an IOException
     * rather than reaching an array or loop bound.
     */
    private int readSize() throws IOException {
        int size = itsDataInputStream.readInt();
        if (size < 0) {
            throw new IOException(StringUtil.concat(new String[] {DEBUG_HEADER, 
                    "Deserialization aborted: invalid size: ", Integer.toString(size)})); //$NON-NLS-1$
        }
        return size;
    } /* readSize() */
    
    /**
     * Reads a type-tagged object from the input stream.
     * 
     * @return the object read from the input stream 
     * @throws IOException if the object read from the input stream
     * is of a type that is not recognized by this implementation
     */
    private Object readObject() throws IOException {
        // Tag values are not contiguous: 6 and 10 have no case, so like any other unknown tag they
        // abort with an IOException.
        byte type = itsDataInputStream.readByte();
        
        switch (type) {
            case 0: // null
                return null;
            case 1: // String
                return itsDataInputStream.readUTF();
            case 2: // Byte
                return Byte.valueOf(itsDataInputStream.readByte());
            case 3: // Short
                return Short.valueOf(itsDataInputStream.readShort());
            case 4: // Integer
                return Integer.valueOf(itsDataInputStream.readInt());
            case 5: // Long
                return Long.valueOf(itsDataInputStream.readLong());
            case 8: // Boolean
                return Boolean.valueOf(itsDataInputStream.readBoolean());
            case 11: // byte[]
                return readByteArray();
            case 9: // socket queue ID
                // The int is read before the long, so this order must match the bytes in the
                // stream.
                return SocketUplink.createSocketQueueID(itsDataInputStream.readInt(), itsDataInputStream.readLong());
            case 7: // String[]
                return readStringArray();
            case 12: // log entry
            	return readLogEntry();
            default:
                throw new IOException(StringUtil.concat(new String[] {DEBUG_HEADER, 
                        "Deserialization aborted: invalid/unknown type: ", Byte.toString(type)})); //$NON-NLS-1$
        }
    } /* readObject() */
    
    /**
     * The entry has its own bitfield, separate from the stub bitfields. Fields are read in the
     * order of these checks, not in bit order. For example, bitfield 0x6 reads an int for the
     * level (0x4) and then a UTF string for the message (0x2).
     */
    private ILogEntry readLogEntry() throws IOException {
        long bitfield = itsDataInputStream.readLong();
        ILogEntry entry = createLogEntry();
        
        if ((bitfield & 0x4L) != 0) {
            entry.setLogLevel(LogLevel.fromSeverity(itsDataInputStream.readInt()));
        }
        if ((bitfield & 0x1L) != 0) {
            entry.setLoggerName(itsDataInputStream.readUTF());
        }
        if ((bitfield & 0x2L) != 0) {
            entry.setLogMessage(itsDataInputStream.readUTF());
        }
        if ((bitfield & 0x8L) != 0) {
            entry.setLogClassName(itsDataInputStream.readUTF());
        }
        if ((bitfield & 0x10L) != 0) {
            entry.setLogMethodName(itsDataInputStream.readUTF());
        }
        if ((bitfield & 0x20L) != 0) {
            entry.setLogThreadID(itsDataInputStream.readUTF());
        }
        if ((bitfield & 0x40L) != 0) {
            entry.setLogThreadName(itsDataInputStream.readUTF());
        }
        if ((bitfield & 0x80L) != 0) {
            entry.setLogTime(itsDataInputStream.readLong());
        }
        if ((bitfield & 0x100L) != 0) {
            // Categories use the size-prefixed tagged-object list format, so each element may be
            // of any type readObject accepts.
            entry.setLogCategories(readList());
        }
        
        return entry;
    } /* readLogEntry() */
    
    /**
     * Called once for each log-entry tag, before any of that entry's fields are read; the subclass
     * chooses the concrete type.
     */
    protected abstract ILogEntry createLogEntry();
    
    /**
     * Setting the field to null makes a second close do nothing. If close throws, the exception is
     * logged at debug level and the reference is kept.
     */
    public void close() {
        try {
            if (itsDataInputStream != null) {
                itsDataInputStream.close();
                itsDataInputStream = null;
            }
        } catch (IOException exception) {
            Log.DEBUG.log(exception);
        }
    }
    
	@Override
	public boolean isBitSet(long bit, byte selector) {
		// The bit is used as a mask on the bitfield chosen by the selector: 1 is flow, 2 is site
		// and 3 is interaction. For example, with a site bitfield of 0x6, bit 0x4 is set and bit
		// 0x1 is not. Any other selector throws IllegalArgumentException, which reaches the caller
		// of the read method.
		switch( selector ) {
			case 1:		return (itsFlowStubBitfield & bit) != 0;
			case 2:		return (itsSiteStubBitfield & bit) != 0;
			case 3:		return(itsInteractionStubBitfield & bit) != 0;
			default: throw new IllegalArgumentException("Invalid selector"); //$NON-NLS-1$
		}
	}
}

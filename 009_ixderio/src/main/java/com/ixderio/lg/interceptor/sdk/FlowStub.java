package com.ixderio.lg.interceptor.sdk;

import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.lg.interceptor.internal.FieldValueDeserializer;
import com.ixderio.lg.interceptor.internal.FieldValueSerializer;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.internal.SerializationConstants;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Besides Java serialization, a stub can be written to a compact binary form by serializeStub and
 * rebuilt by the static deserialize methods.
 */
public class FlowStub extends InteractionUtil implements IntSDK2Constants, Serializable {
	private static final long     serialVersionUID      = 1L;

    /**
     * Caches the short name for each full class name. Access is guarded by locking this map, which
     * also guards itsNextID.
     */
    private static final Map<String, String> itsSdkShortClassNames = new HashMap<String, String>();

	/**
	 * One counter shared by all stub classes. A number is taken at an instance's first toString
	 * call, not at construction.
	 */
	private static int itsNextID;

	/**
	 * Transient, so a copy rebuilt by Java serialization computes its own label and takes a fresh
	 * number.
	 */
	private transient String itsToString = null;
	
	// Do not rename these fields! They will become part of the serialization format...
	protected String itsFlowID;
	String itsChainID;
	String itsNativeID;
	protected String itsConversationID;
	String itsSubnode;
	protected String itsPathID;
	protected String itsPPathID;
	protected Map<String,String> itsFlowFieldsToPropagate;
	protected Checkpoints itsCheckpoints;
	
	/**
	 * Copies references only, so the propagation map and the Checkpoints object end up shared with
	 * other.
	 */
	protected void setFlowStubFields(FlowStub other) {
        itsFlowID = other.itsFlowID;
        itsChainID = other.itsChainID;
        itsNativeID = other.itsNativeID;
        itsConversationID = other.itsConversationID;
        itsSubnode = other.itsSubnode;
        itsPathID = other.itsPathID;
        itsPPathID = other.itsPPathID;
        itsFlowFieldsToPropagate = other.itsFlowFieldsToPropagate;
        itsCheckpoints = other.itsCheckpoints;
    }

    /*
	 * Constructor.
	 */
	public FlowStub() {
    }
	
	/**
	 * Initializes this flow stub with this object.
	 * 
	 * @param other
	 *            The flow stub to set this object's fields from.
	 */
	public void init(FlowStub other) {
		setFlowStubFields(other);
	}

	public String getFlowID() {
		return itsFlowID;
	}
	public void setFlowID(String flowId) {
		itsFlowID = flowId;
	}

	public String getChainID() {
		return itsChainID;
	}
	public void setChainID(String chainId) {
		itsChainID = chainId;
	}

	public String getNativeID() {
		return itsNativeID;
	}
	public void setNativeID(String id) {
		itsNativeID = id;
	}

	public String getConversationID() {
		return itsConversationID;
	}
	public void setConversationID(String id) {
		itsConversationID = id;
	}

	public String getSubnode() {
		return itsSubnode;
	}
	public void setSubnode(String subnode) {
		itsSubnode = subnode;
	}

	public void setPathID(String id) {
		itsPathID = id;
	}
	public String getPathID() {
		return itsPathID;
	}

	public void setPPathID(String id) {
		itsPPathID = id;
	}
	public String getPPathID() {
		return itsPPathID;
	}

	public Map<String, String> getFlowFieldsToPropagate() {
		return itsFlowFieldsToPropagate;
	}
	public void setFlowFieldsToPropagate(Map<String, String> v) {
		itsFlowFieldsToPropagate = v;
	}

	/**
	 * Obtain the checkpoint sets.
	 *
	 * <p>Called with <b>false</b>, this returns null when no checkpoints
	 * object exists yet or when it holds no checkpoints, so no empty
	 * checkpoints object gets allocated. Called with <b>true</b>, the
	 * checkpoints object is created if needed and always returned.
	 * 
	 * @param thisSide
	 *            Set <b>true</b> to create the checkpoints if they do not exist yet, or <b>false</b> to return them only if there are checkpoints.
	 * @return The checkpoint
	 */
	public Checkpoints getCheckpoints(boolean thisSide) {
		if (itsCheckpoints == null) {
			if (thisSide)
				itsCheckpoints = new Checkpoints();
			return itsCheckpoints;
		}
		else {
			if (thisSide)
				return itsCheckpoints;
			else if (itsCheckpoints.hasCheckpoints())
				return itsCheckpoints;
			else
				return null;
		}
	}

	/**
	 * Returns the short class name followed by '#' and an instance sequence
	 * number. The value is computed once and then cached.
	 */
	@Override
	public final String toString() {
		// Once the label is set, it is returned without taking any lock.
		if (itsToString != null)
			return itsToString;
		
		synchronized (this) {
			// Checked again under the lock, so two threads racing on the first call cannot consume
			// two numbers.
			if (itsToString != null)
				return itsToString;

			// Get class name, without package and inner class suffix
		    String className = getClass().getName();
		    String shortClassName;
		    int id;
		    
		    synchronized (itsSdkShortClassNames) {
            	shortClassName = (String)itsSdkShortClassNames.get(className);
		    	if (shortClassName == null) {
		    		// Example: "a.b.Outer$Inner" gives "Outer$Inner", then "Outer". A name that
		    		// starts with '$' keeps it, because the test below needs an index above 0.
		    		shortClassName = className.substring(className.lastIndexOf('.') + 1);
		    		int indexOfInnerClass = shortClassName.indexOf('$');
		    		if (indexOfInnerClass > 0)
		    			shortClassName = shortClassName.substring(0, indexOfInnerClass);
		    		itsSdkShortClassNames.put(className, shortClassName);
		    	}
		    	// Example: if this is the first stub labelled, the result is "FlowStub#0", and the
		    	// next stub of any class gets #1.
		    	id = itsNextID++;
		    }

		    itsToString = new StringBuilder().append(shortClassName).append('#').append(id).toString();
			return itsToString;
		}
	}

	public String dumpToString() {
	    StringBuilder buffer = new StringBuilder(1024);
	    dumpToString(buffer);
	    return buffer.toString();
	}
	
    public void dumpToString(StringBuilder buffer) {
        buffer.append(this.toString()).append('\n');
        doToString(buffer);
        
        // The per-field dump is added only when the uplink config debug setting is on.
        if (SdkSettings.isUplinkConfigDebugOn())
        {
        	buffer.append('\n');
        	doDumpDebug(buffer);
        }
    }

    protected void doToString(StringBuilder buffer) {
    }

    /**
     * dump the distinguished properties of the object
     */
    protected void doDumpDebug(StringBuilder buffer) {
    	dump(buffer, itsFlowID, "itsFlowID"); 
    	dump(buffer, itsChainID, "itsChainID");
    	dump(buffer, itsNativeID, "itsNativeID");
    	dump(buffer, itsConversationID, "itsConversationID");
    	dump(buffer, itsSubnode, "itsSubnode");
    	dump(buffer, itsPathID, "itsPathID");
    	dump(buffer, itsPPathID, "itsPPathID");
    	// Passing false means dumping never allocates an empty Checkpoints object.
    	Checkpoints checkpoints = getCheckpoints(false);
    	if (checkpoints != null) {
	    	dump(buffer, checkpoints.getIncomingCheckpoints(), "itsIncomingCheckpoints");
	    	dump(buffer, checkpoints.getNewCheckpoints(), "itsNewCheckpoints");
	    	dump(buffer, checkpoints.getServerInteractionTimestamp(), "itsServerInteractionTimestamp");
    	}
    }

    //------------------------------------------------------------------------
    // Helper routines for serialization.
    //------------------------------------------------------------------------

    /**
     * Write the serialized stub to the given stream.
     */
    public final void serialize(OutputStream out) throws IOException {
        serialize().writeTo(out);
    }

    /**
     * Get a byte array that represents the serialized stub.
     */
    public final byte[] serializeAsBytes() throws IOException {
        return serialize().toByteArray();
    }

    /**
     * Get a stream that holds the serialized stub.
     */
    private SerializationByteArrayOutputStream serialize() throws IOException {
        // Mode 0 is passed to serialize(fields, dataOut, mode). The FlowStub fields are written
        // the same way in either mode.
        return serializeStub((byte) 0);
    }

    /**
     * Write the serialized flow stub to the given stream.
     */
    public final void serializeFlowStub(OutputStream out) throws IOException {
        serializeFlowStub().writeTo(out);
    }

    /**
     * Get a byte array that represents the serialized stub.
     */
    public final byte[] serializeFlowStubAsBytes() throws IOException {
        return serializeFlowStub().toByteArray();
    }

    /**
     * Get a stream that holds the serialized flow stub.
     */
    private SerializationByteArrayOutputStream serializeFlowStub() throws IOException {
        // Mode 1 is what separates this form from serialize(); subclasses receive it through
        // serialize(fields, dataOut, mode).
        return serializeStub((byte) 1);
    }

    /**
     * Method that does all the work in producing the serialized stub.
     */
    protected final SerializationByteArrayOutputStream serializeStub(byte mode) throws IOException {
        // Create a root outputStream. The initial byte is the version
        // number.  Set the bit fields to 0 for now, they'll be
        // written with their real values later.
        SerializationByteArrayOutputStream out = new SerializationByteArrayOutputStream(1000);
        DataOutputStream dataOut = new DataOutputStream(out);
        // Header layout: a version byte of 1, then three 8-byte bit fields at offsets 1 to 24.
        // They start as zero placeholders and setBitFields patches them once all fields are
        // written, because the bit values are only known at that point.
        dataOut.writeByte(1);
        dataOut.writeLong(0);
        dataOut.writeLong(0);
        dataOut.writeLong(0);

        // Save all field values.
        FieldValueSerializer fields = null;
        try {
            fields = new FieldValueSerializer(dataOut);

            // Write the object specific fields.
            serialize(fields, dataOut, mode);

            // Set the bit fields.
            out.setBitFields(fields);
        } finally {
            // The serializer is closed even when writing a field throws, and the half-written
            // stream is then discarded.
            if (fields != null)
                fields.close();
        }

        return out;
    }

    /**
     * Serialize the current object.
     */
    protected void serialize(FieldValueSerializer fields, DataOutputStream dataOut, byte mode) throws IOException {
        // This byte is the class ID that deserialize reads right after the header; 1 selects
        // FlowStub. When dataOut is null, no ID is written.
        if (dataOut != null)
            dataOut.writeByte(1);

        // This write order must match the read order in deserialize(FieldValueDeserializer), field
        // for field, including checkpoints before the map.
        fields.writeString(itsFlowID,                          SerializationConstants.FLOW_ID);
        fields.writeString(itsChainID,                         SerializationConstants.CHAIN_ID);
        fields.writeString(itsNativeID,                        SerializationConstants.NATIVE_ID);
        fields.writeString(itsConversationID,                  SerializationConstants.CONVERSATION_ID);
        fields.writeString(itsSubnode,                         SerializationConstants.SUBNODE);
        fields.writeString(itsPathID,                          SerializationConstants.PATH_ID);
        fields.writeString(itsPPathID,                         SerializationConstants.PPATH_ID);
        fields.writeCheckpoints(itsCheckpoints,                SerializationConstants.CHECKPOINTS);	
        fields.writeMap(itsFlowFieldsToPropagate, SerializationConstants.FLOW_FIELDS);
    }

    /**
     * Deserialize a byte array.
     */
    public static Object deserialize(byte[] bytes) throws IOException {
        return deserialize(new ByteArrayInputStream(bytes));
    }

    /**
     * Deserialize an input stream.
     */
    public static Object deserialize(InputStream is) throws IOException {
        return deserialize(new DataInputStream(is));
    }

    /**
     * Deserialize a data input stream.
     */
    private static Object deserialize(DataInputStream dataIn) throws IOException {
        Object result = null;
        // Only version 1 is accepted, which is the value serializeStub writes.
        byte version = dataIn.readByte();
        if (version != 1)
            throw new IOException("Incorrect version: found " + version + ": expecting " + 1);

        // Read in the order setBitFields writes them: flow, site, then interaction.
        long flowStubBitFields = dataIn.readLong();
        long siteStubBitFields = dataIn.readLong();
        long iactionStubBitFields = dataIn.readLong();
		
        // Class IDs: 1 is FlowStub, 2 is SiteStub, 3 is InteractionStub. Any other value throws
        // before any field is read.
        byte classID = dataIn.readByte();
        final FlowStub result2;
        if (classID == 3) {
            result = result2 = new InteractionStub();
        }
        else if (classID == 2) {
            result = result2 = new SiteStub();
        }
        else if (classID == 1) {
            result = result2 = new FlowStub();
        }
        else {
            throw new IOException("Incorrect class ID: found " + classID);
        }

        FieldValueDeserializer fields = null;
        try {
            final long flowStubBitFields2 = flowStubBitFields;
            final long siteStubBitFields2 = siteStubBitFields;
            final long iactionStubBitFields2 = iactionStubBitFields;
            // The anonymous subclass supplies LogEntry as the ILogEntry implementation that is
            // created while reading.
            fields = new FieldValueDeserializer(dataIn, flowStubBitFields2, siteStubBitFields2, iactionStubBitFields2) {
                @Override
                protected ILogEntry createLogEntry() {
                    return new LogEntry();
                }
            };
            // This is a virtual call, so the concrete class chosen above reads its own fields.
            result2.deserialize(fields);
        }
        finally {
            if (fields != null)
                fields.close();
        }

        return result;
    }

    /**
     * Deserialize the state of this object.
     */
    protected void deserialize(FieldValueDeserializer fields) throws IOException {
        // The reads must follow the same order as the writes in serialize(fields, dataOut, mode).
        itsFlowID = fields.readString(SerializationConstants.FLOW_ID);
        itsChainID = fields.readString(SerializationConstants.CHAIN_ID);
        itsNativeID = fields.readString(SerializationConstants.NATIVE_ID);
        itsConversationID = fields.readString(SerializationConstants.CONVERSATION_ID);
        itsSubnode = fields.readString(SerializationConstants.SUBNODE);
        itsPathID = fields.readString(SerializationConstants.PATH_ID);
        itsPPathID = fields.readString(SerializationConstants.PPATH_ID);
        itsCheckpoints = fields.readCheckpoints(SerializationConstants.CHECKPOINTS);
        itsFlowFieldsToPropagate = fields.readMap(SerializationConstants.FLOW_FIELDS);
    }

    //------------------------------------------------------------------------
    // SerializationOutputStream class.
    //------------------------------------------------------------------------

    /**
     * Output stream that lets the bit fields at the start of the serialized
     * stub be filled in after all fields have been written.
     */
    protected static class SerializationByteArrayOutputStream extends ChunkByteArrayOutputStream {

        /**
         * Constructor.
         */
        SerializationByteArrayOutputStream() {
        }

        /**
         * Constructor.
         */
        SerializationByteArrayOutputStream(int size) {
            super(size);
        }

        /**
         * Set the bit fields in the stub.
         */
        public void setBitFields(FieldValueSerializer fields) {
            // Byte 0 holds the version and is left alone. Bytes 1 to 24 of the buffer from
            // getBuffer(0) get the placeholders overwritten. The stream was created with room for
            // 1000 bytes, far more than the 25-byte header.
            byte[] buffer = getBuffer(0);
            int count = 1;
            long flowStubBitFields = fields.getFlowStubBitfield();
			
            // Big-endian, matching DataOutputStream.writeLong, so DataInputStream.readLong reads
            // the value back. Example: 0x0102 puts 0x01 at offset 7 and 0x02 at offset 8.
            buffer[count++] = (byte)(flowStubBitFields >> 56);
            buffer[count++] = (byte)(flowStubBitFields >> 48);
            buffer[count++] = (byte)(flowStubBitFields >> 40);
            buffer[count++] = (byte)(flowStubBitFields >> 32);
            buffer[count++] = (byte)(flowStubBitFields >> 24);
            buffer[count++] = (byte)(flowStubBitFields >> 16);
            buffer[count++] = (byte)(flowStubBitFields >> 8);
            buffer[count++] = (byte)(flowStubBitFields);

            long siteStubBitFields =  fields.getSiteStubBitfield();
            buffer[count++] = (byte)(siteStubBitFields >> 56);
            buffer[count++] = (byte)(siteStubBitFields >> 48);
            buffer[count++] = (byte)(siteStubBitFields >> 40);
            buffer[count++] = (byte)(siteStubBitFields >> 32);
            buffer[count++] = (byte)(siteStubBitFields >> 24);
            buffer[count++] = (byte)(siteStubBitFields >> 16);
            buffer[count++] = (byte)(siteStubBitFields >> 8);
            buffer[count++] = (byte)(siteStubBitFields);

			long iactionStubBitFields =  fields.getInteractionStubBitfield();
            buffer[count++] = (byte)(iactionStubBitFields >> 56);
            buffer[count++] = (byte)(iactionStubBitFields >> 48);
            buffer[count++] = (byte)(iactionStubBitFields >> 40);
            buffer[count++] = (byte)(iactionStubBitFields >> 32);
            buffer[count++] = (byte)(iactionStubBitFields >> 24);
            buffer[count++] = (byte)(iactionStubBitFields >> 16);
            buffer[count++] = (byte)(iactionStubBitFields >> 8);
            buffer[count++] = (byte)(iactionStubBitFields);
        }

    }
}

package com.ixderio.lg.interceptor.internal;

import com.ixderio.lg.interceptor.sdk.Checkpoints;
import com.ixderio.sdk.Log;
import com.ixderio.util.ICache;
import com.ixderio.util.StringUtil;
import com.ixderio.util.UBCache;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Used to serialize field IDs/value pairs, excluding those that are null/default. Boolean values serialize as TRUE if
 * "true" and as absent otherwise. All other values are assumed to be not absent.
 * 
 */
public final class FieldValueSerializer implements FieldID.IBitFieldSetter {
    /**
     * Each bit in these three fields marks a field ID that has a value in the stream. Absent
     * fields write no bytes, so these bits are the only record of which values follow.
     */
    private long itsFlowStubBitfield;
    private long itsSiteStubBitfield;
    private long itsInteractionStubBitfield;

    private DataOutputStream itsDataOutputStream;

    private static final String DEBUG_HEADER = "(SDK STUB SERIALIZATION)";

    /**
     * Keyed by class name, so an unknown type is reported only while its name is not in this
     * cache, rather than on every object.
     */
    private static final ICache<String, String> TYPE_LOGGING_CACHE = UBCache.create(true, 10, 100);


    /**
     * Instantiates a new field value serializer using the given output stream. Any failure when writing to the output
     * stream will cause an exception. It is the caller's responsibility to clean up this serializer.
     * 
     * @param output the output stream for output.
     */
    public FieldValueSerializer(DataOutputStream output) {
        itsDataOutputStream = output;
        itsFlowStubBitfield = 0L;
        itsSiteStubBitfield = 0L;
        itsInteractionStubBitfield = 0L;
    }


    public long getFlowStubBitfield() {
        return itsFlowStubBitfield;
    }


    public long getSiteStubBitfield() {
        return itsSiteStubBitfield;
    }


    public long getInteractionStubBitfield() {
        return itsInteractionStubBitfield;
    }


    // ----------------------------------------
    // WRITE VALUES TO THE OUTPUT STREAM
    // ----------------------------------------


    /**
     * Writes a string to the output. If value is null, no bit is set, and there is no serialization.
     * 
     * @param value the value, which may be null.
     * @param id the field ID under which to set the bit.
     * @throws IOException if an I/O error occurred.
     */
    public void writeString(String value, FieldID id) throws IOException {
        if (value == null) {
            return;
        }
        // The bit is set before the write, so if the write throws, the bitfield already includes
        // this field.
        id.bitSet(this);
        // writeUTF writes a two-byte length and then modified UTF-8. A string whose encoding
        // exceeds 65535 bytes throws UTFDataFormatException.
        itsDataOutputStream.writeUTF(value);
    }


    /**
     * Writes a boolean value to the output. If the value is false, no bit is set, and there is no serialization.
     * 
     * @param value the value
     * @param id the field ID under which to set the bit.
     * @throws IOException if an I/O error occurred.
     */
    public void writeBoolean(boolean value, FieldID id) throws IOException {
        if (!value) {
            return;
        }
        id.bitSet(this);
        // Always writes true, because false returns early. The field costs one byte.
        itsDataOutputStream.writeBoolean(value);
    }


    /**
     * Writes a byte value to the output. If the value is 0, no bit is set, and there is no serialization.
     * 
     * @param value the value
     * @param id the field ID under which to set the bit.
     * @throws IOException if an I/O error occurred.
     */
    public void writeByte(byte value, FieldID id) throws IOException {
        if (value == 0) {
            return;
        }
        id.bitSet(this);
        itsDataOutputStream.writeByte(value);
    }


    /**
     * Writes a short integer value to the output. If the value is 0, no bit is set, and there is no serialization.
     * 
     * @param value the value
     * @param id the field ID under which to set the bit.
     * @throws IOException if an I/O error occurred.
     */
    public void writeShort(short value, FieldID id) throws IOException {
        if (value == 0) {
            return;
        }
        id.bitSet(this);
        itsDataOutputStream.writeShort(value);
    }


    /**
     * Writes an integer value to the output. If the value is 0, no bit is set, and there is no serialization.
     * 
     * @param value the value
     * @param id the field ID under which to set the bit.
     * @throws IOException if an I/O error occurred.
     */
    public void writeInt(int value, FieldID id) throws IOException {
        if (value == 0) {
            return;
        }
        id.bitSet(this);
        itsDataOutputStream.writeInt(value);
    }


    /**
     * Writes a long integer value to the output. If the value is 0, no bit is set, and there is no serialization.
     * 
     * @param value the value
     * @param id the field ID under which to set the bit.
     * @throws IOException if an I/O error occurred.
     */
    public void writeLong(long value, FieldID id) throws IOException {
        if (value == 0L) {
            return;
        }
        id.bitSet(this);
        itsDataOutputStream.writeLong(value);
    }


    /**
     * Writes an array of bytes to the output. If the value is null, no bit is set, and there is no serialization.
     * 
     * @param value the value
     * @param id the field ID under which to set the bit.
     * @throws IOException if an I/O error occurred.
     */
    public void writeByteArray(byte[] value, FieldID id) throws IOException {
        if (value == null) {
            return;
        }
        id.bitSet(this);
        // An empty array still sets the bit and is written as a length of 0 with no data.
        writeByteArray(value);
    }


    /**
     * Writes a map to the output. If the value is null or empty, no bit is set, and there is no serialization.
     * Note that lists have unbounded length, so it is not safe to treat them as strings, as done elsewhere.
     * 
     * @param value the value
     * @param id the field ID under which to set the bit.
     * @throws IOException if an I/O error occurred.
     */
    public void writeMap(Map value, FieldID id) throws IOException {
        if (value == null) {
            return;
        }
        if (value.isEmpty()) {
            return;
        }
        id.bitSet(this);
        // Written as an int entry count, then each key and value as a tagged object.
        writeMap(value);
    }


    /**
     * Writes a Serializable to the output. The bit is always set; a null value is written as a null marker. Note that
     * lists have unbounded length, so it is not safe to treat them as strings, as done elsewhere.
     * 
     * @param value the value
     * @param id the field ID under which to set the bit.
     * @throws IOException if an I/O error occurred.
     */
    public void writeSerializable(Serializable value, FieldID id) throws IOException {
        // Unlike the other writers, this one sets the bit even for null. It then writes the single
        // null tag byte 0.
        id.bitSet(this);
        writeObject(value);
    }


    /**
     * Skipped when null or when it holds no checkpoints. Otherwise Checkpoints writes its own
     * encoding straight into the shared stream.
     */
    public void writeCheckpoints(Checkpoints value, FieldID id) throws IOException {
        if (value == null) {
            return;
        }
        if (!value.hasCheckpoints()) {
            return;
        }
        id.bitSet(this);
        value.serialize(itsDataOutputStream);
    }


    // ----------------------------------------
    // SPECIAL CASES FOR UNUSUAL OBJECTS
    // ----------------------------------------


    /**
     * Writes a (possibly empty) map to the output.
     * Note that lists have unbounded length, so it is not safe to treat them as strings, as done elsewhere.
     * 
     * @param value the value
     * @throws IOException if an I/O error occurred.
     */
    private void writeMap(Map value) throws IOException {
        itsDataOutputStream.writeInt(value.size());
        for (Iterator it = value.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            writeObject(e.getKey());
            writeObject(e.getValue());
        }
    }


    /**
     * Writes a list to the output. If the value is null or empty, no bit is set, and there is no serialization.
     * Note that lists have unbounded length, so it is not safe to treat them as strings, as done elsewhere.
     * 
     * @param value the value
     * @param id the field ID under which to set the bit.
     * @throws IOException if an I/O error occurred.
     */
    public void writeList(List value, FieldID id) throws IOException {
        if (value == null) {
            return;
        }
        if (value.isEmpty()) {
            return;
        }
        id.bitSet(this);
        writeList(value);
    }


    /**
     * Writes a (possibly empty) list to the output.
     * Note that lists have unbounded length, so it is not safe to treat them as strings, as done elsewhere.
     * 
     * @param value the value
     * @throws IOException if an I/O error occurred.
     */
    private void writeList(List value) throws IOException {
        itsDataOutputStream.writeInt(value.size());
        for (Iterator it = value.iterator(); it.hasNext();) {
            Object val = it.next();
            writeObject(val);
        }
    }


    /**
     * Writes a byte array to the stream.
     * 
     * @param value the value
     * @throws IOException if an I/O exception occurs.
     */
    private void writeByteArray(byte[] value) throws IOException {
        // Length prefix first, so the byte count is known before the raw bytes.
        itsDataOutputStream.writeInt(value.length);
        itsDataOutputStream.write(value, 0, value.length);
    }


    /**
     * Writes a (possibly empty) array of strings to the output.
     * 
     * @param value the value
     * @throws IOException if an I/O error occurred.
     */
    private void writeStringArray(String[] value) throws IOException {
        itsDataOutputStream.writeInt(value.length);
        for (int i = 0; i < value.length; i++) {
            String tmp = value[i];
            // The string-array format has no null marker, so a null element makes writeUTF throw
            // NullPointerException.
            itsDataOutputStream.writeUTF(tmp);
        }
    }


    /**
     * Writes an object to the stream.
     * 
     * @param o the object
     * @throws IOException if an I/O error occurred.
     */
    private void writeObject(Object o) throws IOException {
        // Every object is written as one tag byte and then its payload: 0 null, 1 String, 2 Byte,
        // 3 Short, 4 Integer, 5 Long, 7 String[], 8 Boolean, 9 ISocketQueueID, 11 byte[], 12
        // ILogEventSource. Tag values must not change once data has been written with them.
        if (o == null) {
            itsDataOutputStream.writeByte(0);
            return;
        }
        if (o instanceof String) {
            itsDataOutputStream.writeByte(1);
            itsDataOutputStream.writeUTF((String) o);
            return;
        }
        if (o instanceof Boolean) {
            itsDataOutputStream.writeByte(8);
            itsDataOutputStream.writeBoolean(((Boolean) o).booleanValue());
            return;
        }
        if (o instanceof Byte) {
            itsDataOutputStream.writeByte(2);
            itsDataOutputStream.writeByte(((Byte) o).byteValue());
            return;
        }
        if (o instanceof Short) {
            itsDataOutputStream.writeByte(3);
            itsDataOutputStream.writeShort(((Short) o).shortValue());
            return;
        }
        if (o instanceof Integer) {
            itsDataOutputStream.writeByte(4);
            itsDataOutputStream.writeInt(((Integer) o).intValue());
            return;
        }
        if (o instanceof Long) {
            itsDataOutputStream.writeByte(5);
            itsDataOutputStream.writeLong(((Long) o).longValue());
            return;
        }
        if (o instanceof String[]) {
            itsDataOutputStream.writeByte(7);
            writeStringArray((String[]) o);
            return;
        }
        if (o instanceof byte[]) {
            itsDataOutputStream.writeByte(11);
            writeByteArray((byte[]) o);
            return;
        }
        if (o instanceof ISocketQueueID) {
            ISocketQueueID qid = (ISocketQueueID) o;
            // The payload is an int id and then a long stamp, 12 bytes after the tag.
            itsDataOutputStream.writeByte(9);
            itsDataOutputStream.writeInt(qid.id());
            itsDataOutputStream.writeLong(qid.stamp());
            return;
        }
        if (o instanceof ILogEventSource) {
            itsDataOutputStream.writeByte(12);
            writeLogEntry((ILogEventSource) o);
            return;
        }
        // Unknown types are reported once per class name
        final String className = o.getClass().getName();
        final ICache<String, String> cache = TYPE_LOGGING_CACHE;
        // The name is cached before the debug check. With debug on, only the first object of a
        // class throws IOException; later ones of that class pass silently while the entry stays
        // cached.
        if (cache.get(className) == null) {
            cache.put(className, "logged");
            String msg = StringUtil.concat(new String[] {DEBUG_HEADER, //
                    "Type will not be serialized: unknown type: ", className});
            if (SdkSettings.isDebugOn()) {
                throw new IOException(msg);
            }
            Log.WARNING.log(msg);
        }
        // An unknown object is written as the null tag, so the reader stays aligned.
        itsDataOutputStream.writeByte(0);
    }


    /**
     * Bit 4 is always set because severity is always written. The other bits are 1 logger, 2
     * message, 8 class, 0x10 method, 0x20 thread ID, 0x40 thread name, 0x80 time and 0x100
     * categories. For example, an entry with only a logger name and a message gives 4 | 1 | 2 = 7.
     */
    private long computeLogEntryBitField(ILogEventSource entry) {
        long itsBitField = 4L;
        if (entry.getLoggerName() != null) {
            itsBitField |= 1L;
        }
        if (entry.getLogMessage() != null) {
            itsBitField |= 2L;
        }
        if (entry.getLogClassName() != null) {
            itsBitField |= 8L;
        }
        if (entry.getLogMethodName() != null) {
            itsBitField |= 0x10L;
        }
        if (entry.getLogThreadID() != null) {
            itsBitField |= 0x20L;
        }
        if (entry.getLogThreadName() != null) {
            itsBitField |= 0x40L;
        }
        if (entry.getLogTime() != 0) {
            itsBitField |= 0x80L;
        }
        if (entry.getLogCategories() != null) {
            itsBitField |= 0x100L;
        }
        return itsBitField;
    }


    private void writeLogEntry(ILogEventSource entry) throws IOException {
        // The mask goes first, then severity, then each present value in this fixed order. The
        // null and zero tests here must match computeLogEntryBitField, or the mask will describe
        // values that are not in the stream.
        itsDataOutputStream.writeLong(computeLogEntryBitField(entry));
        int severity = entry.getLogLevelSeverity();
        String logger_name = entry.getLoggerName();
        String message = entry.getLogMessage();
        String class_name = entry.getLogClassName();
        String method_name = entry.getLogMethodName();
        String thread_id = entry.getLogThreadID();
        String thread_name = entry.getLogThreadName();
        long time = entry.getLogTime();
        List categories = entry.getLogCategories();

        itsDataOutputStream.writeInt(severity);
        if (logger_name != null) {
        	itsDataOutputStream.writeUTF(logger_name);
        }
        if (message != null) {
        	itsDataOutputStream.writeUTF(message);
        }
        if (class_name != null) {
        	itsDataOutputStream.writeUTF(class_name);
        }
        if (method_name != null) {
        	itsDataOutputStream.writeUTF(method_name);
        }
        if (thread_id != null) {
        	itsDataOutputStream.writeUTF(thread_id);
        }
        if (thread_name != null) {
        	itsDataOutputStream.writeUTF(thread_name);
        }
        // A time of 0 counts as absent, the same rule the mask uses.
        if (time != 0) {
        	itsDataOutputStream.writeLong(time);
        }
        if (categories != null) {
            // Only null is skipped. An empty list is still written as a count of 0.
            writeList(categories);
        }
    }


    /**
     * Closes the stream.
     */
    public void close() {
        // The stream is nulled after closing, so a second close does nothing. An IOException from
        // close is discarded.
        try {
            if (itsDataOutputStream != null) {
                itsDataOutputStream.close();
                itsDataOutputStream = null;
            }
        } catch (IOException exn) { // NOSONAR
            // ignore
        }
    }


    @Override
    public void bitSet(long bit, byte selector) {
        // Selector 1 feeds the flow bitfield, 2 the site bitfield and 3 the interaction bitfield.
        // Any other selector throws. Bits are ORed, so setting the same ID twice has no further
        // effect.
        switch (selector) {
        // Yes, those are constants used in the FieldIDs.
        case 0x01:
            itsFlowStubBitfield |= bit;
            break;
        case 0x02:
            itsSiteStubBitfield |= bit;
            break;
        case 0x03:
            itsInteractionStubBitfield |= bit;
            break;
        default:
            throw new RuntimeException("Invalid selector");
        }
    }
}

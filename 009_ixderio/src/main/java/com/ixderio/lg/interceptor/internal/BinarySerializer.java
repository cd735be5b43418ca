package com.ixderio.lg.interceptor.internal;

import com.ixderio.lg.interceptor.sdk.FlowStub;
import com.ixderio.lg.interceptor.sdk.ILogEntry;
import com.ixderio.lg.interceptor.sdk.InteractionStub;
import com.ixderio.lg.interceptor.sdk.LogLevel;
import com.ixderio.lg.interceptor.sdk.Part;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns interaction and log events into the records the uplinks send to the agent. A record is
 * self-delimiting, so the uplinks that send records back to back need no framing:
 * <pre>
 * int length of what follows (a detached payload comes after the record and is not counted)
 * byte version (1), byte kind (1 interaction, 2 log), int key
 * interaction: int n + n bytes of the interaction stub (FlowStub.deserialize reads them),
 *              boolean client, string parent group ID, string parent service ID, long age,
 *              short group type, short service type, message fields (int n or -1, n string pairs),
 *              int request parts among the separate parts (-1: none), int detached payload length (-1: none)
 * log:         16 context strings, 5 context shorts, long time, long age,
 *              then the entry as a list of one log entry in the stub field format
 * </pre>
 * Strings are an int UTF-8 length (-1 for null) and the bytes.
 */
public final class BinarySerializer
{
    public static final byte VERSION = 1;
    public static final byte KIND_INTERACTION = 1;
    public static final byte KIND_LOG = 2;

    private BinarySerializer()
    {
    }

    /**
     * Writes an interaction with its payload and parts inside the stub, or the payload detached;
     * without the payload when the configuration does not include it (getIncludeMsg).
     */
    public static final class SinglePayload
    {
        private final boolean itDetachesPayload;
        private byte[] itsPayload;

        public SinglePayload(boolean detachPayload)
        {
            itDetachesPayload = detachPayload;
        }

        public byte[] serialize(IAgentEventSource evt, int key)
        {
            prepare(evt);
            final boolean withPayload = evt.getIncludeMsg();
            final StubCopy stub = new StubCopy((InteractionStub) evt, withPayload && !itDetachesPayload, true);
            itsPayload = withPayload && itDetachesPayload ? evt.getLogicalPayload() : null;
            return writeInteraction(evt, key, stub, -1, itsPayload == null ? -1 : itsPayload.length);
        }

        /** The detached payload, to be sent right after the record; null when there is none. */
        public byte[] getSinglePayload()
        {
            return itsPayload;
        }
    }

    /**
     * Writes an interaction with its payload in the stub (when the configuration includes it) and
     * takes its other request and reply parts, which the uplink then sends on their own (request
     * parts first).
     */
    public static final class MultiParts
    {
        private Parts itsParts;

        public byte[] serialize(IAgentEventSource evt, int key)
        {
            prepare(evt);
            final StubCopy stub = new StubCopy((InteractionStub) evt, evt.getIncludeMsg(), false);
            final Parts parts = new Parts();
            final int requestParts = stub.addOtherParts(parts, evt.takeOwnershipOfRequestParts());
            stub.addOtherParts(parts, evt.takeOwnershipOfReplyParts());
            itsParts = parts.isEmpty() ? null : parts;
            return writeInteraction(evt, key, stub, itsParts == null ? -1 : requestParts, -1);
        }

        /** The taken parts, or null when there are none (the framing has no "zero parts"). */
        public Parts getMultiParts()
        {
            return itsParts;
        }
    }

    /** Writes a log event with the context of its server interaction. */
    public static final class Log
    {
        public byte[] serialize(ILogEventSource evt, int key)
        {
            evt.ensureLoaded();
            try {
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream(512);
                final DataOutputStream out = startRecord(bytes, KIND_LOG, key);
                final String[] context = { evt.getFlowID(), evt.getInteractionID(), evt.getChainID(),
                    evt.getNativeID(), evt.getServiceID(), evt.getGroupID(), evt.getOpID(), evt.getSelfAddr(),
                    evt.getSubnode(), evt.getSecurityID(), evt.getUrl(), evt.getGroupName(), evt.getOpName(),
                    evt.getServiceName(), evt.getPeerAddr(), evt.getProviderFilterID() };
                for (String value : context) {
                    writeString(out, value);
                }
                out.writeShort(evt.getPlatformType());
                out.writeShort(evt.getGroupType());
                out.writeShort(evt.getOpType());
                out.writeShort(evt.getServiceType());
                out.writeShort(evt.getPeerType());
                out.writeLong(evt.getTime());
                out.writeLong(evt.getAge());
                final FieldValueSerializer fields = new FieldValueSerializer(out);
                fields.writeList(Collections.singletonList(evt), SerializationConstants.LOG_ENTRIES);
                return endRecord(bytes, out);
            }
            catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Loads the configuration and lets the lazily made IDs (flow, path) be made. */
    private static void prepare(IAgentEventSource evt)
    {
        evt.ensureLoaded();
        evt.getFlowID();
        evt._getPathID();
    }

    private static byte[] writeInteraction(IAgentEventSource evt, int key, StubCopy stub, int requestParts,
                                           int payloadLength)
    {
        try {
            final byte[] stubBytes = stub.serializeAsBytes();
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream(stubBytes.length + 128);
            final DataOutputStream out = startRecord(bytes, KIND_INTERACTION, key);
            out.writeInt(stubBytes.length);
            out.write(stubBytes);
            final boolean client = evt.getIsClient();
            out.writeBoolean(client);
            writeString(out, client ? evt.getParentGroupID() : null);
            writeString(out, client ? evt.getParentServiceID() : null);
            out.writeLong(evt.getAge());
            out.writeShort(evt.getGroupType());
            out.writeShort(evt.getServiceType());
            final Map<String, String> msgFields = evt.getMsgFieldValues();
            out.writeInt(msgFields == null ? -1 : msgFields.size());
            if (msgFields != null) {
                for (Map.Entry<String, String> field : msgFields.entrySet()) {
                    writeString(out, field.getKey());
                    writeString(out, field.getValue());
                }
            }
            out.writeInt(requestParts);
            out.writeInt(payloadLength);
            return endRecord(bytes, out);
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static DataOutputStream startRecord(ByteArrayOutputStream bytes, byte kind, int key) throws IOException
    {
        final DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0); // length, set by endRecord
        out.writeByte(VERSION);
        out.writeByte(kind);
        out.writeInt(key);
        return out;
    }

    private static byte[] endRecord(ByteArrayOutputStream bytes, DataOutputStream out) throws IOException
    {
        out.flush();
        final byte[] record = bytes.toByteArray();
        final int length = record.length - 4;
        record[0] = (byte) (length >>> 24);
        record[1] = (byte) (length >>> 16);
        record[2] = (byte) (length >>> 8);
        record[3] = (byte) length;
        return record;
    }

    private static void writeString(DataOutputStream out, String value) throws IOException
    {
        if (value == null) {
            out.writeInt(-1);
            return;
        }
        final byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(utf8.length);
        out.write(utf8);
    }

    private static String readString(DataInputStream in) throws IOException
    {
        final int length = in.readInt();
        if (length < 0) {
            return null;
        }
        final byte[] utf8 = new byte[length];
        in.readFully(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }

    /**
     * A copy of an interaction's stub fields for serialization, with or without its main payload
     * and its request and reply parts.
     */
    private static final class StubCopy extends InteractionStub
    {
        private static final long serialVersionUID = 1L;

        StubCopy(InteractionStub source, boolean withPayload, boolean withParts)
        {
            setFlowStubFields(source);
            setSiteStubFields(source);
            setInteractionStubFields(source);
            if (!withPayload) {
                itsMainPart = null;
            }
            if (!withParts) {
                itsRequestParts = null;
                itsReplyParts = null;
            }
        }

        /** Adds the parts other than the main payload; returns how many were added. */
        int addOtherParts(Parts target, List<?> parts)
        {
            if (parts == null) {
                return 0;
            }
            int added = 0;
            for (Object part : parts) {
                if (part != itsMainPart) {
                    target.add((Part) part);
                    added++;
                }
            }
            return added;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Reading (the agent's side)
    // ------------------------------------------------------------------------------------------

    /** A record read back: an interaction or a log entry with its context. */
    public static final class Record
    {
        public byte kind;
        public int key;
        /** Interaction: the stub as rebuilt by FlowStub.deserialize, and the values beside it. */
        public InteractionStub interaction;
        public boolean client;
        public String parentGroupID;
        public String parentServiceID;
        public long age;
        public short groupType;
        public short serviceType;
        public Map<String, String> msgFields;
        public int requestParts;
        public int payloadLength;
        /** Log: the context values by name, and the entry. */
        public Map<String, Object> context;
        public LogFields log;

        /** Reads one record from in (without a detached payload that may follow it). */
        public static Record read(DataInputStream in) throws IOException
        {
            final byte[] body = new byte[in.readInt()];
            in.readFully(body);
            final DataInputStream data = new DataInputStream(new ByteArrayInputStream(body));
            final Record record = new Record();
            final byte version = data.readByte();
            if (version != VERSION) {
                throw new IOException("Unsupported record version " + version);
            }
            record.kind = data.readByte();
            record.key = data.readInt();
            if (record.kind == KIND_INTERACTION) {
                final byte[] stub = new byte[data.readInt()];
                data.readFully(stub);
                record.interaction = (InteractionStub) FlowStub.deserialize(stub);
                record.client = data.readBoolean();
                record.parentGroupID = readString(data);
                record.parentServiceID = readString(data);
                record.age = data.readLong();
                record.groupType = data.readShort();
                record.serviceType = data.readShort();
                final int fields = data.readInt();
                if (fields >= 0) {
                    record.msgFields = new LinkedHashMap<String, String>();
                    for (int i = 0; i < fields; i++) {
                        record.msgFields.put(readString(data), readString(data));
                    }
                }
                record.requestParts = data.readInt();
                record.payloadLength = data.readInt();
            }
            else if (record.kind == KIND_LOG) {
                record.context = new LinkedHashMap<String, Object>();
                for (String name : CONTEXT_STRINGS) {
                    record.context.put(name, readString(data));
                }
                for (String name : CONTEXT_SHORTS) {
                    record.context.put(name, Short.valueOf(data.readShort()));
                }
                record.context.put("time", Long.valueOf(data.readLong()));
                record.context.put("age", Long.valueOf(data.readLong()));
                final FieldValueDeserializer fields = new FieldValueDeserializer(data, -1L, -1L, -1L) {
                    @Override
                    protected ILogEntry createLogEntry()
                    {
                        return new LogFields();
                    }
                };
                record.log = (LogFields) fields.readList(SerializationConstants.LOG_ENTRIES).get(0);
            }
            else {
                throw new IOException("Unknown record kind " + record.kind);
            }
            return record;
        }

        private static final String[] CONTEXT_STRINGS = { "flowID", "interactionID", "chainID", "nativeID",
            "serviceID", "groupID", "opID", "selfAddr", "subnode", "securityID", "url", "groupName", "opName",
            "serviceName", "peerAddr", "providerFilterID" };
        private static final String[] CONTEXT_SHORTS = { "platformType", "groupType", "opType", "serviceType",
            "peerType" };
    }

    /** The fields of a log entry read back. */
    public static final class LogFields implements ILogEntry
    {
        public LogLevel level;
        public Object message;
        public String loggerName;
        public String threadName;
        public String threadID;
        public String className;
        public String methodName;
        public List<String> categories;
        public long time;

        public boolean end()
        {
            return false;
        }

        public void setLogLevel(LogLevel logLevel)
        {
            level = logLevel;
        }

        public void setLogMessage(Object msg)
        {
            message = msg;
        }

        public void setLoggerName(String name)
        {
            loggerName = name;
        }

        public void setLogThreadName(String name)
        {
            threadName = name;
        }

        public void setLogThreadID(String id)
        {
            threadID = id;
        }

        public void setLogClassName(String name)
        {
            className = name;
        }

        public void setLogMethodName(String name)
        {
            methodName = name;
        }

        public void setLogCategories(List<String> list)
        {
            categories = list;
        }

        public void setLogTime(long logTime)
        {
            time = logTime;
        }
    }
}

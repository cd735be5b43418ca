package com.ixderio.lg.interceptor.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixderio.lg.interceptor.AgentFixture;
import com.ixderio.lg.interceptor.sdk.IntCorrelator;
import com.ixderio.lg.interceptor.sdk.PartBytes;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BinarySerializerTest
{
    @BeforeAll
    static void agent() throws Exception
    {
        AgentFixture.agent();
    }

    private static ServerInteraction interaction()
    {
        ServerInteraction si = ServerInteraction.create();
        IntCorrelator.getCurrent().dropValue(si, false);
        si.setPeerAddr("peer.test");
        si.setUrl("http://svc.test/g/s");
        si.setOpName("roundTrip");
        si.setMsgField("k", "v", true);
        si.setPayload("payload".getBytes(StandardCharsets.UTF_8));
        si.addRequestPart(new PartBytes("attached".getBytes(StandardCharsets.UTF_8), "text/plain", null, "a1"));
        return si;
    }

    private static DataInputStream in(byte[]... chunks) throws IOException
    {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] chunk : chunks) {
            all.write(chunk);
        }
        return new DataInputStream(new ByteArrayInputStream(all.toByteArray()));
    }

    @Test
    void recordsReadBackBackToBack() throws Exception
    {
        ServerInteraction si = interaction();
        BinarySerializer.SinglePayload detached = new BinarySerializer.SinglePayload(true);
        byte[] first = detached.serialize((IAgentEventSource) si, 42);
        byte[] second = new BinarySerializer.SinglePayload(false).serialize((IAgentEventSource) si, 43);

        DataInputStream in = in(first, detached.getSinglePayload(), second);
        BinarySerializer.Record r1 = BinarySerializer.Record.read(in);
        assertEquals(42, r1.key);
        assertEquals(7, r1.payloadLength);
        assertNull(r1.interaction.getPayload());
        assertEquals(si.getFlowID(), r1.interaction.getFlowID());
        assertEquals("v", r1.msgFields.get("k"));
        in.skipBytes(r1.payloadLength);
        BinarySerializer.Record r2 = BinarySerializer.Record.read(in);
        assertEquals(43, r2.key);
        assertArrayEquals("payload".getBytes(StandardCharsets.UTF_8), r2.interaction.getPayload());
        assertEquals("roundTrip", r2.interaction.getOpName());
        assertEquals(-1, in.read());
    }

    @Test
    void multiPartsTakesTheOtherPartsOnce() throws Exception
    {
        ServerInteraction si = interaction();
        BinarySerializer.MultiParts first = new BinarySerializer.MultiParts();
        BinarySerializer.Record r = BinarySerializer.Record.read(in(first.serialize((IAgentEventSource) si, 1)));
        assertEquals(1, first.getMultiParts().size());
        assertEquals("a1", first.getMultiParts().get(0).getContentID());
        assertEquals(1, r.requestParts);
        assertArrayEquals("payload".getBytes(StandardCharsets.UTF_8), r.interaction.getPayload());

        BinarySerializer.MultiParts again = new BinarySerializer.MultiParts();
        BinarySerializer.Record.read(in(again.serialize((IAgentEventSource) si, 1)));
        assertNull(again.getMultiParts());
    }

    @Test
    void unknownContextValueKeepsTheRecordAligned() throws Exception
    {
        ServerInteraction si = interaction();
        si.setContextData("ratio", Double.valueOf(1.5));
        BinarySerializer.Record r = BinarySerializer.Record.read(in(new BinarySerializer.SinglePayload(false).serialize((IAgentEventSource) si, 5)));
        assertEquals("roundTrip", r.interaction.getOpName());
        assertEquals("v", r.msgFields.get("k"));
    }

    @Test
    void chunkClosedEarlyLeavesTheStreamAtTheNextValue() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        com.ixderio.lg.interceptor.internal.DataOutputStream out = new com.ixderio.lg.interceptor.internal.DataOutputStream(bytes);
        out.writeBytes("abcdef".getBytes(StandardCharsets.UTF_8));
        out.writeUTF("next");
        out.flush();
        com.ixderio.lg.interceptor.internal.DataInputStream data =
            new com.ixderio.lg.interceptor.internal.DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        java.io.InputStream chunk = data.readBytesAsStream();
        assertEquals('a', chunk.read());
        chunk.close();
        assertEquals("next", data.readUTF());
    }

    @Test
    void unknownVersionIsRefused() throws Exception
    {
        byte[] record = new BinarySerializer.SinglePayload(false).serialize((IAgentEventSource) interaction(), 1);
        record[4] = 9;
        IOException e = assertThrows(IOException.class, () -> BinarySerializer.Record.read(in(record)));
        assertTrue(e.getMessage().contains("version"));
    }
}

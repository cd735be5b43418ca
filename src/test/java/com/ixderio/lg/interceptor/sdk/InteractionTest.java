package com.ixderio.lg.interceptor.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixderio.lg.interceptor.AgentFixture;
import com.ixderio.lg.interceptor.internal.BinarySerializer;
import com.ixderio.lg.interceptor.internal.config.UplinkCfgParser;
import com.ixderio.lg.interceptor.internal.config.UplinkType;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InteractionTest
{
    @BeforeAll
    static void agent() throws Exception
    {
        AgentFixture.agent();
    }

    private static ServerInteraction beginServer(String op)
    {
        ServerInteraction si = ServerInteraction.begin();
        si.setPeerAddr("caller.test");
        si.setUrl("http://svc.test/shop/" + op);
        si.setGroupName("shop");
        si.setServiceName("orders");
        si.setOpName(op);
        return si;
    }

    @Test
    void serverInteractionReachesTheAgent() throws Exception
    {
        ServerInteraction si = beginServer("serverOp");
        si.setMsgField("customer", "c-7", true);
        si.setMsgField("customer", "ignored", false);
        si.setPayload("<order/>".getBytes(StandardCharsets.UTF_8));
        si.end();

        BinarySerializer.Record r = AgentFixture.await(e -> AgentFixture.isInteraction(e, "serverOp"));
        assertEquals(false, r.client);
        assertTrue(r.interaction.getIsCombined());
        assertEquals(si.getInteractionID(), r.interaction.getInteractionID());
        assertEquals(si.getFlowID(), r.interaction.getFlowID());
        assertEquals("c-7", r.msgFields.get("customer"));
        assertEquals("<order/>", new String(r.interaction.getPayload(), StandardCharsets.UTF_8));
        assertNull(ServerInteraction.get());
    }

    @Test
    void payloadStaysOutWhenTheAgentCapturesNone() throws Exception
    {
        ServerInteraction si = beginServer("noPayloadOp");
        // The configuration the agent pushes with its payload-capture entry (+3) false.
        si.itsConfig = new UplinkCfgParser().parse(new StringReader(String.join("\n", "localhost", "4848", "1",
            "0", "0", "0", "0", "0", "0", "0", "", "0", "0", "0", "", "0", "0", "0",
            "1", "function_def", "process_site", "+0", "+0", "set interaction config", "+3", "false")),
            UplinkType.SOCKET_UPLINK).getServerConfig(si);
        si.setPayload("<order/>".getBytes(StandardCharsets.UTF_8));
        si.end();

        assertNull(AgentFixture.await(e -> AgentFixture.isInteraction(e, "noPayloadOp")).interaction.getPayload());
    }

    @Test
    void clientInteractionJoinsItsServerFlow() throws Exception
    {
        ServerInteraction si = beginServer("callerOp");
        ClientInteraction ci = ClientInteraction.begin();
        ci.setUrl("http://stock.test/stock/clientOp");
        ci.setGroupName("stock");
        ci.setServiceName("stock");
        ci.setOpName("clientOp");
        ci.end();
        si.end();

        BinarySerializer.Record r = AgentFixture.await(e -> AgentFixture.isInteraction(e, "clientOp"));
        assertTrue(r.client);
        assertEquals(si.getFlowID(), r.interaction.getFlowID());
        assertEquals(si.getInteractionID(), r.interaction.getChainID());
        assertEquals(si.getGroupID(), r.parentGroupID);
        assertEquals("stock.test", r.interaction.getPeerAddr());
    }

    @Test
    void logEntryTravelsWithItsServerInteraction() throws Exception
    {
        ServerInteraction si = beginServer("loggingOp");
        si.requestAnalyzed();
        ILogEntry entry = LogEntryFactory.beginLogEntry();
        entry.setLogLevel(LogLevel.WARNING);
        entry.setLoggerName("test.logger");
        entry.setLogMessage("stock low");
        entry.end();
        si.end();

        BinarySerializer.Record r = AgentFixture.await(e -> e.kind == BinarySerializer.KIND_LOG
            && "loggingOp".equals(e.context.get("opName")));
        assertEquals("stock low", r.log.message);
        assertSame(LogLevel.WARNING, r.log.level);
        assertEquals(si.getFlowID(), r.context.get("flowID"));
        assertTrue(r.log.time > 0);
    }

    @Test
    void correlatorKeepsOneStackPerThread() throws Exception
    {
        ServerInteraction outer = beginServer("outerOp");
        outer.requestAnalyzed();
        ServerInteraction inner = ServerInteraction.begin();
        assertSame(inner, ServerInteraction.get());
        assertNull(CompletableFuture.supplyAsync(() -> ServerInteraction.get()).get());

        IntCorrelator.getCurrent().dropValue(inner, false);
        assertSame(outer, ServerInteraction.get());
        IntCorrelator.getCurrent().dropValue(outer, false);
        assertNull(ServerInteraction.get());
    }
}

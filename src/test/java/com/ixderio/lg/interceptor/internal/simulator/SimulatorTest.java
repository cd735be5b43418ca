package com.ixderio.lg.interceptor.internal.simulator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixderio.lg.interceptor.AgentFixture;
import com.ixderio.lg.interceptor.internal.BinarySerializer;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.IntCorrelator;
import com.ixderio.lg.interceptor.sdk.IntSDK2Constants;
import com.ixderio.lg.interceptor.sdk.LogLevel;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SimulatorTest
{
    @BeforeAll
    static void agent() throws Exception
    {
        AgentFixture.agent();
    }

    @AfterAll
    static void restoreCorrelator()
    {
        IntCorrelator.setIntCorrelator(IntSDK2Constants.DEFAULT_INT_CORRELATOR_CLASSNAME);
    }

    @Test
    void simulatedChainReachesTheAgent() throws Exception
    {
        Simulator s = new Simulator("sim");
        ServerInteraction web = s.inbound("browser", "web", "shop", "storefront", "simCheckout");
        ServerInteraction orders = s.inbound(web, "app", "shop", "orders", "simPlace");
        ClientInteraction sent = s.toFakeQueue(orders, "simQueue");
        ServerInteraction worker = s.fromFakeQueue(sent, "simQueue", "worker", "shop", "fulfilment", "simFulfil");
        s.logEntry(orders, LogLevel.INFO, "simulated order placed");
        worker.end();
        orders.end();
        web.end();

        BinarySerializer.Record place = AgentFixture.await(e -> AgentFixture.isInteraction(e, "simPlace") && !e.client);
        BinarySerializer.Record fulfil = AgentFixture.await(e -> AgentFixture.isInteraction(e, "simFulfil"));
        BinarySerializer.Record log = AgentFixture.await(e -> e.kind == BinarySerializer.KIND_LOG
            && "simulated order placed".equals(e.log.message));
        assertEquals(web.getFlowID(), place.interaction.getFlowID());
        assertEquals(web.getFlowID(), fulfil.interaction.getFlowID());
        assertEquals("__demo__sim-app", place.interaction.getSelfAddr());
        assertEquals("sim-simQueue", fulfil.interaction.getPeerAddr());
        assertTrue(place.interaction.getHasHeaders());
        assertEquals(orders.getInteractionID(), log.context.get("interactionID"));
    }

    @Test
    void queueConsumerTakesTheSendersQueueAddress()
    {
        Simulator s = new Simulator("sim");
        ServerInteraction orders = s.inbound("browser", "app", "shop", "orders", "simSend");
        ClientInteraction sent = s.toFakeQueue(orders, "simQueue2");
        ServerInteraction worker = s.fromFakeQueue(sent, "worker", "shop", "fulfilment", "simConsume");
        worker.end();
        orders.end();

        assertEquals("sim-simQueue2", sent.getPeerAddr());
        assertEquals(sent.getPeerAddr(), worker.getPeerAddr());
    }
}

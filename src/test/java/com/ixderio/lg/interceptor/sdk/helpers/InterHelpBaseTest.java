package com.ixderio.lg.interceptor.sdk.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.standin.ChildJvm;
import com.ixderio.example.InteractionExample;
import com.ixderio.lg.interceptor.AgentFixture;
import com.ixderio.lg.interceptor.internal.BinarySerializer;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class InterHelpBaseTest
{
    @BeforeAll
    static void agent() throws Exception
    {
        AgentFixture.agent();
    }

    @Test
    void headerCarriesTheFlowToAnotherProcess() throws Exception
    {
        ServerInteraction si = ServerInteraction.begin();
        si.setPeerAddr("browser.test");
        si.setUrl("http://shop.test/shop/orders");
        si.setOpName("twoProcesses");
        ClientInteraction ci = ClientInteraction.begin();
        ci.setUrl("http://stock.local/stock/reserve");
        String header = InterHelpBase.writeHeader(ci);
        ci.end();
        si.end();

        assertEquals(0, ChildJvm.start(null, List.of("-Dcom.ixderio.bootstrap.url=" + System.getProperty("com.ixderio.bootstrap.url")),
            InteractionExample.class.getName(), header).waitFor(60));

        BinarySerializer.Record r = AgentFixture.await(e -> AgentFixture.isInteraction(e, "reserve") && !e.client
            && ci.getFlowID().equals(e.interaction.getFlowID()));
        assertTrue(r.interaction.getHasHeaders());
        assertEquals(ci.getChainID(), r.interaction.getChainID());
        assertEquals(ci.getParentID(), r.interaction.getParentID());
    }

    @Test
    void exampleEndsWithoutAnAgent() throws Exception
    {
        assertEquals(0, ChildJvm.start(null, List.of("-Dcom.ixderio.bootstrap.url=tcp://127.0.0.1:1"),
            InteractionExample.class.getName()).waitFor(60));
    }

    @Test
    void badHeadersAreNotTaken()
    {
        ServerInteraction si = ServerInteraction.create();
        assertFalse(InterHelpBase.readHeader("no pairs at all", si));
        assertFalse(InterHelpBase.readHeader("Flow=f1;Locus=", si));
        assertEquals("f1", si.getFlowID());
        assertNull(si.getParentID());
        assertFalse(InterHelpBase.readHeader("Interaction=i1;TrustTimestamp=soon;", si));
        assertFalse(si.getHasHeaders());
        assertTrue(InterHelpBase.readHeader("Interaction=i2;Checkpoint=;name=cp;CPTime=0", si));
        assertNull(si.getCheckpoints(false));
    }

    @Test
    void xmlHeaderKeepsUpstreamCheckpointNamesWellFormed() throws Exception
    {
        ServerInteraction si = ServerInteraction.begin();
        assertTrue(InterHelpBase.readHeader("Interaction=i3;Flow=f3;name=R&D <stock>;CPTime=5", si));
        ClientInteraction ci = ClientInteraction.begin();
        String xml = InterHelpBase.buildHeaderString(ci);
        ci.end();
        si.end();

        Element cp = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml))).getDocumentElement().getElementsByTagName("Checkpoint").item(0);
        assertEquals("R&D <stock>", cp.getAttribute("name"));
    }
}

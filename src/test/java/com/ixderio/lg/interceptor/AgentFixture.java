package com.ixderio.lg.interceptor;

import com.ixderio.agent.standin.AgentStandIn;
import com.ixderio.lg.interceptor.internal.BinarySerializer;

import java.io.PrintStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * One agent stand-in per test JVM on a free loopback port. The SDK's uplink is made once per
 * process, so every test that loads SDK classes calls agent() first to point it here.
 */
public final class AgentFixture
{
    private static AgentStandIn theAgent;
    private static final List<BinarySerializer.Record> RECEIVED = new ArrayList<>();

    private AgentFixture()
    {
    }

    public static synchronized AgentStandIn agent() throws Exception
    {
        if (theAgent == null) {
            theAgent = AgentStandIn.start(0, new PrintStream(OutputStream.nullOutputStream()));
            System.setProperty("com.ixderio.bootstrap.url", "tcp://127.0.0.1:" + theAgent.getPort());
        }
        return theAgent;
    }

    /** The first event received (now or within 15 s) that matches. */
    public static synchronized BinarySerializer.Record await(Predicate<BinarySerializer.Record> match) throws Exception
    {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            for (BinarySerializer.Record r : RECEIVED) {
                if (match.test(r)) {
                    return r;
                }
            }
            long left = deadline - System.currentTimeMillis();
            BinarySerializer.Record next = left > 0 ? agent().events().poll(left, TimeUnit.MILLISECONDS) : null;
            if (next == null) {
                throw new AssertionError("no matching event reached the agent stand-in");
            }
            RECEIVED.add(next);
        }
    }

    public static boolean isInteraction(BinarySerializer.Record r, String opName)
    {
        return r.kind == BinarySerializer.KIND_INTERACTION && opName.equals(r.interaction.getOpName());
    }
}

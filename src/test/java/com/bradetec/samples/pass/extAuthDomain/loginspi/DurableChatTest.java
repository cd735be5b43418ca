package com.bradetec.samples.pass.extAuthDomain.loginspi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.standin.ChildJvm;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.Test;

class DurableChatTest
{
    @Test
    void aSubscriberWithoutAClientIDGetsWhatWasSentWhileItWasAway() throws Exception
    {
        BrokerService broker = ChildJvm.broker();
        try
        {
            String address = ChildJvm.address(broker);
            ChildJvm first = ChildJvm.start(null, DurableChat.class.getName(), "-b", address, "-pub", "false");
            assertTrue(first.awaitOutput("Press Enter to publish each message.", 20), first.output());
            first.stop();

            ChildJvm publisher = ChildJvm.start(null, DurableChat.class.getName(), "-b", address, "-u", "kwinters", "-sub", "false");
            assertTrue(publisher.awaitOutput("Press Enter to publish each message.", 20), publisher.output());
            publisher.type("sent while you were away");
            publisher.endInput();
            publisher.waitFor(10);

            ChildJvm again = ChildJvm.start(null, DurableChat.class.getName(), "-b", address, "-pub", "false");
            try
            {
                assertTrue(again.awaitOutput("kwinters: sent while you were away", 20), again.output());
            }
            finally
            {
                again.stop();
            }
        }
        finally
        {
            broker.stop();
        }
    }
}

package org.xmlsoap.schemas.ws.x2005.x02.rm.policy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class RMAssertionTest
{
    @Test
    void rmAssertionSavesParsesAndReadsBack() throws Exception
    {
        RMAssertionDocument doc = RMAssertionDocument.Factory.newInstance();
        RMAssertionDocument.RMAssertion rm = doc.addNewRMAssertion();
        rm.addNewInactivityTimeout().setMilliseconds(BigInteger.valueOf(600000));
        rm.addNewBaseRetransmissionInterval().setMilliseconds(BigInteger.valueOf(3000));
        rm.addNewExponentialBackoff();
        rm.addNewAcknowledgementInterval().setMilliseconds(BigInteger.valueOf(200));

        RMAssertionDocument.RMAssertion back = RMAssertionDocument.Factory.parse(doc.xmlText()).getRMAssertion();
        assertTrue(back.validate());
        assertEquals(BigInteger.valueOf(600000), back.getInactivityTimeout().getMilliseconds());
        assertEquals(BigInteger.valueOf(3000), back.getBaseRetransmissionInterval().getMilliseconds());
        assertTrue(back.isSetExponentialBackoff());
        assertEquals(BigInteger.valueOf(200), back.getAcknowledgementInterval().getMilliseconds());
    }

    @Test
    void negativeMillisecondsFailValidation() throws Exception
    {
        RMAssertionDocument doc = RMAssertionDocument.Factory.parse(
            "<rm:RMAssertion xmlns:rm='http://schemas.xmlsoap.org/ws/2005/02/rm/policy'>"
            + "<rm:InactivityTimeout Milliseconds='-1'/></rm:RMAssertion>");
        assertFalse(doc.validate());
    }
}

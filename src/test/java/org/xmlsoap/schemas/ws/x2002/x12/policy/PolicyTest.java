package org.xmlsoap.schemas.ws.x2002.x12.policy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.junit.jupiter.api.Test;
import org.xmlsoap.schemas.ws.x2005.x02.rm.policy.RMAssertionDocument;

class PolicyTest
{
    @Test
    void policyWithExactlyOneHoldsAnRmAssertion() throws Exception
    {
        RMAssertionDocument rm = RMAssertionDocument.Factory.newInstance();
        rm.addNewRMAssertion().addNewInactivityTimeout().setMilliseconds(BigInteger.valueOf(600000));

        PolicyDocument doc = PolicyDocument.Factory.newInstance();
        PolicyExpression policy = doc.addNewPolicy();
        policy.setName("reliable");
        XmlCursor at = policy.addNewExactlyOne().newCursor();
        at.toEndToken();
        XmlCursor assertion = rm.getRMAssertion().newCursor();
        assertion.copyXml(at);
        assertion.dispose();
        at.dispose();

        PolicyExpression back = PolicyDocument.Factory.parse(doc.xmlText()).getPolicy();
        assertTrue(back.validate());
        assertEquals("reliable", back.getName());
        assertEquals(1, back.sizeOfExactlyOneArray());
        XmlObject[] found = back.getExactlyOneArray(0).selectChildren(RMAssertionDocument.type.getDocumentElementName());
        assertEquals(1, found.length);
        assertEquals(BigInteger.valueOf(600000),
                     ((RMAssertionDocument.RMAssertion) found[0]).getInactivityTimeout().getMilliseconds());
    }
}

package org.xmlsoap.schemas.ws.x2002.x07.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlOptions;
import org.junit.jupiter.api.Test;

class TimestampTest
{
    @Test
    void timestampSavesParsesAndReadsBack() throws Exception
    {
        TimestampDocument doc = TimestampDocument.Factory.newInstance();
        TimestampType ts = doc.addNewTimestamp();
        ts.setId("ts1");
        ts.addNewCreated().setStringValue("2024-05-01T10:00:00Z");
        ts.addNewExpires().setStringValue("2024-05-01T10:05:00Z");
        ReceivedType received = ts.addNewReceived();
        received.setStringValue("2024-05-01T10:00:01Z");
        received.setActor("urn:broker");
        received.setDelay(15);

        TimestampType back = TimestampDocument.Factory.parse(doc.xmlText()).getTimestamp();
        assertTrue(back.validate());
        assertEquals("ts1", back.getId());
        assertEquals("2024-05-01T10:00:00Z", back.getCreated().getStringValue());
        assertEquals("2024-05-01T10:05:00Z", back.getExpires().getStringValue());
        assertEquals(1, back.sizeOfReceivedArray());
        assertEquals("urn:broker", back.getReceivedArray(0).getActor());
        assertEquals(15, back.getReceivedArray(0).getDelay());
    }

    @Test
    void receivedWithoutActorFailsValidation() throws Exception
    {
        TimestampDocument doc = TimestampDocument.Factory.parse(
            "<u:Timestamp xmlns:u='http://schemas.xmlsoap.org/ws/2002/07/utility'>"
            + "<u:Received Delay='5'>2024-05-01T10:00:01Z</u:Received></u:Timestamp>");
        List<XmlError> errors = new ArrayList<XmlError>();
        assertFalse(doc.validate(new XmlOptions().setErrorListener(errors)));
        assertTrue(errors.get(0).getMessage().contains("Actor"), errors.toString());
    }
}

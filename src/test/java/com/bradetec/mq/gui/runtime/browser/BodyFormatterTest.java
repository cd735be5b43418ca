package com.bradetec.mq.gui.runtime.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.apache.activemq.command.ActiveMQBytesMessage;
import org.apache.activemq.command.ActiveMQMapMessage;
import org.apache.activemq.command.ActiveMQObjectMessage;
import org.apache.activemq.command.ActiveMQTextMessage;
import org.junit.jupiter.api.Test;

/** The browser's Body tab: how each kind of message body is shown. */
class BodyFormatterTest
{
    @Test
    void textAndBytesBodiesShowAsTextOtherBodiesByTheirKind() throws Exception
    {
        ActiveMQTextMessage text = new ActiveMQTextMessage();
        text.setText("<order id=\"7\">two widgets</order>");
        assertEquals("<order id=\"7\">two widgets</order>", BodyFormatter.messageAsString(text));
        assertEquals("", BodyFormatter.messageAsString(new ActiveMQTextMessage()));

        ActiveMQBytesMessage bytes = new ActiveMQBytesMessage();
        bytes.writeBytes("chat line 0".getBytes());
        assertEquals("chat line 0", BodyFormatter.messageAsString(bytes), "a bytes body is read from its start");

        ActiveMQMapMessage map = new ActiveMQMapMessage();
        map.setString("item", "widget");
        assertEquals("[javax.jms.MapMessage]", BodyFormatter.messageAsString(map));
        assertEquals("[javax.jms.ObjectMessage]", BodyFormatter.messageAsString(new ActiveMQObjectMessage()));
    }
}

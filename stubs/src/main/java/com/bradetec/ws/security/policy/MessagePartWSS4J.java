/*
 * Stand-in for the broker's message part of a policy (com.bradetec.ws.security.policy), in the
 * "{mode}{ns}Element" form WSS4J reads.
 */
package com.bradetec.ws.security.policy;

public class MessagePartWSS4J
{
    private final String m_part;

    public MessagePartWSS4J(String part)
    {
        m_part = part;
    }

    public String getWss4jPartString()
    {
        return m_part;
    }
}

/*
 * Stand-in for the broker's list of message parts of a policy (com.bradetec.ws.security.policy).
 */
package com.bradetec.ws.security.policy;

public class MessageParts
{
    private final MessagePartWSS4J[] m_parts;

    public MessageParts(MessagePartWSS4J... parts)
    {
        m_parts = parts;
    }

    public MessagePartWSS4J[] getParts()
    {
        return m_parts;
    }
}

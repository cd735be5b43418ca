package com.bradetec.mq.common.runtime.impl;

import com.bradetec.mq.common.runtime.IDestination;

/**
 * The destination of a connection member: its qualified name ("queue://<name>" or
 * "topic://<name>"), or, when the name is null, a routing node and subject bytes from which
 * JMSObjectFactory builds it.
 */
public class Destination implements IDestination {
    private static final long serialVersionUID = 1L;

    private final String m_destination;
    private final String m_routing;
    private final byte[] m_subject;

    public Destination(String destination, String routing, byte[] subject) {
        m_destination = destination;
        m_routing = routing;
        m_subject = subject;
    }

    public String getDestination() {
        return m_destination;
    }

    public String getRouting() {
        return m_routing;
    }

    public byte[] getSubject() {
        return m_subject;
    }
}

/*
 * MsgFieldAssignment variant that also carries a transport header name. Every other value goes
 * unchanged to the base constructor.
 */
package com.ixderio.lg.interceptor.internal.config;

class TransportMsgFieldAssignment
    extends MsgFieldAssignment
{
    private final String itsTransportHeaderName;

    /**
     * In this constructor the header name comes before isFlowField, unlike in the base
     * constructor.
     */
    TransportMsgFieldAssignment(String msgFieldName,
                                int index,
                                String[] gso,
                                MsgType msgType,
                                Fallback fallback,
                                String transportHeaderName,
                                boolean isFlowField)
    {
        super(msgFieldName, index, gso, msgType, fallback, isFlowField);
        itsTransportHeaderName = transportHeaderName;
    }

    public String getTransportHeaderName()
    {
        return itsTransportHeaderName;
    }
}

/*
 * Holds one message-field assignment: a field name, an index, a string array, a message type, a
 * fallback action and a flow-field flag. All are set once in the constructor and only read through
 * getters. Subclasses either add a transport header name or add nothing.
 */
package com.ixderio.lg.interceptor.internal.config;

class MsgFieldAssignment
    implements IMsgFieldAssignment
{
    private final String itsMsgFieldName;
    private final int itsIndex;
    /**
     * Stored as passed in, with no copy made, so getGSO hands out this same array and changes to
     * it are seen by every holder.
     */
    private final String[] itsGSO;
    private final MsgType itsMsgType;
    private final Fallback itsFallback;
    private final boolean itIsFlowField;

    MsgFieldAssignment(String msgFieldName,
                       int index,
                       String[] gso,
                       MsgType msgType,
                       Fallback fallback,
                       boolean isFlowField)
    {
        itsMsgFieldName = msgFieldName;
        itsIndex = index;
        itsGSO = gso;
        itsMsgType = msgType;
        itsFallback = fallback;
        itIsFlowField = isFlowField;
    }

    public String getMsgFieldName()
    {
        return itsMsgFieldName;
    }

    public int getIndex()
    {
        return itsIndex;
    }

    public String[] getGSO()
    {
        return itsGSO;
    }

    public MsgType getMsgType()
    {
        return itsMsgType;
    }

    public Fallback getFallbackAction()
    {
        return itsFallback;
    }

    public boolean isFlowField()
    {
        return itIsFlowField;
    }
}

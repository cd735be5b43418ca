/*
 * Stand-in for the broker's WS-Security policy actions (com.bradetec.ws.security.action): an
 * action of one type (1 signature, 2 encryption, 3 timestamp, 4 supporting token, 5 transport
 * binding); no policy of the stand-in names a token reference.
 */
package com.bradetec.ws.security.action;

public abstract class Action
{
    private final int m_type;

    protected Action(int type)
    {
        m_type = type;
    }

    public int getType()
    {
        return m_type;
    }

    /** Set for the 2005 policy form only. */
    public boolean isSP2005()
    {
        return getTokenReference() != null;
    }

    public String getTokenReference()
    {
        return null;
    }
}

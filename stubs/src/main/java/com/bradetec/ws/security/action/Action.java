/*
 * Stand-in for the broker's WS-Security policy actions (com.bradetec.ws.security.action): an
 * action of one type (1 signature, 2 encryption, 3 timestamp, 4 supporting token, 5 transport
 * binding) with the token reference its policy names, if any.
 */
package com.bradetec.ws.security.action;

public abstract class Action
{
    private final int m_type;
    private String m_tokenReference;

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
        return m_tokenReference != null;
    }

    public String getTokenReference()
    {
        return m_tokenReference;
    }

    public void setTokenReference(String tokenReference)
    {
        m_tokenReference = tokenReference;
    }
}

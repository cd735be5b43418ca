/*
 * Stand-in for the broker's per-operation WS context (com.bradetec.wsp): remembers the signing
 * certificate alias and password an outbound message was signed with.
 */
package com.bradetec.wsp;

public class OperationContext
{
    private String m_alias;
    private String m_password;

    public void setSigningCertAlias(String alias)
    {
        m_alias = alias;
    }

    public void setSigningCertPassword(String password)
    {
        m_password = password;
    }
}

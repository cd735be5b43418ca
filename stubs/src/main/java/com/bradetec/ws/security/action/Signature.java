/*
 * Stand-in for the broker's signature policy action (com.bradetec.ws.security.action): the
 * parts to sign ("{mode}{ns}Element;..." as WSS4J reads them) and the per-message
 * signing key alias and password, if any.
 */
package com.bradetec.ws.security.action;

public class Signature extends Action
{
    private final String m_parts;
    private final String m_alias;
    private final String m_password;

    public Signature(String parts, String alias, String password)
    {
        super(1);
        m_parts = parts;
        m_alias = alias;
        m_password = password;
    }

    public String getAlgSignature()
    {
        return null;
    }

    public String getAlgCanonicalization()
    {
        return null;
    }

    public String getPartsAsString()
    {
        return m_parts;
    }

    public String getX509TokenAlias()
    {
        return m_alias;
    }

    public String getX509TokenPrivateKeyPassword()
    {
        return m_password;
    }
}

/*
 * Stand-in for the broker's encryption policy action (com.bradetec.ws.security.action): the
 * parts to encrypt and the recipient certificate by issuer and serial number; the algorithms are
 * WSS4J's defaults and the 2002 policy form's token reference is not set.
 */
package com.bradetec.ws.security.action;

import javax.xml.namespace.QName;

public class Encryption extends Action
{
    private final String m_parts;
    private final String m_issuer;
    private final String m_serialNumber;

    public Encryption(String parts, String issuer, String serialNumber)
    {
        super(2);
        m_parts = parts;
        m_issuer = issuer;
        m_serialNumber = serialNumber;
    }

    public boolean isSP2002()
    {
        return getX509TokenRef() != null;
    }

    public QName getX509TokenRef()
    {
        return null;
    }

    public String getSubjectKeyIdentifier()
    {
        return null;
    }

    public String getEncryptionAlgorithm()
    {
        return null;
    }

    public String getKeyEncryptionAlgorithm()
    {
        return null;
    }

    public String getPartsAsString()
    {
        return m_parts;
    }

    public String getX509TokenRefIssuer()
    {
        return m_issuer;
    }

    public String getX509TokenRefSerialNumber()
    {
        return m_serialNumber;
    }
}

/*
 * Stand-in for the broker's encryption policy action (com.bradetec.ws.security.action): the
 * algorithms, the parts to encrypt, the recipient certificate by issuer and serial number, and
 * for the 2002 policy form the token reference model and subject key identifier.
 */
package com.bradetec.ws.security.action;

import javax.xml.namespace.QName;

public class Encryption extends Action
{
    private final String m_parts;
    private final String m_issuer;
    private final String m_serialNumber;
    private String m_encryptionAlgorithm;
    private String m_keyEncryptionAlgorithm;
    private QName m_x509TokenRef;
    private String m_subjectKeyIdentifier;

    public Encryption(String parts, String issuer, String serialNumber)
    {
        super(2);
        m_parts = parts;
        m_issuer = issuer;
        m_serialNumber = serialNumber;
    }

    public void setAlgorithms(String encryption, String keyEncryption)
    {
        m_encryptionAlgorithm = encryption;
        m_keyEncryptionAlgorithm = keyEncryption;
    }

    public void setX509TokenRef(QName tokenRef, String subjectKeyIdentifier)
    {
        m_x509TokenRef = tokenRef;
        m_subjectKeyIdentifier = subjectKeyIdentifier;
    }

    public boolean isSP2002()
    {
        return m_x509TokenRef != null;
    }

    public QName getX509TokenRef()
    {
        return m_x509TokenRef;
    }

    public String getSubjectKeyIdentifier()
    {
        return m_subjectKeyIdentifier;
    }

    public String getEncryptionAlgorithm()
    {
        return m_encryptionAlgorithm;
    }

    public String getKeyEncryptionAlgorithm()
    {
        return m_keyEncryptionAlgorithm;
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

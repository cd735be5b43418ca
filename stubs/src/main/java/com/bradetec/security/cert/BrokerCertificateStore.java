/*
 * Stand-in for the broker's store of partners' certificates (com.bradetec.security.cert): the
 * certificates of a key store file, from system properties "broker.certstore" and
 * "broker.certstore.password".
 */
package com.bradetec.security.cert;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.security.auth.x500.X500Principal;

public class BrokerCertificateStore
{
    private final KeyStore m_store;

    private BrokerCertificateStore(KeyStore store)
    {
        m_store = store;
    }

    public static BrokerCertificateStore getInstance() throws KeyStoreException
    {
        String file = System.getProperty("broker.certstore");
        if (file == null)
            throw new KeyStoreException("No broker certificate store configured");
        try (InputStream in = new FileInputStream(file))
        {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(in, System.getProperty("broker.certstore.password", "").toCharArray());
            return new BrokerCertificateStore(ks);
        }
        catch (Exception e)
        {
            throw new KeyStoreException(e);
        }
    }

    /** The certificate issued by issuerName (an X.500 name) with that serial number, or null. */
    public X509Certificate findCertificateByIssuerAndSerialNumber(String issuerName, BigInteger serialNumber)
    {
        X500Principal issuer = new X500Principal(issuerName);
        try
        {
            for (String alias : Collections.list(m_store.aliases()))
            {
                Certificate c = m_store.getCertificate(alias);
                if (c instanceof X509Certificate && ((X509Certificate) c).getIssuerX500Principal().equals(issuer)
                    && ((X509Certificate) c).getSerialNumber().equals(serialNumber))
                    return (X509Certificate) c;
            }
        }
        catch (KeyStoreException e)
        {
        }
        return null;
    }
}

/*
 * Stand-in for the maker's certificate helper (its security library, which can't be had): reads
 * X.509 certificates (PEM or DER) with the JDK's certificate factory.
 */
package com.bradetec.security.ssl;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class CertUtil
{
    private CertUtil()
    {
    }

    /** The first certificate in the file. */
    public static X509Certificate loadX509Certificate(String file) throws CertificateException, IOException
    {
        try (InputStream in = new FileInputStream(file))
        {
            return (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    /** The first certificate in the bytes. */
    public static X509Certificate loadX509Certificate(byte[] data) throws CertificateException
    {
        return loadX509Certificate(new ByteArrayInputStream(data));
    }

    /** The first certificate read from the stream. */
    public static X509Certificate loadX509Certificate(InputStream in) throws CertificateException
    {
        return (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(in);
    }

    /** Every certificate in the file (a PEM sequence or a PKCS#7 chain). */
    public static X509Certificate[] loadX509CertificateChain(String file) throws CertificateException, IOException
    {
        try (InputStream in = new FileInputStream(file))
        {
            return CertificateFactory.getInstance("X.509").generateCertificates(in).toArray(new X509Certificate[0]);
        }
    }
}

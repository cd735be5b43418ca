/*
 * Stand-in for the broker's inbound WS HTTP request (com.bradetec.net.http.ws): the service's key
 * alias and password, and the certificate that signed the request, for the response.
 */
package com.bradetec.net.http.ws;

import java.security.cert.X509Certificate;

public class WSHttpInRequest
{
    private final String m_serviceAlias;
    private final char[] m_servicePassword;
    private final X509Certificate m_signingCert;

    public WSHttpInRequest(String serviceAlias, char[] servicePassword, X509Certificate signingCert)
    {
        m_serviceAlias = serviceAlias;
        m_servicePassword = servicePassword;
        m_signingCert = signingCert;
    }

    public String getServiceAlias()
    {
        return m_serviceAlias;
    }

    public char[] getServicePrivateKeyPwd()
    {
        return m_servicePassword;
    }

    public X509Certificate getSigningCert()
    {
        return m_signingCert;
    }
}

/*
 * Stand-in for the broker's outbound WS HTTP request (com.bradetec.net.http.ws): keeps the signing
 * key alias and password the request was signed with.
 */
package com.bradetec.net.http.ws;

public class WSHttpOutRequest
{
    private String m_signingAlias;
    private char[] m_signingPassword;

    public void setSigningCertificate(String alias, char[] password)
    {
        m_signingAlias = alias;
        m_signingPassword = password;
    }
}

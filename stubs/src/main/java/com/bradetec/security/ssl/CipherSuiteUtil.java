/*
 * Stand-in for the maker's cipher suite helper (its security library, which can't be had): the
 * cipher suites of the JDK's SSL implementation (JSSE).
 */
package com.bradetec.security.ssl;

import javax.net.ssl.SSLServerSocketFactory;

public final class CipherSuiteUtil
{
    private CipherSuiteUtil()
    {
    }

    /** The cipher suites the JSSE provider supports. */
    public static String[] getJSSECipherSuites()
    {
        return ((SSLServerSocketFactory)SSLServerSocketFactory.getDefault()).getSupportedCipherSuites();
    }
}

/*
 * Stand-in for the maker's broker authentication SPI, which can't be had: the interface an
 * external authentication domain's class implements for the broker.
 */
package com.bradetec.security.pass.broker;

import com.bradetec.security.pass.client.IPasswordUser;

import java.security.cert.X509Certificate;
import java.util.HashMap;

public interface IAuthentication
{
    void setConfigInfo(HashMap configuration);

    void init() throws ConnectionException;

    /** True when the broker is to ask clients for their credentials. */
    boolean aquireClientCredentials();

    IPasswordUser authenticate(String username, byte[] credentials, X509Certificate[] clientCert)
        throws ConnectionException, UnauthenticatedException;

    void setSecurityCache(IBrokerSecurityCache cache);

    IPasswordUser[] updateUserInfo(String[] users) throws ConnectionException;
}

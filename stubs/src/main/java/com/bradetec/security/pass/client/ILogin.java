/*
 * Stand-in for the maker's client login SPI hook, which can't be had: the interface a login SPI
 * class implements. The JMS client stand-in (progress.message.jclient.ConnectionFactory) calls it
 * before connecting.
 */
package com.bradetec.security.pass.client;

public interface ILogin
{
    /** The object the client calls; an implementation may hand out another instance. */
    ILogin getLoginSPI();

    void setUserName(String username);

    void setPassword(String password);

    /** False refuses the connection. */
    boolean login();

    void logout();

    /** The name and password bytes the connection presents to the broker. */
    IPasswordUser getCredential();
}

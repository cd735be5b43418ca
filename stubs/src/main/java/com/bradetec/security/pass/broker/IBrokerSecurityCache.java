/*
 * Stand-in for the maker's broker security cache, which can't be had: what an authentication SPI
 * calls to have the broker refresh its external users.
 */
package com.bradetec.security.pass.broker;

public interface IBrokerSecurityCache
{
    /** Refreshes the named external users, or all of them for null. */
    void updateExternalUsers(String[] users) throws ConnectionException;
}

/*
 * Stand-in for the maker's credential type of the security SPIs, which can't be had: a user name,
 * its password bytes and the groups it belongs to.
 */
package com.bradetec.security.pass.client;

public interface IPasswordUser
{
    String getName();

    byte[] getPassword();

    String[] getGroups();

    void setGroups(String[] groups);
}

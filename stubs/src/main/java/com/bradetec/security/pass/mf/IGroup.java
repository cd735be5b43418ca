/*
 * Stand-in for the maker's group type of the management SPI, which can't be had.
 */
package com.bradetec.security.pass.mf;

import com.bradetec.security.pass.client.IPasswordUser;

public interface IGroup
{
    String getName();

    IPasswordUser[] getGroupUsers();
}

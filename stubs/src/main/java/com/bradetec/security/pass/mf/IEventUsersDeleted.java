/*
 * Stand-in for the maker's management SPI event, which can't be had: the users deleted in the
 * external store.
 */
package com.bradetec.security.pass.mf;

import com.bradetec.security.pass.client.IPasswordUser;

public interface IEventUsersDeleted
{
    IPasswordUser[] getUsersDeleted();
}

/*
 * Stand-in for the maker's management SPI event, which can't be had: the groups deleted in the
 * external store.
 */
package com.bradetec.security.pass.mf;

public interface IEventGroupsDeleted
{
    IGroup[] getGroupsDeleted();
}

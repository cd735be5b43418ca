/*
 * Stand-in for the maker's management SPI event, which can't be had: the groups added in the
 * external store.
 */
package com.bradetec.security.pass.mf;

public interface IEventGroupsAdded
{
    IGroup[] getGroupsAdded();
}

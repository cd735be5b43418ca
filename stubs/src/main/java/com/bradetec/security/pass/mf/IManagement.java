/*
 * Stand-in for the maker's management SPI, which can't be had: the interface an external
 * authentication domain's class implements to hand its users and groups to the management
 * framework, and to tell it of changes.
 */
package com.bradetec.security.pass.mf;

import com.bradetec.security.pass.client.IPasswordUser;

import java.util.HashMap;

public interface IManagement
{
    void connect(HashMap configuration) throws ConnectionException;

    void disconnect();

    IGroup getGroup(String id) throws ConnectionException;

    IGroup[] getGroups() throws ConnectionException;

    IPasswordUser getUser(String id) throws ConnectionException;

    IPasswordUser[] getUsers() throws ConnectionException;

    boolean setNotificationListener(INotificationListener listener);

    void deleteNotificationListener();
}

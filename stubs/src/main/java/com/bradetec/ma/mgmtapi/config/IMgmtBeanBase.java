/*
 * Stand-in for the maker's base of the management-API configuration beans: the configuration's
 * name as the console shows it, and its attributes by name.
 */
package com.bradetec.ma.mgmtapi.config;

public interface IMgmtBeanBase
{
    String getConfigBeanName();

    String getStringAttribute(String name) throws MgmtException;

    int getIntegerAttribute(String name) throws MgmtException;

    void setIntegerAttribute(String name, int value) throws MgmtException;
}

/*
 * Stand-in for the maker's management-API bean of a collection of containers.
 */
package com.bradetec.mf.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;

import java.util.List;

public interface IContainerCollectionBean extends IMgmtBeanBase
{
    IContainersSet getContainers() throws MgmtException;

    interface IContainersSet
    {
        IContainer createEntry() throws MgmtException;

        void addEntry(String runtimeId, IContainer container) throws MgmtException;

        IContainer getEntry(String runtimeId) throws MgmtException;

        List getKeyNames() throws MgmtException;
    }

    interface IContainer
    {
        String getContainerRuntimeId() throws MgmtException;

        void setContainerRuntimeId(String runtimeId) throws MgmtException;

        void setConfigRef(IContainerBean container) throws MgmtException;
    }
}

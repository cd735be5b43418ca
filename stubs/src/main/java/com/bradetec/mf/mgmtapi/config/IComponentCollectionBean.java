/*
 * Stand-in for the maker's management-API bean of a collection of components.
 */
package com.bradetec.mf.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;

import java.util.List;

public interface IComponentCollectionBean extends IMgmtBeanBase
{
    IComponentsSet getComponents() throws MgmtException;

    interface IComponentsSet
    {
        IComponent createEntry() throws MgmtException;

        void addEntry(String runtimeId, IComponent component) throws MgmtException;

        IComponent getEntry(String runtimeId) throws MgmtException;

        List getKeyNames() throws MgmtException;
    }

    interface IComponent
    {
        String getComponentRuntimeId() throws MgmtException;

        void setComponentRuntimeId(String runtimeId) throws MgmtException;

        void setConfigRef(IMgmtBeanBase component) throws MgmtException;
    }
}

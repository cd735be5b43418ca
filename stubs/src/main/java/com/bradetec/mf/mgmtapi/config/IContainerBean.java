/*
 * Stand-in for the maker's management-API bean of a container configuration.
 */
package com.bradetec.mf.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;

import java.util.List;

public interface IContainerBean extends IMgmtBeanBase
{
    String getContainerName() throws MgmtException;

    void setContainerName(String name) throws MgmtException;

    String getClassname() throws MgmtException;

    String getDomainName() throws MgmtException;

    void setCommandLine(boolean commandLine) throws MgmtException;

    void setLogToFile(boolean logToFile) throws MgmtException;

    ICacheType getCache() throws MgmtException;

    IConnectionType getConnection() throws MgmtException;

    IMonitoringType getMonitoring() throws MgmtException;

    IComponentsSet getComponents() throws MgmtException;

    interface ICacheType
    {
        String getCacheDirectory() throws MgmtException;

        void setCacheDirectory(String directory) throws MgmtException;

        int getMaximumDataMemory() throws MgmtException;
    }

    interface IConnectionType
    {
        String getConnectionURLs() throws MgmtException;

        void setConnectionURLs(String urls) throws MgmtException;

        String getDefaultUser(String notDefined) throws MgmtException;

        void setDefaultUser(String user) throws MgmtException;
    }

    interface IMonitoringType
    {
        int getStatusPollInterval() throws MgmtException;

        void setStatusPollInterval(int seconds) throws MgmtException;

        int getStatusPollTimeout() throws MgmtException;

        void setStatusPollTimeout(int seconds) throws MgmtException;
    }

    interface IComponentsSet
    {
        /** The IDs of the components deployed in the container. */
        List getKeyNames() throws MgmtException;
    }
}

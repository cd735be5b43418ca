/*
 * Stand-in for the maker's management-API bean of a JMS direct route.
 */
package com.bradetec.mq.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;

public interface IRouteDirectJmsBean extends IMgmtBeanBase
{
    String getNodeName() throws MgmtException;

    String getUrl() throws MgmtException;

    String getUserName(String notDefined) throws MgmtException;

    String getUserPassword(String notDefined) throws MgmtException;

    int getRetryInterval() throws MgmtException;

    int getOnewayRetryCount() throws MgmtException;

    int getOnewayTimeout() throws MgmtException;
}

/*
 * Stand-in for the maker's management-API bean of an HTTP direct route.
 */
package com.bradetec.mq.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;

import java.util.List;

public interface IRouteDirectBean extends IMgmtBeanBase
{
    String getNodeName() throws MgmtException;

    String getUrl() throws MgmtException;

    String getUserName(String notDefined) throws MgmtException;

    String getUserPassword(String notDefined) throws MgmtException;

    int getRetryInterval() throws MgmtException;

    boolean getContentReply() throws MgmtException;

    int getContentReplyRetryCount() throws MgmtException;

    int getContentReplyTimeout() throws MgmtException;

    String getContentReplyUserName(String notDefined) throws MgmtException;

    int getOnewayRetryCount() throws MgmtException;

    int getOnewayTimeout() throws MgmtException;

    IRoutingDirectContentMapType getDirectContentMap() throws MgmtException;

    interface IRoutingDirectContentMapType
    {
        List getKeyNames() throws MgmtException;

        IRoutingDirectContentMapItemType getItem(String name) throws MgmtException;
    }

    interface IRoutingDirectContentMapItemType
    {
        String getJmsType() throws MgmtException;

        String getHttpType() throws MgmtException;
    }
}

/*
 * Stand-in for the maker's management-API bean of an HTTP direct route for SOAP.
 */
package com.bradetec.mq.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;

import java.util.List;

public interface IRouteDirectSoapBean extends IMgmtBeanBase
{
    String getNodeName() throws MgmtException;

    void setNodeName(String name) throws MgmtException;

    String getUrl() throws MgmtException;

    void setUrl(String url) throws MgmtException;

    String getUserName(String notDefined) throws MgmtException;

    String getUserPassword(String notDefined) throws MgmtException;

    int getRetryInterval() throws MgmtException;

    boolean getContentReply() throws MgmtException;

    void setContentReply(boolean contentReply) throws MgmtException;

    int getContentReplyRetryCount() throws MgmtException;

    void setContentReplyRetryCount(int count) throws MgmtException;

    int getContentReplyTimeout() throws MgmtException;

    void setContentReplyTimeout(int timeout) throws MgmtException;

    String getContentReplyUserName(String notDefined) throws MgmtException;

    int getOnewayRetryCount() throws MgmtException;

    int getOnewayTimeout() throws MgmtException;

    IRoutingDirectContentMapType getDirectContentMap() throws MgmtException;

    interface IRoutingDirectContentMapType
    {
        IRoutingDirectContentMapItemType createItem() throws MgmtException;

        void addItem(String name, IRoutingDirectContentMapItemType item) throws MgmtException;

        List getKeyNames() throws MgmtException;

        IRoutingDirectContentMapItemType getItem(String name) throws MgmtException;
    }

    interface IRoutingDirectContentMapItemType
    {
        String getJmsType() throws MgmtException;

        void setJmsType(String type) throws MgmtException;

        String getHttpType() throws MgmtException;

        void setHttpType(String type) throws MgmtException;
    }
}

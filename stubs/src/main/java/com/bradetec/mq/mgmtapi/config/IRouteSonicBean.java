/*
 * Stand-in for the maker's management-API bean of a dynamic routing (broker to broker) route.
 */
package com.bradetec.mq.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;

public interface IRouteSonicBean extends IMgmtBeanBase
{
    String getNodeName() throws MgmtException;

    String getUrls() throws MgmtException;

    String getUserName(String notDefined) throws MgmtException;

    String getUserPassword(String notDefined) throws MgmtException;

    boolean getAdvertise() throws MgmtException;

    boolean getSequential() throws MgmtException;

    boolean getStaticRouting() throws MgmtException;

    int getIdleTimeout() throws MgmtException;

    boolean getLoadBalancing() throws MgmtException;
}

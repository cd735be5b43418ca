/*
 * Stand-in for the maker's management-API bean of a broker's routing definitions.
 */
package com.bradetec.mq.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;

import java.util.List;

public interface IRoutesBean extends IMgmtBeanBase
{
    IRoutingMapType getRoutes() throws MgmtException;

    IRouteDirectSoapBean createRouteDirectSoapBean() throws MgmtException;

    interface IRoutingMapType
    {
        List getKeyNames() throws MgmtException;

        /** The route (an IRouteSonicBean, IRouteDirectBean, IRouteDirectSoapBean or IRouteDirectJmsBean). */
        IMgmtBeanBase getItem(String name) throws MgmtException;

        void addItem(String name, IMgmtBeanBase route) throws MgmtException;
    }
}

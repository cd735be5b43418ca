/*
 * Stand-in for the maker's management-API factory of the broker's configuration beans (see
 * MFMgmtBeanFactory). A broker configuration is a folder whose _Default holds the broker bean.
 */
package com.bradetec.mq.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.MgmtBeanHandler;
import com.bradetec.ma.mgmtapi.config.MgmtException;
import com.bradetec.mf.mgmtapi.config.MFMgmtBeanFactory;

public class MQMgmtBeanFactory extends MFMgmtBeanFactory
{
    static
    {
        MgmtBeanHandler.register("MQ_BROKER", IBrokerBean.class);
        MgmtBeanHandler.register("MQ_QUEUES", IQueuesBean.class);
        MgmtBeanHandler.register("MQ_ROUTES", IRoutesBean.class);
        MgmtBeanHandler.register("MQ_ROUTE_SONIC", IRouteSonicBean.class);
        MgmtBeanHandler.register("MQ_ROUTE_DIRECT", IRouteDirectBean.class);
        MgmtBeanHandler.register("MQ_ROUTE_DIRECT_SOAP", IRouteDirectSoapBean.class);
        MgmtBeanHandler.register("MQ_ROUTE_DIRECT_JMS", IRouteDirectJmsBean.class);
    }

    public IBrokerBean getBrokerBean(String path) throws MgmtException
    {
        return load(path, "MQ_BROKER", IBrokerBean.class);
    }

    public void saveBrokerBean(IBrokerBean broker) throws MgmtException
    {
        save(broker);
    }
}

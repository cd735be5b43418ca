/*
 * Stand-in for the maker's management-API bean of a broker configuration.
 */
package com.bradetec.mq.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;

public interface IBrokerBean extends IMgmtBeanBase
{
    String getBrokerName() throws MgmtException;

    IQueuesBean getQueuesBean() throws MgmtException;

    IRoutesBean getRoutesBean() throws MgmtException;

    ITxnParametersType getBrokerTxnParameters() throws MgmtException;

    /** The broker's transaction parameters, hidden ones included, by attribute name. */
    interface ITxnParametersType extends IMgmtBeanBase
    {
    }
}

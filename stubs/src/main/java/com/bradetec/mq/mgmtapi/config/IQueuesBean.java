/*
 * Stand-in for the maker's management-API bean of a broker's queues.
 */
package com.bradetec.mq.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;

public interface IQueuesBean extends IMgmtBeanBase
{
    IQueuesSetType getQueues() throws MgmtException;

    interface IQueuesSetType
    {
        IQueueAttributes getQueue(String name) throws MgmtException;

        IQueueAttributes createQueue() throws MgmtException;

        void addQueue(String name, IQueueAttributes queue) throws MgmtException;
    }

    interface IQueueAttributes
    {
        String getQueueName() throws MgmtException;

        void setQueueName(String name) throws MgmtException;

        String getQueueType() throws MgmtException;

        boolean getGlobal() throws MgmtException;

        boolean getReadExclusive() throws MgmtException;

        void setReadExclusive(boolean exclusive) throws MgmtException;

        int getQueueMaxSize() throws MgmtException;

        void setQueueMaxSize(int size) throws MgmtException;

        int getQueueSaveThreshold() throws MgmtException;
    }
}

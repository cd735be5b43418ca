/*
 * Stand-in for the maker's remote MBean server connection of the console's runtime view: the
 * management connector (JMSConnectorClient) is one.
 */
package com.bradetec.mf.jmx.client;

import javax.management.Attribute;
import javax.management.MBeanInfo;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public interface IRemoteMBeanServer
{
    Object invoke(ObjectName name, String operation, Object[] params, String[] signature) throws Exception;

    Object getAttribute(ObjectName name, String attribute) throws Exception;

    void setAttribute(ObjectName name, Attribute attribute) throws Exception;

    MBeanInfo getMBeanInfo(ObjectName name) throws Exception;

    void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws Exception;

    void removeNotificationListener(ObjectName name, NotificationListener listener) throws Exception;
}

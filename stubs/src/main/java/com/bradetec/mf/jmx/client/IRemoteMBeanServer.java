/*
 * Stand-in for the maker's remote MBean server connection of the console's runtime view.
 */
package com.bradetec.mf.jmx.client;

import javax.management.ObjectName;

public interface IRemoteMBeanServer
{
    Object invoke(ObjectName name, String operation, Object[] params, String[] signature) throws Exception;
}

/*
 * Stand-in for the management console's runtime context (the maker's console, which can't be
 * had): the connection to the domain's MBeans.
 */
package com.bradetec.ma.plugin;

import com.bradetec.mf.jmx.client.IRemoteMBeanServer;

public interface IRuntimeContext
{
    /** The domain's MBean server, or null when the console has no runtime connection. */
    IRemoteMBeanServer getMBeanServer();
}

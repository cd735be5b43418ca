/*
 * Stand-in for the maker's factory of management-framework proxies.
 */
package com.bradetec.mf.mgmtapi.runtime;

import com.bradetec.mf.jmx.client.JMSConnectorClient;

import javax.management.ObjectName;

public final class MFProxyFactory
{
    private MFProxyFactory()
    {
    }

    public static IAgentManagerProxy createAgentManagerProxy(JMSConnectorClient connector, ObjectName name)
    {
        return ProxyHandler.create(connector, name, IAgentManagerProxy.class);
    }

    public static IDirectoryServiceProxy createDirectoryServiceProxy(JMSConnectorClient connector, ObjectName name)
    {
        return ProxyHandler.create(connector, name, IDirectoryServiceProxy.class);
    }
}

/*
 * Stand-in for the maker's factory of broker proxies.
 */
package com.bradetec.mq.mgmtapi.runtime;

import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mf.mgmtapi.runtime.ProxyHandler;

import javax.management.ObjectName;

public final class MQProxyFactory
{
    private MQProxyFactory()
    {
    }

    public static IBrokerProxy createBrokerProxy(JMSConnectorClient connector, ObjectName name)
    {
        return ProxyHandler.create(connector, name, IBrokerProxy.class);
    }
}

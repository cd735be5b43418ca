/*
 * Stand-in for the management console's metrics model (the maker's console, which can't be had):
 * the metrics a component offers, and the MBean that collects them (the configuration view reads
 * no values from it).
 */
package com.bradetec.ma.gui.config.metrics.model;

import com.bradetec.mf.common.metrics.IMetricInfo;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;

import javax.management.ObjectName;

public class MetricsModel
{
    private final ObjectName m_name;
    private final IMetricInfo[] m_info;

    public MetricsModel(IRemoteMBeanServer server, ObjectName name, IMetricInfo[] info)
    {
        m_name = name;
        m_info = info;
    }

    public IMetricInfo[] getMetricInfo()
    {
        return m_info;
    }

    public ObjectName getName()
    {
        return m_name;
    }
}

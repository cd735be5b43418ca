/*
 * Stand-in for the management console's aggregate metrics model (the maker's console, which can't
 * be had): a row per metric a collections monitor aggregates over one collection, with the value
 * the monitor reports now (its getAggregateMetricsData), read again on each update.
 */
package com.bradetec.ma.gui.runtime.metrics.model;

import com.bradetec.mf.common.metrics.IMetric;
import com.bradetec.mf.common.metrics.IMetricInfo;
import com.bradetec.mf.common.metrics.IMetricsData;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;

import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;
import javax.swing.table.AbstractTableModel;

public class AggregateMetricsModel extends AbstractTableModel
{
    private static final String[] COLUMNS = {"Metric", "Value", "Description"};

    private final IRemoteMBeanServer m_server;
    private final ObjectName m_monitor;
    private final String m_collection;
    private IMetricInfo[] m_info;
    private final Map<String, Long> m_values = new HashMap<>();
    private String m_failure;

    public AggregateMetricsModel(IRemoteMBeanServer server, ObjectName monitor, IMetricInfo[] info, String collection)
    {
        m_server = server;
        m_monitor = monitor;
        m_collection = collection;
        update(info);
    }

    /** Takes the metrics monitored now and reads their values. */
    public void update(IMetricInfo[] info)
    {
        m_info = info;
        m_values.clear();
        try
        {
            IMetricsData data = (IMetricsData)m_server.invoke(m_monitor, "getAggregateMetricsData", new Object[] {m_collection},
                                                              new String[] {String.class.getName()});
            for (IMetric metric : data.getMetrics())
            {
                m_values.put(metric.getMetricIdentity().getName(), metric.getValue());
            }
            m_failure = null;
        }
        catch (Exception e)
        {
            m_failure = e.toString();
        }
        fireTableDataChanged();
    }

    /** Why the values could not be read last time, or null. */
    public String getFailure()
    {
        return m_failure;
    }

    public int getRowCount()
    {
        return m_info.length;
    }

    public int getColumnCount()
    {
        return COLUMNS.length;
    }

    public String getColumnName(int column)
    {
        return COLUMNS[column];
    }

    public Object getValueAt(int row, int column)
    {
        IMetricInfo info = m_info[row];
        String name = info.getMetricIdentity().getName();
        return column == 0 ? name : column == 1 ? m_values.get(name) : info.getDescription();
    }
}

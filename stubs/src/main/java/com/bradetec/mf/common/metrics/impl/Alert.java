/*
 * Stand-in for the maker's metric alert value (see IAlert); alerts are equal when metric,
 * direction and threshold are.
 */
package com.bradetec.mf.common.metrics.impl;

import com.bradetec.mf.common.metrics.IAlert;
import com.bradetec.mf.common.metrics.IMetricIdentity;

public final class Alert implements IAlert
{
    private static final long serialVersionUID = 1L;
    private final IMetricIdentity m_id;
    private final boolean m_high;
    private final long m_threshold;

    public Alert(IMetricIdentity id, boolean high, long threshold)
    {
        m_id = id;
        m_high = high;
        m_threshold = threshold;
    }

    public IMetricIdentity getMetricIdentity()
    {
        return m_id;
    }

    public boolean isHighThreshold()
    {
        return m_high;
    }

    public long getThresholdValue()
    {
        return m_threshold;
    }

    public boolean equals(Object o)
    {
        return o instanceof IAlert && m_id.equals(((IAlert)o).getMetricIdentity()) && m_high == ((IAlert)o).isHighThreshold()
            && m_threshold == ((IAlert)o).getThresholdValue();
    }

    public int hashCode()
    {
        return m_id.hashCode() * 31 + Long.hashCode(m_threshold) + (m_high ? 1 : 0);
    }

    public String toString()
    {
        return m_id + (m_high ? " > " : " < ") + m_threshold;
    }
}

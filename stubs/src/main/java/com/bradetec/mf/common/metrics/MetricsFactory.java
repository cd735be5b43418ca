/*
 * Stand-in for the maker's metrics factory: metric identities are compared by name; alerts are
 * Alert values.
 */
package com.bradetec.mf.common.metrics;

import com.bradetec.mf.common.metrics.impl.Alert;

public final class MetricsFactory
{
    private MetricsFactory()
    {
    }

    public static IMetricIdentity createMetricIdentity(String name)
    {
        return new MetricIdentity(name);
    }

    /** An alert on the metric when it goes above (high) or below the threshold. */
    public static IAlert createAlert(IMetricIdentity id, boolean high, long threshold)
    {
        return new Alert(id, high, threshold);
    }

    private static final class MetricIdentity implements IMetricIdentity
    {
        private static final long serialVersionUID = 1L;
        private final String name;

        MetricIdentity(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }

        @Override
        public boolean equals(Object o)
        {
            return o instanceof IMetricIdentity && name.equals(((IMetricIdentity) o).getName());
        }

        @Override
        public int hashCode()
        {
            return name.hashCode();
        }

        @Override
        public String toString()
        {
            return name;
        }
    }
}

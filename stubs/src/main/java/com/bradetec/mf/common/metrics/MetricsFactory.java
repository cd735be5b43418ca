/*
 * Stand-in for the maker's metrics factory: metric identities are compared by name.
 */
package com.bradetec.mf.common.metrics;

public final class MetricsFactory
{
    private MetricsFactory()
    {
    }

    public static IMetricIdentity createMetricIdentity(String name)
    {
        return new MetricIdentity(name);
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

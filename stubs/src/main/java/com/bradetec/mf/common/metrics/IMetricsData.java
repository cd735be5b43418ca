/*
 * Stand-in for the maker's set of metric values captured at one time.
 */
package com.bradetec.mf.common.metrics;

import java.io.Serializable;

public interface IMetricsData extends Serializable
{
    IMetric[] getMetrics();

    long getCurrencyTimestamp();
}

/*
 * Stand-in for the maker's captured value of one metric.
 */
package com.bradetec.mf.common.metrics;

import java.io.Serializable;

public interface IMetric extends Serializable
{
    IMetricIdentity getMetricIdentity();

    long getValue();
}

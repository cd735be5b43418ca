/*
 * Stand-in for the maker's metric alert: a threshold on a metric, crossed upwards (high) or
 * downwards (low).
 */
package com.bradetec.mf.common.metrics;

import java.io.Serializable;

public interface IAlert extends Serializable
{
    IMetricIdentity getMetricIdentity();

    boolean isHighThreshold();

    long getThresholdValue();
}

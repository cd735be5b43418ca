/*
 * Stand-in for the maker's description of a metric a component offers. getValueType indexes
 * IValueType.DESCRIPTIONS.
 */
package com.bradetec.mf.common.metrics;

import java.io.Serializable;

public interface IMetricInfo extends Serializable
{
    IMetricIdentity getMetricIdentity();

    short getValueType();

    boolean isInstanceMetric();

    boolean isDynamic();

    String getDescription();
}

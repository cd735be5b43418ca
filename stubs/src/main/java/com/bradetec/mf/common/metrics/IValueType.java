/*
 * Stand-in for the maker's metric value types: the labels, indexed by IMetricInfo.getValueType.
 */
package com.bradetec.mf.common.metrics;

public interface IValueType
{
    String[] DESCRIPTIONS = { "VALUE", "COUNTER" };
}

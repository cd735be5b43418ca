/*
 * Stand-in for the maker's metric identity: a dotted metric name such as broker.connections.Count.
 */
package com.bradetec.mf.common.metrics;

import java.io.Serializable;

public interface IMetricIdentity extends Serializable
{
    String getName();
}

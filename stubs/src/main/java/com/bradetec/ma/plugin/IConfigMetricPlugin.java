/*
 * Stand-in for the management console's interface of a configuration whose metrics and alerts are
 * set up in the console's metrics dialog (the maker's console, which can't be had).
 */
package com.bradetec.ma.plugin;

import com.bradetec.mf.common.metrics.IAlert;
import com.bradetec.mf.common.metrics.IMetricIdentity;

public interface IConfigMetricPlugin
{
    /** {IMetricIdentity[] enabled metrics, IAlert[] enabled alerts}. */
    Object[] getMetricAndAlertInfo();

    void updateMetrics(boolean enable, IMetricIdentity[] metricIds);

    void updateAlerts(IAlert[] alerts, boolean enable);
}

/*
 * Stand-in for the management console's interface of something its monitor dialog shows (the
 * maker's console, which can't be had): the monitors it supports, by id, and each one's model.
 */
package com.bradetec.ma.plugin;

public interface IMonitorPlugin
{
    String getPluginName();

    String getPluginPath();

    String[] getAllSupportedMonitors();

    boolean isMonitorSupported(String monitorId);

    Object getMonitorModel(String monitorId);
}

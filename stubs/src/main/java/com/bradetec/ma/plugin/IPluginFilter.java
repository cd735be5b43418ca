/*
 * Stand-in for the management console's chooser filter (the maker's console, which can't be had):
 * whether a directory-service entry (its list() map) shows in a chooser.
 */
package com.bradetec.ma.plugin;

public interface IPluginFilter
{
    boolean isPluginVisible(Object destination, Object pluginData);
}

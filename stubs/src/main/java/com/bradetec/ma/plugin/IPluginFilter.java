/*
 * Stand-in for the management console's chooser filter (the maker's console, which can't be
 * had): whether an entry of the directory service (its meta attribute map, as
 * IConfigServer.list gives it) shows in a chooser.
 */
package com.bradetec.ma.plugin;

public interface IPluginFilter
{
    boolean isPluginVisible(Object destination, Object pluginData);
}

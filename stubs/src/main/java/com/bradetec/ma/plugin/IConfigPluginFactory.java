/*
 * Stand-in for the management console's configuration plug-in factory interface (the maker's
 * console, which can't be had).
 */
package com.bradetec.ma.plugin;

public interface IConfigPluginFactory extends IPluginFactory
{
}

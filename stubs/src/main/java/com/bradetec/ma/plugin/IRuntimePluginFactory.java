/*
 * Stand-in for the management console's runtime plug-in factory interface (the maker's console,
 * which can't be had).
 */
package com.bradetec.ma.plugin;

public interface IRuntimePluginFactory extends IPluginFactory
{
}

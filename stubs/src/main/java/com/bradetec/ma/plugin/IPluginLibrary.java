/*
 * Stand-in for the management console's plug-in library (the maker's console, which can't be
 * had): the factories the console loaded.
 */
package com.bradetec.ma.plugin;

public interface IPluginLibrary
{
    /** The factory of a type below a root, or null. */
    IConfigPluginFactory getChildConfigPluginFactory(String type, String configVersion, String productVersion);

    /** The annotation provider for a config type, or null when annotations aren't supported. */
    IAnnotationProvider getAnnotationProvider(String type, String configVersion, String productVersion);
}

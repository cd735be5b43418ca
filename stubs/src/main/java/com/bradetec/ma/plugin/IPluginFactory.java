/*
 * Stand-in for the management console's plug-in factory interface (the maker's console, which
 * can't be had).
 */
package com.bradetec.ma.plugin;

import java.util.Map;

public interface IPluginFactory
{
    PluginAttributes getAttributes();

    /** A plug-in named name for the given product version; data holds its meta attributes, or null. */
    IPlugin createPlugin(IPluginContext context, String name, String productVersion, Map data) throws Exception;
}

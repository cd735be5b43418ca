/*
 * Stand-in for the management console's configuration context (the maker's console, which can't
 * be had): the plug-in factories and the connection to the directory service.
 */
package com.bradetec.ma.plugin;

import com.bradetec.mx.config.IConfigServer;

public interface IConfigContext
{
    /** The factory of a type for a config version and product version, or null. */
    IConfigPluginFactory getPluginFactory(String type, String configVersion, String productVersion);

    IConfigServer getConfigServer();
}

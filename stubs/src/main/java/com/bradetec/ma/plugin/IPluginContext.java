/*
 * Stand-in for the management console's plug-in context (the maker's console, which can't be
 * had): how a plug-in reaches the console.
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.MgmtConsole;

public interface IPluginContext
{
    IConfigContext getConfigContext();

    MgmtConsole getMgmtConsole();
}

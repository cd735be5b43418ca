/*
 * Stand-in for the management console's plug-in context (the maker's console, which can't be
 * had): how a plug-in reaches the console.
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.WorkspaceWindow;
import com.bradetec.ma.gui.domain.DomainConnectionModel;

public interface IPluginContext
{
    IConfigContext getConfigContext();

    MgmtConsole getMgmtConsole();

    /** The console's plug-in library. */
    PluginRegistry getLibrary();

    /** The console's window onto the configurations. */
    WorkspaceWindow getWorkspace();

    /** The connection to the domain. */
    DomainConnectionModel getConnectionInfo();
}

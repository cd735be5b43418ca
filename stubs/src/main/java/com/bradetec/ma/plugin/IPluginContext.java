/*
 * Stand-in for the management console's plug-in context (the maker's console, which can't be
 * had): how a plug-in reaches the console, its workspace, the domain connection, the plug-in
 * library and the runtime context.
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.WorkspaceWindow;
import com.bradetec.ma.gui.domain.DomainConnectionModel;

public interface IPluginContext
{
    IConfigContext getConfigContext();

    MgmtConsole getMgmtConsole();

    DomainConnectionModel getConnectionInfo();

    WorkspaceWindow getWorkspace();

    IPluginLibrary getLibrary();

    IRuntimeContext getRuntimeContext();
}

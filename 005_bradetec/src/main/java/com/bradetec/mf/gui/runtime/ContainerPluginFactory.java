/*
 * Defines the container plugin type, marked by its attributes as a runtime root that bears
 * children. createChildFactories supplies the child types a container can hold, from plain and
 * generic components to the directory service, agent managers, the collections monitor and the
 * host manager. newInstance builds a ContainerPlugin.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;

import java.util.Map;

public final class ContainerPluginFactory extends MFChildPluginFactory
{
    private static final Object[][] ATTRIBUTES = new Object[][] {
        { "TYPE", "MF_CONTAINER" },
        { "DISPLAY_TYPE", "Container"},
        { "RUNTIME_ROOT", Boolean.TRUE },
        { "CHILD_BEARING", Boolean.TRUE },
    };

    public ContainerPluginFactory()
    {
        getAttributes().put(ATTRIBUTES);
    }
    
    /**
     * Each call returns nine newly constructed factories, so callers get separate instances every
     * time.
     */
    protected IPluginFactory[] createChildFactories()
    {
        return new IPluginFactory[] {
            new ComponentPluginFactory(),
            new AgentManagerPluginFactory(),
            new DirectoryServicePluginFactory(),
            new ActivationDaemonPluginFactory(),
            new GenericComponentPluginFactory(),
            new CollectionsMonitorPluginFactory(),
            new BackupDirectoryServicePluginFactory(),
            new BackupAgentManagerPluginFactory(),
            new HostManagerPluginFactory(),
        };
    }

    public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception
    {
        return new ContainerPlugin(context, id, data);
    }
}

/*
 * Registers the directory service plugin type: the constructor adds the type, display name and
 * flags to the inherited attribute set, newInstance creates a DirectoryServicePlugin, and
 * createChildFactories supplies the replication connections factory. Plugins built by that child
 * factory are displayable only when their parent is a DirectoryServicePlugin.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;

import java.util.Map;

/**
 * The plugin factory for Directory Service.
 */
public final class DirectoryServicePluginFactory extends MFChildPluginFactory {
    public static final String PLUGIN_TYPE = "MF_DIRECTORY_SERVICE";
    public static final String DISPLAY_TYPE = "Directory Service";
    
    /**
     * Each row pairs an attribute key with its value; besides the flags the connections factory
     * declares, this set also declares CHILD_BEARING as false.
     */
    private static final Object[][] ATTRIBUTES = new Object[][] {
                    {"TYPE", PLUGIN_TYPE},
                    {"DISPLAY_TYPE", DISPLAY_TYPE},
                    {"TEMPLATABLE", Boolean.FALSE},
                    {"UPGRADEABLE", Boolean.TRUE},
                    {"CHILD_BEARING", Boolean.FALSE},
                    {"CREATABLE", Boolean.FALSE}
    };
    
    public DirectoryServicePluginFactory()
    {
        super();
        getAttributes().put(ATTRIBUTES);
    }
   
    /**
     * @see com.bradetec.ma.plugin.IPluginFactory#newInstance(IPluginContext, 
     *      java.lang.String, java.util.Map)
     */
    public IPlugin newInstance(IPluginContext context, String id, 
            Map data) throws Exception {
        return new DirectoryServicePlugin(context, id, data); 
    }
    
    /**
     * Return an array of the plugin factories for child plugin type
     */
    protected IPluginFactory[] createChildFactories() {
        // A new child factory is built on every call, and it is the only one returned.
        return new IPluginFactory[]{new DSReplicationConnectionsPluginFactory()};
    }
}

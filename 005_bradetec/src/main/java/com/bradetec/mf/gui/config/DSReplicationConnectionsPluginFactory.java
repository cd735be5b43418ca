/*
 * Registers the replication connections plugin type: the constructor adds the type, display name
 * and flags to the inherited attribute set, and newInstance builds a
 * DSReplicationConnectionsPlugin for each requested node. DirectoryServicePluginFactory returns
 * this factory as its child factory.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 * The plugin factory for DS Replication Connections
 */
public final class DSReplicationConnectionsPluginFactory extends MFChildPluginFactory
{
    public static final String PLUGIN_TYPE = "MF_REPLICATION_CONNECTION";
    public static final String DISPLAY_TYPE = "Replication Connections";
    
    /**
     * Each row pairs an attribute key with its value; the connections node is upgradeable but
     * neither templatable nor creatable.
     */
    private static final Object[][] ATTRIBUTES = new Object[][]
    {
        {"TYPE", PLUGIN_TYPE},
        {"DISPLAY_TYPE", DISPLAY_TYPE},
        {"TEMPLATABLE", Boolean.FALSE},
        {"UPGRADEABLE", Boolean.TRUE},
        {"CREATABLE", Boolean.FALSE},
    };
    
    public DSReplicationConnectionsPluginFactory()
    {
        super();
        getAttributes().put(ATTRIBUTES);
    }
   
	/**
     * @see com.bradetec.ma.plugin.IPluginFactory#newInstance(IPluginContext, 
     * 		java.lang.String, java.util.Map)
	 */
	public IPlugin newInstance(IPluginContext context, String id, 
            Map data) throws Exception
	{
		return new DSReplicationConnectionsPlugin(context, id, data);
	}
    
  
}

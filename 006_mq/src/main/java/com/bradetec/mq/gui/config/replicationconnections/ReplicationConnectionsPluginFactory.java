/*
 * Registers the plugin type MQ_REPLICATION_CONNECTIONS with its display name and creates a
 * ReplicationConnectionsPlugin for each requested instance.
 */
package com.bradetec.mq.gui.config.replicationconnections;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mq.gui.config.MQChildPluginFactory;

import java.util.Map;

public final class ReplicationConnectionsPluginFactory extends MQChildPluginFactory {

    public static final String PLUGIN_TYPE = "MQ_REPLICATION_CONNECTIONS";
    public static final String DISPLAY_TYPE = "Replication Connections";

    private static final Object [][] ATTRIBUTES = {
        {"TYPE", PLUGIN_TYPE},
        {"DISPLAY_TYPE", DISPLAY_TYPE}
    };

    public ReplicationConnectionsPluginFactory(){
        // The type and display-name pairs are put into the factory's attributes at construction,
        // before any instance is created.
        getAttributes().put(ATTRIBUTES);
    }


    public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception{
        // Each call returns a new plugin, passing context, id and data as given.
        return new ReplicationConnectionsPlugin(context,id,data);
    }
}

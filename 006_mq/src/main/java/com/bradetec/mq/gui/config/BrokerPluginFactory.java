package com.bradetec.mq.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPluginFactory;
import com.bradetec.mq.gui.config.queues.QueuesPluginFactory;
import com.bradetec.mq.gui.config.replicationconnections.ReplicationConnectionsPluginFactory;
import com.bradetec.mx.config.IConfigBean;

import java.util.Map;

/**
 * A PluginFactory for the MQ Broker Plugin.
 * This implementation uses a hardcoded descriptor.
 */

public final
    class BrokerPluginFactory    extends MQChildPluginFactory
{
    ///////////////////////////////////////////////////////////////////////////
    // Static constants
    
    static final public String          PLUGIN_TYPE     = "MQ_BROKER";
    static final public String          DISPLAY_TYPE    = "Broker";
    /**
     * Each row is a name/value pair that the constructor loads into the factory's attribute map.
     */
    static final private Object[][]     ATTRIBUTES =
    {
        { "TYPE",                    PLUGIN_TYPE },
        { "DISPLAY_TYPE",            DISPLAY_TYPE },
        { "COMPONENT",               Boolean.TRUE  },    
        { "CREATABLE",               Boolean.TRUE  },
        { "PRIMARY_CONFIGURATION",   Boolean.TRUE  },
        { "UPGRADEABLE",             Boolean.TRUE }
    };
        
        
    /**
     * CTOR for the Broker Plugin Factory.
     */

    public BrokerPluginFactory()
    {
        super();
        // Loads the fixed descriptor pairs into the attribute map provided by the base factory.
        getAttributes().put(ATTRIBUTES);
    }
    
    
    public IPluginFactory[] createChildFactories()
    {
        // The array size must match the four factories assigned below. A slot left unassigned
        // would be returned as null.
        IPluginFactory[] factories = new IPluginFactory[4];
        
        // return the child plugin factories:
        //      Queue Providers
        //      Acceptors
        //      Routes
        //      Replication Connections
        
        factories[0] = new QueuesPluginFactory();
        factories[1] = new AcceptorsPluginFactory();
        factories[2] = new RoutesNodePluginFactory();
        factories[3] = new ReplicationConnectionsPluginFactory();
        
        return factories;
    }


    // IPluginFactory Implementation

    /**
     * Create an instance of a BrokerPlugin.
     * @param context Plugin context.
     * @param id    Broker Plugin ID.
     * @param  data A set of attributes to initialize the Broker Plugin.
     * @return      the new BrokerPlugin.
     */

    public IPlugin
    newInstance(IPluginContext context, String id, Map data) throws Exception
    {
        return new BrokerPlugin(context, id, data);
    }
    
    static public boolean
        isBroker(IConfigBean bean)
    {
        // Exact, case-sensitive match of the bean's config type name against PLUGIN_TYPE.
        return bean.getConfigType().getName().equals(PLUGIN_TYPE);
    }
}

/*
 * Registers the receive-sequences node type. The constructor copies its type key and display name
 * into the factory attributes, and newInstance builds a new plugin from the given context, name
 * and init data on each call.
 */
package com.bradetec.mq.gui.runtime.reliablesequences;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mq.gui.runtime.MQChildPluginFactory;

import java.util.Map;

public final class ReliableReceiveSequencesRuntimePluginFactory 
    extends MQChildPluginFactory 
{  
    public final static String PLUGIN_TYPE = "RELIABLE_RECEIVE_SEQUENCES"; //$NON-NLS-1$

    public final static String DISPLAY_TYPE = "Receive Sequences"; //$NON-NLS-1$

    /**
     * Each row is a key and value pair. Both are passed to the attribute map in one put call.
     */
    private final static Object[][] ATTRIBUTES =
    {
        {"TYPE", PLUGIN_TYPE},
        {"DISPLAY_TYPE", DISPLAY_TYPE}
    };
    
    /**
     * Create reliable receive sequences plugin factory
     */
    public ReliableReceiveSequencesRuntimePluginFactory()
    {
    	super();
        getAttributes().put(ATTRIBUTES);
    }

    public IPlugin newInstance(IPluginContext ctx, String name, Map initInfo) throws Exception
    {  
    	return new ReliableReceiveSequencesRuntimePlugin(ctx, name, initInfo);
    } 
}

/*
 * Describes the reliable sequences node type. Its attributes mark it as child-bearing,
 * createChildFactories supplies the receive and send factories for its children, and newInstance
 * builds a SoapReliableSequencesRuntimePlugin.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mq.gui.runtime.reliablesequences.ReliableReceiveSequencesRuntimePluginFactory;
import com.bradetec.mq.gui.runtime.reliablesequences.ReliableSendSequencesRuntimePluginFactory;

import java.util.Map;

public final class SoapReliableSequencesRuntimePluginFactory extends MQChildPluginFactory
{
    public static final String PLUGIN_TYPE    = "MQ_SOAP_RELIABLE_SEQUENCES";
    public static final String DISPLAY_TYPE   = "Soap Reliable Sequences";

    /**
     * CHILD_BEARING set to TRUE is the difference from the routing and XA factories, which put
     * only TYPE and DISPLAY_TYPE.
     */
    private static final Object[][] ATTRIBUTES =
    {
        { "TYPE",         PLUGIN_TYPE},
        { "DISPLAY_TYPE", DISPLAY_TYPE},
        { "CHILD_BEARING", Boolean.TRUE },
    };

    public SoapReliableSequencesRuntimePluginFactory()
    {
        getAttributes().put(ATTRIBUTES);
    }

    /** Overridden to return the reliable receive and send sequences plugin factories */
    public IPluginFactory[] createChildFactories()
    {
        // Each call builds a new pair of factories, in receive-then-send order, matching the order
        // of CHILD_FACTORY in the plugin.
        return new IPluginFactory[]
            {
                new ReliableReceiveSequencesRuntimePluginFactory(),
                new ReliableSendSequencesRuntimePluginFactory(),
            };
    }

    public IPlugin newInstance(
        IPluginContext context,
        String id,
        Map data)
        throws Exception
    {
        return new SoapReliableSequencesRuntimePlugin(context, id, data);
    }
}

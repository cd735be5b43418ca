package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 * The factory object for creating runtime queues plugins.  
 * Runtime queues plugin will appear in the runtime hierarchy. It has
 * a content pane which can show the queue runtime and statistics.
 * 
 *
 */
public final class QueuesRuntimePluginFactory extends MQChildPluginFactory 
{
    /**
     * TYPE and DISPLAY_TYPE are added after the common MQ child attributes set in the superclass
     * constructor.
     */
    public static final String                      PLUGIN_TYPE         = "MQ_QUEUES";
    public static final String                      DISPLAY_TYPE        = "Queues";

    private static final Object[][]                 ATTRIBUTES =
                                                                {
                                                                    { "TYPE", PLUGIN_TYPE },
                                                                    { "DISPLAY_TYPE", DISPLAY_TYPE },
                                                                };

    public QueuesRuntimePluginFactory()
    {
        getAttributes().put(ATTRIBUTES);
    }

    public IPlugin newInstance(IPluginContext context, String type, Map props)
        throws Exception
    {     
        // The requested type is passed to the plugin as its id. Each call creates a new plugin
        // instance.
        return new QueuesRuntimePlugin(context, type, props);
    }
}

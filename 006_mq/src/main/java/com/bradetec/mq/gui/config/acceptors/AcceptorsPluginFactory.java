/*
 * Declares the MQ_ACCEPTORS plugin type, shown as "Acceptors". The constructor puts the TYPE and
 * DISPLAY_TYPE pairs into the inherited attribute map, and newInstance builds an AcceptorsPlugin
 * from the supplied context, id and data.
 */
package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mq.gui.config.MQChildPluginFactory;

import java.util.Map;

public final class AcceptorsPluginFactory extends MQChildPluginFactory {
    public static final String PLUGIN_TYPE = "MQ_ACCEPTORS";
    public static final String DISPLAY_TYPE = "Acceptors";

    /**
     * Key/value pairs, one per row, with the attribute key first and its value second.
     */
    private static final Object[][] ATTRIBUTES = new Object[][] {
        { "TYPE", PLUGIN_TYPE },
        { "DISPLAY_TYPE", DISPLAY_TYPE }
    };

    /**
     * Constructor
     */
    public AcceptorsPluginFactory() {
        getAttributes().put(ATTRIBUTES);
    }

    /**
     * @see MQChildPluginFactory#newInstance(IPluginContext, String, Map)
     */
    public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception {
        return new AcceptorsPlugin(context, id, data);
    }
}

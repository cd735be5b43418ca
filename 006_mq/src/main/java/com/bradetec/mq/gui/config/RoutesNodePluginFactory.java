/*
 * Produces RoutesNodePlugin instances for the MQ_ROUTES plugin type. The constructor registers the
 * type and the display name "Routing" as factory attributes. It also declares child factories for
 * route definitions and global subscriptions.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mq.gui.config.routes.DefinitionsPluginFactory;

import java.util.Map;

/**
 * RoutesNodePluginFactory - returns RoutesNodePlugins.
 */
public final class RoutesNodePluginFactory extends MQChildPluginFactory {
    //~ Static fields/initializers

    public static final String PLUGIN_TYPE = "MQ_ROUTES";

    public static final String DISPLAY_TYPE = "Routing";

    private static final Object[][] ATTRIBUTES = new Object[][] { { "TYPE", PLUGIN_TYPE },
            { "DISPLAY_TYPE", DISPLAY_TYPE } };

    //~ Constructors

    public RoutesNodePluginFactory() {
        getAttributes().put(ATTRIBUTES);
    }

    //~ Methods

    public IPlugin newInstance(IPluginContext context, String id, Map metadata) throws Exception {
        return new RoutesNodePlugin(context, id, metadata);
    }

    public IPluginFactory[] createChildFactories() {
        // Definitions comes first, then global subscriptions, the same order in which
        // RoutesNodePlugin.expand inserts the children.
        return new IPluginFactory[] { new DefinitionsPluginFactory(),
                new GlobalSubscriptionsPluginFactory() };
    }
}

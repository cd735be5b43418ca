/*
 * Registers the container plugin type's fixed attributes and creates a new ContainerPlugin for
 * each instance.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/** Factory that creates ContainerPlugin instances.
 */
public final class ContainerPluginFactory extends MFChildPluginFactory {

    public static final String PLUGIN_TYPE = "MF_CONTAINER";

    public static final String DISPLAY_TYPE = "Container";

    /**
     * Key/value pairs for the factory's attributes; COMPONENT is set to false for containers.
     */
    private static final Object [][] ATTRIBUTES = {
        {"TYPE", PLUGIN_TYPE},
        {"DISPLAY_TYPE", DISPLAY_TYPE},
        {"COMPONENT", Boolean.FALSE},
        {"TEMPLATABLE", Boolean.TRUE},
        {"PRIMARY_CONFIGURATION", Boolean.TRUE},
        {"UPGRADEABLE", Boolean.TRUE}};

    public ContainerPluginFactory() {
        // Loads ATTRIBUTES into the inherited attribute set when the factory is constructed.
        getAttributes().put(ATTRIBUTES);
    }

    /**
     * Each call returns a new ContainerPlugin built from the given context, id and data.
     */
    public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception {
        return new ContainerPlugin(context, id, data);
    }
}

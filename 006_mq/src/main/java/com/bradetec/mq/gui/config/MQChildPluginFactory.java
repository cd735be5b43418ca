/*
 * Stamps each MQ child config plugin factory with the main MQ factory's config version and plugin
 * revision, and marks it not creatable.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.plugin.AbstractConfigPluginFactory;

/**
 * Base config plugin factory for MQ config plugin factories
 *
 */
public abstract class MQChildPluginFactory extends AbstractConfigPluginFactory
{
    /**
     * Each row pairs an attribute name with its value.
     */
    private static final Object[][] ATTRIBUTES = new Object[][] {
        { "CONFIG_VERSION", MQPluginFactory.CONFIG_VERSION },
        { "PLUGIN_REVISION", MQPluginFactory.PLUGIN_REVISION },
        { "CREATABLE", Boolean.FALSE }
    };

    public MQChildPluginFactory() {
        getAttributes().put(ATTRIBUTES);
    }
}

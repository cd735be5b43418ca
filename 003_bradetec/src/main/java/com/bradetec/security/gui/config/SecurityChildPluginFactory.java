/*
 * Base for security child plugin factories: its constructor puts a fixed table of name/value
 * pairs, including the security plugin revision, into the inherited attributes.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.AbstractConfigPluginFactory;

/**
 * 
 * Base class for security child plugin factories
 */
public abstract class SecurityChildPluginFactory extends AbstractConfigPluginFactory 
{
    private final static Object[][] ATTRIBUTES = 
    {
        {"CONFIG_VERSION", "107"},
        {"PLUGIN_REVISION", SecurityPluginFactory.PLUGIN_REVISION},
    };

    public SecurityChildPluginFactory()
    {
        getAttributes().put( ATTRIBUTES );
    }
}

/*
 * Registers the authentication-domain user plugin type. The constructor adds a fixed attribute
 * table to the factory: the type key, the display name "User", and both TEMPLATABLE and CREATABLE
 * set to false. newInstance builds an AuthenticationDomainUserPlugin from the context, name and
 * attribute map it receives.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class AuthenticationDomainUserPluginFactory extends SecurityChildPluginFactory
{
    /**
     * Plugin name
     */
    public static final String PLUGIN_TYPE = "MF_AUTHENTICATION_USER";
    /**
     * Plugin display name
     */
    public static final String DISPLAY_TYPE = "User";
    /**
     * Static object attributes
     */
    private static final Object[][] ATTRIBUTES = new Object[][]
    {
        { "TYPE", PLUGIN_TYPE },
        { "DISPLAY_TYPE", AuthenticationDomainUserPluginFactory.DISPLAY_TYPE },
        { "TEMPLATABLE", Boolean.FALSE },
        { "CREATABLE", Boolean.FALSE }
    };


    public AuthenticationDomainUserPluginFactory()
    {
        super();
        // Runs after super() so the fixed pairs are added to the attribute set the base factory
        // has already set up.
        getAttributes().put(ATTRIBUTES);
    }

    /** 
     * @see com.bradetec.ma.plugin.IPluginFactory#newInstance(com.bradetec.ma.plugin.IPluginContext, java.lang.String, java.util.Map)
     */
    public IPlugin newInstance(IPluginContext pluginContext, String name, Map attributes)
        throws Exception
    {
        return new AuthenticationDomainUserPlugin(pluginContext, name, attributes);
    }

}

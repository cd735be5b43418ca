/*
 * Registers the authentication SPI plugin type. The constructor adds a fixed attribute table that
 * marks the type creatable and upgradeable but not templatable. newInstance builds an
 * AuthenticationSPIPlugin from the given context, name and data map.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class AuthenticationSPIPluginFactory extends SecurityChildPluginFactory
{
    /**
     * Plugin name
     */
    public static final String PLUGIN_TYPE = "MF_AUTHENTICATION_SPI";
    /**
     * Plugin display name
     */
	public static final String DISPLAY_TYPE = "Authentication SPI";
    /**
     * Static object attributes
     */
    private static final Object[][] ATTRIBUTES = new Object[][]
    {
        {"TYPE", PLUGIN_TYPE },
		{ "DISPLAY_TYPE", DISPLAY_TYPE },
        { "TEMPLATABLE", Boolean.FALSE },
        { "CREATABLE", Boolean.TRUE },
		{ "UPGRADEABLE", Boolean.TRUE },
    };


    public AuthenticationSPIPluginFactory()
    {
        super();
        // Unlike the user and user-folder factories, this table sets CREATABLE to true and adds
        // UPGRADEABLE.
        getAttributes().put(ATTRIBUTES);
    }

    /**
     * @see com.bradetec.ma.plugin.IPluginFactory#newInstance(com.bradetec.ma.plugin.IPluginContext, java.lang.String, java.util.Map)
     */
    public IPlugin newInstance(IPluginContext context, String name, Map data)
        throws Exception
    {
        return new AuthenticationSPIPlugin(context, name, data);
    }
}

/*
 * Registers the management SPI plugin type. The constructor adds a fixed attribute table that
 * marks the type creatable and upgradeable but not templatable. newInstance builds a
 * ManagementSPIPlugin from the given context, name and data map.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class ManagementSPIPluginFactory extends SecurityChildPluginFactory
{
    /**
     * Plugin name
     */
    public static final String PLUGIN_TYPE = "MF_MANAGEMENT_SPI";
    /**
     * Plugin display name
     */
	public static final String DISPLAY_TYPE = "Management SPI";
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


    public ManagementSPIPluginFactory()
    {
        super();
        // The same flags as the authentication SPI factory; only the type key and the display name
        // differ.
        getAttributes().put(ATTRIBUTES);
    }

    /**
     * @see com.bradetec.ma.plugin.IPluginFactory#newInstance(com.bradetec.ma.plugin.IPluginContext, java.lang.String, java.util.Map)
     */
    public IPlugin newInstance(IPluginContext context, String name, Map data)
        throws Exception
    {
        return new ManagementSPIPlugin(context, name, data);
    }

}

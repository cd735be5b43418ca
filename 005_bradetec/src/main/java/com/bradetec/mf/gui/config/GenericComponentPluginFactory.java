/*
 * Registers the generic component plugin type: the constructor adds fixed attributes, and
 * newInstance creates a GenericComponentPlugin for each requested element.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 * Produces plugins for GenericComponent configuration.
 */
public final class GenericComponentPluginFactory extends MFChildPluginFactory
{
    public static final String PLUGIN_TYPE   = "MF_GENERIC_COMPONENT";
    public static final String DISPLAY_TYPE      = "Generic Component";
    /**
     * Read once at class load; only the exact string "true" enables creation, so
     * -Dbradetec.ma.genericComponent=TRUE leaves CREATABLE false.
     */
    private static final boolean SUPPORTED = "true".equals(System.getProperty("bradetec.ma.genericComponent", "false"));
    private static final Object[][] ATTRIBUTES =
    {
        { "TYPE", PLUGIN_TYPE },
        { "DISPLAY_TYPE", DISPLAY_TYPE },
        { "CREATABLE", new Boolean(SUPPORTED) },
        { "TEMPLATABLE", Boolean.TRUE },
        { "UPGRADEABLE", Boolean.TRUE }
    };
    
    public GenericComponentPluginFactory()
    {
        getAttributes().put(ATTRIBUTES);
    }
    
    /**
     * Passes its arguments through unchanged.
     */
    public IPlugin newInstance(IPluginContext pluginBase, String parentPath, Map metaData)
        throws Exception
    {
        return new GenericComponentPlugin(pluginBase, parentPath, metaData);
    }

}

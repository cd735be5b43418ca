/*
 * Factory for the user-folder plugin type. The constructor adds a fixed attribute table: the type
 * key, the display name "User Folder", and TEMPLATABLE and CREATABLE both false.
 * createChildFactories names the user plugin factory as the only child factory, and newInstance
 * builds an AuthenticationDomainUsersPlugin.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;

import java.util.Map;

public class AuthenticationDomainUsersPluginFactory extends SecurityChildPluginFactory
{
    /**
     * Plugin name
     */
    public static final String PLUGIN_TYPE = "MF_AUTHENTICATION_USER_FOLDER";
    /**
     * Plugin display name
     */
    public static final String DISPLAY_TYPE = "User Folder";
    /**
     * Static object attributes
     */
    private static final Object[][] ATTRIBUTES = new Object[][]
    {
        { "TYPE", PLUGIN_TYPE },
        { "DISPLAY_TYPE", AuthenticationDomainUsersPluginFactory.DISPLAY_TYPE },
        { "TEMPLATABLE", Boolean.FALSE },
        { "CREATABLE", Boolean.FALSE }
    };
    
    

    public AuthenticationDomainUsersPluginFactory()
    {
        super();
        // Adds the fixed pairs after the base factory is constructed.
        getAttributes().put(ATTRIBUTES);
    }


    protected IPluginFactory[] createChildFactories()
    {
        // Builds a new user factory on each call; the returned array always holds exactly one
        // factory.
        return new IPluginFactory[] { new AuthenticationDomainUserPluginFactory() };
    }

    /** 
     * @see com.bradetec.ma.plugin.IPluginFactory#newInstance(com.bradetec.ma.plugin.IPluginContext, java.lang.String, java.util.Map)
     */
    public IPlugin newInstance(IPluginContext pluginContext, String name, Map attributes)
        throws Exception
    {
        return new AuthenticationDomainUsersPlugin(pluginContext, name, attributes);
    }

}

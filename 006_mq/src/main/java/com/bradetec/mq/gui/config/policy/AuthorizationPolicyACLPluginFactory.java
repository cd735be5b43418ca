/*
 * Supplies the ACL plugins of the configuration tree: its constructor registers a fixed attribute
 * table describing the plugin type, and each newInstance call builds a new
 * AuthorizationPolicyACLPlugin from the given context, parameter and data.
 */
package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mq.gui.config.MQChildPluginFactory;

import java.util.Map;

/**
 * Defines implementation of configuration plugins Factory
 */
public final class AuthorizationPolicyACLPluginFactory extends MQChildPluginFactory
{
	public final static String PLUGIN_TYPE = "MQ_AUTHORIZATION_ACL";
	public final static String DISPLAY_TYPE = "ACL";
	
    /**
     * Key/value pairs registered on construction; TEMPLATABLE and CREATABLE are false, marking ACL
     * nodes as neither templates nor directly creatable.
     */
    private final static Object[][] ATTRIBUTES =
    {
        { "TYPE", PLUGIN_TYPE },
        { "DISPLAY_TYPE", DISPLAY_TYPE },
        { "TEMPLATABLE", Boolean.FALSE },
        { "CREATABLE", Boolean.FALSE }
    };

	/* (non-Javadoc)
	 * @see com.bradetec.ma.plugin.IPluginFactory#newInstance(com.bradetec.ma.plugin.IPluginContext, java.lang.String, java.util.Map)
	 * 
	 * Creates a plugin MQ_AUTHORIZATION_ACL managed by AuthorizationPolicyACLPlugin
	 */
	public IPlugin newInstance(IPluginContext context, String parameter, Map data) throws Exception 
	{
		IPlugin plugin = new AuthorizationPolicyACLPlugin( context, parameter, data );
		return plugin; 
	}
	public AuthorizationPolicyACLPluginFactory () 
	{
        getAttributes().put(ATTRIBUTES);
	}
}

/*
 * Factory for the ACL folder type. Its attributes mark the folder as neither templatable nor
 * creatable, its single child factory produces individual ACL plugins, and newInstance builds an
 * AuthorizationPolicyACLsPlugin from the given context, parent and data.
 */
package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mq.gui.config.MQChildPluginFactory;

import java.util.Map;

public final class AuthorizationPolicyACLsPluginFactory extends MQChildPluginFactory
{

    /**
     * AuthorizationPolicyPlugin.expand looks this factory up by this key.
     */
    public static final String PLUGIN_TYPE = "MQ_AUTHORIZATION_ACL_FOLDER";
    
    public static final String DISPLAY_TYPE = "ACL Folder";
    
    private static final Object[][] ATTRIBUTES = {
        {"TYPE", PLUGIN_TYPE},        
        { "DISPLAY_TYPE", DISPLAY_TYPE },
        { "TEMPLATABLE", Boolean.FALSE },
        { "CREATABLE", Boolean.FALSE }
    };


    public AuthorizationPolicyACLsPluginFactory()
    {
        getAttributes().put( ATTRIBUTES );
    }

    
    protected IPluginFactory [] createChildFactories()
    {
        return new IPluginFactory [] { new AuthorizationPolicyACLPluginFactory()};
    }

    
    public IPlugin newInstance( IPluginContext context, String parent, Map data ) 
        throws Exception
    {
        return new AuthorizationPolicyACLsPlugin( context, parent, data );
    }

}

/*
 * Factory for authorization policy plugins. Its attributes make policies upgradeable, matching
 * UpgradePluginAction in the policy's system menu, but neither creatable nor templatable.
 * newInstance builds an AuthorizationPolicyPlugin.
 */
package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mq.gui.config.MQChildPluginFactory;

import java.util.Map;

public final class AuthorizationPolicyPluginFactory extends MQChildPluginFactory
{

    public static final String PLUGIN_TYPE = "MQ_AUTHORIZATION_POLICY";
    
    public static final String DISPLAY_TYPE = "Authorization Policy";

    private static final Object[][] ATTRIBUTES =
    {
        {"TYPE", PLUGIN_TYPE},        
        {"DISPLAY_TYPE", DISPLAY_TYPE},      
        {"CREATABLE",    Boolean.FALSE},
        {"TEMPLATABLE", Boolean.FALSE},
        {"UPGRADEABLE", Boolean.TRUE},
    };


    public AuthorizationPolicyPluginFactory()
    {
        this.getAttributes().put( ATTRIBUTES );
    }

    public IPlugin newInstance( IPluginContext context, String parent, Map data ) 
        throws Exception
    {
        return new AuthorizationPolicyPlugin( context, parent, data );
    }
    
    
    /**
     * Supplies the child factories for the ACL and QoP folders that
     * AuthorizationPolicyPlugin.expand inserts.
     */
    protected IPluginFactory [] createChildFactories()
    {
        return new IPluginFactory []
        {
            new AuthorizationPolicyACLsPluginFactory(),
            new AuthorizationPolicyQOPsPluginFactory(),
        };
    }
}

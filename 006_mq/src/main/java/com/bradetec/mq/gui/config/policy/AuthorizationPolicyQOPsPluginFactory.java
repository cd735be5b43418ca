/*
 * Registers the QoP folder plugin type "MQ_AUTHORIZATION_QOP_FOLDER". The folder cannot be created
 * or used as a template. There is one child factory for individual QoP records, and newInstance
 * builds an AuthorizationPolicyQOPsPlugin.
 */
package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mq.gui.config.MQChildPluginFactory;

import java.util.Map;

public final class AuthorizationPolicyQOPsPluginFactory extends MQChildPluginFactory {

    public static final String PLUGIN_TYPE = "MQ_AUTHORIZATION_QOP_FOLDER";
     public static final String DISPLAY_TYPE = "QoP Folder";
    
    /**
     * These attributes are merged into the factory's attribute map by the constructor.
     */
    private static final Object[][] ATTRIBUTES = {
        {"TYPE", PLUGIN_TYPE},
        {"DISPLAY_TYPE", DISPLAY_TYPE},
        {"TEMPLATABLE", Boolean.FALSE},
        {"CREATABLE", Boolean.FALSE}
        };
    
    /**
     * Create a AuthorizationPolicyQOPsPluginFactory.
     */
    public AuthorizationPolicyQOPsPluginFactory() {
        getAttributes().put(ATTRIBUTES);
    }
    
    protected IPluginFactory[] createChildFactories() {
        return new IPluginFactory[] {
            new AuthorizationPolicyQOPPluginFactory()
        };
    }

    public IPlugin newInstance(IPluginContext context, String pluginID, Map pluginAttributes) throws Exception {
        return new AuthorizationPolicyQOPsPlugin(context, pluginID, pluginAttributes);
    }

}

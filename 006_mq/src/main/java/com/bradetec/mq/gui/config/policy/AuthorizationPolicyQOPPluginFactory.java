/*
 * Registers the plugin type "MQ_AUTHORIZATION_QOP", the type the propagator looks up for each
 * default QoP, shown as "QoP" and marked neither templatable nor creatable, and creates an
 * AuthorizationPolicyQOPPlugin for each instance requested.
 */
package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mq.gui.config.MQChildPluginFactory;

import java.util.Map;

final class AuthorizationPolicyQOPPluginFactory extends MQChildPluginFactory 
{
    public static final String PLUGIN_TYPE   = "MQ_AUTHORIZATION_QOP";
    public static final String DISPLAY_TYPE  = "QoP";

    private static final Object[][] ATTRIBUTES =
    {
        { "TYPE",          PLUGIN_TYPE   },
        { "DISPLAY_TYPE",  DISPLAY_TYPE   },
        { "TEMPLATABLE",   Boolean.FALSE },
        { "CREATABLE",     Boolean.FALSE }
    };

    public AuthorizationPolicyQOPPluginFactory()
    {
        getAttributes().put( ATTRIBUTES  );
	}

	public IPlugin newInstance(IPluginContext context, String uniqueName, Map data) throws Exception
	{
		return new AuthorizationPolicyQOPPlugin(context, uniqueName, data);
	}

}

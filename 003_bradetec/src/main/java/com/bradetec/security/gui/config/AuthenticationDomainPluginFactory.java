/*
 * Describes the "Authentication Domain" plugin type. Its attribute table marks the type as
 * upgradeable but not a component or templatable, newInstance builds AuthenticationDomainPlugin,
 * and the child factories cover the four folders the domain's expand may insert.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;

import java.util.Map;

public final class AuthenticationDomainPluginFactory extends SecurityChildPluginFactory
{

	public static final String PLUGIN_TYPE                      = "MF_AUTHENTICATION_DOMAIN";
	public static final String DISPLAY_TYPE                     = "Authentication Domain";

   private static final Object[][] ATTRIBUTES = new Object[][] {
      { "TYPE",                PLUGIN_TYPE},
      { "DISPLAY_TYPE",			 DISPLAY_TYPE},

      { "COMPONENT",			      Boolean.FALSE},
      { "TEMPLATABLE",			    Boolean.FALSE},
      { "UPGRADEABLE",         Boolean.TRUE}
   };

	/**
	 * AuthenticationDomainPluginFactory constructor.
	 */
	public AuthenticationDomainPluginFactory()
	{
      getAttributes().put(ATTRIBUTES);
	}


	/**
	 * @see com.bradetec.ma.plugin.IPluginFactory#newInstance(com.bradetec.ma.plugin.IPluginContext, java.lang.String, java.util.Map)
	 */
	public IPlugin newInstance(IPluginContext context, String subPath, Map cachedData) throws Exception
	{
    	return new AuthenticationDomainPlugin(context, subPath, cachedData);
	}

	/**
	 * Internal users and groups folders are always inserted by the domain's expand, while the two
	 * external folders are inserted only when its EXTERNAL attribute is true.
	 */
	protected IPluginFactory[] createChildFactories()
	{
		return new IPluginFactory[]
		{
			new AuthenticationDomainUsersPluginFactory(),
			new AuthenticationDomainGroupsPluginFactory(),
			new AuthenticationDomainExternalUsersPluginFactory(),
			new AuthenticationDomainExternalGroupsPluginFactory()
		};
	}

}

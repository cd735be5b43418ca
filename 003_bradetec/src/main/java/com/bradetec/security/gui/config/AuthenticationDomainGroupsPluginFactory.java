/*
 * Registers the "Group Folder" plugin type, which the domain plugin looks up by PLUGIN_TYPE when
 * it expands and when it creates a domain. Its attributes mark the folder as neither templatable
 * nor creatable, it offers one child factory, and newInstance builds the folder plugin.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;

import java.util.Map;

public class AuthenticationDomainGroupsPluginFactory extends SecurityChildPluginFactory
{

	public static final String PLUGIN_TYPE		= "MF_AUTHENTICATION_GROUP_FOLDER";
	public static final String DISPLAY_TYPE 	= "Group Folder";

   private static final Object[][] ATTRIBUTES = new Object[][] {
      { "TYPE",				    PLUGIN_TYPE},
      { "DISPLAY_TYPE",			DISPLAY_TYPE},

      { "TEMPLATABLE",	  		Boolean.FALSE },
      { "CREATABLE", 		  	Boolean.FALSE}
   };


	public AuthenticationDomainGroupsPluginFactory()
	{
      getAttributes().put(ATTRIBUTES);
	}


	/**
	 * The only child factory offered under a group folder is the one for individual groups.
	 */
	protected IPluginFactory[] createChildFactories()
	{
		return new IPluginFactory[]
		{
			new AuthenticationDomainGroupPluginFactory()
		};
	}


	/**
	 * @see com.bradetec.ma.plugin.IPluginFactory#newInstance(com.bradetec.ma.plugin.IPluginContext, java.lang.String, java.util.Map)
	 */
	public IPlugin newInstance(IPluginContext context, String subPath, Map cachedData) throws Exception
	{
    	return new AuthenticationDomainGroupsPlugin(context, subPath, cachedData);
	}

}

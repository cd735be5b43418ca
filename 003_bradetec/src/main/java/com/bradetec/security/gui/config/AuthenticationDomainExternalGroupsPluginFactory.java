/*
 * Overrides only instance creation of its parent factory, so it yields the external groups folder
 * plugin with the given context, id and data.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public class AuthenticationDomainExternalGroupsPluginFactory extends AuthenticationDomainGroupsPluginFactory
{
    public IPlugin newInstance(IPluginContext context, String id, Map data)
        throws Exception
    {
        return new AuthenticationDomainExternalGroupsPlugin(context, id, data);
    }
}

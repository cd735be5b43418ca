/*
 * Overrides only instance creation of its parent factory, so it yields the external users folder
 * plugin with the given context, id and data.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public class AuthenticationDomainExternalUsersPluginFactory extends AuthenticationDomainUsersPluginFactory
{
    public IPlugin newInstance(IPluginContext context, String id, Map data)
        throws Exception
    {
        return new AuthenticationDomainExternalUsersPlugin(context, id, data);
    }
}

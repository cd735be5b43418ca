/*
 * Users folder variant for external users. It reports itself as external and prefixes "external/"
 * to whatever name the parent plugin returns.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public class AuthenticationDomainExternalUsersPlugin extends AuthenticationDomainUsersPlugin
{
    AuthenticationDomainExternalUsersPlugin(IPluginContext context, String id, Map data)
    {
        super(context, id, data);
    }

    public String _getPluginName()
    {
        return "external" + "/" + super._getPluginName();
    }

    protected boolean isExternal()
    {
        return true;
    }
}

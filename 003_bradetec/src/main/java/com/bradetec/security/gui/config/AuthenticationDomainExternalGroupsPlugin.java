/*
 * Groups folder variant for external groups. It reports itself as external and nests its name
 * under "external/", so the inherited "_MFGroups" becomes "external/_MFGroups".
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public class AuthenticationDomainExternalGroupsPlugin extends AuthenticationDomainGroupsPlugin
{
    AuthenticationDomainExternalGroupsPlugin(IPluginContext context, String id, Map data)
    {
        super(context, id, data);
    }

    public String _getPluginName()
    {
        return "external" + "/" + super._getPluginName();
    }

    /**
     * With this true, the inherited folder menus drop the New Group item and the view-system
     * checkbox.
     */
    protected boolean isExternal()
    {
        return true;
    }
}

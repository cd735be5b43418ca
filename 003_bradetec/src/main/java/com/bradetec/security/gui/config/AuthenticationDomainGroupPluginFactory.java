/*
 * Registers the group plugin type. The constructor merges fixed attributes into the factory's
 * attribute set, and newInstance builds a group plugin. The groups folder stamps PLUGIN_TYPE onto
 * each element and looks this factory up by that type and its versions.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class AuthenticationDomainGroupPluginFactory
        extends SecurityChildPluginFactory
{
    public static final String PLUGIN_TYPE = "MF_AUTHENTICATION_GROUP";
    public static final String DISPLAY_TYPE = "Group";

    ////////////////////////////////////////////////////////////////////////////////////////
    // Private data members
    ////////////////////////////////////////////////////////////////////////////////////////

    private static final Object[][] ATTRIBUTES =
    {
      { "TYPE", PLUGIN_TYPE },
      { "DISPLAY_TYPE", DISPLAY_TYPE },
      { "TEMPLATABLE", Boolean.FALSE },
      { "CREATABLE", Boolean.FALSE },
    };

    public AuthenticationDomainGroupPluginFactory()
    {
        // Marks the type with TEMPLATABLE and CREATABLE both false, alongside its type and display
        // names.
        getAttributes().put(ATTRIBUTES);
    }

    public IPlugin newInstance(IPluginContext context, String id, Map data)
            throws Exception
    {
        return new AuthenticationDomainGroupPlugin(context, id, data);
    }
}

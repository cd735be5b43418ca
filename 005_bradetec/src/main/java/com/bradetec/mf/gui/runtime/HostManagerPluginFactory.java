/*
 * Registers the Host Manager plugin type. The constructor adds the TYPE and DISPLAY_TYPE pairs to
 * the inherited attributes, and newInstance returns a HostManagerPlugin for the given context,
 * type and attributes.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class HostManagerPluginFactory extends MFChildPluginFactory
{
    private static final Object[][] ATTRIBUTES =
        {
            {"TYPE", "MF_HOST_MANAGER"},
            {"DISPLAY_TYPE", "Host Manager"}
        };

    public HostManagerPluginFactory()
    {
        super();
        getAttributes().put( ATTRIBUTES );
    }

    public IPlugin newInstance(IPluginContext context,
                                String type,
                                Map attributes) throws Exception
    {
        return new HostManagerPlugin( context, type, attributes );
    }
}

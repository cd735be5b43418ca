/*
 * Registers the Generic Component plugin type. The constructor adds the TYPE, DISPLAY_TYPE and
 * DYNAMIC_RUNTIME pairs to the inherited attributes, and newInstance returns a
 * GenericComponentPlugin built from the given context, type and attributes.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class GenericComponentPluginFactory extends MFChildPluginFactory
{
    private static final Object[][] ATTRIBUTES =
        {
            {"TYPE", "MF_GENERIC_COMPONENT"},
            {"DISPLAY_TYPE", "Generic Component"},
			{"DYNAMIC_RUNTIME", new Boolean(true)}
        };

    public GenericComponentPluginFactory()
    {
        super();
        getAttributes().put( ATTRIBUTES );
    }

    public IPlugin newInstance(IPluginContext context,
                                String type,
                                Map attributes) throws Exception
    {
        return new GenericComponentPlugin( context, type, attributes );
    }
}

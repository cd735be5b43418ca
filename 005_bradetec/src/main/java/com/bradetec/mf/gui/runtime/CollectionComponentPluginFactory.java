/*
 * Registers the component collection type and creates a CollectionComponentPlugin for each
 * context, id and data map.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class CollectionComponentPluginFactory extends MFChildPluginFactory
{
    private static final Object[][] ATTRIBUTES = {
        { "TYPE", "MF_COMPONENT_COLLECTION" },
        { "DISPLAY_TYPE", "Component Collection" },
		{ "RUNTIME_ROOT", Boolean.TRUE }
    };

    public CollectionComponentPluginFactory()
    {
    	super();
        getAttributes().put(ATTRIBUTES);
    }

	public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception
	{
		return new CollectionComponentPlugin(context, id, data);
	}
}

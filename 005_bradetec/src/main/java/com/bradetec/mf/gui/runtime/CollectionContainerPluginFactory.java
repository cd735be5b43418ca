/*
 * Registers the container collection type, marked as a runtime root, and builds a
 * CollectionContainerPlugin for each context, id and data map.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class CollectionContainerPluginFactory extends MFChildPluginFactory
{
    private static final Object[][] ATTRIBUTES = {
        { "TYPE", "MF_CONTAINER_COLLECTION" },
        { "DISPLAY_TYPE", "Container Collection" },
		{ "RUNTIME_ROOT", Boolean.TRUE }
    };

    public CollectionContainerPluginFactory()
    {
    	super();
        getAttributes().put(ATTRIBUTES);
    }

	public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception
	{
		return new CollectionContainerPlugin(context, id, data);
	}
}

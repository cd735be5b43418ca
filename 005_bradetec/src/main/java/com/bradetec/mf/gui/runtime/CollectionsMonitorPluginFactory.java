/*
 * Defines the collections-monitor plugin type: the constructor adds its type and display-name
 * attributes, and newInstance creates a CollectionsMonitorPlugin from the given context, id and
 * data.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class CollectionsMonitorPluginFactory extends MFChildPluginFactory
{
    private static final Object[][] ATTRIBUTES = new Object[][] {
        { "TYPE", "MF_COLLECTION_MONITOR"},
        { "DISPLAY_TYPE", "Collections Monitor" },
    };
    
    public CollectionsMonitorPluginFactory() 
    {
        getAttributes().put(ATTRIBUTES);
    }

    public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception 
    {
        return new CollectionsMonitorPlugin(context, id, data);
    }
}

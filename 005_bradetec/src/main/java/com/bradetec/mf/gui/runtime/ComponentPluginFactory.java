/*
 * Defines the plugin type MF_COMPONENT, displayed as "Component": the constructor registers these
 * attributes and newInstance creates a plain ComponentPlugin from the given context, id and data.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.runtime.ComponentPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class ComponentPluginFactory extends MFChildPluginFactory
{

    private static final Object[][] ATTRIBUTES = new Object[][] {
        { "TYPE", "MF_COMPONENT" },
        { "DISPLAY_TYPE", "Component" },
    };

    public ComponentPluginFactory() 
    {
        getAttributes().put(ATTRIBUTES);
    }

    public IPlugin newInstance(IPluginContext context, String id, Map data) throws Exception 
    {
        return new ComponentPlugin(context, id, data);
    }

}

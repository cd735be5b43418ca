/*
 * Registers the Directory Service plugin type. The constructor adds its TYPE, DISPLAY_TYPE and
 * RELOADABLE pairs to the inherited attribute set, and newInstance builds a DirectoryServicePlugin
 * from each context, type and attribute map it is given.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class DirectoryServicePluginFactory extends MFChildPluginFactory
{
    private static final Object[][] ATTRIBUTES =
        {
            {"TYPE", "MF_DIRECTORY_SERVICE"},
            {"DISPLAY_TYPE", "Directory Service"},
            {"RELOADABLE", Boolean.FALSE}
        };

    public DirectoryServicePluginFactory()
    {
        super();
        getAttributes().put( ATTRIBUTES );
    }

    public IPlugin newInstance(IPluginContext context,
                                String type,
                                Map attributes) throws Exception
    {
        return new DirectoryServicePlugin( context, type, attributes );
    }
}

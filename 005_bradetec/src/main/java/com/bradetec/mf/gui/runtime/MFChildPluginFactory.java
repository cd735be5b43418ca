/*
 * Base class for the runtime child factories. Its constructor puts the shared attributes: config
 * version, plugin revision, and the stateable and reloadable flags. Subclasses add their own
 * entries after super().
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.AbstractRuntimePluginFactory;

public abstract class MFChildPluginFactory extends AbstractRuntimePluginFactory {

    private static final Object[][] ATTRIBUTES =
    {   {"CONFIG_VERSION", "104"},
        {"PLUGIN_REVISION", com.bradetec.mf.gui.config.MFPluginFactory.PLUGIN_REVISION},
        {"STATEABLE", Boolean.TRUE},
        {"RELOADABLE", Boolean.TRUE}
    };

    public MFChildPluginFactory()
    {
        super();
        getAttributes().put(ATTRIBUTES);
    }

}

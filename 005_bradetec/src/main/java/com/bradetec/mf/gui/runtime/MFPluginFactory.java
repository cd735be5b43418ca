/*
 * Root runtime factory. The constructor puts the root type and shared values, the display type,
 * product versions and revision being taken from the config package's MFPluginFactory.
 * createChildFactories returns one new factory for each child type.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.AbstractRuntimePluginFactory;
import com.bradetec.ma.plugin.IPluginFactory;

public final class MFPluginFactory extends AbstractRuntimePluginFactory {
    
    
    private static final Object[][] ATTRIBUTES =
    {   {"TYPE", "MF_ROOT_PLUGIN"},
        {"DISPLAY_TYPE", com.bradetec.mf.gui.config.MFPluginFactory.DISPLAY_TYPE},
        {"CONFIG_VERSION", "104"},
        {"PRODUCT_VERSIONS", com.bradetec.mf.gui.config.MFPluginFactory.PRODUCT_VERSIONS.toArray()},
        {"PLUGIN_REVISION", com.bradetec.mf.gui.config.MFPluginFactory.PLUGIN_REVISION},
    };

    public MFPluginFactory()
    {
        super();
        getAttributes().put(ATTRIBUTES);
    }

    protected IPluginFactory[] createChildFactories() {
        // Each call builds new factory instances rather than reusing earlier ones.
        return new IPluginFactory[]
	        {
	                new ContainerPluginFactory(),
	                new CollectionContainerPluginFactory(),
	                new CollectionComponentPluginFactory(),
	                new LoggerPluginFactory()
	        };
    }

}

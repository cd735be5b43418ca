/*
 * Abstract base for child plugin factories; its constructor stores the root factory's config
 * version, its plugin revision and a COMPONENT flag set to true.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.AbstractConfigPluginFactory;

public abstract class MFChildPluginFactory extends AbstractConfigPluginFactory
{
    private static final Object[][] ATTRIBUTES = new Object[][]
    {
        {"CONFIG_VERSION",   MFPluginFactory.CONFIG_VERSION  },
        {"PLUGIN_REVISION",  MFPluginFactory.PLUGIN_REVISION },
        {"COMPONENT",        Boolean.TRUE                    }
    };


    public MFChildPluginFactory()
    {
        getAttributes().put( ATTRIBUTES );
    }
}

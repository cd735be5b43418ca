/*
 * Root plugin factory: static constants fix the plugin type, display name, config version,
 * supported product versions and build revision. The constructor copies these into the factory
 * attributes as key/value pairs, and the display name also serves as PRODUCT_FAMILY_ID.
 * createChildFactories supplies the twelve child factories. MFChildPluginFactory reads
 * CONFIG_VERSION and PLUGIN_REVISION from here.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.AbstractConfigPluginFactory;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mf.gui.Version;

import java.util.Arrays;
import java.util.List;

public final class MFPluginFactory extends AbstractConfigPluginFactory
{
	public static final String  PLUGIN_TYPE      = "MF_ROOT_PLUGIN";
	public static final String  DISPLAY_TYPE     = Version.getProductName();
	public static final String  CONFIG_VERSION	 = "104";
	public static final List<String> PRODUCT_VERSIONS;
	static {
		// Arrays.asList makes a fixed-size list holding only "8.0"; the attributes store it as an
		// Object array through toArray.
		PRODUCT_VERSIONS = Arrays.asList( new String[]{
				"8.0"
		} );
	}

	public static final String  PLUGIN_REVISION	 = Version.getBuildNumber();

    private static final Object[][] ATTRIBUTES = new Object[][]
    {
        {"TYPE",               PLUGIN_TYPE      },
        {"DISPLAY_TYPE",       DISPLAY_TYPE     },
        {"CONFIG_VERSION",     CONFIG_VERSION   },
        {"PRODUCT_VERSIONS",   PRODUCT_VERSIONS.toArray()   },
        {"PLUGIN_REVISION",    PLUGIN_REVISION  },
        {"PRODUCT_FAMILY_ID",  DISPLAY_TYPE     },
    };


    public MFPluginFactory()
    {
        getAttributes().put( ATTRIBUTES );
    }
    
    /**
     * Every call builds a new array of new factory instances, listed in a fixed order.
     */
    protected IPluginFactory[]
        createChildFactories() {
        return (new IPluginFactory[] {
                new ContainerPluginFactory(),
                new CollectionContainerPluginFactory(),
                new CollectionComponentPluginFactory(),
                new ActivationDaemonPluginFactory(),
                new DirectoryServicePluginFactory(),
                new BackupDirectoryServicePluginFactory(),
                new BackupAgentManagerPluginFactory(),
                new AgentManagerPluginFactory(),
                new GenericComponentPluginFactory(),
                new CollectionsMonitorPluginFactory(),
                new HostManagerPluginFactory(),
                new LoggerPluginFactory()
        });
    }

}

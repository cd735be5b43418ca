/*
 * Registers the backup broker plugin type: the constructor loads the type attributes, newInstance
 * creates a BackupBrokerPlugin, and the only child factory is the one for Acceptors.
 * isBackupBroker tests a bean's config type name.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPluginFactory;
import com.bradetec.mx.config.IConfigBean;

import java.util.Map;

/**
 * Factory for MQ_BACKUPBROKER
 */
public final class BackupBrokerPluginFactory extends MQChildPluginFactory {

	public static final String SHARED_PLUGIN_TYPE = "MQ_BACKUPBROKER_SHARED";
	
    public static final String PLUGIN_TYPE = "MQ_BACKUPBROKER";
    public static final String DISPLAY_TYPE = "BackupBroker";

    /**
     * Pairs of attribute names and values that the constructor puts into the factory's attributes.
     */
    private static final Object[][] ATTRIBUTES = { { "TYPE", PLUGIN_TYPE },
            { "DISPLAY_TYPE", DISPLAY_TYPE }, { "COMPONENT", Boolean.TRUE },
            { "UPGRADEABLE", Boolean.TRUE } };

    /**
     * Creates the factory.
     */
    public BackupBrokerPluginFactory() {
        getAttributes().put(ATTRIBUTES);
    }

    public IPlugin newInstance(IPluginContext context, String id, Map data)
			throws Exception {
        return new BackupBrokerPlugin(context, id, data);
}

    /**
     * Exact, case-sensitive match on MQ_BACKUPBROKER; a bean of type MQ_BACKUPBROKER_SHARED does
     * not match.
     */
    public static boolean isBackupBroker( IConfigBean bean){
        return bean.getConfigType().getName().equals(PLUGIN_TYPE);
        }

	public IPluginFactory[] createChildFactories() {
		return new IPluginFactory[] {
			new AcceptorsPluginFactory()
			};
	}
}

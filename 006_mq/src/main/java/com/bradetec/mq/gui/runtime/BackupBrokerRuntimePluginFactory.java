/*
 * Factory for the MQ_BACKUPBROKER type, shown as BackupBroker, that builds backup broker runtime
 * plugins. Its child factories and the remaining attributes come from the broker factory it
 * extends.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public final class BackupBrokerRuntimePluginFactory extends BrokerRuntimePluginFactory
{	
	private static final Object[][] ATTRIBUTES = {                                     
									 			{"TYPE", "MQ_BACKUPBROKER"},
									 			{"DISPLAY_TYPE", "BackupBroker"}
												};
	
	public BackupBrokerRuntimePluginFactory()
	{
		getAttributes().put( ATTRIBUTES );
	}
	
	public IPlugin newInstance(IPluginContext context, String id, Map attrs) throws Exception
	{
		return new BackupBrokerRuntimePlugin(context, id, attrs);
	}
    
}

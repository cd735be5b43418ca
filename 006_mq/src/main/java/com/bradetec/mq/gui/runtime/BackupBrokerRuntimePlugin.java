/*
 * Runtime plugin for backup brokers that adds no behaviour of its own and inherits everything from
 * the broker runtime plugin.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public class BackupBrokerRuntimePlugin extends BrokerRuntimePlugin {

	public BackupBrokerRuntimePlugin(IPluginContext context, String name, Map attrs) {
		super(context, name, attrs);
	};	
}

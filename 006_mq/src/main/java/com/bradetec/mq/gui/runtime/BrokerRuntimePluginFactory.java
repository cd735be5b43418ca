/*
 * Factory for broker runtime plugins. It registers the MQ_BROKER type, shown as Broker, and marks
 * it as child-bearing, stateable and reloadable. newInstance builds a BrokerRuntimePlugin, and
 * createChildFactories supplies one factory for each child type the plugin expands into.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;

import java.util.Map;

/**
 * This class defines an plugin factory used to generate
 * plugins of type Broker.
 *
 */
public class BrokerRuntimePluginFactory extends MQChildPluginFactory 
{
	private static final Object[][] ATTRIBUTES = {
									 			{"TYPE", "MQ_BROKER"},
												{"DISPLAY_TYPE", "Broker"},
												{"CHILD_BEARING", Boolean.TRUE},
												{"STATEABLE", Boolean.TRUE},
												{"RELOADABLE", Boolean.TRUE}
												};
	
	public BrokerRuntimePluginFactory()
	{
		// Subclasses such as BackupBrokerRuntimePluginFactory run this constructor first and then
		// put their own TYPE and DISPLAY_TYPE entries.
		getAttributes().put( ATTRIBUTES );
	}

    public IPluginFactory[] createChildFactories()
    {
        // New factory instances are built on each call, in the same order as BrokerRuntimePlugin's
        // CHILD_FACTORY list.
        return new IPluginFactory[]
           {
               new QueuesRuntimePluginFactory(),
               new ConnectionsRuntimePluginFactory(),
               new XATransactionsRuntimePluginFactory(),
               new GlobalQueueAdvertisementsRuntimePluginFactory(),
               new GlobalSubscriptionsRuntimePluginFactory(),
               new DurableSubscriptionsRuntimePluginFactory(),
               new RoutingQueueRuntimePluginFactory(),
                new SoapReliableSequencesRuntimePluginFactory()
           };
    }
	
	public IPlugin newInstance(IPluginContext context, String id, Map attrs) throws Exception
	{
		return new BrokerRuntimePlugin(context, id, attrs);
	}
}

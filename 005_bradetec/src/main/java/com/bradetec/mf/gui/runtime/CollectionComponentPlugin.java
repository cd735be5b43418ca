/*
 * Plugin for a component collection. It shows its members in a CollectionComponentContentPane and
 * offers an operations menu that starts, stops, reloads and clears the error of the collection.
 * Each item is a RuntimeAction that names the runtime method to call. Stop and reload carry a
 * confirmation message. Start and stop enable themselves by reading the collection's current state
 * from the plugin's attributes each time they are checked.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.runtime.RuntimeAction;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IRuntimePlugin;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.JComponent;

public class CollectionComponentPlugin extends CollectionPlugin
{
    public CollectionComponentPlugin(IPluginContext context, String id, Map data)
    {
        super(context, id, data);
    }

    public IContentPane createPluginContentPane()
    {
        return new CollectionComponentContentPane(this);
    }

	/**
	 * Items appear in this order. Reload and clearError use plain RuntimeAction instances with no
	 * custom enablement, and only reload carries a confirmation message.
	 */
	protected JComponent[] getOperationsMenuItems()
	{
		return new JComponent[] {
			new JBasicMenuItem(new StartAction(this)),
			new JBasicMenuItem(new StopAction(this)),
			new JBasicMenuItem(new RuntimeAction(this, "ComponentPlugin.reload", "reload", "Are you sure you want to reload this component collection?")),
			new JBasicMenuItem(new RuntimeAction(this, "ComponentPlugin.clearError", "clearError"))
		};
	}
    
    class StartAction
    extends RuntimeAction
    {
        /**
         * This reference is kept so that isEnabled can read the live state of the plugin it acts
         * on.
         */
        IRuntimePlugin plugin = null;

        public StartAction(IRuntimePlugin plugin)
        {
            super(plugin, "ComponentPlugin.start", "start");
            this.plugin = plugin;
        }

        public void actionPerformed(ActionEvent evt)
        {
            // Runs the start call set up in the constructor.
            this.invokeAction();
        }

        public boolean isEnabled()
        {
            // 3 is the running state
            return this.plugin.getAttributes().getState().getState() != 3;
        }
    }

    class StopAction
    extends RuntimeAction
    {
        IRuntimePlugin plugin = null;

        public StopAction(IRuntimePlugin plugin)
        {
            super(plugin, "ComponentPlugin.stop", "stop", "Are you sure you want to stop all components in this collection?");
            this.plugin = plugin;
        }

        public void actionPerformed(ActionEvent evt)
        {
            this.invokeAction();
        }

        /**
         * Stop stays enabled in every state except 1, just as start stays enabled in every state
         * except 3. Both can therefore be enabled at once in other states.
         */
        public boolean isEnabled() {        
            // 1 is the stopped state
            return this.plugin.getAttributes().getState().getState() != 1;
        }
    }
}

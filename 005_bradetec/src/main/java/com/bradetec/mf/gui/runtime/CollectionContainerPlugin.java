/*
 * Plugin for a container collection. It shows the containers in a CollectionContainerContentPane
 * and offers operations that act on every container at once.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.runtime.RuntimeAction;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

import javax.swing.JComponent;

public class CollectionContainerPlugin extends CollectionPlugin
{
    public CollectionContainerPlugin(IPluginContext context, String id, Map data)
    {
        super(context, id, data);
    }

    public IContentPane createPluginContentPane()
    {
        return new CollectionContainerContentPane(this);
    }

	/**
	 * Restart, shutdown and clearLogFile each carry a confirmation message. Diagnostics goes
	 * through InvokeDiagnosticsAction. None of these items defines its own enablement here.
	 */
	protected JComponent[] getOperationsMenuItems()
	{
		return new JComponent[] {
			new JBasicMenuItem(new RuntimeAction(this, "ContainerPlugin.restart", "restart", "Are you sure you want to restart all containers in this collection?")),
			new JBasicMenuItem(new RuntimeAction(this, "ContainerPlugin.shutdown", "shutdown", "Are you sure you want to shutdown all containers in this collection?")),
			new JBasicMenuItem(new RuntimeAction(this, "CollectionPlugin.clearLogFile", "clearLogFile", "Are you sure you want to clear the collection containers log files?")),
			new JBasicMenuItem(new InvokeDiagnosticsAction(this))
		};
	}
}

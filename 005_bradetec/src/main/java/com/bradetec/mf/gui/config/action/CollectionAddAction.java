/*
 * Adds containers or components to a configuration bean's collection, choosing between the two by
 * whether the plugin is a CollectionContainerPlugin. actionPerformed starts a new thread that
 * shows a CollectionAddPropSheet. When that sheet closes with command 0, the thread reads the
 * selected name-to-reference map, writes one entry per new name into the bean's CONTAINERS or
 * COMPONENTS map, stores the bean and refreshes the plugin. isEnabled keeps the action off while
 * the plugin has no model.
 */
package com.bradetec.mf.gui.config.action;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JWaitCursor;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.mf.gui.config.CollectionAddPropSheet;
import com.bradetec.mf.gui.config.CollectionContainerPlugin;
import com.bradetec.mf.gui.config.CollectionPlugin;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;

public class CollectionAddAction extends BasicPluginAction
{
	public CollectionAddAction(IConfigPlugin plugin)
	{
		super(plugin, "collection.add");
		// The menu label uses the same plugin-type test that later picks the attribute map and the
		// runtime id path.
		putValue(Action.NAME, (plugin instanceof CollectionContainerPlugin) ? "Add Container..." : "Add Component...");
	}

	/**
	 * Method for enablement of the action.
	 */
	public boolean isEnabled()
	{
		ConfigBeanModel model = (ConfigBeanModel)((IConfigPlugin)getPlugin()).getModel();
		// With no model there is no bean to update, so the action stays disabled whatever the base
		// class would say.
		if(model == null)
		{
			return false;
		}
		else
		{
			return super.isEnabled();
		}
	}

	/**
	 * Method for runing action.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// The dialog, the config store and the refresh all run on this new thread, not on the
		// thread that delivered the event.
		Thread t = new Thread(new Runnable()
		{
		  public void run()
		  {
		    boolean isContainer = getPlugin() instanceof CollectionContainerPlugin;
		    JPropSheetDialog dialog = new CollectionAddPropSheet(MgmtConsole.getMgmtConsole(), isContainer);
		    // The wait cursor is held for the whole run and released in the finally block, whether
		    // the dialog is cancelled, succeeds or fails.
		    JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole());
		    try
		    {
		      //get model
		        dialog.editInstance(getPlugin(), new HashMap(), false);

		        // run dialog
		        dialog.setVisible(true);

		        // Only close command 0 applies changes; any other value skips the store and the
		        // refresh.
		        if(dialog.getCloseCommand() == 0)
		        {
		          // update collection type
		          IConfigBean bean = (IConfigBean)((ConfigBeanModel)((IConfigPlugin)getPlugin()).getModel()).getData();
		          // For a container plugin the CONTAINERS attribute is used, otherwise COMPONENTS;
		          // the value must be an IAttributeMap or the cast fails and the error handler
		          // runs.
		          IAttributeMap map = (IAttributeMap)bean.getAttribute((getPlugin() instanceof CollectionContainerPlugin) ? "CONTAINERS" : "COMPONENTS");

		          // update collection
		          IConfigPath runtimeID = getPlugin() instanceof CollectionContainerPlugin
		                                      ? CollectionPlugin.CONTAINER_RUNTIME_ID
		                                      : CollectionPlugin.COMPONENT_RUNTIME_ID;
		          Map selMap = (HashMap)dialog.getModel();
		          // A null or empty selection skips the loop, but the bean is still stored and the
		          // plugin refreshed.
		          if (selMap != null && !selMap.isEmpty())
		          {
		              for(Iterator i = selMap.keySet().iterator() ; i.hasNext() ; )
		              {
		                  String name = (String)i.next();

                            // A name that is already a key is reported as a level 3 message and
                            // skipped, so its existing entry is kept.
                            if(map.containsKey(name))
                            {
                              String type = getPlugin() instanceof CollectionContainerPlugin
                                                ? "Container"
                                                : "Component";
                              String msg = type + " " + name + " is already in this collection";
                              MgmtConsole.getMgmtConsole().notifyMessage(
                                                          3,
                                                          msg,
                                                          true);
                              continue;
                            }

                            // Each new entry holds the name under the runtime id path and the
                            // selected value under CONFIG_REF, and it is stored in the collection
                            // under the name as key.
                            IAttributeMap entry = map.createAttributeMap("entry");
                            entry.setAttribute(runtimeID, name);
                            entry.setAttribute("CONFIG_REF", selMap.get(name));
                            map.setAttribute(name, entry);
		                }
		              }

		                // store config
			        IConfigServer server = getPlugin().getPluginContext().getConfigContext().getConfigServer();
		                server.storeConfigElement(bean);

		                // refresh plugin
		                getPlugin().refresh();
		        }
		    }
		    catch(Exception e)
		    {
		    	// Any exception is reported at level 4 and nothing further runs; the finally block
		    	// still releases the cursor.
		    	MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to add to collection", e, true);
			    return;
		    }
		    finally
		    {
		        wc.release();
		    }
		  }
		});
		t.start();
	}
}

package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.gui.config.action.CollectionAddAction;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IConfigPath;

import java.util.Map;

import javax.swing.JComponent;

/**
 * Base for collection plugins. COMPONENTS and CONTAINERS are maps keyed by runtime id, as the
 * delete action relies on.
 */
public abstract class CollectionPlugin
	extends AbstractConfigPlugin {
		
	//collection related attribute path constants
	public static final IConfigPath COMPONENTS = ConfigFactory.createConfigPath(
		"COMPONENTS");
	public static final IConfigPath CONTAINERS = ConfigFactory.createConfigPath(
		"CONTAINERS");	
	/**
	 * The "entry" child path gives the type description for the map's values.
	 */
	public static final IConfigPath COMPONENTS_COMPONENT = ConfigFactory.createConfigPath(
		COMPONENTS).append("entry");
	public static final IConfigPath CONTAINERS_CONTAINER = ConfigFactory.createConfigPath(
		CONTAINERS).append("entry");	

	
	public static final IConfigPath CONFIG_REF = ConfigFactory.createConfigPath("CONFIG_REF");
	
	public static final IConfigPath CONTAINER_RUNTIME_ID = ConfigFactory.createConfigPath("CONTAINER_RUNTIME_ID");
	public static final IConfigPath COMPONENT_RUNTIME_ID = ConfigFactory.createConfigPath("COMPONENT_RUNTIME_ID");
		
	CollectionPlugin(IPluginContext context, String id, Map data) {
		super(context, id, data);
	}

	public JPropSheetDialog getPropSheetDialog() {
		// Each call builds a new dialog.
		return new CollectionPropSheet(MgmtConsole.getMgmtConsole(), getModelMetaData());

	}
	
	/**
	 * Returns true if this element will be automatically expanded upon main plugin
	 * tree's initialization, false otherwise. Collections are never expanded.
	 * @return false
	 */
	public boolean expand() {
		return false;
	}
	
 	/**
	* Returns menu items for this element used in plugin tree: the action that
	* adds members to the collection.
	* @return tree plugin menu items
	*/
	public JComponent [] getPluginMenuItems () {
		return new JComponent [] {
			new JBasicMenuItem(new CollectionAddAction(this))
		};
	}
	
	/**
	 * Notifies the plugin that the data held by it has been updated
	 * by someone else in the system, and refreshes the collection state
	 * in the workspace.
	 */
	public void onUpdated() {
		super.onUpdated();
		// The workspace collection state is updated after the base update handling, through
		// Helper.invoke rather than by a direct call.
		Helper.invoke(new Runnable() {
			public void run() {
				getPluginContext().getWorkspace().updateCollectionState(
					getPluginPath());
			}
		});
	}		
}

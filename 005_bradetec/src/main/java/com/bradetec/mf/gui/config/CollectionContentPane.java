/*
 * Shared base for the component and container collection tables, supplying their menu items and
 * actions. DeleteAction removes the selected member from the parent bean's map, stores the parent
 * bean and refreshes the plugin. GoToComponentAction opens the configuration referenced in column
 * 0 of the selected row. Subclasses supply getRowModel and getColumns. Each action checks whether
 * the plugin is a CollectionContainerPlugin to pick either the container or the component paths.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.GoToConfigurationAction;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IdentityOnlyConfigBean;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public abstract class CollectionContentPane
	extends ConfigBeanTableContentPane {
		
	public CollectionContentPane(IPlugin plugin) {
		super(plugin);
	}

	/**
	 * Adds menu items
	 * @param type menu item type
	 * @return array of menu items
	 */
	public JComponent[] getMenuItems(int type) {
						
		// Type 4 returns the delete item and type 5 the go-to-configuration item. Any other type
		// returns an empty array.
		switch (type) {
			case 4:
			return new JComponent[] {new JBasicMenuItem(new DeleteAction())};

			case 5:
			return new JComponent[] {new JBasicMenuItem(new GoToConfigurationAction(
				getPlugin(), new GoToComponentAction(getPlugin())))};
			default:
			return new JComponent[0];
		}
	}
	
	//************************************************************************
	// Delete action
	//************************************************************************

	class DeleteAction
	extends BasicGuiAction {
		public DeleteAction() {
			super("CollectionContentPane.delete");
		}

		public void actionPerformed(ActionEvent evt) {
			// The wording and both paths below are chosen by plugin type, so one action serves
			// both collection kinds.
			String itemName = getPlugin() instanceof CollectionContainerPlugin ?
				"Container" : "Component";
			int response =
				MgmtConsole.getMgmtConsole().showConfirmDialog(
					"Are you sure you want to delete the selected " + itemName + "?",
					"Perform operation",
					3, 0);
					
			// Nothing changes unless the dialog returns 0.
			if (response == 0) {
				
				int index = getTable().getSelectedRow();
				IModelTableModel tableModel = (IModelTableModel)getTable().getModel();
				ConfigBeanModel rowModel = (ConfigBeanModel)tableModel.getRowModel(index);
				
				IConfigPath attributePath = getPlugin() instanceof CollectionContainerPlugin ? 
					CollectionPlugin.CONTAINER_RUNTIME_ID :
					CollectionPlugin.COMPONENT_RUNTIME_ID;
				
				// The row's runtime id is the key of its entry in the parent bean's map.
				String name = (String)rowModel.getData().getAttribute(attributePath);
				
				IConfigPlugin plugin = (IConfigPlugin)getPlugin();
				IConfigPath path = getPlugin() instanceof CollectionContainerPlugin ? 
					CollectionPlugin.CONTAINERS :
					CollectionPlugin.COMPONENTS;
				IConfigBean parentBean = (IConfigBean)
					((ConfigBeanModel)plugin.getModel()).getData();
				IAttributeMap map = (IAttributeMap)parentBean.getAttribute(path);
				
				try {
					map.removeAttribute(name);
					IConfigServer server = parentBean.getConfigServer();
					// The parent bean is stored after the removal, so the change reaches the
					// config server and not just the in-memory map.
					server.storeConfigElement(parentBean);
				}
				catch (ConfigServiceException e) {
					MgmtConsole.displayMessage(4,
						"Error in DeleteAction.", e, true);
				}

				// Runs whether or not storing failed, so the table is rebuilt from the plugin's
				// current data.
				plugin.refresh();
			}
		}
	}

	class GoToComponentAction
	extends BasicPluginAction {
		public GoToComponentAction(IPlugin plugin) {
			super(plugin, null);
		}

		public void actionPerformed(ActionEvent evt) {
			int index = getTable().getSelectedRow();
			// Column 0 holds the config bean reference shown by the subclasses' first column.
			IConfigBean bean = (IConfigBean)getTable().getValueAt(index, 0);
			
			String configName = bean.getName();
			// Names ending in _Default are cut back to the part before the last slash, so
			// a/b/x_Default becomes a/b.
			if (configName.endsWith("_Default")) {
				configName = configName.substring(0, configName.lastIndexOf( '/' ));
			}
			
			getContext().getWorkspace().goToConfiguration(configName, true);
		}

		public boolean isEnabled() {
			int index = getTable().getSelectedRow();
			IConfigBean bean = (IConfigBean)getTable().getValueAt(index, 0);
			
			// Enabled only when the selected row holds a bean that IdentityOnlyConfigBean accepts
			// as identifiable.
			return bean != null && IdentityOnlyConfigBean.isIdentifiable(bean);
		}
	}
}

/*
 * Shows the members of a component collection as table rows, one per entry under the plugin bean's
 * COMPONENTS map. getRowModel wraps that map with the entry type so the table can list its
 * children. getColumns shows the config reference first, then the component and container names.
 * Those names are split out of each row's COMPONENT_RUNTIME_ID by LocalTableColumn.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.ConfigBeanTableCellRenderer;
import com.bradetec.ma.gui.table.ConfigBeanTableColumn;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mf.common.runtime.impl.CanonicalName;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;

import javax.swing.table.TableColumn;

public class CollectionComponentContentPane
extends CollectionContentPane {	
	
	public CollectionComponentContentPane(IPlugin plugin) {
		super(plugin);
	}

	public ConfigBeanModel getRowModel(IPlugin plugin) {
		// The plugin is assumed to be a config plugin whose model is a ConfigBeanModel.
		ConfigBeanModel model = (ConfigBeanModel)((IConfigPlugin)plugin).getModel();
		try {
			IAttributeMap top = (IAttributeMap)model.getData().getAttribute(
				CollectionPlugin.COMPONENTS);
			IAttributeDescription childType = model
				.getType().getAttributeDescription(CollectionPlugin.COMPONENTS_COMPONENT);
			// The last path component of COMPONENTS names the new model. A failure below is shown
			// to the user and yields null.
			return new ConfigBeanModel(top, childType, CollectionPlugin.COMPONENTS.getLastComponent());
		}
		catch (Exception e) {
			MgmtConsole.displayMessage(
				4, "Could not get table model.", e, false);
			return null;
		}
	}

	public TableColumn[] getColumns() {
		// Widths 50, 25 and 25 give the reference column half of the table's width.
		TableColumn[] col =
			new TableColumn[] {new ConfigBeanTableColumn(
						                 0, CollectionPlugin.CONFIG_REF, "Component", 50),
						                 
												 new LocalTableColumn(
								                 1, "Name", LocalTableColumn.COLUMN_NAME, 25),
						                 
								                 new LocalTableColumn(
								                 2, "Container", LocalTableColumn.COLUMN_CONTAINER, 25)
			                  };
		col[0].setCellRenderer(new ConfigBeanTableCellRenderer(getPlugin()));
		return col;
	}
	
	
	class LocalTableColumn
		extends ObjectColumn {
			
		/**
		 * Selects which part of the canonical runtime id this column shows: COLUMN_NAME or
		 * COLUMN_CONTAINER.
		 */
		private int m_columnID;
		
		public static final int COLUMN_NAME = 0;
		public static final int COLUMN_CONTAINER = 1;
		
		
		public LocalTableColumn(int modelIndex, String name, int id, int width) {
			super(modelIndex, name, width);
			m_columnID = id;
		}

		public Object getColumnValue(Object rowModel) {
			// Rows that are not a ConfigBeanModel, and unknown column ids, show an empty string.
			Object value = new String("");
			if (rowModel != null && rowModel instanceof ConfigBeanModel) {
				ConfigBeanModel model = (ConfigBeanModel) rowModel;
				
				String runtimeId = (String) model.getData().getAttribute(CollectionPlugin.COMPONENT_RUNTIME_ID);
				
				switch (m_columnID) {
					case COLUMN_NAME:
						// Both cases parse the same runtime id with CanonicalName and differ only
						// in which part they return.
						value = new CanonicalName(runtimeId).getComponentName();
						break;
					case COLUMN_CONTAINER:
						value = new CanonicalName(runtimeId).getContainerName();
						break;
					default:
						break;	
				}

				return value;
			}
			return value;
		}
	}
}

/*
 * Shows the members of a container collection as a single-column table. Each row is an entry of
 * the plugin bean's CONTAINERS map, wrapped by getRowModel with the entry type. getColumns renders
 * each row's config reference.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.ConfigBeanTableCellRenderer;
import com.bradetec.ma.gui.table.ConfigBeanTableColumn;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;

import javax.swing.table.TableColumn;

public class CollectionContainerContentPane
extends CollectionContentPane {	
	
	public CollectionContainerContentPane(IPlugin plugin) {
		super(plugin);
	}

	public ConfigBeanModel getRowModel(IPlugin plugin) {
		ConfigBeanModel model = (ConfigBeanModel)((IConfigPlugin)plugin).getModel();
		try {
			IAttributeMap top = (IAttributeMap)model.getData().getAttribute(
				CollectionPlugin.CONTAINERS);	
			IAttributeDescription childType = model
				.getType().getAttributeDescription(CollectionPlugin.CONTAINERS_CONTAINER);
			// Named by the last component of CONTAINERS. A failure below is shown to the user and
			// yields null.
			return new ConfigBeanModel(top, childType, CollectionPlugin.CONTAINERS.getLastComponent());
		}
		catch (Exception e) {
			MgmtConsole.displayMessage(
				4, "Could not get table model.", e, false);
			return null;
		}
	}

	public TableColumn[] getColumns() {
		// A single reference column with width 100.
		TableColumn[] col =
			new TableColumn[] {new ConfigBeanTableColumn(
						                 0, CollectionPlugin.CONFIG_REF, "Container", 100)
              						          
		                  };
		col[0].setCellRenderer(new ConfigBeanTableCellRenderer(getPlugin()));
		return col;
	}	
}

/*
 * Shows the URL endpoint entries kept in the WS protocol plugin's config bean as a table, one
 * ConfigBeanModel per row. getRowModel builds the row source from the map attribute in the
 * plugin's own model, and each URLTableColumn reads one attribute of a row model. getMenuItems
 * offers a Delete or a Properties action, and both act on the single selected row. Properties
 * edits that row in a dialog and redraws it. Delete removes the entry and its child element in a
 * transacted write, then refreshes the plugin.
 */
package com.bradetec.mq.gui.config.ws;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * The class WSProtocolContentPane.
 * 
 */

public final class WSProtocolContentPane extends ConfigBeanTableContentPane
{

    /**
     * Creates a new WSProtocolContentPane instance
     * 
     * @param aPlugin
     *            the plugin object
     */
	public WSProtocolContentPane(IPlugin aPlugin) 
    {
		super(aPlugin);
        // Single selection lets both actions take their row from getSelectedRow alone.
        getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Factory method for creating the <code>ConfigBeanModel</code>.
	 * 
	 * @param aPlugin
	 *            the plugin object
	 * 
	 * @return the <code>ConfigBeanModel</code>
	 */
	protected ConfigBeanModel getRowModel(IPlugin aPlugin)
	{

        // The plugin must be an IConfigPlugin whose model is a ConfigBeanModel; this cast sits
        // before the try, so a mismatch is not caught below.
        ConfigBeanModel topModel = (ConfigBeanModel)((IConfigPlugin)aPlugin).getModel();
		try
		{
            // The map holds one entry per URL endpoint, and the item description types those
            // entries; the row model is named after the last component of the map's path.
            IAttributeMap map = (IAttributeMap)topModel.getData().getAttribute(WSProtocolPlugin.DIRECT_URL_MAP);            
            IAttributeDescription attrDesc = topModel.getType().getAttributeDescription(WSProtocolPlugin.DIRECT_URL_MAP_ITEM);
            ConfigBeanModel table = 
                    new ConfigBeanModel(map, attrDesc, WSProtocolPlugin.DIRECT_URL_MAP.getLastComponent());
			return table;
		}
		catch (Exception ex)
		{
			// Any failure while reading the map or its description is reported, and null is
			// returned in place of a row model.
			MgmtConsole.displayMessage(4, "Could not get table model.", ex, false);
			return null;
		}
	}

	/**
     * Gets the table columns for this table.
	 * 
	 * @return the table columns
	 */
	public TableColumn[] getColumns()
	{
		// Each column's model index equals its id, so position 0 shows the URL extension, 1 the
		// mode, and so on; the last argument is the width as a percentage.
		TableColumn[] col =  new TableColumn[]
			{
                new URLTableColumn(0, "URL Extension", URLTableColumn.COLUMN_URL_EXTENSION, 30),
                new URLTableColumn(1, "Mode", URLTableColumn.COLUMN_MODE, 25),
                new URLTableColumn(2, "Destination", URLTableColumn.COLUMN_DESTINATION_NAME, 25),
                new URLTableColumn(3, "Type", URLTableColumn.COLUMN_DESTINATION_TYPE, 25)
            };
		return col;
	}

	/**
     * Gets all the table menu items.
	 */
	public JComponent[] getMenuItems(int aTablePopup)
	{
		// Popup kind 4 yields only Delete and kind 3 only Properties; any other value returns
		// null, giving no menu items.
		if (aTablePopup == 4)
		{
			return new JComponent[] { new JBasicMenuItem(new DeleteAction()) };
		}
		else if (aTablePopup == 3)
		{
			return new JComponent[] { new JBasicMenuItem(new PropertiesAction()) };
		}
		return null;
	}

	/**
     * A column for the table of urls.
	 */
    final class URLTableColumn extends ObjectColumn
	{
		public static final int COLUMN_URL_EXTENSION = 0;
		public static final int COLUMN_MODE = 1;
		public static final int COLUMN_DESTINATION_NAME = 2;
		public static final int COLUMN_DESTINATION_TYPE = 3;
		
		/**
		 * Chooses which attribute getColumnValue reads, apart from the model index passed to the
		 * superclass.
		 */
		private int m_columnID;

		/**
		 * @param aModelIndex the table model column index 
         * @param aName the column name
         * @param anId the column id
         * @param aWidthPercentage the column width percentage
		 */
		public URLTableColumn(
			int aModelIndex,
			String aName,
			int anId,
			int aWidthPercentage)
		{
			super(aModelIndex, aName, aWidthPercentage);
			m_columnID = anId;
		}

		/**
		 * Gets the column value for the specified table row.
		 * 
		 * @param aRowModel
         *            the table model row
         * @return the column value
		 */
		public Object getColumnValue(Object aRowModel)
		{
			// An empty string is returned for a null row, a row that is not a ConfigBeanModel, or
			// an unknown column id.
			Object value = new String("");
			if ((aRowModel == null) || !(aRowModel instanceof ConfigBeanModel))
            {
				return value;
            }
            
			ConfigBeanModel model = (ConfigBeanModel) aRowModel;
            
			// For example, a column built with COLUMN_MODE returns the row's DIRECT_URL_DELIVERY
			// attribute as stored, which may be any object.
			switch (m_columnID)
			{
			case COLUMN_URL_EXTENSION:
				 value = model.getData().getAttribute(WSProtocolPlugin.DIRECT_URL_URL);  
				break;
			case COLUMN_MODE:
				value =  model.getData().getAttribute(WSProtocolPlugin.DIRECT_URL_DELIVERY);  
				break;
			case COLUMN_DESTINATION_NAME:
				 value = model.getData().getAttribute(WSProtocolPlugin.DIRECT_URL_DEST_NAME);  
				break;

			case COLUMN_DESTINATION_TYPE:
				 value = model.getData().getAttribute(WSProtocolPlugin.DIRECT_URL_DEST_TYPE);  
				break;

			default:
				break;
			}
			return value;
		}
	}

	/**
     * The action for showing the properties dialog for the selected url.
	 */
	class PropertiesAction extends BasicGuiAction
	{
		public PropertiesAction()
		{
			super("edit.properties");
		}
        
        /**
         * {@inheritDoc}
         */
		public void actionPerformed(ActionEvent aEvent)
		{
			// Display the properties of the selected url.
			int index = getTable().getSelectedRow();
			IModelTableModel tmodel = (IModelTableModel) getTable().getModel();
			ConfigBeanModel model = (ConfigBeanModel) tmodel.getRowModel(index);
            
            IConfigPlugin plugin = (IConfigPlugin)WSProtocolContentPane.this.getPlugin();
			try
			{
                IConfigServer server = plugin.getPluginContext().getConfigContext().getConfigServer();
                // The endpoint dialog's type is loaded at the plugin's own config version, so its
                // fields match the stored data.
                IConfigType type = 
                        server.loadConfigType("MQ_WS_PROTOCOL_URL_ENDPOINT", plugin.getAttributes().getConfigVersion());
                
                JWSURLEndpointDlg dlg = new JWSURLEndpointDlg(MgmtConsole.getMgmtConsole(), "ws-protocol-url", type);
                dlg.editInstance(WSProtocolContentPane.this.getPlugin(), model, false);
                                
                dlg.setVisible(true);
                
				// Only close command 0 fires an update, and only for the edited row, so the table
				// reads that row's columns again.
				if (dlg.getCloseCommand() == 0)
				{
					((AbstractTableModel) tmodel).fireTableRowsUpdated(index, index);
				}

			}
			catch (Exception ex)
			{
				MgmtConsole.displayMessage(4, "Error in PropertiesAction.", ex, true);
			}
		}
	}

	/**
     * The action for deleting the selected url.
	 */
	class DeleteAction extends BasicGuiAction
	{
		public DeleteAction()
		{
			super("edit.delete");
		}
        
        /**
         * {@inheritDoc}
         */
		public void actionPerformed(ActionEvent anEvent)
		{
            // Any answer other than 0 returns before the table or server is touched.
            if (MgmtConsole.getMgmtConsole().showConfirmDialog(
				"Are you sure you want to delete the selected url?",
                "Remove WS URL Endpoints",
				3,
				0) != 0)
            {
                return;
            }
            
			int index = getTable().getSelectedRow();
			IModelTableModel tmodel = (IModelTableModel) getTable().getModel();
			ConfigBeanModel model = (ConfigBeanModel) tmodel.getRowModel(index);
            // The row's view name is both its key in the URL map and the last part of its child
            // element path.
            String key = model.getViewName();
            
			try
			{
                IConfigPlugin plugin = (IConfigPlugin)getPlugin();
                // A transacted connection lets the map update and the element removal be committed
                // together.
                IConfigServer server = plugin.getPluginContext().getConfigContext().getConfigServer().connectTransacted();
                // The bean is loaded fresh from the server at the plugin's path rather than taken
                // from the table's model, then stored again without the key.
                IConfigBean bean = (IConfigBean)server.loadConfigElement(((AbstractConfigPlugin)plugin)._getPluginPath());
                IAttributeMap map = (IAttributeMap)bean.getAttribute(WSProtocolPlugin.DIRECT_URL_MAP);                
                map.removeAttribute(key);
                server.storeConfigElement(bean);
                // The child element path joins plugin path and key; path "/a/b" with key "x" gives
                // "/a/b/x".
                server.removeConfigElement(plugin.getPluginPath() + "/" + key);
                // Commit happens only when the connection reports itself transacted.
                if (server.isTransacted())
                {
                    server.commit();
                }
                // Refreshing reloads the plugin so the table drops the deleted row.
                plugin.refresh();
            }
			catch (ConfigServiceException ex)
			{
				// Only ConfigServiceException is caught here; other exceptions leave
				// actionPerformed.
				MgmtConsole.displayMessage(4, "Error in DeleteAction.", ex, true);
			}
		}
	}
}

/*
 * Shows the direct URL endpoints of the WS protocol configuration as a single-selection table,
 * with context menu items for editing or deleting an endpoint. getRowModel wraps the
 * DIRECT_URL_MAP attribute in a ConfigBeanModel whose entries become rows, and each URLTableColumn
 * reads one attribute from a row's model. PropertiesAction opens an endpoint dialog on the
 * selected row and repaints that row when the dialog closes with command 0. DeleteAction removes
 * the row's map entry and its config element through a transacted connection, then refreshes the
 * plugin.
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
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 *  Content pane listing the direct URL endpoints of the WS protocol configuration.
 */
public final class WSProtocolContentPane extends ConfigBeanTableContentPane
{
    
    /**
     *  Constructor.
     */
    public WSProtocolContentPane( IPlugin plugin )
    {
        super ( plugin );
        // allow only one row to be selected at a time
        getTable().setSelectionMode( ListSelectionModel.SINGLE_SELECTION ); 
    }
    
    /**
     * @see com.bradetec.ma.gui.table.IModelTableContentPane#getRowModel(com.bradetec.ma.plugin.IPlugin)
     */
    protected ConfigBeanModel getRowModel(IPlugin plugin)
    {
        // The plugin must be an IConfigPlugin whose model is a ConfigBeanModel, or these casts
        // fail.
        ConfigBeanModel model = (ConfigBeanModel) ((IConfigPlugin)plugin).getModel();
        try
        {
            // the attribute is a map but we want to display as a table so fix using this model
            IAttributeMap top = (IAttributeMap)model.getData().getAttribute(WSProtocolPlugin.DIRECT_URL_MAP);
            // The description of the map's item attribute gives each entry its type, so the
            // wrapper can model the entries as rows.
            IAttributeDescription childType = model.getType().getAttributeDescription(WSProtocolPlugin.DIRECT_URL_MAP_ITEM);
            // The last path component of the map attribute becomes the wrapper model's name.
            return new ConfigBeanModel(top, childType, WSProtocolPlugin.DIRECT_URL_MAP.getLastComponent());
        }
        catch (Exception e)
        {
            // On any failure the error is shown and null is returned, leaving the table without a
            // row model.
            MgmtConsole.displayMessage(4, "Could not get table model.", e, false);
            return null;
        }
    }
    
    /**
     * Column that picks which endpoint attribute to show by a fixed id rather than by its
     * position.
     */
    class URLTableColumn extends ObjectColumn
    {        
        public static final int COLUMN_URL_EXTENSION    = 0;
        public static final int COLUMN_MODE             = 1;
        public static final int COLUMN_DESTINATION_NAME = 2;
        public static final int COLUMN_DESTINATION_TYPE = 3;
        
        private int m_columnID;
        
        public URLTableColumn(int modelIndex, String name, int id, int width)
        {
            super(modelIndex, name, width);
            m_columnID = id;
        }
        
        public Object getColumnValue(Object rowModel)
        {
            // The empty string is the fallback for a null or non-ConfigBeanModel row and for an
            // unknown column id.
            Object value = new String("");
            ConfigBeanModel model;
            if(rowModel == null || (!(rowModel instanceof ConfigBeanModel)))
                return value;

            model = (ConfigBeanModel) rowModel;
            // Each id reads one attribute of the endpoint's data; for example id 1 returns the
            // delivery mode.
            switch (m_columnID)
            {
                case COLUMN_URL_EXTENSION:
                    value = model.getData().getAttribute(WSProtocolPlugin.DIRECT_URL_URL);
                    break;
                 
                case COLUMN_MODE:
                    value = model.getData().getAttribute(WSProtocolPlugin.DIRECT_URL_DELIVERY);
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
     *  @see com.bradetec.ma.gui.table.ConfigBeanTableContentPane#getColumns()
     */
    public TableColumn[] getColumns()
    {
        // Each column uses the same number as model index and id, so ids 0 to 3 match table
        // positions; widths are 30, 25, 25 and 25.
        TableColumn col[] = 
        {
            new URLTableColumn(URLTableColumn.COLUMN_URL_EXTENSION, "URL Extension",
                            URLTableColumn.COLUMN_URL_EXTENSION, 30),
            new URLTableColumn(URLTableColumn.COLUMN_MODE, "Mode",
                                URLTableColumn.COLUMN_MODE, 25),
            new URLTableColumn(URLTableColumn.COLUMN_DESTINATION_NAME, "Destination",
                                URLTableColumn.COLUMN_DESTINATION_NAME, 25),
            new URLTableColumn(URLTableColumn.COLUMN_DESTINATION_TYPE, "Type",
                                URLTableColumn.COLUMN_DESTINATION_TYPE, 25)
        };
        return col;
    }

    /**
     *  @see com.bradetec.ma.gui.table.ConfigBeanTableContentPane#getMenuItems(int)
     */
    public JComponent[] getMenuItems( int type )
    {
        // Type 4 gets a Delete item and type 3 a Properties item; every other type gets null.
        if ( type == 4)
        {
                return new JComponent[]
                {
                    new JBasicMenuItem(new DeleteAction())
                };
        }
        else if ( type == 3)
        {
            return new JComponent[]
            {
                new JBasicMenuItem(new PropertiesAction())
            };
        }
        else
        {
            return null;
        }
    }

    /**
    *  Action implementation that is connected to the Properties menu item.
    */
   class PropertiesAction extends BasicGuiAction
   {
       public PropertiesAction()
       {
           super( "edit.properties" );
       }

       @Override
       public void actionPerformed( ActionEvent evt )
       {
           // The selected index is used both to fetch the row model and to repaint that same row
           // afterwards.
           int index = getTable().getSelectedRow();
           IModelTableModel tableModel = (IModelTableModel)getTable().getModel();
           ConfigBeanModel rowModel = (ConfigBeanModel)tableModel.getRowModel(index);

           IConfigPlugin plugin = (IConfigPlugin)getPlugin();
           try
           {
               IConfigServer server = plugin.getPluginContext().getConfigContext().getConfigServer();
               // The endpoint type is loaded for the plugin's config version, so the dialog's
               // fields match that version.
               IConfigType type = server.loadConfigType( "MQ_WS_PROTOCOL_URL_ENDPOINT", plugin.getAttributes().getConfigVersion());
               JWSURLEndpointDlg dialog = new JWSURLEndpointDlg( MgmtConsole.getMgmtConsole(), "ws-protocol-url", type );
               // editInstance binds the dialog to the selected row's model before it is shown.
               dialog.editInstance(getPlugin(), rowModel, false);
               dialog.setVisible(true);
               // Only a close command of 0 repaints the edited row; any other close leaves the
               // table as it was.
               if(dialog.getCloseCommand() == 0)
               {
                   ((AbstractTableModel)tableModel).fireTableRowsUpdated(index, index);
               }

           }
           catch(Exception e)
           {
               // Any exception while loading the type or showing the dialog is reported rather
               // than thrown.
               MgmtConsole.displayMessage(4, "Error in PropertiesAction.", e, true);
           }
       }
   }
   
   /*
    *  Action implementation that is connected to the Delete menu item. 
    */
   class DeleteAction extends BasicGuiAction
   { 
        public DeleteAction()
        {
            super( "edit.delete" );
        }
        
        @Override
        public void actionPerformed( ActionEvent evt )
        {
            // Nothing is deleted unless the user answers Yes.
            int option = MgmtConsole.getMgmtConsole().showConfirmDialog("Are you sure you want to delete the selected url?", "Remove WS URL Endpoints", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
            if(option != JOptionPane.YES_OPTION)
                return;

            int index = getTable().getSelectedRow();
            IModelTableModel tableModel = (IModelTableModel)getTable().getModel();
            ConfigBeanModel rowModel = (ConfigBeanModel)tableModel.getRowModel(index);
            
            // The row model's view name serves both as the key of the entry in the URL map and as
            // the name of its child config element.
            String key = rowModel.getViewName();

            try
            {
                IConfigPlugin plugin = (IConfigPlugin)getPlugin();
                IConfigServer server = plugin.getPluginContext().getConfigContext().getConfigServer();
                // The map update and the element removal go through one transacted connection and
                // are committed together.
                server = server.connectTransacted();
                // The parent bean is loaded fresh from the server, not taken from the table model,
                // before its map is edited.
                IConfigBean parentBean = (IConfigBean)server.loadConfigElement(((AbstractConfigPlugin)plugin)._getPluginPath());
                IAttributeMap map = (IAttributeMap)parentBean.getAttribute(WSProtocolPlugin.DIRECT_URL_MAP);
                map.removeAttribute(key);
                // The parent is stored first, so its map no longer holds the key when the element
                // itself is removed.
                server.storeConfigElement(parentBean);
                // remove the element itself
                server.removeConfigElement(plugin.getPluginPath() + "/" + key);
                // The commit is made only when the connection reports that it is transacted.
                if ( server.isTransacted() )
                {
                    server.commit();
                }
                plugin.refresh();
            }
            catch(ConfigServiceException e)
            {
                    // Only ConfigServiceException is caught, and a failure at any step skips the
                    // commit and the refresh.
                    MgmtConsole.displayMessage(4, "Error in DeleteAction.", e, true);
            }
        }
    }
}

package com.bradetec.mq.gui.config.certificatesstore;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.table.ObjectListContentPane;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.SonicFSFileSystem;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * A view of the certificatesstore structure
 */
public class CertificatesStoreContentPane extends ObjectListContentPane 
{
    /**
     * Its length, 10, is what ViewContentAction and getDisplayName cut off, and what
     * isX509Compliant in the store plugin cuts off too.
     */
    static final String SONICFS_PREFIX = "sonicfs://";
    
    /**
     * Constructor
     * @param plugin The plugin the content pane represents
     */
    public CertificatesStoreContentPane(IPlugin plugin) 
    {
        super(plugin);
    }

    //Implementing abstract ObjectListContentPane methods
    public JComponent[] getMenuItems(int type) 
    {
        // Menu type 4 gets the delete item and type 3 the view item; any other type gets null.
        if (type == 4) 
        {
            return new JComponent[] { new JBasicMenuItem(new DeleteAction()) };
        } 
        else if (type == 3) 
        {
            return new JComponent[] { new JBasicMenuItem(new ViewContentAction()) };
        }
        return null;
        
    }
        
    protected List getRowModel(IPlugin plugin) 
    {    	
    	List  list = new ArrayList();
	    ConfigBeanModel model = (ConfigBeanModel) ((IConfigPlugin)plugin).getModel();
		try
		{
			// A missing map or any other failure is reported and makes the method return null, not
			// an empty list.
			IAttributeMap top = (IAttributeMap)model.getData().getAttribute(CertificatesStorePlugin.CERTIFICATES);
			Iterator it = top.entrySet().iterator();
			while(it.hasNext())
			{
				// Rows are the map's own Map.Entry objects. The column, renderer and both actions
				// cast them back to read the key or the value.
				list.add(it.next());
			}
		}
		catch(Exception e)
		{
			MgmtConsole.displayMessage(4,"Could not get table model.",e, false);
			return null;
		}
		return list;    	
    }
    
    
    public TableColumn[] getColumns() 
    {
        TableColumn[] col = new TableColumn[1];
        
        // The column reads the entry value (the URL), and the renderer below turns it into display
        // text.
        col[0] = new LocalTableColumn(0,"Certificate", LocalTableColumn.COLUMN_CERTIFICATE,100);
        col[0].setCellRenderer(new CertificateTableCellRenderer(getPlugin()));
        
        return col;
    }
    
    
    class DeleteAction extends BasicGuiAction 
    {
         /**
         * Creates a new DeleteAction
         */
        public DeleteAction() 
        {
            super("edit.delete");
        }
        
        /**
         * @see com.bradetec.ma.gui.util.BasicGuiAction#actionPerformed(
         * java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent evt) 
        {
         	// The row's entry key is the map key to remove. The store plugin saves each URL as
         	// both key and value, so this is the certificate's URL.
         	int index=getTable().getSelectedRow();

			IModelTableModel tableModel = (IModelTableModel)getTable().getModel();
			Object rowModel=tableModel.getRowModel(index);
			String key = (String)((Map.Entry)rowModel).getKey();
			IConfigPlugin plugin = ((IConfigPlugin)getPlugin());
			IConfigBean parentBean = (IConfigBean)((ConfigBeanModel)plugin.getModel()).getData();
			IAttributeMap map = (IAttributeMap)parentBean.getAttribute(CertificatesStorePlugin.CERTIFICATES);
			try
			{
				// The entry is removed from the in-memory map, and the whole parent bean is then
				// stored. Only ConfigServiceException is caught here; other exceptions propagate
				// from the action.
				map.removeAttribute(key);
				IConfigServer server = parentBean.getConfigServer();
				server.storeConfigElement(parentBean);

			}
			catch(ConfigServiceException e)
			{
				MgmtConsole.displayMessage(4,"Error in DeleteAction.",e, true);
			}
        }
        
    }   
    
    class ViewContentAction extends BasicGuiAction 
    {

        public ViewContentAction()
        {
            super("certificatesstore.viewcontent");
        }
        
        /**
         * @see com.bradetec.ma.gui.util.BasicGuiAction#actionPerformed(
         * java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent evt)
        {
        	int index=getTable().getSelectedRow();

			IModelTableModel tableModel = (IModelTableModel)getTable().getModel();
			Object rowModel=tableModel.getRowModel(index);
			String path = (String)((Map.Entry)rowModel).getValue();
			path = path.substring(SONICFS_PREFIX.length());
			
			IConfigPlugin plugin = ((IConfigPlugin)getPlugin());
			try
			{
				// A new editor is made per view. aeInit runs before aeOpenFile, as the editor
				// requires, and uses a file system built from the connection's directory service
				// and user name.
				CertificateEditor editor = new CertificateEditor();
				editor.aeInit(
					new SonicFSFileSystem( 
						((IConfigPlugin)getPlugin()).getPluginContext().getConnectionInfo().getDirectoryService(),
						((IConfigPlugin)getPlugin()).getPluginContext().getConnectionInfo().getUserName()),
						null);
				editor.aeOpenFile(path);
			}
			catch(Exception e)
			{
				// Any failure to read or parse the file lands here, including the exception
				// aeOpenFile throws before the window is shown.
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(),  e, false);
			
				String message = "File can be deleted from DS, or corrupted.\n"
					+ " Do you would like to remove it from Certificates Store?";

				// Bring up a confirmation dialog box
				if (MgmtConsole.getMgmtConsole().showConfirmDialog(message, 
					"Can't open certificate file", 3, 
					0) == 0) 
				{
					IConfigBean parentBean = (IConfigBean)((ConfigBeanModel)plugin.getModel()).getData();
					IAttributeMap map = (IAttributeMap)parentBean.getAttribute(CertificatesStorePlugin.CERTIFICATES);
					try
					{	
						// The key is rebuilt by putting the prefix back, which yields the original
						// URL, the same string the store plugin used as the key.
						map.removeAttribute(SONICFS_PREFIX + path);
						IConfigServer server = parentBean.getConfigServer();
						server.storeConfigElement(parentBean);
					}
					catch(ConfigServiceException se)
					{
						MgmtConsole.displayMessage(4,"Error in DeleteAction.",se, true);
					}
				}
			} 
        }
    }


	class LocalTableColumn extends ObjectColumn
	{
		public static final int COLUMN_CERTIFICATE = 0;

		private  int m_columnID;    

		public LocalTableColumn(int modelIndex, String name, int id, int width) 
		{
			super(modelIndex, name, width);
			m_columnID = id;
		}

		public Object getColumnValue(Object rowModel) 
		{
			// A null row or one that is not a Map.Entry shows as an empty string.
			Object value = new String("");
    
			if((rowModel == null) || !(rowModel instanceof Map.Entry)) 
			{
				return value;
			}

			// COLUMN_CERTIFICATE is the only id handled; any other id leaves the empty-string
			// default.
			switch (m_columnID) 
			{
				case COLUMN_CERTIFICATE:
					value = ((Map.Entry)rowModel).getValue();
					break;
			}
			return value;
		}
	}
    
    /**
     * TableCellRenderer for this table.
     */
    final class CertificateTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer {
	    private  IPlugin m_plugin;

        /** Creates a new CertificateTableCellRenderer */
        public CertificateTableCellRenderer(IPlugin plugin) {
            super();
            setHorizontalAlignment(JLabel.LEFT);
            m_plugin=plugin;
        }
        
        /**
         * The text value and the tool tip in the table show the certificate's
         * file name followed by its path.
         * 
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(
         *javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // Only String values get a display name; any other value is rendered with empty text,
            // still with the certificate icon.
            Component result = super.getTableCellRendererComponent(table,
                    value, isSelected, hasFocus, row, column);
            String type = null;
            String version = null;
            String name = ""; 
           	
	    	if (value instanceof String) 
	    	{
                name = getDisplayName((String)value);
	    	}
            setIcon(ResourceManager.getIcon(getClass(),"Certificate"));
            setText(name);
            setToolTipText(result, table, name, column);
            return result;
        }

		private  String getDisplayName(String url)
		{
			String file = url.substring( url.lastIndexOf("/") + 1 );
			String path = url.substring( SONICFS_PREFIX.length(), url.lastIndexOf("/"));
			return file + " (" + path + ")";
		}
    }    
}

/*
 * Provides the management-console plugin for a logger configuration, whose main view is a
 * one-column table of the component collections held in the logger's COMPONENT_COLLECTIONS map.
 * The add and remove actions each open a transacted config server, reload the logger bean by
 * plugin path, change that map, store, commit and then refresh the plugin so the table is rebuilt
 * through getRowModel. The cell renderer asks isLiveCollection whether each row's bean appears in
 * the COLLECTIONS list of the monitor named by the logger's runtime id, and paints rows that fail
 * in red. Property-sheet edits pass through LoggerValidator, which demands a delimiter when the
 * log format is delimited text.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.GoToConfigurationAction;
import com.bradetec.ma.gui.config.ComponentPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.domain.AgentManagerConnection;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.ConfigBeanTableCellRenderer;
import com.bradetec.ma.gui.table.ConfigBeanTableColumn;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ITableContentPane;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServerFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IdentityOnlyConfigBean;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

/**
 * Tree panel items for a Logger configuration displays
 * its Component Collections.
 * 
 */
public class LoggerPlugin extends ComponentPlugin {

	public static final String COMPONENT_COLLECTION_TYPE =  "MF_COMPONENT_COLLECTION";
	public static final String COLLECTION_MONITOR_TYPE = "MF_COLLECTION_MONITOR";
	public static final String CONTAINER_TYPE = "MF_CONTAINER";
	
	/**
	 * Attribute of the collections monitor bean holding the list that isLiveCollection searches
	 * for a row's bean.
	 */
	public static final IConfigPath COLLECTION_MONITOR_COLLECTIONS = 
	    ConfigFactory.createConfigPath("COLLECTIONS");
	public static final IConfigPath CONTAINER_COMPONENTS = 
	    ConfigFactory.createConfigPath("COMPONENTS");
	/**
	 * Attribute map on the logger bean that the table lists and that the add and remove actions
	 * change.
	 */
	public static final IConfigPath COMPONENT_COLLECTIONS = 
	    ConfigFactory.createConfigPath("COMPONENT_COLLECTIONS");
	/**
	 * Path one level below COMPONENT_COLLECTIONS, used by getRowModel to look up the type
	 * description of each map entry.
	 */
	public static final IConfigPath COMPONENT_COLLECTIONS_ENTRY = 
	    ConfigFactory.createConfigPath(COMPONENT_COLLECTIONS).append("entry");
	public static final IConfigPath ARCHIVE_NAME = 
	    ConfigFactory.createConfigPath("ARCHIVE_NAME");
	public static final IConfigPath CLASSPATH = 
	    ConfigFactory.createConfigPath("CLASSPATH");
	
	public static final IConfigPath PRODUCT_INFORMATION = ConfigFactory.createConfigPath("PRODUCT_INFORMATION");
	/**
	 * Nested paths under PRODUCT_INFORMATION, built by appending a child component to the parent
	 * path.
	 */
	public static final IConfigPath PRODUCT_INFORMATION_CONTROL_NUMBER = ConfigFactory.createConfigPath(PRODUCT_INFORMATION).append("CONTROL_NUMBER");
	public static final IConfigPath PRODUCT_INFORMATION_EVALUATION_MODE = ConfigFactory.createConfigPath(PRODUCT_INFORMATION).append("EVALUATION_MODE");
	/**
	 * Holds the runtime id that isLiveCollection and AddAction read from the logger's own model to
	 * find the collections monitor.
	 */
	public static final IConfigPath COLLECTIONS_MONITOR_RUNTIME_ID = ConfigFactory.createConfigPath("COLLECTIONS_MONITOR_RUNTIME_ID");
	public static final IConfigPath COLLECTIONS_MONITOR_POLL_INTERVAL = ConfigFactory.createConfigPath("COLLECTIONS_MONITOR_POLL_INTERVAL");	
	public static final IConfigPath MAX_LOOKBACK_PERIOD = ConfigFactory.createConfigPath("MAX_LOOKBACK_PERIOD");	
	public static final IConfigPath LOG4J_CONFIGURATION_FILE_PATH = ConfigFactory.createConfigPath("LOG4J_CONFIGURATION_FILE_PATH");
	public static final IConfigPath LOG_FORMAT = ConfigFactory.createConfigPath("LOG_FORMAT");	
	/**
	 * Read by the validator together with LOG_FORMAT; the name is spelled with a digit, so any
	 * lookup must use this constant as written.
	 */
	public static final IConfigPath L0G_TEXT_DELIMITER = ConfigFactory.createConfigPath("L0G_TEXT_DELIMITER");
	public static final IConfigPath METRICS = ConfigFactory.createConfigPath("METRICS");
	
	/**
	 * The LOG_FORMAT value that makes a non-blank delimiter mandatory; the comparison is exact and
	 * case-sensitive.
	 */
	private static final String DELIMITED_TEXT = "DELIMITED TEXT";
	
	/**
	 * Constructor
	 */
	LoggerPlugin(IPluginContext context, String id, Map data) {
		super(context, id, data);
	}
		
	public JPropSheetDialog getPropSheetDialog() {
		// The dialog is owned by the console frame and built from this plugin's model metadata;
		// the validator attached next checks every edit made in it.
		LoggerPropSheet dialog = new LoggerPropSheet( 
			MgmtConsole.getMgmtConsole(), getModelMetaData() );
        dialog.setValidator( new LoggerValidator() );
		return dialog;
	}

	public boolean expand() {
        return false;
    }

	protected IContentPane createReadablePluginContentPane() {
		return new LoggerContentPane(this);
	}

	public JComponent[] getPluginMenuItems() {
		// Only one plugin-level menu item, the add action; removal is offered from the table's
		// context menu instead.
		JComponent[] menuItems = new JComponent[1];
		menuItems[0] = 	new JBasicMenuItem( new AddAction(this));
		return menuItems;
	}
	
	/**
	 * Result is false when the runtime id is absent, when the agent manager maps it to no config
	 * name, when the bean is null, or when loading the monitor fails; a failure is also reported
	 * to the console and printed.
	 */
	private boolean isLiveCollection(IConfigBean bean) {
		boolean live = false;
		   
		String runtimeId = (String)((ConfigBeanModel)getModel()).
		    						getData().getAttribute(COLLECTIONS_MONITOR_RUNTIME_ID);
		AgentManagerConnection amc = 
			getPluginContext().getConnectionInfo().getAgentManagerConnection();
		
		if(runtimeId != null) {
			String configName = amc.runtimeIDToConfigName(runtimeId);
			if (configName != null) {
				try {
					IConfigBean cmBean = (IConfigBean)getPluginContext().
					getConfigContext().getConfigServer().loadConfigElement(configName);
					if(bean != null) {
						// Membership is decided by the list's contains on the row bean, so it
						// depends on how those beans compare for equality.
						if(((IAttributeList)cmBean.getAttribute(COLLECTION_MONITOR_COLLECTIONS)).
								contains(bean)) {
							live = true;
						}
					}
				} catch (Exception e) {
					MgmtConsole.getMgmtConsole().notifyMessage(
							4, e.toString(), e, false);
					e.printStackTrace();
				}
			}
		}
		return live;
	}
	
	
    /**
     * AddAction allows the user to select a set of Component Collections
	 * to add to the Logger configuration.
	 */
    public class AddAction extends BasicPluginAction {
        /**
         * Constructor.
         *
         * @param plugin plugin upon which to operate.
         */
	    public AddAction(IConfigPlugin plugin) {
            super(plugin, "LoggerPlugin.add");
        }
        
		public void actionPerformed(ActionEvent event) {
			try {		
				String runtimeId = (String)((ConfigBeanModel)LoggerPlugin.this.getModel()).
				    						getData().getAttribute(COLLECTIONS_MONITOR_RUNTIME_ID);
				// The chooser is given the runtime id so it can work from the same collections
				// monitor; the logger's model is not changed until the user confirms.
				CollectionChooser cc = new CollectionChooser(MgmtConsole.getMgmtConsole(), runtimeId);
				cc.editInstance(getPlugin(), new HashMap(), false);
				cc.setVisible( true );
				// Changes are written only when the chooser's close command is 0; any other close
				// leaves the configuration untouched.
				if(cc.getCloseCommand() == 0) {
					try {
						IConfigServer server = ConfigServerFactory.connectTransactedConfigServer(
							LoggerPlugin.this.getPluginContext().getConnectionInfo().getDirectoryService());

						// The logger bean is reloaded from the transacted server rather than taken
						// from the plugin's model, so the edit and the commit go through the same
						// transaction.
						IConfigBean bean = (IConfigBean)server.loadConfigElement(
							LoggerPlugin.this.getPluginPath());
						IAttributeMap parentMap = (IAttributeMap)bean.getAttribute(COMPONENT_COLLECTIONS);
							
						Map collections = (HashMap)cc.getModel();
						Iterator i = collections.keySet().iterator();
						while(i.hasNext()) {
							// Each chosen key is a logical path; the map entry is keyed by its
							// storage form and holds the element loaded from the logical path, so
							// adding a collection already present replaces that entry.
							String logicalPath = (String)i.next();
							String physicalPath = LoggerPlugin.this.getPluginContext().getConnectionInfo()
		                    .getDirectoryService().logicalToStorage(logicalPath);
							parentMap.put(physicalPath, server.loadConfigElement(logicalPath));
						}
						
						// Store and commit must both happen before refresh, otherwise the
						// refreshed view would not yet show the new entries.
						server.storeConfigElement(bean);
						server.commit();
						getPlugin().refresh();
					}
					catch ( Exception e ) {
						MgmtConsole.displayMessage( 4,
						"Failed to add collection", e, true );
					}
				}
			} catch (Exception e) {
				MgmtConsole.getMgmtConsole().notifyMessage(
					4, "Chooser failed", e, true);
			}
		}
    }
    
    /**
     * Action to remove a Component Collection from the 
     * Logger configuration.
     */
	class RemoveAction extends BasicPluginAction {

		/**
		 * Supplies the selected row at the moment the user confirms, not when the menu was built.
		 */
		ITableContentPane m_contentPane;

		/**
		 * Constructor.
		 */
		RemoveAction(IPlugin plugin, ITableContentPane contentPane) {
			super(plugin, "LoggerPlugin.remove");
            m_contentPane = contentPane;
		}

		public void actionPerformed(ActionEvent evt) {
			// The confirmation and the write run later on the Swing event thread, after the
			// current event has finished.
			SwingUtilities.invokeLater (
			new Runnable () {
				public void run() {
					MgmtConsole console = MgmtConsole.getMgmtConsole();
					int answer = 
					console.showConfirmDialog(
						"Are you sure you want to remove this collection?", 
						"Remove Container", 
						3, 
						0);
					// Only answer 0 proceeds; every other answer does nothing.
					if(answer == 0) { // yes
						try {
							IConfigServer server = 
							ConfigServerFactory.connectTransactedConfigServer(
							getContext().getConnectionInfo().getDirectoryService());
										
							ConfigBeanModel model = 
							(ConfigBeanModel)m_contentPane.getSelectedItem();
							
							IConfigBean bean = (IConfigBean)server.loadConfigElement(
							getPlugin().getPluginPath());
								
							IAttributeMap cMap = (IAttributeMap)bean.getAttribute(
							COMPONENT_COLLECTIONS);
								
							// The entry removed is the one whose key equals the selected row
							// model's view name; if no key matches, the bean is stored and
							// committed unchanged.
							cMap.removeAttribute(model.getViewName()); 
							server.storeConfigElement(bean);
							server.commit();
							getPlugin().refresh();
						} catch (Exception e) {
						   MgmtConsole.displayMessage( 4,
							  "Failed to remove collection", e, true );
						}
					}
				}
			});
		}
	}

	public class LoggerValidator extends ConfigBeanValidator 
	{
		public void validateModelCreation( ModelObjectAdapter adapter )
				throws ModelValidationException
		{
			super.validateModelCreation(adapter);
		}
		
		public void validateModelEdit( ModelObjectAdapter adapter )
				throws ModelValidationException
		{    		
			try{
				IConfigBean bean = getConfigBean(adapter);
				// Locking the bean's config server keeps the format check and the base checks from
				// running while another thread holding the same lock changes it.
				synchronized(bean.getConfigServer()) {

					validateLogFormat(adapter);
				
					super.validateModelEdit(adapter);
				}
			}
			catch(Exception e) {
				// Every failure, including the ModelValidationException thrown by
				// validateLogFormat, is wrapped in a new ModelValidationException, so callers see
				// the original only as the cause.
				throw new ModelValidationException(e);
			}
		}
		
		private IConfigBean getConfigBean(ModelObjectAdapter adapter) throws Exception
		{
			ConfigBeanModel model = (ConfigBeanModel) adapter.getModelObject();
			return (IConfigBean) model.getData();
		}
		
		private void validateLogFormat (ModelObjectAdapter adapter) throws ModelValidationException 
		{
			String logFormat = (String)adapter.getAspectValue(
					ModelAspectId.forName(LOG_FORMAT.toString()));
			
			String delimiter = (String)adapter.getAspectValue(
				ModelAspectId.forName(L0G_TEXT_DELIMITER.toString()));
				
			// Example: format "DELIMITED TEXT" with delimiter "  " trims to length 0 and is
			// rejected; any other format skips the delimiter check entirely.
			if(logFormat.equals(DELIMITED_TEXT)) {
				if (delimiter == null || delimiter.trim().length() == 0) {				        
						throw new ModelValidationException(
							"Delimiter must have a value when Log Format is set to '" 
							+ DELIMITED_TEXT + "'");
				}
			}
		}
	}

	/**
	 * LoggerContentPane is a JPanel that graphically represents
	 * the Component Collections of a Logger configuration.
	 */
	class LoggerContentPane extends ConfigBeanTableContentPane {

		/**
		 * Constructor.
		 */
		public LoggerContentPane(IPlugin plugin) {
			super(plugin);
		}

		public TableColumn[] getColumns() {
			// The table has a single column whose renderer needs this plugin to test each row
			// against the collections monitor.
			TableColumn[] col = new TableColumn[1];
			col[0] = new ConfigBeanTableColumn(
				0, "Component Collection", 100);
			col[0].setCellRenderer(
				new ComponentCollectionBeanTableCellRenderer(
					(LoggerPlugin) getPlugin()));
			return col;
		}

		protected ConfigBeanModel getRowModel(IPlugin plugin) {
			// Wraps the logger's COMPONENT_COLLECTIONS map in a row model typed by the entry
			// description, so each map entry becomes one table row; the model is named by the
			// path's last component.
			ConfigBeanModel model = (ConfigBeanModel) ((IConfigPlugin) plugin).getModel();
			IAttributeMap rowData = (IAttributeMap) model.getData().getAttribute( COMPONENT_COLLECTIONS );
			IAttributeDescription rowType = model.getType().getAttributeDescription( COMPONENT_COLLECTIONS_ENTRY );
			ConfigBeanModel rowModel = new ConfigBeanModel(rowData, rowType, COMPONENT_COLLECTIONS.getLastComponent() );
			return rowModel;
		}

		/**
		 * Get the menu items.
		 *
		 * @param type context menu type.
		 */
		public JComponent[] getMenuItems(int type) {
			JComponent[] items;
			IConfigPlugin plugin = (IConfigPlugin)getPlugin();
			// Menu type 4 gets the remove item, type 5 a go-to item for the selected collection,
			// and any other type an empty array.
			switch(type) {
				case 4 :
					items = new JComponent[1];
					items[0] = new JBasicMenuItem(new RemoveAction(plugin, this));
					break;
				case 5 :
					items = new JComponent[1];
					items[0] = new JBasicMenuItem(new GoToConfigurationAction(plugin, new GoToCollectionAction()));
					break;
				default :
					items = new JComponent[0];
			}
			return items;
		}

		class GoToCollectionAction extends BasicGuiAction {
			public GoToCollectionAction() {
				super("CMContentPane.goto");
			}

			/**
			 * Disabled when the selected row has no row model, and otherwise enabled only when its
			 * bean is identifiable, so actionPerformed can navigate by the bean's name.
			 */
			public boolean isEnabled() {
				JRowTable table = LoggerContentPane.this.getTable();
				int selRow = table.getSelectedRow();
				ConfigBeanModel rowModel = (ConfigBeanModel)((IModelTableModel)table.getModel()).getRowModel(selRow);
				if(rowModel == null) {
					return false;
				}
				
				IConfigBean rowBean = (IConfigBean)rowModel.getData();
				return IdentityOnlyConfigBean.isIdentifiable(rowBean);
			}

			public void actionPerformed(ActionEvent evt) {
				JRowTable table = LoggerContentPane.this.getTable();
				int selRow = table.getSelectedRow();
				IPluginContext context = LoggerContentPane.this.getPlugin().getPluginContext();
				ConfigBeanModel rowModel = (ConfigBeanModel)((IModelTableModel)table.getModel()).getRowModel(selRow);
				IConfigBean rowBean = (IConfigBean)rowModel.getData();
				String id = rowBean.getName();
				// Navigation uses the bean's name as the configuration id.
				context.getWorkspace().goToConfiguration(id, true);
			}
		}
	}// end LoggerContentPane
	
	/*
	 * Renders collection rows, marking in red those not monitored
	 * by the configured collections monitor.
	 */
	class ComponentCollectionBeanTableCellRenderer 
	    extends ConfigBeanTableCellRenderer {
	        
		private LoggerPlugin plugin;
		
		public ComponentCollectionBeanTableCellRenderer(LoggerPlugin plugin)
		{
			super(plugin);
			this.plugin = plugin;
		}

		public Component getTableCellRendererComponent(JTable table, 
												       Object value,
													   boolean isSelected, 
													   boolean hasFocus, 
													   int row, 
												   	   int column) 
		{
			// The renderer ignores the supplied cell value and draws the row model's bean, so the
			// cell shows the whole collection rather than one field.
			ConfigBeanModel model = (ConfigBeanModel) 
				((IModelTableModel)table.getModel()).getRowModel(row);
			Component result = super.getTableCellRendererComponent(
				table, model.getData(), isSelected, hasFocus, row, column);
			
			boolean error = false;
			
			try {
		
				IConfigBean bean = (IConfigBean) model.getData();
				String type = null;
				String name = null;
				
				// Identity-only beans are never flagged; every other bean is flagged unless the
				// collections monitor lists it.
				if(!(bean instanceof IdentityOnlyConfigBean)
				    && !plugin.isLiveCollection(bean)) {

					error = true;
				}
			} catch (Exception e) {
				MgmtConsole.getMgmtConsole().notifyMessage(
						4, e.toString(), e, false);
				e.printStackTrace();
				// A failure during the check also marks the row, so a row whose state cannot be
				// confirmed is shown as an error.
				error = true;
			}
			// Red is applied only to unselected rows so the selection highlight stays visible; the
			// cast relies on the base renderer returning a JLabel.
			if (error && !isSelected) {
				((JLabel)result).setBackground(Color.RED);
			}
			return result;
		}
	}
}

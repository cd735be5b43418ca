/*
 * Provides the management-console plugin for a collections-monitor configuration element. It shows
 * the element's COLLECTIONS attribute as a one-column table. Users add entries through a chooser
 * dialog, and remove entries or go to them from row menus. The add action runs on a worker thread:
 * it edits the bean's COLLECTIONS list, stores the bean through the config server, commits when
 * the server is transacted, then refreshes the plugin. The delete action follows the same
 * edit-store-commit-refresh order. The config path constants name the attributes that the property
 * sheet binds to its fields.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.GoToConfigurationAction;
import com.bradetec.ma.gui.config.ComponentChooserDialog;
import com.bradetec.ma.gui.config.ComponentPlugin;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.ConfigBeanTableCellRenderer;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.RowTableColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JWaitCursor;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFilter;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigElement;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IdentityOnlyConfigBean;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class CollectionsMonitorPlugin extends ComponentPlugin {
    public static final IConfigPath HISTORY_DURATION_HOURS =
        ConfigFactory.createConfigPath("HISTORY_DURATION_HOURS");

    public static final IConfigPath SAVE_MONITORED_NOTIFICATIONS =
        ConfigFactory.createConfigPath("SAVE_MONITORED_NOTIFICATIONS");

    public static final IConfigPath SAVE_THRESHOLD_NOTIFICATIONS =
        ConfigFactory.createConfigPath("SAVE_THRESHOLD_NOTIFICATIONS");

    public static final IConfigPath FS_HISTORY_STORAGE =
        ConfigFactory.createConfigPath("FS_HISTORY_STORAGE");

    public static final IConfigPath JDBC_HISTORY_STORAGE =
    ConfigFactory.createConfigPath("JDBC_HISTORY_STORAGE");

    public static final IConfigPath COLLECTIONS =
        ConfigFactory.createConfigPath("COLLECTIONS");

    public static final IConfigPath NOTIFICATION_SUBSCRIPTION_TIMEOUT =
        ConfigFactory.createConfigPath("NOTIFICATION_SUBSCRIPTION_TIMEOUT");

    public static final IConfigPath MAX_STORAGE_SIZE =
        ConfigFactory.createConfigPath("MAX_STORAGE_SIZE");
    
    /**
     * Nested paths append a child name to a top-level storage path: DIRECTORY sits under
     * FS_HISTORY_STORAGE, and the JDBC paths below sit under JDBC_HISTORY_STORAGE.
     */
    public static final IConfigPath DIRECTORY =
        ConfigFactory.createConfigPath(FS_HISTORY_STORAGE).append("DIRECTORY");

    public static final IConfigPath DRIVER = 
        ConfigFactory.createConfigPath(JDBC_HISTORY_STORAGE).append("DRIVER");
        
    public static final IConfigPath URL = 
        ConfigFactory.createConfigPath(JDBC_HISTORY_STORAGE).append("URL");
        
    public static final IConfigPath USER = 
        ConfigFactory.createConfigPath(JDBC_HISTORY_STORAGE).append("USER");
        
    public static final IConfigPath PASSWORD = 
        ConfigFactory.createConfigPath(JDBC_HISTORY_STORAGE).append("PASSWORD");

    public static final IConfigPath BLOB_SQL_TYPE = 
        ConfigFactory.createConfigPath(JDBC_HISTORY_STORAGE).append("BLOB_SQL_TYPE");

    public static final IConfigPath TABLE_NOT_FOUND_ERROR = 
        ConfigFactory.createConfigPath(JDBC_HISTORY_STORAGE).append("TABLE_NOT_FOUND_ERROR");

    public static final IConfigPath UNIQUE_CONSTRAINT_ERROR = 
        ConfigFactory.createConfigPath(JDBC_HISTORY_STORAGE).append("UNIQUE_CONSTRAINT_ERROR");

    /**
     * COLLECTION_ITEM addresses one entry inside COLLECTIONS and is used to look up the type
     * description of list children; ENTRY is the same child name without its parent.
     */
    public static final IConfigPath COLLECTION_ITEM =
        ConfigFactory.createConfigPath(CollectionsMonitorPlugin.COLLECTIONS).append("entry");

    public static final IConfigPath ENTRY =
        ConfigFactory.createConfigPath("entry");

    public static final IConfigPath ARCHIVE_NAME =
        ConfigFactory.createConfigPath("ARCHIVE_NAME");

    public static final IConfigPath CLASSPATH =
        ConfigFactory.createConfigPath("CLASSPATH");

	/**
	 * Package-private, so instances come from CollectionsMonitorPluginFactory.newInstance.
	 */
	CollectionsMonitorPlugin(IPluginContext context, String id, Map data) {
		super(context, id, data);
	}


	public boolean expand() {
		return false;
	}

	/**
	 * A new sheet is built on each call, parented to the console frame and given this plugin's
	 * model metadata as its attribute description.
	 */
	public JPropSheetDialog getPropSheetDialog() {
		return new CollectionsMonitorPropertySheet(
				MgmtConsole.getMgmtConsole(),
				getModelMetaData());
	}

	protected IContentPane createReadablePluginContentPane() {
		return new CollectionsMonitorContentPane(this);
	}

	/**
	 * The plugin menu holds a single item, which starts the add-collection flow.
	 */
	public javax.swing.JComponent[] getPluginMenuItems()  {
		return new JComponent[] {
			new JBasicMenuItem(
					new MonitorCollectionAddAction(this))
		};
	}

	public class MonitorCollectionAddAction extends BasicPluginAction {

		public MonitorCollectionAddAction(IConfigPlugin plugin) {
			super(plugin, "collectionsmonitor.add");
		}

		/**
		 * Disabled while the plugin has no model, because actionPerformed reads the model's bean
		 * without a null check.
		 */
		public boolean isEnabled() {
			ConfigBeanModel configBeanModel = (ConfigBeanModel)((IConfigPlugin)getPlugin()).getModel();

			return (configBeanModel != null) && super.isEnabled();
		}

		/**
		 * The work runs on a new thread rather than in the event handler. The wait cursor is
		 * released in the finally block whether adding succeeds, fails or is cancelled.
		 */
		public void actionPerformed(ActionEvent event) {
			Thread t = new Thread(
				new Runnable() {
					public void run() {
						JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole());

						try {
							ConfigBeanModel configBeanModel = (ConfigBeanModel)((IConfigPlugin)getPlugin()).getModel();
							IConfigBean bean = (IConfigBean)configBeanModel.getData();
							IConfigServer server = bean.getConfigServer();

							IPluginFilter filter = new ComponentCollectionElementFilter();

							JPropSheetDialog dialog = new CMComponentChooserDialog(
								CollectionsMonitorPlugin.this.getPluginContext(),
								server,
								filter);

							try {
								// The chooser starts from an empty map; after it closes, its model
								// map holds the chosen element IDs as keys.
								dialog.editInstance(getPlugin(), new HashMap<Object, Object>(), false);
								dialog.setVisible(true);

								// Close command 0 is taken as confirmation; any other value skips
								// every change below.
								if (dialog.getCloseCommand() == 0) {
									IAttributeList list = (IAttributeList)bean.getAttribute("COLLECTIONS");

									// Only the map's keys are used: each key is cast to String and
									// loaded as a config element ID.
									Map collections = (HashMap)dialog.getModel();
									Set selList = collections.keySet();
									if ((selList != null) && (!selList.isEmpty())) {
										Iterator iterator = selList.iterator();
										while (iterator.hasNext()) {
											Object configID = iterator.next();
											IConfigElement collection = server.loadConfigElement((String)configID);
											// A duplicate is reported as a notice and skipped, so
											// one already-listed choice doesn't stop the rest; for
											// example, choosing A and B when A is already listed
											// adds only B.
											if (list.contains(collection)) {
												// log the failure to add a duplicate and continue
												String msg = collection.getName() + " is already in the CollectionsMonitor list";
												MgmtConsole.getMgmtConsole().notifyMessage(
													3, msg, true);

											} else {
												list.addAttribute(collection);
											}
										}
									}

									// The bean is stored even when nothing new was added. Commit
									// follows only on a transacted server, and refresh then
									// re-reads the table.
									server.storeConfigElement(bean);

									if (server.isTransacted()) {
										server.commit();
									}

									getPlugin().refresh();
								}
							} catch (Exception e) {
								MgmtConsole.getMgmtConsole().notifyMessage(
									4, "Failed to add to collection", e, true);
							}
						} finally {
							wc.release();
						}
					}
				});

			t.start();
		}
	}

	/**
	 * The chooser is keyed by "collectionsmonitor.add", the same key as the add action, and passes
	 * the caller's filter to ComponentChooserDialog.
	 */
	public class CMComponentChooserDialog extends ComponentChooserDialog {

		public CMComponentChooserDialog(
				IPluginContext context,
				IConfigServer server,
				IPluginFilter filter) {
			super(
				MgmtConsole.getMgmtConsole(),
				"collectionsmonitor.add",
				context,
				server,
				filter,
				true);
		}
	} // CMComponentChooserDialog

	/**
	 * Table view of the COLLECTIONS list: each row model wraps one list entry, and the row menus
	 * offer delete and go-to actions.
	 */
	public class CollectionsMonitorContentPane extends ConfigBeanTableContentPane {
		public CollectionsMonitorContentPane(IPlugin plugin) {
			super(plugin);
		}


		/**
		 * There is one column at model index 0 with width 100. Its renderer draws the whole row
		 * bean, not the column value.
		 */
		public TableColumn[] getColumns() {
			TableColumn[] col = new TableColumn[] {
								new ComponentCollectionTableColumn(
								0,
								"Component Collection",
								100)
								};
			col[0].setCellRenderer(new ComponentCollectionBeanTableCellRenderer(getPlugin()));
			return col;
		}

		/**
		 * Rows come from a fresh ConfigBeanModel over the COLLECTIONS list, typed by the
		 * COLLECTION_ITEM description and named by the path's last component.
		 */
		protected ConfigBeanModel getRowModel(IPlugin plugin) {
			ConfigBeanModel model = (ConfigBeanModel)((IConfigPlugin)plugin).getModel();
			IAttributeList top = (IAttributeList)model.getData().getAttribute(COLLECTIONS);
			IAttributeDescription childType = model.getType().getAttributeDescription(COLLECTION_ITEM);
			return new ConfigBeanModel(top, childType, COLLECTIONS.getLastComponent());
		}

		/**
		 * Menu type 4 yields a delete item and type 5 a go-to-configuration item; any other type
		 * yields an empty array, not null.
		 */
		public javax.swing.JComponent[] getMenuItems(int type) {
			IConfigPlugin plugin = (IConfigPlugin)getPlugin();

			switch(type) {
			case 4:
				javax.swing.JComponent[] items = new javax.swing.JComponent[] {
					new JBasicMenuItem(new DeleteAction()) };
				return items;

			case 5:
				javax.swing.JComponent[] items1 =
					new javax.swing.JComponent[] {
						new JBasicMenuItem(
							new GoToConfigurationAction(plugin, new GoToCollectionAction())),
				};
				return items1;

			default:
				break;
			}

			return new javax.swing.JComponent[0];
		}


		// go to configuration action
		class GoToCollectionAction extends BasicGuiAction {

			/**
			 * Set by isEnabled from the selected row and read by actionPerformed, so the action
			 * relies on isEnabled having run for the current selection.
			 */
			private IConfigBean rowBean;

			public GoToCollectionAction() {
				super("CMContentPane.goto");
			}

			public void actionPerformed(ActionEvent evt) {
				IPluginContext context = getPlugin().getPluginContext();

				// The bean's name serves as the element ID passed to workspace navigation.
				String id = rowBean.getName();

				context.getWorkspace().goToConfiguration(id , true);
			}

			public boolean isEnabled() {
				JRowTable table = getTable();
				int selRow = table.getSelectedRow();

				ConfigBeanModel rowModel = (ConfigBeanModel)((IModelTableModel)table.getModel()).getRowModel(selRow);
				if (rowModel == null)
					return false;

				rowBean = (IConfigBean)rowModel.getData();

				// Enabled only for beans that carry an identity to navigate to.
				return com.bradetec.mx.config.IdentityOnlyConfigBean.isIdentifiable(rowBean);
			}
		}

		// delete action
		class DeleteAction extends BasicGuiAction {

			public DeleteAction() {
				super("CMContentPane.delete");
			}

			public boolean isEnabled() {
				JRowTable table = getTable();
				int selRow = table.getSelectedRow();

				ConfigBeanModel rowModel = (ConfigBeanModel)((IModelTableModel)table.getModel()).getRowModel(selRow);
				if (rowModel == null)
					return false;

				IConfigBean collectionBean = (IConfigBean)rowModel.getData();

				// Identity-only placeholder beans can't be deleted; any other selected bean can.
				return !(collectionBean instanceof IdentityOnlyConfigBean);

			}
			public void actionPerformed(ActionEvent evt) {
				JRowTable table = getTable();
				int selRow = table.getSelectedRow();

				IPluginContext context = getPlugin().getPluginContext();

				ConfigBeanModel rowModel = (ConfigBeanModel)((IModelTableModel)table.getModel()).getRowModel(selRow);
				IConfigBean collectionBean = (IConfigBean)rowModel.getData();

				IConfigPlugin parent = (IConfigPlugin)getPlugin();

				ConfigBeanModel model = (ConfigBeanModel)parent.getModel();

				IAttributeList list = (IAttributeList)
						model.getData()
						.getAttribute(COLLECTIONS);

				// The index is found by matching names against the monitor bean's live COLLECTIONS
				// list, so the table's row index isn't relied on.
				int index = findDeletedIndex(list, collectionBean);

				try {
					// Removal, store and optional commit run in that order. A
					// ConfigServiceException at any step shows a message, and refresh runs either
					// way.
					list.remove(index);

					IConfigServer server = context.getConfigContext().getConfigServer();

					IConfigBean monitorBean = (IConfigBean)model.getData();
					server.storeConfigElement(monitorBean);

					if (server.isTransacted()) {
						server.commit();
					}
				} catch (ConfigServiceException e) {
					MgmtConsole.displayMessage(
                        4,
                        "Error in DeleteAction.",
                        e, true);
				}

				// need to invoke a refresh of this
				parent.refresh();
			}
		}

		/**
		 * Scans in order and returns the first entry whose name equals the bean's name, or -1 when
		 * none matches, including for an empty list.
		 */
		private int findDeletedIndex(IAttributeList list, IConfigBean bean) {
			for (int i=0; i < list.size(); i++)  {
				IConfigBean item = (IConfigBean)list.get(i);
				if (item.getName().equals(bean.getName()))
					return i;
			}
			return -1;
		}

	}

	/**
	 * Decides what the chooser shows: folders, and elements of type MF_COMPONENT_COLLECTION that
	 * are not prototype templates.
	 */
	class ComponentCollectionElementFilter implements IPluginFilter {

		public boolean isPluginVisible(Object destination, Object pluginData) {
			try {
				Map map = (HashMap)pluginData;

				// The name comes from _FOLDER_NAME, or from the element identity when that key is
				// absent. Only the part after the last '/' is tested, so "a/_x" is hidden but
				// "_a/x" is not.
				String name = (String)map.get("_FOLDER_NAME");
				if(name == null)
					name = ((IElementIdentity)map.get("_ELEMENT_IDENTITY")).getName();
				name = name.substring(name.lastIndexOf('/') + 1);
				if (name.startsWith("_"))
					return false;

				String type = (String)map.get("TYPE");
				String version = (String)map.get("CONFIG_VERSION");
				// folder?
				if(type == null){
					if(!map.containsKey("_FOLDER_NAME")){
						return false;
					}else{
						return true;
					}
				}

				if 	(!"MF_COMPONENT_COLLECTION".equals(type)) {
					return false;
				}
			    String templateType = (String)map.get("TEMPLATE_TYPE");
				// TEMPLATE_TYPE is compared ignoring case, so "Prototype" also hides the element.
				if ( templateType != null && templateType.equalsIgnoreCase("prototype"))
				     return false;

				else
					return true;
			} catch (Exception e) {
				// On any error, such as a map with neither name key or a value of the wrong type,
				// the element is shown after an error message rather than hidden.
				MgmtConsole.displayMessage(
										4,
										"Error filtering components.",
										e, true);
				return true;
			}
		}

	}

	class ComponentCollectionTableColumn extends RowTableColumn {

		// Constructors

		public ComponentCollectionTableColumn(int modelIndex, String title, int width) {
			super(modelIndex, title, width);
		}

		/**
		 * Falls back to the row model itself when its bean can't be read.
		 */
		public Object getColumnValue(Object rowModel) {
			Object value = rowModel;

			try {
				IConfigBean bean = (IConfigBean)((ConfigBeanModel)rowModel).getData();
				if (!IdentityOnlyConfigBean.isUnidentifiable(bean)) {
					// we need to show a pretty name in the Display portion of
					// the table, not just 0,1,2,3...
					int i = bean.getName().lastIndexOf("/");
					// For example, "folder/sub/Orders" shows as "Orders". A name with no '/' gives
					// lastIndexOf -1, so the whole name is shown.
					value = bean.getName().substring(i+1);
				}  else {
					// Beans without an identity show their toString form.
					value = bean.toString();
				}
			} catch (Exception e) {
				MgmtConsole.getMgmtConsole().notifyMessage(
					4, "Unable to set column value.", e, true);
			}

			return value;
		}
	}

	/**
		* Cell renderer for ConfigBeanTable.
		*/
	   public class ComponentCollectionBeanTableCellRenderer extends ConfigBeanTableCellRenderer {

		   public ComponentCollectionBeanTableCellRenderer(IPlugin plugin) {
			   super(plugin);
		   }

		   /**
		    * Ignores the passed value and fetches the row's bean from the table model, so the base
		    * renderer gets the bean rather than the column's display string.
		    */
		   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			   ConfigBeanModel model = (ConfigBeanModel)((IModelTableModel)table.getModel()).getRowModel(row);
			   return super.getTableCellRendererComponent(table, model.getData(), isSelected, hasFocus, row, column);
		   }
	   }


}

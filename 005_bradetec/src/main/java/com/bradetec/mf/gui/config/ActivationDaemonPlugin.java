/*
 * Configuration plugin for the activation daemon that shows its containers as a table and lets the
 * user add, edit, remove or open them. The content pane builds its rows from the CONTAINERS map in
 * the plugin's model, one row per container entry, and picks the menu actions offered for a row by
 * a numeric type code. The add, edit and remove actions follow one pattern. Each is posted with
 * SwingUtilities.invokeLater, opens a transacted config server, loads a fresh copy of the plugin's
 * config bean and changes its CONTAINERS map. It commits and refreshes the plugin on success, and
 * rolls back on cancel or error.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.GoToConfigurationAction;
import com.bradetec.ma.gui.config.ComponentPlugin;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.ConfigBeanTableCellRenderer;
import com.bradetec.ma.gui.table.ConfigBeanTableColumn;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ITableContentPane;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServerFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IdentityOnlyConfigBean;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

/**
 * The path constants name attributes inside the daemon's config bean: top-level maps, the element
 * type of their entries, and per-row fields.
 */
public class ActivationDaemonPlugin extends ComponentPlugin
{
	/** ItemPath Definitions **/
	public static final IConfigPath CONTAINERS = 
	        ConfigFactory.createConfigPath("CONTAINERS");
	public static final IConfigPath SCHEDULES  =
	        ConfigFactory.createConfigPath("SCHEDULES");
	/**
	 * Used both to look up the type description of one container entry and, through its last
	 * component "container", to name a newly created entry map.
	 */
	public static final IConfigPath CONTAINERS_CONTAINER = 
	        ConfigFactory.createConfigPath(CONTAINERS).append("container");
	public static final IConfigPath SCHEDULES_SCHEDULE  =
	        ConfigFactory.createConfigPath(SCHEDULES).append("schedule");
	public final static IConfigPath RETRY_INTERVAL   =
	        ConfigFactory.createConfigPath("RETRY_INTERVAL_SECONDS");
	public final static IConfigPath RETRY_TIMES =
	        ConfigFactory.createConfigPath("RETRY_TIMES");
	public final static IConfigPath CONTAINER_REF =
	        ConfigFactory.createConfigPath("CONTAINER_REF");
	public final static IConfigPath SCHEDULE_ACTION_TYPE   =
	        ConfigFactory.createConfigPath("ACTION_TYPE");
	public final static IConfigPath SCHEDULE_OCCURS_TYPE   =
	        ConfigFactory.createConfigPath("OCCURS_TYPE");
	public final static IConfigPath SCHEDULE_OCCURS_VALUE   =
	        ConfigFactory.createConfigPath("OCCURS_VALUE");
    public final static IConfigPath ARCHIVE_NAME   =
            ConfigFactory.createConfigPath("ARCHIVE_NAME");
    public final static IConfigPath CLASSPATH   =
            ConfigFactory.createConfigPath("CLASSPATH");

	
	/**
	 * Package-private, so instances are created from inside this package; all arguments go
	 * straight to ComponentPlugin.
	 */
	ActivationDaemonPlugin(IPluginContext pluginContext,
							String id,
							Map data)
	{
		super(pluginContext, id, data);
	}
	
	public JPropSheetDialog getPropSheetDialog()
	{
		MgmtConsole console = MgmtConsole.getMgmtConsole();
		return new ActivationDaemonPropSheet(console, getModelMetaData());
	}

	/**
	 * Always returns false, whatever the plugin's state.
	 */
	public boolean expand()
	{
		return false;
	}
	
    protected IContentPane createReadablePluginContentPane()
    {
        return new ActivationDaemonContentPane(this);
    }


	/**
	 * The plugin-level menu offers only adding a container; per-row actions come from the content
	 * pane's getMenuItems.
	 */
	public JComponent[] getPluginMenuItems()
	{
		return new JComponent[]{
			new JBasicMenuItem(new AddContainerAction(this))
		};
	}
	
	/**
	 * Table view of the daemon's containers; row actions it creates get this pane so they can read
	 * the current selection.
	 */
	class ActivationDaemonContentPane extends ConfigBeanTableContentPane
	{
		public ActivationDaemonContentPane(IPlugin plugin)
		{
			super(plugin);
		}
		
        
        /**
         * Each column binds a model index to an attribute path read from every row. Only column 0
         * gets a ConfigBeanTableCellRenderer, because CONTAINER_REF holds a config bean reference
         * (read as IConfigBean in getContainerPath) rather than a plain value.
         */
        public TableColumn[] getColumns()
        {
            TableColumn[] col = new TableColumn[] {
                new ConfigBeanTableColumn(0,
                                          CONTAINER_REF,
                                          "Container",
                                          Number.class,
        	                              50),
                new ConfigBeanTableColumn(1,
                                          RETRY_TIMES,
                                          "Number of Retries",
                                          Number.class,
        	                              25),
                new ConfigBeanTableColumn(2,
                                          RETRY_INTERVAL,
                                          "Retry interval",
                                          Number.class,
        	                              25)
            };
            col[0].setCellRenderer(
                    new ConfigBeanTableCellRenderer(getPlugin()));
            return col;
        }
        
        
        
        /**
         * Wraps the CONTAINERS map of the plugin's model with the description of a single
         * container element, so each entry of that map becomes one row. The view name is the last
         * component of CONTAINERS, that is "CONTAINERS".
         */
        protected ConfigBeanModel getRowModel(IPlugin plugin)
        {
            // setup containers type and data
            ConfigBeanModel model =
                (ConfigBeanModel)((IConfigPlugin)plugin).getModel();   
		    IAttributeMap rowData = 
                (IAttributeMap)model.getData().getAttribute(CONTAINERS);
            IAttributeDescription rowType = 
                model.getType().getAttributeDescription(
                CONTAINERS_CONTAINER);
		    return new ConfigBeanModel(rowData, rowType, 
                CONTAINERS.getLastComponent());
        }
        

		
		/**
		 * Codes 4, 5 and 6 give remove, go-to and edit items respectively; any other code gives an
		 * empty array, so no items are added.
		 */
		public JComponent[] getMenuItems(int type)
		{
            IConfigPlugin plugin = (IConfigPlugin)getPlugin();
            
			switch (type)
			{
				case 4:
				{
					// The actions are inner classes of the plugin, not of the pane, so they are
					// created through ActivationDaemonPlugin.this.
					return new JComponent[]{
						new JBasicMenuItem(ActivationDaemonPlugin.this.new RemoveContainerAction(plugin,this))
					};
				}
				case 5:
				{
    				// The go-to action is wrapped by GoToConfigurationAction, which receives the
    				// plugin and this inner action.
    				JComponent[] retval = new JComponent[] {
    					new JBasicMenuItem(new GoToConfigurationAction(plugin, new GoToContainerAction(plugin,this)))
    				};
    				return retval;
				}
				case 6:
				{
					// this should be the properties menu item
					JComponent[] retval = new JComponent[] {
						new JBasicMenuItem(ActivationDaemonPlugin.this.new EditContainerAction(plugin,this))
					};
					return retval;
				}
			}

			return new JComponent[0];
		}
		
		/**
		 * Double-click or default activation behaves like the type 6 properties item: it opens the
		 * edit dialog for the selected row.
		 */
		public BasicAction getDefaultAction()
		{
			return ActivationDaemonPlugin.this.new EditContainerAction(getPlugin(),this);
		}
		
		class GoToContainerAction extends BasicPluginAction 
		{
		    ITableContentPane m_contentPane;
			
			public GoToContainerAction(IPlugin plugin,ITableContentPane contentPane)
			{
				super(plugin, null);
				m_contentPane = contentPane;
			}
			
			/**
			 * Enabled only when the selected row's container reference resolves to a name. If the
			 * lookup throws, the error is shown through notifyMessage without a modal dialog, and
			 * path stays null, so the action is disabled.
			 */
			public boolean isEnabled()
			{
				String path = null;
				try
				{
					path = getContainerPath();
				}
				catch (Exception e)
				{
	     			MgmtConsole.getMgmtConsole().notifyMessage(
	                	4,
	                	e.toString(),
						e,
						false);
				}
				
				return path == null? false: super.isEnabled();
			}
			
			/**
			 * The container path is computed again at click time, so it follows the current
			 * selection rather than the one seen by isEnabled.
			 */
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
				  	getContext().getWorkspace().goToConfiguration(	
				  											    getContainerPath(),
				  											    true);
				}
				catch (Exception e)
				{
				    MgmtConsole.displayMessage(
	                    4,
	                    "Error getting to the configuration.",
						e,
						true);				  											    
				}
			}
			
			/**
			 * Reads the selected index from the enclosing pane's table and the row model from
			 * m_contentPane's table. Both are the same pane when the action comes from
			 * getMenuItems, which passes this. Returns null when the row has no reference or the
			 * reference bean cannot be identified.
			 */
			private String getContainerPath() throws Exception
			{
				IConfigBean bean = null;

				int index = ActivationDaemonContentPane.this.getTable().getSelectedRow();
				IModelTableModel tableModel = 
	                (IModelTableModel)m_contentPane.getTable().getModel();            
	            ConfigBeanModel rowModel = (ConfigBeanModel)tableModel.getRowModel(index);
	            IAttributeMap entry = rowModel.getData();
				// The attribute is looked up by the string form of the path, not by the
				// IConfigPath itself.
				bean = (IConfigBean)entry.getAttribute(CONTAINER_REF.toString());
				
				return bean == null || 
	                   IdentityOnlyConfigBean.isUnidentifiable(bean) ? null : bean.getName();
			}
		}
		
	} //class - ActivationDaemonContentPane
	
	/**
	 * Opens the schedule property sheet on the selected container entry and saves the edit in its
	 * own transaction.
	 */
	class EditContainerAction extends BasicPluginAction
	{
	    ITableContentPane m_contentPane;
        
		EditContainerAction(IPlugin plugin, ITableContentPane contentPane)
		{
			super(plugin, "ActivationDaemonPlugin.properties");
			
			m_contentPane = contentPane;
		}
		
		public void actionPerformed(ActionEvent evt)
		{
			// The work is posted to the event dispatch thread with invokeLater, so the property
			// dialog is opened from that thread after the current event finishes.
			Runnable r = new Runnable()
			{
				public void run()
				{
					IConfigServer server = null;
					try
				    {
				        // Get the config server
				        server = ConfigServerFactory.connectTransactedConfigServer(
                            getContext().getConnectionInfo().getDirectoryService());
                
				        // Loads the bean again through the transacted server so that changes go
				        // into this transaction and not into the displayed model.
				        IConfigBean bean = 
                            (IConfigBean)server.loadConfigElement(getPlugin().getPluginPath());
                 
				        IModelTableModel tableModel = 
                            (IModelTableModel)m_contentPane.getTable().getModel();
				        ConfigBeanModel rowModel = 
                            (ConfigBeanModel)tableModel.getRowModel(((ConfigBeanTableContentPane)m_contentPane).getTable().getSelectedRow());
				        IAttributeMap rowMap = 
                            (IAttributeMap)bean.getAttribute(CONTAINERS);
				        // The row's view name is the key of its entry inside CONTAINERS; the
				        // remove action uses the same key.
				        rowMap = (IAttributeMap)rowMap.getAttribute(rowModel.getViewName());

				        ConfigBeanModel newModel = 
                            new ConfigBeanModel(rowMap,rowMap.getAttributeDescription(),rowModel.getViewName());
				        JPropSheetDialog dialog =
						        new ActivationSchedulePropSheet(
							        MgmtConsole.getMgmtConsole(),
							        server,
									newModel.getType());

				        // false marks an existing instance, while the add action passes true. The
				        // close command is read only after setVisible returns: 0 commits and
				        // refreshes the plugin, anything else rolls back.
				        dialog.editInstance(getPlugin(),newModel,false);
				        dialog.setVisible(true);
                
				        if (dialog.getCloseCommand() == 0)
				        {
					        server.commit();
					        getPlugin().refresh();
				        }
				        else
				        {
					        server.rollback();
				        }

				    }
				    catch(Exception e)
				    {
				        // Rollback failures are ignored so that the original exception is the one
				        // reported to the user.
				        if (server != null)
				        {
				            try { server.rollback(); } catch (Exception ignored) { }
				        }
				        MgmtConsole.displayMessage(
                            4,
                            "Error in ActivationEditAction.",
							e,
							true);
				    }
				}                       
			};
			
			SwingUtilities.invokeLater(r);
		}
	}

	/**	Action to add a container to the Activation Daemon */
	public class AddContainerAction extends BasicPluginAction
	{
		public AddContainerAction(IConfigPlugin pluginContext)
		{
			super(pluginContext,"ActivationDaemonPlugin.add");
		}
		
		/**	Invoked from menu item.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
				    IConfigServer server = null;
				    try
				    {
				        // Get the config server
				        server = ConfigServerFactory.connectTransactedConfigServer(
                            getContext().getConnectionInfo().getDirectoryService());

				        IConfigBean bean = 
                            (IConfigBean)server.loadConfigElement(getPlugin().getPluginPath());
                
				        // Type description of a single container entry, taken from the bean's
				        // config type rather than from the displayed model.
				        IAttributeDescription subType = 
                            bean.getConfigType().getAttributeDescription(CONTAINERS_CONTAINER);
				        IAttributeMap parentMap = 
                            (IAttributeMap)bean.getAttribute(CONTAINERS);
				        // The new map is named after the last path component, "container". The
				        // model gets a freshly generated GUID as its view name.
				        IAttributeMap newMap   = 
                            parentMap.createAttributeMap(CONTAINERS_CONTAINER.getLastComponent());
				        ConfigBeanModel newModel = 
				            new ConfigBeanModel(newMap, subType, ConfigFactory.createGUID());

				        MgmtConsole console = MgmtConsole.getMgmtConsole();
        			
				        JPropSheetDialog dialog = 
                            new ActivationSchedulePropSheet(console, server, newModel.getType());
				        dialog.editInstance(getPlugin(),newModel,true);
				        dialog.setVisible(true);
        			
				        if(dialog.getCloseCommand() == 0)
				        {
					        // On OK, each key/value pair from the dialog's view data is written
					        // straight into the CONTAINERS map before commit. The keys are chosen
					        // by the dialog, and an existing key is overwritten by setAttribute.
					        Map viewData = (Map)((ActivationSchedulePropSheet)dialog).getViewData();
					        Iterator it = viewData.keySet().iterator();
					        while(it.hasNext())
					        {
					        	String key = (String)it.next();
						        parentMap.setAttribute(key, viewData.get(key));
					        }

					        server.commit();
					        getPlugin().refresh();
				        }
				        else
				        {
					        server.rollback();
				        }
				    }
				    catch (Exception e)
				    {
					    if (server != null)
					    {
					        try { server.rollback(); } catch (Exception ignored) { }
					    }
					    MgmtConsole.displayMessage(
                            4,
                            "Error in AddContainerAction.",
						    e,
						    true);
				    }
				}                
			};
			
			SwingUtilities.invokeLater(r);
		}
	}
	
	/**
	 * Deletes the selected container entry after the user confirms.
	 */
	class RemoveContainerAction extends BasicPluginAction
	{
	    ITableContentPane m_contentPane;
        
		RemoveContainerAction(IPlugin plugin, ITableContentPane contentPane)
		{
			super(plugin, "ActivationDaemonPlugin.remove");
			
			m_contentPane = contentPane;
		}
		
        public void actionPerformed(ActionEvent evt)
        {
            Runnable r = new Runnable()
			{
				public void run()
				{
			        MgmtConsole console = MgmtConsole.getMgmtConsole();
			        // Runs on the event dispatch thread because the confirmation dialog is shown
			        // from inside the posted Runnable.
			        int option = console.showConfirmDialog(
                        "Are you sure you want to remove this container?",
				        "Remove Container",
				        3,
				        0);
        
			        // Only a result of 0 goes on; any other answer returns without connecting to
			        // the server, so the configuration is left unchanged.
			        if (option == 0)
                    {
                        IConfigServer server = null;
                        try
                        {
                            // Get the config server
                            server =
                                ConfigServerFactory.connectTransactedConfigServer(getContext().getConnectionInfo().getDirectoryService());
                        
                            // The selected row model's view name is the key of the container entry
                            // that is removed from CONTAINERS.
                            ConfigBeanModel model = 
                                (ConfigBeanModel)m_contentPane.getSelectedItem();
                        
                            IConfigBean bean = 
                                (IConfigBean)server.loadConfigElement(getPlugin().getPluginPath());
                            IAttributeMap cMap = 
                                (IAttributeMap)bean.getAttribute(CONTAINERS);
                            cMap.removeAttribute(model.getViewName());
                            // The changed bean is stored explicitly before the transaction is
                            // committed; the plugin is refreshed only after the commit succeeds.
                            server.storeConfigElement(bean);
                            server.commit();
                            getPlugin().refresh();
                        }
                        catch (Exception e)
                        {
                            if (server != null)
                            {
                                try { server.rollback(); } catch (Exception ignored) { }
                            }
                            MgmtConsole.displayMessage(
                                4,
                                "Error in RemoveContainerAction.",
                                e,
                                true);
                        }
			        }
				}
            };
        	
			SwingUtilities.invokeLater(r);
		}                
	}



}

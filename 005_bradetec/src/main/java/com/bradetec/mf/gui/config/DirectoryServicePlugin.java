/*
 * Manages the configuration of a directory service tree node and keeps it tied to an optional
 * backup directory service and a Replication Connections child. Whether a backup exists is read
 * from the primary bean's REF_BACKUPDS attribute through getPrimaryDSBean, getBackupDSBean and
 * hasBackup. That check drives the CHILD_BEARING attribute, expand, the enabled state of the menu
 * actions, and the rename, delete and copy steps that can also act on the backup's folder.
 * Creating a backup runs on a transacted server connection: a backup plugin is edited in a
 * property sheet, linked both ways to the primary, given replication connections, then stored and
 * committed. The property sheet's validator stamps the domain name before validating, and its
 * propagator creates or renames the DS folder.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.PreferenceManager;
import com.bradetec.ma.gui.action.PastePluginAction;
import com.bradetec.ma.gui.config.AbstractConfigFolderElementPlugin;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.BootFileChooser;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JWaitCursor;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigContext;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.ma.plugin.PluginAttributes;
import com.bradetec.mf.common.IDirectoryAdminService;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;
import modelobjects.framework.model.ModelValidationException;

public final class DirectoryServicePlugin extends AbstractConfigFolderElementPlugin 
{
	/**
	 * Attribute paths into the DS bean. Paths built with append are nested, so STORAGE_PASSWORD is
	 * PASSWORD inside FILE_SYSTEM_STORAGE.
	 */
	public static final IConfigPath DOMAIN_NAME = ConfigFactory.createConfigPath("DOMAIN_NAME");

	public static final IConfigPath DOMAIN_HOST_DIRECTORY = ConfigFactory.createConfigPath("HOST_DIRECTORY");

	public static final IConfigPath FILE_SYSTEM_STORAGE = ConfigFactory.createConfigPath("FILE_SYSTEM_STORAGE");
	
	public static final IConfigPath STORAGE_PASSWORD = ConfigFactory.createConfigPath(FILE_SYSTEM_STORAGE).append("PASSWORD");

	public static final IConfigPath REFERENCES = ConfigFactory.createConfigPath("CONFIG_ELEMENT_REFERENCES");

	/**
	 * REF_BACKUPDS holds the backup DS bean itself, and hasBackup tests only whether it is
	 * non-null. REF_REPLICATION_CONNECTIONS holds the replication connections bean.
	 */
	public static final IConfigPath REF_BACKUPDS = ConfigFactory.createConfigPath(REFERENCES).append("BACKUP_CONFIG_ELEMENT_REF");

	public static final IConfigPath REF_REPLICATION_CONNECTIONS = ConfigFactory.createConfigPath(REFERENCES).append("REPLICATION_CONNECTIONS_ELEMENT_REF");

	public static final IConfigPath REPLICATION_PARAMETERS = ConfigFactory.createConfigPath("REPLICATION_PARAMETERS");

	public static final IConfigPath SSL_PARAMETERS = ConfigFactory.createConfigPath(REPLICATION_PARAMETERS).append("SSL_PARAMETERS");

	/**
	 * Leaf names under REPLICATION_PARAMETERS, appended below to build the public paths.
	 */
	private static final String RETRY_INTERVAL_STR = "RETRY_INTERVAL";
	
	private static final String PING_INTERVAL_STR = "PING_INTERVAL";
	
	private static final String FAILURE_DETECTION_TIMEOUT_STR = "FAILURE_DETECTION_TIMEOUT";
	
	private static final String MAX_REPL_LOG_SIZE_STR = "MAX_REPLICATION_LOG_SIZE";
	
	private static final String REPL_TIMEOUT_STR = "REPLICATION_TIMEOUT";
	
	private static final String DUAL_ACTIVE_RES_STR = "DUAL_ACTIVE_RESOLUTION";

	public static final IConfigPath RETRY_INTERVAL = ConfigFactory.createConfigPath(REPLICATION_PARAMETERS).append(RETRY_INTERVAL_STR);

	public static final IConfigPath PING_INTERVAL = ConfigFactory.createConfigPath(REPLICATION_PARAMETERS).append(PING_INTERVAL_STR);

	public static final IConfigPath FAILURE_DETECTION_TIMEOUT = ConfigFactory.createConfigPath(REPLICATION_PARAMETERS).append(FAILURE_DETECTION_TIMEOUT_STR);

	public static final IConfigPath MAX_REPLICATION_LOG_SIZE = ConfigFactory.createConfigPath(REPLICATION_PARAMETERS).append(MAX_REPL_LOG_SIZE_STR);

	public static final IConfigPath REPLICATION_TIMEOUT = ConfigFactory.createConfigPath(REPLICATION_PARAMETERS).append(REPL_TIMEOUT_STR);

	public static final IConfigPath DUAL_ACTIVE_RESOLUTION = ConfigFactory.createConfigPath(REPLICATION_PARAMETERS).append(DUAL_ACTIVE_RES_STR);

	public static final IConfigPath BACKUP_FAILOVER_READONLY = ConfigFactory.createConfigPath(REPLICATION_PARAMETERS).append("BACKUP_FAILOVER_READ_ONLY");

	/**
	 * SSL settings sit two levels deep: REPLICATION_PARAMETERS, then SSL_PARAMETERS, then the leaf
	 * name.
	 */
	public static final IConfigPath CIPHER_SUITE = ConfigFactory.createConfigPath(SSL_PARAMETERS).append("CIPHER_SUITE");

	public static final IConfigPath PRIMARY_KEY_STORE_FILE = ConfigFactory.createConfigPath(SSL_PARAMETERS).append("PRIMARY_KEY_STORE_FILE");

	public static final IConfigPath BACKUP_KEY_STORE_FILE = ConfigFactory.createConfigPath(SSL_PARAMETERS).append("BACKUP_KEY_STORE_FILE");

	public static final IConfigPath PRIMARY_KEY_STORE_PASSWORD = ConfigFactory.createConfigPath(SSL_PARAMETERS).append("PRIMARY_KEY_STORE_PASSWORD");

	public static final IConfigPath BACKUP_KEY_STORE_PASSWORD = ConfigFactory.createConfigPath(SSL_PARAMETERS).append("BACKUP_KEY_STORE_PASSWORD");

	public static final IConfigPath PRIMARY_TRUST_STORE_PASSWORD = ConfigFactory.createConfigPath(SSL_PARAMETERS).append("PRIMARY_TRUST_STORE_PASSWORD");

	public static final IConfigPath BACKUP_TRUST_STORE_PASSWORD = ConfigFactory.createConfigPath(SSL_PARAMETERS).append("BACKUP_TRUST_STORE_PASSWORD");

	public static final IConfigPath PRIMARY_TRUST_STORE_FILE = ConfigFactory.createConfigPath(SSL_PARAMETERS).append("PRIMARY_TRUST_STORE_FILE");

	public static final IConfigPath BACKUP_TRUST_STORE_FILE = ConfigFactory.createConfigPath(SSL_PARAMETERS).append("BACKUP_TRUST_STORE_FILE");

	public static final IConfigPath HANDSHAKE_TIMEOUT = ConfigFactory.createConfigPath(SSL_PARAMETERS).append("HANDSHAKE_TIMEOUT");

	public static final IConfigPath CLOSE_TIMEOUT = ConfigFactory.createConfigPath(SSL_PARAMETERS).append("CLOSE_TIMEOUT");

	public static final IConfigPath CLASSPATH = ConfigFactory.createConfigPath("CLASSPATH");

	/**
	 * Config type metadata, reloaded on every getPropSheetDialog call and passed to the property
	 * sheet.
	 */
	private IConfigType modelMetaData;

	DirectoryServicePlugin (IPluginContext context, String id, Map dnd)
	{
		super(context, id, dnd);

		// The node is marked as having children later, once a backup DS is known to exist.
		getAttributes().set("CHILD_BEARING", Boolean.FALSE);
	}	

 	/**
     * We override this method in order to be able to expand the folder node upon library initialization.
     */
    public void setParent( MutableTreeNode newParent ) 
    {
		super.setParent(newParent);

		try
		{
			// Expands only if no children are loaded yet, the node is being attached rather than
			// detached, and a backup is referenced. Because expand inserts a new child on each
			// call, the child-count check keeps a repeated setParent from adding a second
			// connections node.
			if (getChildCount()<=0  && newParent != null && hasBackup()) 		
			{
				expand();
			}
		}
		catch (Exception e)
		{
			// The error is reported and swallowed, so the parent link set above stays in place
			// even if expansion fails.
			e.printStackTrace();
			MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
		}
	}

	/**
	 * Builds a new sheet on each call. The validator and propagator are inner classes bound to
	 * this plugin, so they act on this plugin's paths and connection.
	 */
	public JPropSheetDialog getPropSheetDialog()
	{
		modelMetaData = (IConfigType)getModelMetaData();
		
		JPropSheetDialog dialog = new DirectoryServicePropSheet(MgmtConsole.getMgmtConsole(), modelMetaData);
		dialog.setValidator(new DSValidator(this));
		dialog.setPropagator(new DSPropagator(this));

		return dialog;
	}

	
	/* ===== IConfigPlugin interface ===== */
		

	public JComponent[] getPluginMenuItems() 
	{
		// The boot file action proposes ds.xml as the default file name in the remembered boot
		// directory.
		return new JComponent[] {	new JBasicMenuItem(new BootFileAction(this, "container.bootfile", "ds.xml")),
									new JBasicMenuItem(new CreateBackupAction(this)),
									new JBasicMenuItem(new GoToBackupDSAction(this))
									};
	}

	
	/**
     * Marks the node as having children when a backup DS exists and then
     * refreshes the plugin.
     */
	public void refresh()
	{
		// This only ever raises the flag. updateUIOnBackupDelete is the place that clears it.
		if(hasBackup())
		{
			getAttributes().set("CHILD_BEARING", Boolean.TRUE);
		}
			
		super.refresh();
	}

	/**
	 * Makes sure the DS bean references a replication connections bean. If none is referenced, one
	 * is created through the MF_REPLICATION_CONNECTION factory and its plugin is added as a child.
	 * It then attaches a new REPLICATION_PARAMETERS map that holds a new SSL_PARAMETERS map.
	 */
	private void createReplicationConnections(IConfigServer server, IConfigBean ds) throws Exception
	{
		// A prototype DS gets a template connections model, so the connections bean is of the same
		// kind as the DS.
		boolean isTemplate = (ds instanceof IConfigPrototype);
		IConfigBean connections = (IConfigBean) ds.getAttribute(REF_REPLICATION_CONNECTIONS);
		String cVersion = getAttributes().getConfigVersion();
		String pVersion = getAttributes().getProductVersion();
		IConfigContext context = (IConfigContext)getPluginContext().getConfigContext();

		if(connections == null)
		{
			IPluginFactory factory = context.getPluginFactory("MF_REPLICATION_CONNECTION", cVersion, pVersion);
			DSReplicationConnectionsPlugin plugin = (DSReplicationConnectionsPlugin)
            factory.createPlugin(getPluginContext(), "Replication Connections", pVersion, new HashMap());
            add(plugin);
            // The bean comes from the new plugin's model, created on the server the caller passes
            // in. CreateBackupAction passes its transacted connection.
            connections = (IConfigBean) ((ConfigBeanModel)plugin.createModel(server, isTemplate)).getData();
            ds.setAttribute(REF_REPLICATION_CONNECTIONS, connections);
		}

		// The REPLICATION_PARAMETERS path is used as a plain string key. The nested map is keyed
		// by the same leaf name that SSL_PARAMETERS appends.
		IAttributeMap repParams = ds.createAttributeMap(REPLICATION_PARAMETERS.toString());
		IAttributeMap sslParams = repParams.createAttributeMap("SSL_PARAMETERS"); 

		repParams.setAttribute("SSL_PARAMETERS", sslParams);
		ds.setAttribute(REPLICATION_PARAMETERS.toString(), repParams);
	}

	/**
	 * Adds a Replication Connections child only when a backup exists. It returns true in every
	 * case, even when nothing is added or plugin creation fails and is reported.
	 */
	public boolean expand()
	{
		if(!hasBackup())
		{
			return true;
		}

		try
		{
			String cVersion = getAttributes().getConfigVersion();
			String pVersion = getAttributes().getProductVersion();
			IConfigContext context = (IConfigContext)getPluginContext().getConfigContext();

			Map metaMap = new HashMap();

			// Copies the template type so the child plugin is created with the same template kind
			// as this node.
			String tType = (String)getAttributes().get("TEMPLATE_TYPE");
			if (tType != null)
			{
				metaMap.put("TEMPLATE_TYPE", tType);
			}
			IPluginFactory factory = context.getPluginFactory("MF_REPLICATION_CONNECTION", cVersion, pVersion);
			insert(factory.createPlugin(getPluginContext(), "Replication Connections", pVersion, metaMap));
		}
		catch(Exception e)
		{
			MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to expand Directory Service", e, true);	
		}

		return true;
	}

	/**
	 * Returns null when there is no model or the primary bean has no backup reference.
	 */
	public IConfigBean getBackupDSBean()
	{
		IConfigBean dsBean = getPrimaryDSBean();

		if (dsBean != null)
		{
			return (IConfigBean)dsBean.getAttribute(REF_BACKUPDS);
		}

		return null;
	}

	/**
	 * Unwraps the bean from the plugin's ConfigBeanModel. Returns null while getModel returns
	 * null.
	 */
	public IConfigBean getPrimaryDSBean()
	{
		Object obj = getModel();
		if (obj != null)
		{
			ConfigBeanModel configBeanModel = (ConfigBeanModel)obj;
			IConfigBean configBean = (IConfigBean) configBeanModel.getData();
			return configBean;
		}
		else
		return null;
	}

	public boolean hasBackup()
	{
		return getBackupDSBean() != null;
	}

    /**
     * Returns the instance of the model created by the plugin.<BR/>
     *
     * @return a ConfigBeanModel wrapping the plugin's IConfigBean
     */
	public Object createModel(IConfigServer server,boolean isTemplate)
	{
		// The bean is created only while m_model is null, so later calls reuse it.
		// buildModelInternalDefaults is still applied on every call. If bean creation throws, the
		// error is reported and null is returned, and the next call tries again.
		if (m_model == null)
		{		
			IConfigBean bean = null;

			try
			{
				Helper.logDebugMessage("createModel(" + _getPluginPath() + ")");
				
				PluginAttributes attributes = getAttributes();

				String path = _getPluginPath();
				String type = attributes.getType();
				String cVersion = attributes.getConfigVersion();
				String pVersion = attributes.getProductVersion();

				bean = ConfigHelper.createBean(server,  path, type, cVersion, pVersion, isTemplate);
			}
			catch (Exception e)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4, 
									"Failed to create model: " + _getPluginPath(), e, false);
			}

			if(bean!=null)
			{
				m_model = new ConfigBeanModel(bean, getPluginName());
			}
		}

		if (m_model != null)
		{
			buildModelInternalDefaults((IConfigBean)m_model.getData());
		}

		return m_model; 
	}

	public void onAdded(String name, Map attributes)
	{		
		// Refreshes after the add so CHILD_BEARING reflects a backup that the added DS already
		// references.
		super.onAdded(name,attributes);

		try
		{
			refresh();
		}
		catch (Exception e)
		{
			MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
		}
	}
     
    /**
     * Refreshes this DS bean and its backup DS bean after a rename.
     */
    public void onRenamed(String newName)
    {
		super.onRenamed(newName);

		try
		{
			IConfigBean backupDS = null;
			// A missing model raises an exception here, which the catch below reports. The backup
			// bean is refreshed as well because its name depends on the primary's name.
			IConfigBean bean = (IConfigBean) ((ConfigBeanModel)getModel()).getData();
			bean.refresh();

			if((backupDS = (IConfigBean) bean.getAttribute(REF_BACKUPDS)) != null)
			{
				backupDS.refresh();
			}
		}
		catch (Exception e)
		{
			MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
		}
    }

	public void renamePlugin(IConfigServer configServer, String newPath) throws Exception
	{
		// An identical path is rejected with a checked exception before any dialog is shown.
		if (getPluginPath().trim().equals(newPath.trim()))
		{
			throw new Exception("Can't rename - new path is same as old path");
		}

		// Each path is split at its last '/': for example, '/cfg/DS1' gives base '/cfg' and name
		// 'DS1'.
		String oldName = getPluginPath().substring(getPluginPath().lastIndexOf('/')+1).trim();
		String newName = newPath.substring(newPath.lastIndexOf('/')+1).trim();
		
		String oldBasePath = getPluginPath().substring(0, getPluginPath().lastIndexOf('/')).trim();
		String newBasePath = newPath.substring(0, newPath.lastIndexOf('/')).trim();

		String errMsg = "Rename operation cancelled";

		// Because && binds tighter than ||, a pure move (different base, same name) skips
		// confirmation. Any other change needs the user to answer option 0. Declining throws
		// UnsupportedOperationException to signal cancellation.
		if( (!oldBasePath.equals(newBasePath)) && oldName.equals(newName) ||
			( MgmtConsole.getMgmtConsole().showConfirmDialog("Are you sure you want to rename directory service " +
	                                               "'" + getPluginName() + "' to '" + newName + "'.", 
												   "Rename Configuration", 3,
                                                   0) == 0) )
		{
			configServer.rename(getPluginPath(), newPath);
			
			IConfigBean backupDS = getBackupDSBean();

			if(backupDS != null)
			{
				// The backup is renamed only for an in-place rename. For example, new path
				// '/cfg/DS2' with backup bean '/cfg/DS1 (Backup)/x' trims to the folder '/cfg/DS1
				// (Backup)' and renames it to '/cfg/DS2 (Backup)', staying in the same base.
				if( (oldBasePath.equals(newBasePath)) && !oldName.equals(newName) )
				{
					String backupDSPath = backupDS.getName();
					backupDSPath = backupDSPath.substring(0, backupDSPath.lastIndexOf('/')).trim();
					oldName = backupDSPath.substring(backupDSPath.lastIndexOf('/')+1).trim();
					newName = newPath.substring(newPath.lastIndexOf('/')+1).trim() + " (Backup)";
					oldBasePath = backupDSPath.substring(0, backupDSPath.lastIndexOf('/')).trim();
					newBasePath = oldBasePath;

					configServer.rename(backupDSPath, newBasePath+"/"+newName);
				}
			}
		}
		else
		{
			throw new UnsupportedOperationException(errMsg);
		}
	}

    /**
     * Ignores the deletion of replication connections that are not child nodes of this plugin.
     */
	public void onDeleted(IPlugin child)
	{
		if( (child instanceof DSReplicationConnectionsPlugin) && !isNodeChild( (TreeNode) child))
		{
			return;
		}
		super.onDeleted(child);
	}

    /**
     * Deletes this DS configuration, and that of its backup DS, from the config server.
     */
	public void deletePlugin(IConfigServer configServer) throws Exception
	{
		// With a backup, the user must confirm first. Declining throws before anything is deleted.
		// Accepting deletes the backup's folder, which is the bean name minus its last segment,
		// before this DS's own path is deleted.
		if(hasBackup())
		{
			IConfigBean backupDS = getBackupDSBean();

			if (MgmtConsole.getMgmtConsole().showConfirmDialog("Deleting this primary Directory Service " +
                                             "will also delete the configuration of its backup Directory Service. \r\n" +
											 "Do you want to continue?", 
												   "Delete Confirmation", 3,
                                                   0) == 0) 
			{
				String backupDSPath = backupDS.getName();
				backupDSPath = backupDSPath.substring(0, backupDSPath.lastIndexOf('/'));

				getPluginContext().getConnectionInfo().getConfigServerUtility().deleteBeanPath(configServer, backupDSPath);
			}
			else
			{
				throw new UnsupportedOperationException("Delete operation cancelled by user");
			}
		}

		getPluginContext().getConnectionInfo().getConfigServerUtility().deleteBeanPath(configServer, getPluginPath());
	}

	/**
	 * Called after the backup is removed. It clears CHILD_BEARING, which refresh alone never does.
	 */
	public void updateUIOnBackupDelete()
	{
		getAttributes().set("CHILD_BEARING", Boolean.FALSE);
		refresh();
	}

	/**
	 * Asks for a save location, starting from the remembered boot directory plus fileName. It
	 * saves the chosen directory as a preference, then exports the boot file on a background
	 * thread.
	 */
	public static class BootFileAction extends BasicPluginAction 
	{
	
		private String fileName;
	
	    public BootFileAction(IConfigPlugin plugin, String resourceId, String fileName) 
		{	
			super(plugin, resourceId);
			
			this.fileName = fileName;
    	}
	
		public void actionPerformed(ActionEvent event) 
		{
			PreferenceManager pm = PreferenceManager.getInstance();
			// The stored base path ends with a separator so plain concatenation works. With the
			// empty default, the proposed file is just fileName.
			String basePath = pm.getString("preferences.boot", "basePath", "");
			String path = basePath + fileName;
			
			BootFileChooser fc = new BootFileChooser();

			fc.setDialogTitle("Select Boot File Location");
			fc.setSelectedFile(new File(path));
			
			if (fc.showSaveDialog(MgmtConsole.getMgmtConsole()) == JFileChooser.APPROVE_OPTION)
			{
				path = fc.getSelectedFile().getPath();
				// Keeps everything up to and including the last separator: for example,
				// '/tmp/boot/ds.xml' stores '/tmp/boot/'.
				basePath = path.substring(0,path.lastIndexOf(File.separator)+1);
				pm.setString("preferences.boot", "basePath", basePath, true);
				
				exportConfig(path);
			}
		}
		
		/**
		 * Enabled regardless of the plugin's state.
		 */
		public boolean isEnabled()
		{
			return true;
		}
		
		/**
		 * Runs on a separate thread so the service call and file write do not block the event
		 * thread. The wait cursor is released in finally, whether the export succeeds or fails.
		 */
		private void exportConfig(String exportPath)
		{
			Thread t = new Thread( new Runnable()
				{
					public void run()
					{
						JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole());
						
						try
						{
							IPluginContext context = getPlugin().getPluginContext();
							
							IDirectoryAdminService ds =
								(IDirectoryAdminService) context.
								getConnectionInfo().getDirectoryService();
		
							String logicalName = getPlugin().getPluginPath();
							// The export targets the '_Default' element under the plugin path.
							// That logical name is converted to its storage name before it is
							// passed to the directory admin service.
							logicalName = logicalName + "/_Default";
							String storageName = context.getConfigContext().
								getConfigServer().logicalToStorage(logicalName);
							
							String xml = ds.exportDSBootFileString(storageName);
													
							// FileWriter uses the platform default charset. The writer is closed
							// in finally even if the write fails.
							Writer writer = new FileWriter(exportPath);
							try
							{
								writer.write(xml);
								writer.flush();
							}
							finally
							{
								writer.close();
							}
						}
						catch(Exception e)
						{
							MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to create boot file.", e, true);
						}
						finally
						{
							wc.release();
						}
					}
				});
		
			t.start();
		
		}
	}

	private class DSPropagator extends ConfigBeanPropagator
	{
		public DSPropagator(IConfigPlugin plugin)
		{
			super(plugin);
		}

		/**
		 * The sheet's NAME value becomes the folder name, in the same parent as this plugin's
		 * path. The bean sits in that folder under the plugin name. For example, plugin path
		 * '/cfg/DS1' and name 'DS2' give folder '/cfg/DS2' and bean '/cfg/DS2/<plugin name>'.
		 */
		public void propagateModelCreation(ModelObjectAdapter adapter) throws ModelPropagationException
		{
			try
			{
				ModelAspectId viewAspect = ModelAspectId.forName(ConfigBeanModel.NAME.toString());
				String viewName = (String) adapter.getAspectValue(viewAspect);

				IConfigBean bean = getConfigBean(adapter);
				IConfigServer server = bean.getConfigServer();
				String path = DirectoryServicePlugin.this.getPluginPath();
				int index = path.lastIndexOf('/');
				String basePath = path.substring(0, index + 1);

				String newFolderPath = basePath + viewName;
				String newBeanPath = newFolderPath + "/" + DirectoryServicePlugin.this._getPluginName();

				// If the folder already exists, a rename is scheduled only when the name changed,
				// and a clash with an existing path is rejected. If it does not exist, a new
				// folder is created with the bean's meta attributes, and the bean is renamed into
				// it.
				if (server.pathExists(DirectoryServicePlugin.this.getPluginPath()))
				{
					if (!DirectoryServicePlugin.this.getPluginPath().equals(newFolderPath))
					{
						if(server.pathExists(newFolderPath))
						{
							throw new Exception("A configuration with name '" + newFolderPath + "' already exists");
						}

						delayedRename(DirectoryServicePlugin.this.getPluginPath(), newFolderPath);
					}
				}
				else
				{
					if(server.pathExists(newFolderPath))
					{
						throw new Exception("A configuration with name '" + newFolderPath + "' already exists");
					}

					Map metaMap = bean.getMetaAttributes();
					
					server.createFolder(newFolderPath, metaMap, false);

					if (!newBeanPath.equals(bean.getName()))
					{
						bean.setName(newBeanPath);
						DirectoryServicePlugin.this.setPluginName(viewName);
					}
				}

				// The attribute edits are propagated in both branches, after the folder exists or
				// its rename is queued.
				propagateModelEdit(adapter);
			}
			catch(ModelPropagationException e)
			{
				// Propagation exceptions pass through unchanged. Any other failure, including the
				// name clash, is wrapped.
				throw e;
			}
			catch(Exception e)
			{
				throw new ModelPropagationException(e);
			}
		}

		public void propagateModelEdit1(ModelObjectAdapter adapter) throws ModelPropagationException 
		{
		}
		
		/**
		 * Deletion propagation is a no-op here.
		 */
		public void propagateModelDeletion(ModelObjectAdapter adapter) throws ModelPropagationException
		{
		}

		private IConfigBean getConfigBean(ModelObjectAdapter adapter) throws Exception
		{
			return (IConfigBean) ((ConfigBeanModel)adapter.getModelObject()).getData();
		}
	}

	private class DSValidator extends ConfigBeanValidator
	{
		/**
		 * Plugin used to read the connection's domain name.
		 */
		IConfigPlugin m_plugin;

		public DSValidator(IConfigPlugin plugin)
		{
			m_plugin = plugin;
		}

		/**
		 * Sets DOMAIN_NAME from the connection before the base validation runs, so the validation
		 * sees it. Both steps run while holding the lock on the bean's config server object.
		 */
		public void validateModelCreation(ModelObjectAdapter adapter) throws ModelValidationException
		{
			try
			{
				IConfigBean bean = getConfigBean(adapter);

				synchronized(bean.getConfigServer())
				{
					String domainName = m_plugin.getPluginContext().getConnectionInfo().getDomainName();

					bean.setAttribute(DOMAIN_NAME, domainName);

					// now validate
					super.validateModelCreation(adapter);
				}
			}
			catch (Exception e)
			{
				// Every failure, including the base class's ModelValidationException, is wrapped
				// in a new ModelValidationException.
				throw new ModelValidationException(e);
			}
		}

		private IConfigBean getConfigBean(ModelObjectAdapter adapter) throws Exception
		{
			return (IConfigBean) ((ConfigBeanModel)adapter.getModelObject()).getData();
		}
	}

	public class GoToBackupDSAction extends BasicPluginAction 
	{
	    public GoToBackupDSAction(IPlugin plugin) 
		{	
			super(plugin, "ds.gotobackup");
    	}

		/**
		 * Enabled only while the primary references a backup.
		 */
		public boolean isEnabled()
		{
			IConfigBean backupDSBean = DirectoryServicePlugin.this.getBackupDSBean();

			return (backupDSBean != null && super.isEnabled());
		}
		
		public void actionPerformed(ActionEvent event) 
		{
			// Navigation is deferred to the event queue, and the backup is read again when it
			// runs. The workspace opens the backup's folder, which is the bean name minus its last
			// segment.
			SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
						IConfigBean backupDSBean = DirectoryServicePlugin.this.getBackupDSBean();
						IPluginContext context = getPlugin().getPluginContext();
						String path = backupDSBean.getName();

						int index = path.lastIndexOf("/");
						path = path.substring(0, index);

						context.getWorkspace().goToConfiguration(path, true);
					}
				}
			);
		}
	}

	/**
	 * Copies this DS through the superclass, then its Replication Connections child and, if found,
	 * its backup. It relinks the copies: the new DS references the new connections, and the new DS
	 * and new backup reference each other. The new DS bean is stored last.
	 */
	public void copyPlugin(IConfigServer server, String path, Object copyData) throws Exception
	{
		String newPath = ConfigHelper.buildPath(path,_getPluginName());
		String newName = path.substring(path.lastIndexOf('/')+1);

		super.copyPlugin(server, path, copyData);

		// A null copyData means no conversion. Otherwise it must be a Boolean, and it selects the
		// name format for the backup copy.
		boolean convert = (copyData == null) ? false : ((Boolean)copyData).booleanValue();

		// Loaded after super.copyPlugin, which is the step that creates it at path plus the plugin
		// name.
		IConfigBean newDSBean = (IConfigBean)server.loadConfigElement(newPath);

		IConfigBean thisDSBean = (IConfigBean) server.loadConfigElement(_getPluginPath());

		DSReplicationConnectionsPlugin connectionsPlugin = 
							(DSReplicationConnectionsPlugin)findChildNode("Replication Connections");

		if (connectionsPlugin != null)
		{
			String copyPath = ConfigHelper.buildPath(path,"Replication Connections");
			connectionsPlugin.copyPlugin(server, copyPath, copyData);

			newDSBean.setAttribute(REF_REPLICATION_CONNECTIONS, server.loadConfigElement(copyPath));
		}

		Object thisBackupDS = thisDSBean.getAttribute(REF_BACKUPDS);

		if(thisBackupDS != null)
		{
			String thisPath = ((IConfigBean)thisBackupDS).getName();
			thisPath = thisPath.substring(0, thisPath.lastIndexOf('/'));
			// Finds the backup's plugin by opening its folder in the selected workspace. If no
			// plugin comes back, the backup is not copied or relinked.
			BackupDirectoryServicePlugin backupDSPlugin = (BackupDirectoryServicePlugin) MgmtConsole.getMgmtConsole().
																		getSelectedWorkspaceWindow().
																		goToConfiguration(thisPath, true, false);
			if(backupDSPlugin != null)
			{
				String basePath = path.substring(0, path.lastIndexOf('/'));
				// The backup copy is placed beside the new DS, under a name that PastePluginAction
				// makes valid on the server and formats according to the convert flag.
				String copyPath = PastePluginAction.getValidPath(server, basePath, backupDSPlugin.getPluginName(), PastePluginAction.getNameFormat(convert, backupDSPlugin));

				backupDSPlugin.copyPlugin(server, copyPath, copyData);

				// The copied backup's bean is loaded at copyPath plus this DS's bean name.
				String newDSPath = ConfigHelper.buildPath(copyPath, _getPluginName());
				IConfigBean newBackupDSBean = (IConfigBean)server.loadConfigElement(newDSPath);

				newBackupDSBean.setAttribute(BackupDirectoryServicePlugin.REF_PRIMARYDS, newDSBean);
				newDSBean.setAttribute(REF_BACKUPDS, newBackupDSBean);
			}
		}

		server.storeConfigElement(newDSBean);
	}	

	public class CreateBackupAction extends BasicPluginAction 
	{
	    public CreateBackupAction(IPlugin plugin) 
		{	
			super(plugin, "ds.createbackup");
    	}

		/**
		 * Enabled only when a model exists and the primary does not yet reference a backup.
		 */
		public boolean isEnabled()
		{
			ConfigBeanModel configBeanModel = (ConfigBeanModel) getPlugin().getModel();

			if(configBeanModel == null)
			{
				return false;
			}

			IConfigBean dsBean = (IConfigBean)configBeanModel.getData();
			IConfigBean backupDSBean = (IConfigBean)dsBean.getAttribute(REF_BACKUPDS);

			return(backupDSBean == null && super.isEnabled());
		}

		public void actionPerformed(ActionEvent evt) 
		{
			IConfigServer server = null;
			
			try 
			{
				IPlugin plugin = getPlugin(); 
				String path = plugin.getPluginPath();
			
				// For example, path '/cfg/DS1' gives 'DS1 (Backup)', the same suffix renamePlugin
				// uses for backups.
				String viewName = path.substring(path.lastIndexOf('/') + 1) + " (Backup)";

				IConfigContext context = plugin.
											getPluginContext().
											getConfigContext();
				IConfigServer configServer = context.getConfigServer();

				// Every load and store below uses this transacted connection. It is committed only
				// after the user accepts the sheet, and closed in finally in every case.
				server = configServer.connectTransacted();			

				IConfigBean dSBean = (IConfigBean)server.loadConfigElement(
													((AbstractConfigPlugin)plugin)._getPluginPath());

				String cVersion = DirectoryServicePlugin.this.getAttributes().getConfigVersion();
				String pVersion = DirectoryServicePlugin.this.getAttributes().getProductVersion();

				Map metaMap = new HashMap();
				String tType = (String)plugin.getAttributes().get("TEMPLATE_TYPE");
				
				if (tType != null)
				{
					metaMap.put("TEMPLATE_TYPE", tType);
				}

				IPluginFactory pluginFactory = DirectoryServicePlugin.this.getPluginContext().
						getConfigContext().
						getPluginFactory("MF_BACKUP_DIRECTORY_SERVICE", cVersion, pVersion);

				BackupDirectoryServicePlugin backupPlugin = (BackupDirectoryServicePlugin)
								pluginFactory.createPlugin(plugin.getPluginContext(), viewName, pVersion, metaMap);

				// The backup plugin is not yet in the tree, so it is given this DS's parent path
				// directly.
				String parentPath = ((IPlugin)((DirectoryServicePlugin)plugin).getParent()).getPluginPath();

				backupPlugin.setDummyParentPath(parentPath);

				// The primary bean and its host directory are passed to the backup plugin before
				// its model and sheet are used.
				setPrimary(dSBean, backupPlugin);

				setHostDir(dSBean, backupPlugin);

				JPropSheetDialog dialog = backupPlugin.getPropSheetDialog();
						
				ConfigBeanModel model = (ConfigBeanModel) backupPlugin.createModel(server, ((IConfigPlugin)plugin).isTemplatePrototype());

				dialog.editInstance(backupPlugin, model, true);

				dialog.setVisible(true); // waits for dialog to exit

				// Close command 0 counts as acceptance. Any other result stores and commits
				// nothing.
				if (dialog.getCloseCommand() == 0)
				{
					IConfigBean backupDSBean = (IConfigBean)model.getData();
					// Order: link the primary to the backup, give prototype instances their own
					// backups, add replication connections, store both beans, then commit.
					dSBean.setAttribute(REF_BACKUPDS, backupDSBean);
					createBackupInstances(backupPlugin, server, dSBean.getName());
					
					createReplicationConnections(server, dSBean);

					server.storeConfigElement(backupDSBean);
					server.storeConfigElement(dSBean);

					if (server.isTransacted())
					{
						server.commit();
					}

					dSBean.refresh();
				}

				// The backup plugin serves only as an editor here. It is disposed after accept or
				// cancel, but not when an exception is thrown.
				backupPlugin.dispose();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to create backup DS configuration", e, true);
			}
			finally
			{
				if (server != null)
				{
					try
					{
						server.close();
					}
					catch (Exception e)
					{
						MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
						Helper.logErrorMessage("CreateBackupDSAction: " + e.toString());
					}

					server = null;
				}
			}

			// These lines run even after a cancel or failure. CHILD_BEARING is set to true, and
			// expand adds a child only if hasBackup is true.
			DirectoryServicePlugin.this.getAttributes().set("CHILD_BEARING", Boolean.TRUE);
			DirectoryServicePlugin.this.refresh();
			DirectoryServicePlugin.this.expand();
		}
	}

	protected int addChildPlugin(IPlugin childPlugin, Map metaAttributes)
	{
		return super.addChildPlugin(childPlugin, metaAttributes);
	}

	/**
	 * Acts only on a prototype primary. For each prototype instance whose REF_BACKUPDS is itself a
	 * prototype, it creates a backup instance from the new backup prototype and links it both
	 * ways. An instance with no backup reference is skipped, because null fails instanceof.
	 */
	private void createBackupInstances(BackupDirectoryServicePlugin plugin, IConfigServer server, String path) throws ConfigServiceException
	{
		IConfigBean tempDS = (IConfigBean)server.loadConfigElement(path);

		/* Create the backup DS instances only if this primary DS configuration is a prototype */
		if(tempDS instanceof IConfigPrototype)
		{
			IConfigPrototype tempBackupDS = (IConfigPrototype)tempDS.getAttribute(REF_BACKUPDS);

			for(Iterator i = ((IConfigPrototype)tempDS).getPrototypeInstances().iterator(); i.hasNext();)
			{
				IConfigBean ds = (IConfigBean)i.next();
				IConfigBean bDS = (IConfigBean) ds.getAttribute(REF_BACKUPDS);

				if(bDS instanceof IConfigPrototype)
				{
					IConfigBean backupDS = plugin.createInstance(tempBackupDS, ds);
					backupDS.setAttribute(BackupDirectoryServicePlugin.REF_PRIMARYDS, ds);
					ds.setAttribute(REF_BACKUPDS, backupDS);
				}
			}
		}
	}
	
	/**
	 * Copies the primary's HOST_DIRECTORY value into the backup plugin.
	 */
	private void setHostDir(IConfigBean dSBean, BackupDirectoryServicePlugin backupPlugin)
	{
		backupPlugin.setHostDirectory((String)dSBean.getAttribute(DOMAIN_HOST_DIRECTORY));
	}
	
	/**
	 * Hands the primary bean to the backup plugin so the backup can refer to it.
	 */
	private void setPrimary(IConfigBean ds, BackupDirectoryServicePlugin backupPlugin)
	{
		backupPlugin.setPrimaryBean(ds);
	}
}

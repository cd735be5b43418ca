package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.DeletePluginAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 *  A Backup Agent Manager Plugin is implemented as a Plugin definition containing  
 *  a reference to the Primary Agent Manager's Plugin definition. 
 */
public class BackupAgentManagerPlugin extends
	com.bradetec.ma.gui.config.ComponentPlugin
{
	// suffix for backup agent manager name
	public static final String NAME_POSTFIX = " (Backup)";

	/**
	 * Both reference paths hang off this root. The backup bean holds REF_PRIMARY_AGENT_MANAGER and
	 * the primary bean holds REF_BACKUP_AGENT_MANAGER, so the two beans point at each other.
	 */
	public static final IConfigPath REFERENCES = ConfigFactory.createConfigPath("CONFIG_ELEMENT_REFERENCES");
	// primary Agent Manager Reference
	public static final IConfigPath REF_PRIMARY_AGENT_MANAGER =
		ConfigFactory.createConfigPath(REFERENCES).append("PRIMARY_AM_CONFIG_ELEMENT_REF");
	public static final IConfigPath REF_BACKUP_AGENT_MANAGER =
		ConfigFactory.createConfigPath(REFERENCES).append("BACKUP_AM_CONFIG_ELEMENT_REF"); 
	
	/**
	 * Stays null until getPropSheetDialog loads it or setPrimaryBean is called.
	 * buildModelInternalDefaults writes whatever is here, null included, into the model.
	 */
	private IConfigBean  		m_primaryBean   = null;
	/**
	 * Nothing shown assigns this, so getDBType always returns "External".
	 */
	private String				m_dbType		= "External";
	private IPluginContext		context			= null;
	
	public BackupAgentManagerPlugin(
		IPluginContext context, String path, Map attrs)
	{
		super(context, path, attrs);
		this.context = context;
	}

	protected JComponent[] getSystemMenuItems() {
		List list = new ArrayList();
		list.add(new JBasicMenuItem(new DeletePluginAction(this)));
		return (JComponent[])list.toArray(new JComponent[0]);
	}

	/**
	 * Returns the array of menu items specific to this plugin.
	 *
	 * @return array of menu items specific to this plugin.
	 */
	public JComponent[] getPluginMenuItems()
	{
		return new JComponent[] { new JBasicMenuItem(new GoToPrimaryAgentManagerAction(this)) };
	}

	/**
	 * This creates a name for the Backup AM based on the prototype AM path
	 */
	private String makeBackupPath(String path)
	{
		// Example: "/Stock/AgentManager/_Default" gives "/Stock/AgentManager (Backup)", and
		// "/X/AM" gives "/X/AM (Backup)". Any path ending in "_Default" loses its last segment. A
		// null path throws NullPointerException.
		StringBuffer sb = new StringBuffer();

		if (path.endsWith("_Default"))
		{
			// backup path will be /Stock/AgentManager
			// as opposed to /Stock/AgentManager/_Default
			sb.append( path.substring(0, path.lastIndexOf('/')) );
		}
		else
		{
			// copy the path without making changes
			sb.append(path);
		}
		
		// append Backup postfix
		sb.append(NAME_POSTFIX);
		
		return sb.toString();
	}

	/**
	 * This creates the named instance Folder and prototype instance _Default under it.
	 *
	 * @param prototypeAgentManager
	 *			IConfigPrototype
	 * @param agentManagerInstance
	 *			IConfigBean
	 * @return IConfigBean the created instance
	 */
	public IConfigBean createInstance(
		IConfigPrototype prototypeAgentManager,
		IConfigBean agentManagerInstance)
			throws ConfigServiceException
	{
		// get named instance
		IConfigServer server = prototypeAgentManager.getConfigServer();
		String backupPath = makeBackupPath(agentManagerInstance.getName());

		// create a folder named after the primary Agent Manager with the backup postfix

		Map metaMap = prototypeAgentManager.getMetaAttributes();

		// set the template type to "instance"
		metaMap.put("TEMPLATE_TYPE", "instance");

		// The folder has to exist before the "_Default" bean is created inside it.
		server.createFolder(backupPath, metaMap, true);

		// create the _Default underneath 
		IConfigBean backupAgentManagerInstance = ConfigHelper.createInstanceBean(prototypeAgentManager, backupPath + "/" + "_Default");

		return backupAgentManagerInstance;
	}

	/**
	 * Returns the cut menu item implementation, if any. Returns null if no
	 * menu item is to be shown.
	 */
	protected JComponent getEditCutMenuItem()
	{
		return null;
	}

	/**
	 * Returns the copy menu item implementation, if any. Returns null if no
	 * menu item is to be shown.
	 */
	protected JComponent getEditCopyMenuItem()
	{
		return null;
	}


	/**
	 * Returns the paste menu item implementation, if any. Returns null if no
	 * menu item is to be shown.
	 */
	protected JComponent getEditPasteMenuItem()
	{
		return null;
	}

	/**
	 * Returns the paste-special menu item implementation, if any. Returns null if
	 * no menu item is to be shown.
	 */
	protected JComponent getEditPasteSpecialMenuItem()
	{
		return null;
	}

	/**
	 * Returns the property sheet, loading the primary Agent Manager bean first
	 * if it is not yet known.
	 *
	 * @return JPropSheetDialog
	 */
	public com.bradetec.ma.gui.propsheets.JPropSheetDialog getPropSheetDialog()
	{
		// If loading fails, the error is reported and the dialog is still returned, but the
		// primary bean stays null.
		try
		{
			if ( getPrimaryBean() == null )
			{
				IConfigServer configServer = context.getConnectionInfo().getConfigServer();
				// The backup bean is reloaded from the server by plugin path, and its primary
				// reference is read from that copy.
				IConfigBean backupAM = (IConfigBean) configServer.loadConfigElement(_getPluginPath());
				IConfigBean primaryAM = (IConfigBean) backupAM.getAttribute(REF_PRIMARY_AGENT_MANAGER);

				//Set this in the plugin
				setPrimaryBean(primaryAM);
			}
		}
		catch ( ConfigServiceException e)
		{
			e.printStackTrace();
			MgmtConsole.getMgmtConsole().notifyMessage(
			4,
			e.toString(),
			e,
			false);
	}

	// A new dialog is built on every call.
	BackupAgentManagerPropSheet dialog = new BackupAgentManagerPropSheet(MgmtConsole.getMgmtConsole(), getModelMetaData());
	return dialog;
	}

	/**
	 * @return boolean
	 */
	public boolean expand()
	{
		// The backup node never expands in the tree.
		return false; // don't expand
	}


	/**
	 * createModel
	 * Creates the config bean model, then sets the internal defaults
	 * on its config bean.
	 *
	 * @param configServer
	 *			IConfigServer
	 * @param isTemplate
	 *			boolean
	 * @return Object  returns the configBeanModel or a subclass of the
	 * configBeanModel.
	 */
	public Object createModel(IConfigServer configServer, boolean isTemplate)
	{
		ConfigBeanModel valueObject = (ConfigBeanModel) super.createModel(configServer, isTemplate);

		IConfigBean bean = (IConfigBean) valueObject.getData();
		// Runs after super.createModel so the model's bean already exists when the primary
		// reference is set on it.
		buildModelInternalDefaults(bean);

		return valueObject;
	}

	/**
	 * buildModelInternalDefaults
	 * This method sets the reference to the primary Agent Manager.
	 */
	protected void buildModelInternalDefaults(IConfigBean beanModel)
	{
		try
		{
			// If the primary bean was never loaded, a null reference is stored. On failure the
			// error is reported and createModel still returns the model.
			beanModel.setAttribute(REF_PRIMARY_AGENT_MANAGER, m_primaryBean );
		}
		catch (Exception ex)
		{
			MgmtConsole.getMgmtConsole().notifyMessage(
				4,
				"Unable to create broker SSL defaults.",
				ex,
				true);
		}
	}

	public void copyPlugin(
	IConfigServer configServer,
	String newName, Object objData) throws Exception
	{
		// Only delegates; no backup-specific handling is done on copy.
		super.copyPlugin( configServer, newName, objData);
	}


	/**
	 * Renames the plugin path on the config server.
	 */
	public void renamePlugin(
		IConfigServer configServer,
		String newName)
			throws Exception
	{
		// Both names are trimmed for the comparison, so names that differ only in surrounding
		// whitespace count as equal. The rename itself uses newName untrimmed.
		if ( getPluginPath().trim().equals(newName.trim()))
		{
			throw new Exception("Can't rename - new path is same as old path");
		}

		configServer.rename(getPluginPath(), newName);
	}

	/**
	 * onRenamed refreshes the primary Agent Manager bean
	 */
	public void onRenamed(String newPath)
	{
		// The primary bean holds a reference to this backup, so it is refreshed after the rename.
		super.onRenamed(newPath);

		try
		{
			IConfigBean primaryAgentManager = null;
			IConfigBean bean  = (IConfigBean)((ConfigBeanModel)getModel()).getData();
			
			primaryAgentManager = (IConfigBean)bean.getAttribute(REF_PRIMARY_AGENT_MANAGER);
			
			// The model may carry no primary reference; in that case nothing is refreshed.
			if ( primaryAgentManager != null )
			{
				primaryAgentManager.refresh();
			}


		}
		catch ( Exception e)
		{
			e.printStackTrace();
			MgmtConsole.getMgmtConsole().notifyMessage(
			4,
			e.toString(),
			e,
			false);
		}
	}

	/**
	 * Removes the backup reference from the primary agent manager and
	 * deletes the backup agent manager.
	 */
	public void deletePlugin(IConfigServer configServer) throws Exception
	{
		// 1) get Backup AgentManager using _getPluginPath
		IConfigBean backupAgentManager = (IConfigBean) configServer.loadConfigElement(_getPluginPath());
		// 2) get from Backup AgentManager its Primary AgentManager
		IConfigBean primaryAgentManager = (IConfigBean) backupAgentManager.getAttribute(REF_PRIMARY_AGENT_MANAGER);
		// 3) on the Primary AgentManager, remove REF_BACKUP_AGENT_MANAGER attribute and save
		primaryAgentManager.removeAttribute(REF_BACKUP_AGENT_MANAGER);
		// The primary is saved without its backup reference before the backup is deleted. If
		// deleteBean then fails, the primary has already lost that reference.
		configServer.storeConfigElement(primaryAgentManager);

		// 4) delete the Backup AgentManager using the
		// configServerUtility deleteBean operation

		String backupAgentManagerPath = backupAgentManager.getName();

		// Deletes by the loaded bean's name through the config server utility, not through the
		// configServer parameter.
		getPluginContext().getConnectionInfo().getConfigServerUtility().deleteBean(backupAgentManagerPath);
	}

	//Helper Methods
	public String getDBType()
	{
		return m_dbType;
	}

	protected void setPrimaryBean(IConfigBean bean)
	{
		m_primaryBean = bean;
	}

	public IConfigBean getPrimaryBean()
	{
		return m_primaryBean;
	}

	/**
	 * GoToPrimaryAgentManagerAction used to navigate to the Primary Agent Manager
	 */
	public class GoToPrimaryAgentManagerAction extends BasicPluginAction
	{
		public GoToPrimaryAgentManagerAction(IPlugin plugin)
		{
		   super(plugin, "backupAgentManager.gotoprimary");
		}

		public void actionPerformed(ActionEvent actionEvent)
		{
		   // Navigation is deferred until the current event has been handled.
		   SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
						// look up the primary agent manager and navigate to its configuration
						IConfigBean backupAgentManagerBean = (IConfigBean)((ConfigBeanModel)getPlugin().getModel()).getData();
						IConfigBean agentManagerBean = (IConfigBean) backupAgentManagerBean.getAttribute(REF_PRIMARY_AGENT_MANAGER);
						IPluginContext context = getPlugin().getPluginContext();
						String path = agentManagerBean.getName(); 
						context.getWorkspace().goToConfiguration(path, true);						
					}
				});
		}

	   /**
	    * Enabled only when a model and bean exist and the bean is an instance. Prototypes always
	    * return false.
	    */
	   public boolean isEnabled()
	   {
			ConfigBeanModel configBeanModel = (ConfigBeanModel)getPlugin().getModel();
			
			if ( configBeanModel == null )
			{
				// the model is not yet initialized 
				return false;
			}
			
			IConfigBean backupAgentManagerBean = (IConfigBean)configBeanModel.getData();
			
			if ( backupAgentManagerBean == null )
			{
				// the configbean is not initialized
				return false;
			}
			
			// Determine if we have a prototype or instance

			if ( backupAgentManagerBean instanceof IConfigPrototype )
			{
				// handle proto selection case
				return false;
			}
			else
			{
				// handle instance case
				return true;
			}
	   }
	}		
}

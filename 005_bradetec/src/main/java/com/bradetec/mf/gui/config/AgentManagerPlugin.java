/*
 * Configuration plugin for a primary agent manager, kept paired with an optional backup agent
 * manager through the REF_BACKUP_AGENT_MANAGER reference on its config bean. The bean held as the
 * plugin model's data is where that link is read. Copy, rename and delete each carry the operation
 * over to the referenced backup, and copy relinks the two new beans to each other in both
 * directions. Two inner menu actions handle the backup. One creates a backup inside a transacted
 * config server session and also creates backups for prototype instances. The other navigates to
 * the existing backup.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.PastePluginAction;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.ComponentPlugin;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class AgentManagerPlugin extends ComponentPlugin
{
	public static final IConfigPath   FAULT_TOLERANCE_ROLE = ConfigFactory.createConfigPath("FAULT_TOLERANCE_ROLE");
	public static final IConfigPath FAULT_DETECTION_INTERVAL = ConfigFactory.createConfigPath("FAULT_DETECTION_INTERVAL");

	public static final IConfigPath   MIN_POLL_THREADS  = ConfigFactory.createConfigPath("MIN_POLL_THREADS");
	public static final IConfigPath   MAX_POLL_THREADS  = ConfigFactory.createConfigPath("MAX_POLL_THREADS");
	public static final IConfigPath   ARCHIVE_NAME = ConfigFactory.createConfigPath("ARCHIVE_NAME");
	public static final IConfigPath   CLASSPATH = ConfigFactory.createConfigPath("CLASSPATH");
	public static final IConfigPath   REFERENCES = ConfigFactory.createConfigPath("CONFIG_ELEMENT_REFERENCES");
	
	/**
	 * Nested path under CONFIG_ELEMENT_REFERENCES. The attribute it names holds the backup bean
	 * itself, which callers cast to IConfigBean, and a null value there means no backup is linked.
	 */
	public static final IConfigPath   REF_BACKUP_AGENT_MANAGER = ConfigFactory.createConfigPath(REFERENCES).append(
		"BACKUP_AM_CONFIG_ELEMENT_REF");
	
	public static final int RECOMMENDED_LENGTH = 15;

	
	/**
	 * Package-private, so instances come through AgentManagerPluginFactory.newInstance.
	 */
	AgentManagerPlugin(IPluginContext context, String path, Map data)
	{
		super(context, path, data);
	}

	public JPropSheetDialog getPropSheetDialog()
	{
		// The sheet is parented on the console frame and built from this plugin's model metadata,
		// and it calls hasBackup while building and filling its fields.
		return new AgentManagerPropSheet(MgmtConsole.getMgmtConsole(), getModelMetaData());
	}

	/**
	 * Check if this primary agent manager has backup
	 * 
	 * @return true if primary agent manager has backup, otherwise false
	 */
	public boolean hasBackup()
	{
		// Depends on getPrimaryAgentManagerBean, so the model must already be a ConfigBeanModel
		// whose data is loaded.
		return getBackupAgentManagerBean() != null;
	}
            
    /**
     * Return the backup agent manager configuration bean associate with
     * the primary agent manager.
     */
    public IConfigBean getBackupAgentManagerBean()
    {
    	IConfigBean dsBean = getPrimaryAgentManagerBean();

        // Reads the reference from the model's in-memory bean rather than from a freshly loaded
        // one, so the result reflects the bean as of its last load or refresh.
        return (IConfigBean)dsBean.getAttribute(REF_BACKUP_AGENT_MANAGER);
    }

    /**
     * Return the primary agent manager configuration bean associate with
     * the primary agent manager.
     */
	public IConfigBean getPrimaryAgentManagerBean()
	{
		// The primary bean is simply the model's data; the cast throws ClassCastException if the
		// model is not a ConfigBeanModel.
		return (IConfigBean)((ConfigBeanModel)getModel()).getData();
	}


    public JComponent[] getPluginMenuItems()
    {
        // The two items are always present; each action's isEnabled decides whether it can be used
        // for the current bean.
        return new JComponent[] 
       {
       			new JBasicMenuItem(new CreateBackupAgentManagerAction(this))
       ,		new JBasicMenuItem(new GoToBackupAgentManagerAction(this))
        };
    }
    
	public boolean expand()
	{
		return false;
	}

	/** 
	 * Paste the plugin.
	 * 
	 * @param 	configServer	the config server
	 * @param 	path 			the path to paste in this plugin
	 * @param 	copyData		Data passed in from caller of this method
	 * 
	 * @throws Exception
	 */
	public void copyPlugin(IConfigServer configServer, String path, Object copyData) throws Exception
	{
		// The superclass copies the primary first, so the bean at path already exists when it is
		// loaded just below.
		super.copyPlugin(configServer, path, copyData);
		
		// A null copyData means false; any other value must be a Boolean or the cast throws. The
		// flag is also passed to getNameFormat to pick how the backup copy is named.
		boolean convert = (copyData == null) ? false : ((Boolean)copyData).booleanValue();
		
		IConfigBean newAgentManagerBean = (IConfigBean)configServer.loadConfigElement(path); 
		// This plugin's bean is reloaded from the server so the backup reference comes from stored
		// state rather than from the model.
		IConfigBean thisAgentManagerBean = (IConfigBean)configServer.loadConfigElement(this._getPluginPath()); 

		Object thisBackupAgentManager = thisAgentManagerBean.getAttribute(REF_BACKUP_AGENT_MANAGER);
		if (thisBackupAgentManager != null)
		{
    		String thisPath = ((IConfigBean)thisBackupAgentManager).getName();         	
			             	
         	// The workspace is navigated to the backup to obtain its plugin, and the cast assumes
         	// the plugin found there is a BackupAgentManagerPlugin. If navigation returns null,
         	// only the primary copy is stored.
         	BackupAgentManagerPlugin backupAgentManagerPlugin = (BackupAgentManagerPlugin)MgmtConsole.getMgmtConsole().
         		getSelectedWorkspaceWindow().goToConfiguration(thisPath, true, false);
         	
         	if(backupAgentManagerPlugin != null)
         	{
                // Example: a path of "/cfg/AM1 copy" gives a basePath of "/cfg", so the backup
                // copy is placed beside the new primary. getValidPath then picks a free path from
                // the backup's name and the name pattern.
                String basePath = path.substring(0, path.lastIndexOf('/'));
                String name = backupAgentManagerPlugin.getPluginName();                
                String[] pattern = PastePluginAction.getNameFormat(convert, backupAgentManagerPlugin);
                String copyPath = PastePluginAction.getValidPath(configServer, basePath, name, pattern);
				backupAgentManagerPlugin.copyPlugin(configServer, copyPath, copyData);
				IConfigBean newBackupAgentManagerBean = (IConfigBean) configServer.loadConfigElement(copyPath); 

				// set reference of newly created backup agent manager to point at primary agent manager
				newBackupAgentManagerBean.setAttribute(BackupAgentManagerPlugin.REF_PRIMARY_AGENT_MANAGER, newAgentManagerBean);
				// set reference of newly created primary agent manager to point at backup agent manager
				newAgentManagerBean.setAttribute(REF_BACKUP_AGENT_MANAGER, newBackupAgentManagerBean);
         	}	                
		}
		
		// Storing the new primary after the links are set is what persists its reference to the
		// copied backup.
		configServer.storeConfigElement(newAgentManagerBean);
	}

	public void onRenamed(String pluginName)
	{
		super.onRenamed(pluginName);

		try
		{
			/*
			 * Refresh the states of both the agent manager and its backup
			 * configs after the rename.
			 */
	         IConfigBean backupAgentManager = null;
	         // Refreshing after the rename reloads the bean so its stored name is current. The
	         // backup is refreshed as well because renamePlugin also renames it.
	         IConfigBean bean = (IConfigBean)((ConfigBeanModel)getModel()).getData();
	         bean.refresh();
	         if ((backupAgentManager = (IConfigBean)bean.getAttribute(REF_BACKUP_AGENT_MANAGER)) != null)
	         {
	         	backupAgentManager.refresh();
	         }
		}
		catch(Exception e)
		{
	         // Errors here are only reported to the console and are not rethrown to the caller.
	         MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
		}
	}


	public void renamePlugin(IConfigServer configServer, String newPath) throws Exception
	{
		/*
		 * handle boundary condition of renaming agent manager to same name
		 */
        if (getPluginPath().trim().equals(newPath.trim()))
       	{
            throw new Exception("Can't rename - new path is same as old path"); 
       	}
        
        // Example: a plugin path of "/cfg/AM1" and a newPath of "/cfg/AM2" give oldName "AM1",
        // newName "AM2" and newBasePath "/cfg". Because the names differ, the confirmation below
        // is shown.
        String oldName = getPluginPath().substring(getPluginPath().lastIndexOf('/') + 1).trim();
        String newName = newPath.substring(newPath.lastIndexOf('/') + 1).trim();
        String oldBasePath = getPluginPath();
        String newBasePath = newPath.substring(0, newPath.lastIndexOf('/')).trim();

		String errMsg = "Rename operation cancelled";

		/*
		 * Confirmation is needed unless the paths differ and the names stay the same.
		 */
        if (oldBasePath.equals(newBasePath) || (!oldName.equals(newName)))
        {
            // Any answer other than 0 cancels with UnsupportedOperationException before anything
            // on the server is renamed.
            if (MgmtConsole.getMgmtConsole().showConfirmDialog( 
           		"Are you sure you want to rename Agent Manager '" + this.getPluginName() + "' to '" + newName + "'.",
                "Rename Configuration", 3, 0)
                	!= 0)
            {
            	throw new UnsupportedOperationException(errMsg);
            }
        }

    	// The primary is renamed first; the backup reference is read afterwards from the model's
    	// bean.
    	configServer.rename(this.getPluginPath(), newPath);

		IConfigBean backupAM = this.getBackupAgentManagerBean();
		if (backupAM != null)
		{
			String backupAMPath = backupAM.getName();
			
		    // The backup stays in its own folder and takes the primary's new name plus "
		    // (Backup)". Example: a backup at "/other/AM1 (Backup)" with newPath "/cfg/AM2" is
		    // renamed to "/other/AM2 (Backup)".
		    oldName = backupAMPath.substring(backupAMPath.lastIndexOf('/') + 1).trim();
	        newName = newPath.substring(newPath.lastIndexOf('/') + 1).trim();
	        newName += " (Backup)";
		    oldBasePath = backupAMPath.substring(0, backupAMPath.lastIndexOf('/')).trim();
		    newBasePath = oldBasePath;
		    
		    configServer.rename(backupAMPath, newBasePath + "/" + newName);
		}
	}
	
	public void deletePlugin(IConfigServer configServer) throws Exception
	{
	    /*
	     * Note: we do not call super.deletePlugin(), instead we delete both
	     * primary and backup agent mananger and their configuration
	     */
	    IConfigBean agentManager = (IConfigBean)configServer.loadConfigElement(this._getPluginPath());       
	    // This stays null when the primary is missing from the server, in which case nothing is
	    // deleted.
	    IConfigBean backupAgentManager = null;

	    if (agentManager != null)
	    {
	        backupAgentManager = 
	        	(IConfigBean)agentManager.getAttribute(REF_BACKUP_AGENT_MANAGER);

	        // Confirmation is asked only when a backup exists. Any answer other than 0 cancels
	        // before either bean is deleted.
	        if ((backupAgentManager != null) &&
	        	(MgmtConsole.getMgmtConsole().showConfirmDialog( 
	            "Deleting this primary agent manager will also delete the configuration of its backup agent manager. \r\n" +
	            "Do you want to continue?",
	            "Delete Confirmation", 3, 0) 
	            	!= 0))
	        {
	        	throw new UnsupportedOperationException("Delete operation cancelled by user");	        	
	        }

	        // The primary is deleted before the backup, so a failure here leaves the backup in
	        // place.
	        getPluginContext().getConnectionInfo().getConfigServerUtility().deleteBean(agentManager.getName());
	    }
	            
	    if (backupAgentManager != null)
	    {
		    String backupAgentManagerPath = backupAgentManager.getName();

	        getPluginContext().getConnectionInfo().getConfigServerUtility().deleteBean(backupAgentManagerPath);
	    }
	}
	
	/**
	 * The cast assumes backupPlugin was created by the MF_BACKUP_AGENT_MANAGER factory as a
	 * BackupAgentManagerPlugin.
	 */
	private void setPrimary(IConfigBean agentManager, IPlugin backupPlugin)
	{
		((BackupAgentManagerPlugin)backupPlugin).setPrimaryBean(agentManager);
	}
	
	/**
	 * An action for creating backup Agent Manager.
	 */
	public class CreateBackupAgentManagerAction extends BasicPluginAction
	{
		public CreateBackupAgentManagerAction(IPlugin plugin)
		{
			super(plugin, "agentmanager.createbackup");
		}
		
		/**
		 * Enabled only when the model holds a bean with no backup reference. Unlike going to the
		 * backup, this is also allowed for prototype beans.
		 */
		public boolean isEnabled()
		{
			boolean res = false;
			ConfigBeanModel model = (ConfigBeanModel)getPlugin().getModel();
			if(model != null)
			{
				IConfigBean agentManagerBean = (IConfigBean)model.getData();
				if(agentManagerBean != null && agentManagerBean.getAttribute(REF_BACKUP_AGENT_MANAGER) == null) res = true;
			}
			return res;
		}
		
		public void actionPerformed(ActionEvent e)
		{
            IConfigServer server = null;
			try
			{
				IPlugin plugin = getPlugin();
				String path = plugin.getPluginPath();
				// Example: a plugin path of "/cfg/AM1" gives the view name "AM1 (Backup)", the
				// same suffix renamePlugin applies.
				String viewName = path.substring(path.lastIndexOf('/') + 1) + " (Backup)";
				
				// Every load and store below goes through this one transacted connection. The work
				// is committed only on the OK path, and the connection is always closed in
				// finally.
				server = plugin.getPluginContext().getConfigContext().getConfigServer().connectTransacted();				
				IConfigBean agentManagerBean = 
					(IConfigBean)server.loadConfigElement(((AbstractConfigPlugin)plugin)._getPluginPath());
				// The configuration and product versions of this plugin select the backup plugin
				// factory so that the backup matches the primary.
				String cVersion = AgentManagerPlugin.this.getAttributes().getConfigVersion();
				String pVersion = AgentManagerPlugin.this.getAttributes().getProductVersion();

				Map metaMap = new HashMap();
				String tType = (String)plugin.getAttributes().get("TEMPLATE_TYPE");
				String type = (String)plugin.getAttributes().get("TYPE");
				if (tType != null)
					metaMap.put("TEMPLATE_TYPE", tType);

				IPluginFactory factory = 
					AgentManagerPlugin.this.getPluginContext().getConfigContext().getPluginFactory(
						"MF_BACKUP_AGENT_MANAGER", cVersion, pVersion);

				IPlugin newPlugin = factory.createPlugin(plugin.getPluginContext(), viewName, pVersion, metaMap);
				BackupAgentManagerPlugin backupPlugin = (BackupAgentManagerPlugin)newPlugin;
				// give the backup the primary plugin's parent and make it point at the primary
				String parentPath = ((IPlugin)((AgentManagerPlugin)plugin).getParent()).getPluginPath();
				
				// The new backup is not yet in the tree, so it is given the primary's parent path
				// and pointed at the primary bean before its dialog is built.
				backupPlugin.setDummyParentPath(parentPath);
				setPrimary(agentManagerBean, backupPlugin);
				
				JPropSheetDialog dialog = backupPlugin.getPropSheetDialog();
				// The model is created on the transacted server, and it is a prototype model when
				// the primary plugin is a template prototype.
				ConfigBeanModel model = (ConfigBeanModel)backupPlugin.createModel(server, ((IConfigPlugin)plugin).isTemplatePrototype());
				dialog.editInstance(backupPlugin, model, true);
				dialog.setVisible(true);
				
				// add the new config to the primary config
				if (dialog.getCloseCommand() == 0)
				{
					IConfigBean backupAgentManagerBean = (IConfigBean)model.getData();

					agentManagerBean.setAttribute(REF_BACKUP_AGENT_MANAGER, backupAgentManagerBean);
					server.storeConfigElement(backupAgentManagerBean);

					// Runs after the link is set so that the reloaded primary already carries the
					// new backup for its instances to copy.
					createBackupInstances(backupPlugin, server, agentManagerBean.getName());
					
					if (server.isTransacted())
						server.commit();
					
					// Refreshing after the commit reloads the primary bean so the menu actions see
					// the new backup reference.
					agentManagerBean.refresh();
				}
				
				// Reached whether or not the dialog saved, but skipped if an exception was thrown
				// above.
				backupPlugin.dispose();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			    // On failure nothing has been committed; the finally block still closes the
			    // connection, and the plugin is refreshed afterwards.
			    MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to create backup agent manager configuration", ex, true);
			}
		    finally
		    {
                if (server != null)
                {
                    try
                    {
                        server.close();
                    }
                    catch (Exception ex)
                    {
                        Helper.logErrorMessage("CreateBackupAgentManagerAction: " + ex.toString());
                        MgmtConsole.getMgmtConsole().notifyMessage(4, ex.toString(), ex, false);
                    }
                    
                    server = null;
                }
		    }
            
			// post for refresh
			AgentManagerPlugin.this.refresh();
		}
		
		/**
		 * Reloads the primary by path on the same transacted server. If it is a prototype, each of
		 * its instances whose backup reference is itself a prototype receives its own backup
		 * instance, created from the primary's backup. The two instances are linked both ways, and
		 * each primary instance is stored.
		 */
		private void createBackupInstances(BackupAgentManagerPlugin plugin, IConfigServer server, String path) throws ConfigServiceException
		{
			IConfigBean tAgentManager = (IConfigBean)server.loadConfigElement(path);
			
			if(tAgentManager instanceof IConfigPrototype)
			{
				IConfigPrototype tBackupAgentManger = 
					(IConfigPrototype)tAgentManager.getAttribute(REF_BACKUP_AGENT_MANAGER);

				for(Iterator i = ((IConfigPrototype)tAgentManager).getPrototypeInstances().iterator(); i.hasNext();)
				{
					IConfigBean iAgentManager = (IConfigBean)i.next();
					IConfigBean bAgentManager = (IConfigBean)iAgentManager.getAttribute(REF_BACKUP_AGENT_MANAGER);

					// Instances whose backup reference is null or not a prototype are skipped.
					if(bAgentManager instanceof IConfigPrototype)
					{
						IConfigBean iBackupAgentManager = plugin.createInstance(tBackupAgentManger, iAgentManager);
						iBackupAgentManager.setAttribute(BackupAgentManagerPlugin.REF_PRIMARY_AGENT_MANAGER, iAgentManager);
						iAgentManager.setAttribute(REF_BACKUP_AGENT_MANAGER, iBackupAgentManager);

						server.storeConfigElement(iAgentManager);
					}
				}
			}
		}
	}
	
	public  class GoToBackupAgentManagerAction extends BasicPluginAction 
	{
		public GoToBackupAgentManagerAction(IPlugin plugin)
		{
			super(plugin, "agentmanager.gotobackup");
		}
		
		/**
		 * Enabled only when the model holds a non-prototype bean that has a backup reference; any
		 * missing piece disables it.
		 */
		public boolean isEnabled()
		{
			ConfigBeanModel model = (ConfigBeanModel)getPlugin().getModel();
			boolean res = true;
			if(model == null)
				return false;
			
			IConfigBean agentManagerBean = (IConfigBean)model.getData();
			
			if(agentManagerBean == null || (agentManagerBean instanceof IConfigPrototype))
				res = false;
			
			if(agentManagerBean != null && 
					agentManagerBean.getAttribute(REF_BACKUP_AGENT_MANAGER) == null) res = false;
			
			return res;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			// Navigation is deferred to a later event on the Swing thread instead of running
			// inside the current action event.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					IConfigBean agentManagerBean = (IConfigBean)((ConfigBeanModel)getPlugin().getModel()).getData();
					IConfigBean backupAgentManagerBean = 
						(IConfigBean)agentManagerBean.getAttribute(REF_BACKUP_AGENT_MANAGER);
					IPluginContext context = getPlugin().getPluginContext();
					// The backup bean's name serves as its workspace path; isEnabled requires the
					// reference to be set before this can run.
					String path = backupAgentManagerBean.getName(); 
					context.getWorkspace().goToConfiguration(path, true);
				}
			});
		}
	}
}

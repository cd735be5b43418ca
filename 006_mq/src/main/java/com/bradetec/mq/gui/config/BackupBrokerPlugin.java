/*
 * Manages the configuration of a backup broker that is tied to a primary broker. createInstance
 * names the instance folder after the broker with a " (Backup)" suffix, creates a _Default bean
 * inside it and clones the prototype's acceptors into a sibling Acceptors folder. The primary bean
 * given to setPrimaryBean is shared state: createModel copies its reference and SSL attributes
 * into the new model, and the propagator reloads it to clone its acceptors. So setPrimaryBean must
 * run before a model is created or propagated. Copy, delete and rename keep the Acceptors child
 * and the primary's back-reference in step.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigFolderElementPlugin;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.PluginContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigContext;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;

public class BackupBrokerPlugin extends AbstractConfigFolderElementPlugin {

	/**
	 * Appended by makeBackupPath to form the backup's instance folder name.
	 */
	public static final String NAME_POSTFIX = " (Backup)";

	/**
	 * Parent path of the reference attributes that link a backup bean to its acceptors bean and to
	 * its primary broker bean.
	 */
	public static final IConfigPath REFERENCES = ConfigFactory.createConfigPath("CONFIG_ELEMENT_REFERENCES");

	public static final IConfigPath REF_ACCEPTORS = ConfigFactory.createConfigPath(REFERENCES).append("ACCEPTOR_CONFIG_ELEMENT_REF");
	public static final IConfigPath REF_PRIMARYBROKER = ConfigFactory.createConfigPath(REFERENCES).append("PRIMARY_CONFIG_ELEMENT_REF");

	// the bean for the related Primary Broker
	private IConfigBean m_primaryBean = null;
	
	// database type of the primary
	private String m_dbType = "External";
	
	/**
	 * Creates the plugin.
	 */
	public BackupBrokerPlugin(IPluginContext context, String id, Map data) {
		super(context, id, data);
	}

	/**
	 * The only plugin-specific menu entry is the action that navigates to the primary broker.
	 */
	public JComponent[] getPluginMenuItems(){
        return new JComponent[] { new JBasicMenuItem(new GoToPrimaryBrokerAction(this))};
    }
	
	// strip off the last token
	private String stripToPath(String path) {
		// Keeps everything up to and including the last slash, so "/Brokers/B1/_Default" gives
		// "/Brokers/B1/"; with no slash, lastIndexOf returns -1 and nothing is kept.
		return path.substring(0, path.lastIndexOf('/') + 1);
	}	
	
	/**
	 * A "_Default" instance name is reduced to its folder first, so "/Brokers/B1/_Default" and
	 * "/Brokers/B1" both give "/Brokers/B1 (Backup)".
	 */
	private String makeBackupPath(String path){
		StringBuffer sb = new StringBuffer();
		if (path.endsWith("_Default")) {
			sb.append(path.substring(0, path.lastIndexOf('/')));
		} else {
			sb.append(path);
		}
		return sb.append(NAME_POSTFIX).toString();
	}
	
	
	
	/**
	 * Returns the new _Default bean under the backup folder, with the prototype's acceptors cloned
	 * beside it; the broker instance is used only for its name.
	 */
	public IConfigBean createInstance(IConfigPrototype prototypeBackupBroker, IConfigBean brokerInstance) throws ConfigServiceException{
		IConfigServer server = prototypeBackupBroker.getConfigServer();

		// create parent
		String backupPath = makeBackupPath(brokerInstance.getName());
		Map metaMap = prototypeBackupBroker.getMetaAttributes();
		// Marks the new folder as an instance rather than a template.
		metaMap.put("TEMPLATE_TYPE", "instance");
		server.createFolder(backupPath, metaMap, true);
		
		// create default instance
		IConfigBean backupBrokerInstance = ConfigHelper.createInstanceBean(
			(IConfigPrototype)prototypeBackupBroker, backupPath + "/" + "_Default");
		
		// clone the acceptors 
		String origPath = stripToPath(prototypeBackupBroker.getName()) + "Acceptors";
		// The clone target is a sibling of the new _Default bean, e.g. "/Brokers/B1
		// (Backup)/Acceptors"; the source is the Acceptors folder beside the prototype.
		String newPath = stripToPath(backupBrokerInstance.getName()) + "Acceptors";
		// Both mappers map paths under origPath to newPath, so references in the clone point into
		// the new Acceptors folder; the first one also carries the MQ_ACCEPTORS type and a true
		// flag.
		CloneMapper[] mapper = { new AbstractConfigPlugin.CloneMapper(this, origPath, newPath, "MQ_ACCEPTORS", true), new AbstractConfigPlugin.CloneMapper(this, origPath, newPath)};
		// create folder parent
		server.createFolder(newPath);
		
		// clone the other value for backup broker
		synchronized(prototypeBackupBroker.getConfigServer()) {
	        // Runs while holding the lock on the config server object, so other code that locks
	        // the same object cannot interleave with the clone.
	        cloneBean(true, mapper, prototypeBackupBroker, backupBrokerInstance);
		}
		
		return backupBrokerInstance;
	}

    /**
     * Copying of backup brokers is not allowed.
     */
    protected JComponent getEditCopyMenuItem() {
    		return null;
    }

    /**
     * Cutting of backup brokers is not allowed.
     */
    protected JComponent getEditCutMenuItem() {
    		return null;
    }
    
    /**
     * Pasting of backup brokers is not allowed.
     */
    protected JComponent getEditPasteMenuItem() {
    		return null;
    }

    /**
     * Pasting of backup brokers is not allowed.
     */
    protected JComponent getEditPasteSpecialMenuItem() {
    		return null;
    }
    
	/**
	 * The read-only view is a plain plugin content pane.
	 */
	protected IContentPane createReadablePluginContentPane() {
		return new PluginContentPane(this);
	}
	

	/**
	 * Called when the user adds a new object or modifies an existing one.
	 */
	public JPropSheetDialog getPropSheetDialog() {

		// With no primary bean set, the database type is read through the model's primary
		// reference; otherwise setPrimaryBean has already stored it.
		if (m_primaryBean == null)
			m_dbType = getPrimaryDBType();
			
		BackupBrokerPropSheet dialog =
			new BackupBrokerPropSheet(
				MgmtConsole.getMgmtConsole(),
				getModelMetaData());
		// The custom propagator makes saving a new model also set up and clone the acceptors.
		dialog.setPropagator(new BackupBrokerPropagator(this));
		return dialog;
	}
	
	/**
	 * Overriden to expand the child nodes when this plugin is
	 * chosen to be expanded.
	 */
	public boolean expand() {
		
		// Adds an Acceptors child plugin from the MQ_ACCEPTORS factory for this plugin's versions,
		// passing on TEMPLATE_TYPE when it is present.
		try {
	        String cVersion = getAttributes().getConfigVersion(); 
			String pVersion = getAttributes().getProductVersion(); 
			
			IConfigContext context = getPluginContext().getConfigContext();
			
			Map metaMap = new HashMap();
			String tType = (String) getAttributes().get("TEMPLATE_TYPE");
			if (tType != null) metaMap.put("TEMPLATE_TYPE", tType);
			
			IPluginFactory factory = context.getPluginFactory("MQ_ACCEPTORS", cVersion, pVersion);
			
			insert(factory.createPlugin(getPluginContext(),
										"Acceptors",
										pVersion,
										metaMap));
		}
		catch (Exception e){
			// Any failure is only reported to the console; the method still returns true below.
			MgmtConsole.getMgmtConsole().notifyMessage(4,"Failed to expand the Backup Broker",e,true);
		}
		return true;

	}

	public Object createModel(IConfigServer configServer, boolean isCopy) {
		ConfigBeanModel model = (ConfigBeanModel) super.createModel(configServer, isCopy);
		// Depends on m_primaryBean; if it is null, its first getAttribute call throws and the
		// catch in buildModelInternalDefaults reports the error.
		buildModelInternalDefaults((IConfigBean) model.getData());
		return model;
	}
	
	/**
	 * Overridden to clone the Acceptors of this plugin.
	 */
	public void copyPlugin(IConfigServer configServer, String directoryPath, Object args) throws Exception {

		boolean convert = args == null ? false : ((Boolean) args).booleanValue();
		
		// The superclass copies the backup bean first; the copy is then loaded from directoryPath
		// plus the plugin name.
		super.copyPlugin(configServer, directoryPath, args);

		// "refresh" the copied bean
		String newPath = ConfigHelper.buildPath(directoryPath, _getPluginName());
		IConfigBean backupbroker = (IConfigBean)configServer.loadConfigElement(newPath);
		IConfigBean thisBackupBrokerBean = (IConfigBean)configServer.loadConfigElement(_getPluginPath());

		// copy the acceptors (if available)
		AcceptorsPlugin acceptorsPlugin = (AcceptorsPlugin)findChildNode("Acceptors");
		// An Acceptors child exists only after expand or creation propagation; without one, the
		// copy keeps no acceptor reference.
		if (acceptorsPlugin != null ) {
			// make a copy of the acceptors under the parent brokers dir
			
			String copyPath = ConfigHelper.buildPath(directoryPath, "Acceptors");
			// The acceptors are copied into an Acceptors folder under the target directory, and
			// the backup copy is then linked to that new acceptors bean.
			acceptorsPlugin.copyPlugin(configServer, copyPath, args);
			
			// link them to the copy
			String newBackupAcceptorsPath=ConfigHelper.buildPath(
				copyPath,acceptorsPlugin._getPluginName());
			IConfigBean newBackupAcceptorsBean = (IConfigBean) configServer.loadConfigElement(newBackupAcceptorsPath);
			
			backupbroker.setAttribute(REF_ACCEPTORS, newBackupAcceptorsBean);
		}
	}
	

	public void renamePlugin(IConfigServer configServer, String newPath) throws Exception {

		// The paths are compared after trimming, so a name that differs only by surrounding spaces
		// is rejected.
		if (getPluginPath().trim().equals(newPath.trim())) {
			throw new Exception("Can't rename - new path is same as old path");
		}
		
		
		String temp = newPath;

		temp = newPath.substring(newPath.lastIndexOf('/') + 1);

		// The server renames the whole element path.
		configServer.rename(getPluginPath(), newPath);

	}

    public void onRenamed(String newName)
    {
        super.onRenamed(newName);
        
        try
        {
            IConfigBean primaryBroker = null;
            
            IConfigBean bean = (IConfigBean) ((ConfigBeanModel) getModel()).getData();
            
           
            // The primary broker holds a back-reference to this backup, so it is refreshed after
            // the rename.
            if((primaryBroker = (IConfigBean)bean.getAttribute(REF_PRIMARYBROKER))!=null){
            		// make sure that the primary broker is refreshed
            		primaryBroker.refresh();
            }
        }
        catch(Exception e)
        {
            // Errors are reported to the console and are not rethrown.
            MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
        }
    }


	/**
	 * Unlinks and stores the primary broker, then deletes the instance folder: "/Brokers/B1
	 * (Backup)/_Default" becomes "/Brokers/B1 (Backup)".
	 */
	public void deletePlugin(IConfigServer configServer) throws Exception {
		// delete the reference from the parent broker
		
		IConfigBean backupbroker = (IConfigBean)configServer.loadConfigElement(_getPluginPath());
		IConfigBean primarybroker = (IConfigBean) backupbroker.getAttribute(REF_PRIMARYBROKER);
		
		// If the backup has no primary reference, primarybroker is null here and the exception
		// goes to the caller before anything is deleted.
		primarybroker.removeAttribute(BrokerPlugin.REF_BACKUPBROKER);
		configServer.storeConfigElement(primarybroker);
		
		// remove the instance folder
		String backupBrokerPath = backupbroker.getName();

		backupBrokerPath = backupBrokerPath.substring(0,
				backupBrokerPath.lastIndexOf('/'));
		
		// delete the folder 
		getPluginContext().getConnectionInfo().getConfigServerUtility().deleteBeanPath(
			configServer, backupBrokerPath);
	}
	

	

	public String getDBType() {
		return m_dbType;
	}


	/**
	 * Caches the primary bean and its database store type; call this before createModel or
	 * propagation, which both read m_primaryBean.
	 */
	protected void setPrimaryBean(IConfigBean bean) {
		m_primaryBean = bean;
		m_dbType = (String) m_primaryBean.getAttribute(BrokerPlugin.DATABASE_STORE_TYPE);
	}
	
	/**
	 * Returns the database type of the primary broker.
	 */
	private String getPrimaryDBType() { 
		// Needs a model whose bean has the primary reference set; otherwise a null is
		// dereferenced.
		IConfigBean backupBrokerBean = (IConfigBean) ((ConfigBeanModel) getModel()).getData();
		IConfigBean primary = (IConfigBean) backupBrokerBean.getAttribute(BackupBrokerPlugin.REF_PRIMARYBROKER);		
		return (String) primary.getAttribute(BrokerPlugin.DATABASE_STORE_TYPE);
	}
	
	
	// pulls in default values from the parent broker
	protected void buildModelInternalDefaults(IConfigBean beanModel)
	{
	    try
	    {
	        // Links the new model to the primary and copies the primary's five SSL settings as its
	        // starting values.
	        beanModel.setAttribute(REF_PRIMARYBROKER,m_primaryBean);
	        
	        // pull in default SSL values from the parent broker
	        beanModel.setAttribute(BrokerPlugin.SSL_CHAIN_FORM,m_primaryBean.getAttribute(BrokerPlugin.SSL_CHAIN_FORM));
	        beanModel.setAttribute(BrokerPlugin.SSL_CHAIN,m_primaryBean.getAttribute(BrokerPlugin.SSL_CHAIN));
	        beanModel.setAttribute(BrokerPlugin.SSL_DIRECTORY,m_primaryBean.getAttribute(BrokerPlugin.SSL_DIRECTORY));
	        beanModel.setAttribute(BrokerPlugin.SSL_KEY,m_primaryBean.getAttribute(BrokerPlugin.SSL_KEY));
	        beanModel.setAttribute(BrokerPlugin.SSL_KEY_PASSWORD,m_primaryBean.getAttribute(BrokerPlugin.SSL_KEY_PASSWORD));
	    }
	    catch(Exception e)
	    {
	        MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to create broker SSL defaults.", e, true);
	    }
	}
	/**
	 * Navigates the workspace from a backup broker to its primary broker's configuration folder.
	 */
	public class GoToPrimaryBrokerAction extends BasicPluginAction {
        public GoToPrimaryBrokerAction(IPlugin plugin) {
            super(plugin, "backupbroker.gotoprimary");
        }

        public void actionPerformed(ActionEvent e) {
	        // Navigation is deferred with invokeLater, so it runs on the Swing event thread after
	        // the current event finishes.
	        SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	                IConfigBean backupBrokerBean = (IConfigBean)((ConfigBeanModel) getPlugin().getModel()).getData();
	                IConfigBean brokerBean = (IConfigBean)backupBrokerBean.getAttribute(BackupBrokerPlugin.REF_PRIMARYBROKER);
	                
					IPluginContext context = getPlugin().getPluginContext();
					
	                // Drops the last token of the primary bean name, so "/Brokers/B1/_Default"
	                // opens "/Brokers/B1".
	                String path = brokerBean.getName();
	                int index = path.lastIndexOf("/");
	                path = path.substring(0,index);
	                
	                context.getWorkspace().goToConfiguration(path, true);
	            }
	        });
        }

        /**
         * Disabled when there is no model, no bean, or the bean is a prototype (template).
         */
        public boolean isEnabled() {
	        ConfigBeanModel model = (ConfigBeanModel) getPlugin().getModel();

	        if (model == null) {
	            return false;
	        }

	        IConfigBean backupBrokerBean = (IConfigBean) model.getData();

	        if (backupBrokerBean == null) {
	            return false;
	        }
	        
	        return !(backupBrokerBean instanceof IConfigPrototype);
        }

    }
	
	/**
	 * Clones the primary's acceptors bean into an Acceptors folder beside the backup, e.g.
	 * "/Brokers/B1/Acceptors" to "/Brokers/B1 (Backup)/Acceptors"; the mapper rewrites paths from
	 * the old folder to the new one.
	 */
	protected IConfigBean copyAcceptors(IConfigBean primaryBroker, IConfigBean backupBroker) throws Exception {
		IConfigServer server = backupBroker.getConfigServer();

		// clone the acceptors 
		IConfigBean srcAcceptors = (IConfigBean) primaryBroker.getAttribute(BrokerPlugin.REF_ACCEPTORS);
		
		String origPath = stripToPath(primaryBroker.getName()) + "Acceptors";
		String newPath = stripToPath(backupBroker.getName()) + "Acceptors";
		CloneMapper[] mapper = { new AbstractConfigPlugin.CloneMapper(this, origPath, newPath)};
		// create folder parent
		server.createFolder(newPath, srcAcceptors.getMetaAttributes(), true);
		
		// Creates the empty target element first, then fills it by cloning the source values into
		// it.
		IConfigBean dstAcceptors = createCloneElement(false, mapper, srcAcceptors);
		cloneBean(false, mapper, srcAcceptors, dstAcceptors);
		
		return dstAcceptors;
	}
	
	/**
	 * Custom propagator for this plugin.
	 */
	class BackupBrokerPropagator extends ConfigBeanPropagator {
		public BackupBrokerPropagator(IConfigPlugin plugin) {
			super(plugin);
		}

		/**
		 * On first creation, adds an Acceptors child plugin and clones the primary's acceptors
		 * into the backup, then links them through REF_ACCEPTORS.
		 */
		public void propagateModelCreation(ModelObjectAdapter adapter)
			throws ModelPropagationException {

			try {
				IConfigBean backupBroker = getConfigBean(adapter);
				IConfigServer server = backupBroker.getConfigServer();
				boolean isTemplate = backupBroker instanceof IConfigPrototype;

					
				// copy the Acceptors over from the primary broker
					
				{
					// check if already expanded
					IConfigBean acceptors = (IConfigBean) backupBroker.getAttribute(REF_ACCEPTORS);
						
					// A non-null reference means the acceptors already exist, and nothing is done.
					if (acceptors == null) {
						// get the configuration root
				        String cVer = BackupBrokerPlugin.this.getAttributes().getConfigVersion();
				        String pVer = BackupBrokerPlugin.this.getAttributes().getProductVersion();
				        IConfigContext context = BackupBrokerPlugin.this.getPluginContext().getConfigContext();

				        Map metaMap = new HashMap();
				        String tType = (String) getPlugin().getAttributes().get(
				                "TEMPLATE_TYPE");
				        if (tType != null) {
				            metaMap.put("TEMPLATE_TYPE", tType);
				        }
				        
				        
						IPluginFactory factory = context.getPluginFactory("MQ_ACCEPTORS", cVer, pVer);
						AcceptorsPlugin plugin = (AcceptorsPlugin) factory.createPlugin(BackupBrokerPlugin.this.getPluginContext(),
											"Acceptors",
											pVer,
											metaMap);
						// Attaches the new Acceptors plugin as a child node, which is where
						// copyPlugin later finds it.
						BackupBrokerPlugin.this.add(plugin);
							
						// get the primary broker from the backup broker
						IConfigBean primaryBroker = (IConfigBean) server.loadConfigElement(m_primaryBean.getName());
						
						// clone the acceptors and add them to the backup broker
						backupBroker.setAttribute(REF_ACCEPTORS, copyAcceptors(primaryBroker, backupBroker));
							
					}
				}
			} catch (Exception e) {
				// Any failure, including a missing primary bean, is wrapped so that the
				// propagation framework receives it.
				throw new ModelPropagationException(e);
			}
		}

		/**
		 * Unwraps the adapter's model to the config bean it holds.
		 */
		private IConfigBean getConfigBean(ModelObjectAdapter adapter) throws Exception {
			return (IConfigBean) ((ConfigBeanModel) adapter.getModelObject()).getData();
		}
	}


}

/*
 * Manages a configuration-tree element for a backup directory service that is linked to a primary
 * one. createInstance builds a folder named after the broker path plus " (Backup)", then creates a
 * "_Default" bean inside that folder. createModel copies the primary reference and host directory,
 * stored earlier through setPrimaryBean and setHostDirectory, onto the new bean, so those setters
 * must run before it. deletePlugin unlinks and stores the primary bean, removes this element and
 * its folder, then refreshes the primary plugin's UI. The menus offer a boot-file action and
 * navigation to the primary, and no cut, copy or paste items.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.DeletePluginAction;
import com.bradetec.ma.gui.config.AbstractConfigFolderElementPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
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

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;

public final class BackupDirectoryServicePlugin extends AbstractConfigFolderElementPlugin
{
    /**
     * Suffix that makeBackupPath appends to build the backup folder name.
     */
    public static final String NAME_POSTFIX = " (Backup)"; // $NON-NLS-1$

    public static final IConfigPath HOST_DIR = ConfigFactory.createConfigPath("HOST_DIRECTORY"); //$NON-NLS-1$
    public static final IConfigPath REFERENCES = ConfigFactory.createConfigPath("CONFIG_ELEMENT_REFERENCES"); //$NON-NLS-1$
    /**
     * Nested path: the PRIMARY_CONFIG_ELEMENT_REF entry under CONFIG_ELEMENT_REFERENCES, through
     * which getPrimaryDSConfigBean and deletePlugin reach the primary bean.
     */
    public static final IConfigPath REF_PRIMARYDS = ConfigFactory.createConfigPath(REFERENCES).append("PRIMARY_CONFIG_ELEMENT_REF"); //$NON-NLS-1$

    
    /**
     * Held only until buildModelInternalDefaults writes them onto a new bean; they stay null if
     * the setters were never called.
     */
    private IConfigBean primaryBean = null;
    private String hostDir = null;

    /*
     * Constructor
     */
    public BackupDirectoryServicePlugin(IPluginContext context, String id, Map map)
    {
        super(context, id, map);
        // Childlessness is set both in the plugin attributes and on the tree node, matching the
        // factory's CHILD_BEARING flag.
        getAttributes().set("CHILD_BEARING", Boolean.FALSE);        
        setAllowsChildren(false);
    }
    
    public JComponent[] getPluginMenuItems()
    {
        return new JComponent[] {            
            new JBasicMenuItem(new DirectoryServicePlugin.BootFileAction(this, "backupds.bootfile", "backupds.xml")),
            new JBasicMenuItem(new GoToPrimaryDSAction(this))
        };    
    }    
    
    protected JComponent []	getSystemMenuItems()
    {
        List list = new ArrayList();        
        list.add(new JBasicMenuItem(new DeletePluginAction(this)));
        return (JComponent[]) list.toArray(new JComponent[0]);                
    }
    
    /**
     * Drops the last segment when the path ends in "_Default", then adds the suffix. For example,
     * "/Brokers/B1/_Default" becomes "/Brokers/B1 (Backup)", and "/Brokers/B1" also becomes
     * "/Brokers/B1 (Backup)".
     */
    private String makeBackupPath(String ps_Path)
    {
        StringBuffer buffer = new StringBuffer();
        if(ps_Path.endsWith("_Default"))
        {
            // if the name of instance (broker) is _default, remove the "_default" postfix                
            buffer.append(ps_Path.substring(0, ps_Path.lastIndexOf('/')));
        }
        else
        {
            buffer.append(ps_Path);
        }
            
        buffer.append(NAME_POSTFIX);
        return buffer.toString();   
            
    }
    
    // create the backup ds instance
    public IConfigBean createInstance(IConfigPrototype prototypeBackupDS, IConfigBean brokerInstance) throws ConfigServiceException
    {           
        IConfigServer configServer = prototypeBackupDS.getConfigServer();
        
        // get the instance folder name
        String instanceName = makeBackupPath(brokerInstance.getName());
        // The prototype's meta attributes are reused for the folder, with TEMPLATE_TYPE set to
        // "instance".
        Map attributes = prototypeBackupDS.getMetaAttributes();
            
        // create the instance folder
        attributes.put("TEMPLATE_TYPE", "instance");
        // The folder has to exist before the bean, because the bean's path lies inside it.
        configServer.createFolder(instanceName, attributes , true);
            
        // create the instance bean in the instance folder
        final String defaultPath = instanceName + "/" + "_Default";
        // Example: the broker "/Brokers/B1/_Default" yields the bean path "/Brokers/B1
        // (Backup)/_Default".
        IConfigBean instanceBean = ConfigHelper.createInstanceBean(prototypeBackupDS, defaultPath);
        
        return instanceBean;                
    }

    protected JComponent getEditCutMenuItem()
    {
        return null;
    }
    protected JComponent getEditCopyMenuItem()
    {
        return null;
    }
    protected JComponent getEditPasteMenuItem()
    {
        return null;
    }
    protected JComponent getEditPasteSpecialMenuItem()
    {
        return null;
    }  
    
    public IConfigBean getPrimaryDSConfigBean()
    {        
        IConfigBean beanBackupDS = getBackupDSConfigBean();
        // Reads the primary bean from the backup bean held in this plugin's model.
        return (IConfigBean) beanBackupDS.getAttribute(REF_PRIMARYDS);    
    }
    
    public IConfigBean getBackupDSConfigBean()
    {
        // Assumes the model is a ConfigBeanModel whose data is the backup bean.
        ConfigBeanModel configModel = (ConfigBeanModel)getModel();
        return (IConfigBean)configModel.getData();   
    }
    
    
    /*
     * Property sheet methods
     * 
     */             
    public JPropSheetDialog getPropSheetDialog()
    {
        BackupDSPropSheet dialog = new BackupDSPropSheet(MgmtConsole.getMgmtConsole(), getModelMetaData());
        // The propagator's propagateModelCreation does nothing; the other propagation steps are
        // inherited.
        ConfigBeanPropagator propagator = new BackupDSPropagator(this);
        dialog.setPropagator(propagator);
               
        return dialog;                                          
    }

    /*
     * Always expand.
     */
    public boolean expand() {
        return true;
    }

    public Object createModel(IConfigServer configServer, boolean createInstance)
    {
        // The superclass builds the model first; the primary reference and host directory are then
        // stamped onto its bean.
        ConfigBeanModel configModel = (ConfigBeanModel)super.createModel(configServer, createInstance);            
        buildModelInternalDefaults((IConfigBean)configModel.getData());
        return configModel;
    }

    /*
     * Over-rides delete plugin method to propagate the delete to the
     * primary DS.
     */
    public void deletePlugin(IConfigServer configServer) throws Exception 
    {
        //update the primary ds bean reference, and also delete the replicate connection
        IConfigBean backupDS = (IConfigBean)configServer.loadConfigElement(_getPluginPath());
        // The primary bean is changed and stored before this element is removed, so it no longer
        // points at a deleted backup.
        IConfigBean primaryDS = (IConfigBean)backupDS.getAttribute(REF_PRIMARYDS);
        primaryDS.removeAttribute(DirectoryServicePlugin.REF_BACKUPDS);      
        // delete the rc connection
        IConfigBean rcBean = (IConfigBean)primaryDS.getAttribute(DirectoryServicePlugin.REF_REPLICATION_CONNECTIONS);
        // The replication connection bean is removed by its name, which is read from the reference
        // before the reference is dropped on the next line.
        configServer.removeConfigElement(rcBean.getName());
        primaryDS.removeAttribute(DirectoryServicePlugin.REF_REPLICATION_CONNECTIONS);

        primaryDS.removeAttribute(DirectoryServicePlugin.REPLICATION_PARAMETERS);
        // A single store writes all three attribute removals on the primary.
        configServer.storeConfigElement(primaryDS);         

        //delete plugin/bean
        super.deletePlugin(configServer);

        // remove all beans in the backupds instance folder 
        String folderName = backupDS.getName();
        // Parent folder of the bean path, for example "/Brokers/B1 (Backup)/_Default" gives
        // "/Brokers/B1 (Backup)".
        folderName = folderName.substring(0, folderName.lastIndexOf('/'));
        
        getPluginContext().getConnectionInfo().getConfigServerUtility().deleteBeanPath(configServer, folderName);

        
        //refresh the update button state 
        DirectoryServicePlugin dsPlugin = locateDSPlugin(primaryDS);
        // locateDSPlugin returns null when the navigation target is not a DirectoryServicePlugin.
        if(dsPlugin != null)
        {
            dsPlugin.updateUIOnBackupDelete();
        }
        
    }


	/*
	 * locate the primaryDS plugin
	 * such that the ui controls can be updated
	 */
    private DirectoryServicePlugin locateDSPlugin(IConfigBean primaryDS)
	{
        // Finds the plugin by navigating the selected workspace window to the primary's folder, so
        // the tree selection moves there as a side effect.
        String primaryDSPath = primaryDS.getName().substring(0, primaryDS.getName().lastIndexOf('/'));
        IPlugin plugin = MgmtConsole.getMgmtConsole().getSelectedWorkspaceWindow().goToConfiguration(primaryDSPath, true);
        if(plugin instanceof DirectoryServicePlugin)
        {
           return (DirectoryServicePlugin) plugin;
        }
        
        return null;
	}


    /*
     * Action for going to the primary DS.
     */
    private class GoToPrimaryDSAction extends BasicPluginAction  
    {
        public GoToPrimaryDSAction(IPlugin plugin)
        {
            super(plugin, "backupds.gotoprimary"); // $NON-NLS-1$
        }
        /**
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent arg0)
        {
            // The navigation is queued on the Swing event thread and runs after this event
            // returns.
            SwingUtilities.invokeLater(
                    new Runnable()
                    {
                        public void run()
                        {
                            final IConfigBean primaryDSBean = getPrimaryDSConfigBean();
                            
                            IPluginContext context = getPlugin().getPluginContext();                    
                            String primaryDSPath = primaryDSBean.getName();
                            // Strips the bean's own name, leaving the folder path that
                            // goToConfiguration expects.
                            int index = primaryDSPath.lastIndexOf("/");
                            primaryDSPath = primaryDSPath.substring(0, index);
                            
                            context.getWorkspace().goToConfiguration(primaryDSPath, true);
                        }
                    });
        }
        
        /**
         * Disabled when there is no model, when the model has no data, or when the data is a
         * prototype rather than a real instance.
         */
        public boolean isEnabled()
        {
            ConfigBeanModel configModel = (ConfigBeanModel)getPlugin().getModel();
            if(configModel == null)
            {
                return false;
            }
            
            IConfigBean backupBrokerBean = (IConfigBean)configModel.getData();
            if(backupBrokerBean == null)
            {
                return false;
            }
            
            return !(backupBrokerBean instanceof IConfigPrototype);             
        }
    }


	protected void setPrimaryBean(IConfigBean bean)
	{
		this.primaryBean = bean;	  
	}

	protected void setHostDirectory(String s)
	{
		this.hostDir = s;
	}   
    
    /**
     * Sets the primary DS reference and host directory on the new model.
     * 
     * @param beanModel
     */
    protected void buildModelInternalDefaults(IConfigBean beanModel)
    {
        // A failure is reported to the console rather than thrown, so createModel still returns
        // the model, possibly without these defaults.
        try 
        { 
             beanModel.setAttribute(REF_PRIMARYDS, this.primaryBean);
             beanModel.setAttribute(HOST_DIR, this.hostDir);        
             
        }
        catch(Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to create Backup DS defaults.", e, true); //$NON-NLS-1$
        }
    }

    class BackupDSPropagator  extends ConfigBeanPropagator
    {
       public BackupDSPropagator(IConfigPlugin plugin)
       {
           super(plugin);
       }
       
       public void propagateModelCreation(ModelObjectAdapter adapter) throws ModelPropagationException
       {
           return;  
       }   
   }
}

/*
 * Management-console plugin for one cluster configuration element. It builds its ConfigBeanModel
 * from the config server and adds Members, Queues and Routing child plugins when expanded. It also
 * renames, deletes and copies the cluster's bean path. The property sheet from getPropSheetDialog
 * is wired to the inner validator and propagator: on creation the validator copies the view name
 * into CLUSTER_NAME, and the propagator creates or renames the folder, creates missing child
 * beans, then runs the edit propagation. Delete and copy both lock on the config server, and
 * m_model is built once and reused.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigFolderElementPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.PluginContentPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigContext;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.ma.plugin.PluginAttributes;
import com.bradetec.mq.gui.config.queues.QueuesPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigElement;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.ConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;
import modelobjects.framework.model.ModelValidationException;

/**
 * Folder-element plugin whose config bean holds the cluster name, the member broker list and
 * references to its queues, routing, global subscriptions and security elements.
 */
public class ClusterPlugin extends AbstractConfigFolderElementPlugin
{
    /** Cluster Configuration Plugin Reference Configuration Paths*/
    public final static IConfigPath CLUSTER_REFERENCES = ConfigFactory.createConfigPath("CONFIG_ELEMENT_REFERENCES");

    /** Cluster Configuration Attribute Paths*/
    public final static IConfigPath CLUSTER_MEMBERS = ConfigFactory.createConfigPath("CLUSTER_MEMBERS");
    /**
     * Path to the individual entries nested under the CLUSTER_MEMBERS list.
     */
    public final static IConfigPath CLUSTER_MEMBERS_MEMBER = ConfigFactory.createConfigPath(CLUSTER_MEMBERS).append("item");
    public final static IConfigPath CLUSTER_NAME = ConfigFactory.createConfigPath("CLUSTER_NAME");

    public final static IConfigPath ROUTING_NODE_NAME = ConfigFactory.createConfigPath("ROUTING_NODE_NAME");
    public final static IConfigPath FLOW_CONTROL_NOTIFICATION =
            ConfigFactory.createConfigPath("CLUSTER_FC_MONITOR_INTERVAL");

    /**
     * The reference paths below all sit under CONFIG_ELEMENT_REFERENCES; copyPlugin and
     * createDefaultChildBeans point them at the cluster's own child beans.
     */
    public final static IConfigPath REF_ROUTING =
        ConfigFactory.createConfigPath(CLUSTER_REFERENCES).append("ROUTING_CONFIG_ELEMENT_REF");
    public final static IConfigPath REF_GLOBAL_SUBSCRIPTIONS =
        ConfigFactory.createConfigPath(CLUSTER_REFERENCES).append("GLOBAL_SUBSCRIPTIONS_CONFIG_ELEMENT_REF");
    public final static IConfigPath REF_QUEUES =
        ConfigFactory.createConfigPath(CLUSTER_REFERENCES).append("QUEUE_CONFIG_ELEMENT_REF");

    /**
     * validateModelEdit requires this and the authorization policy reference to be either both set
     * or both unset.
     */
    public final static IConfigPath AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF =
      ConfigFactory.createConfigPath(CLUSTER_REFERENCES).append("AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF");

    public final static IConfigPath AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF =
      ConfigFactory.createConfigPath(CLUSTER_REFERENCES).append("AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF");

	/**
	 * Constructor
	 * @param context Refers to the IPluginContext that should be used.
	 * @param id      Refers to the plugin name that is used in the navigation tree
	 * @param data    Additional plugin data
	 */
	public ClusterPlugin (IPluginContext context, String id, Map data)
	{
		super(context, id, data);     
	}
	
    /**
     * Returns the dialog in which the users can set their properties/configurations
     * for this folder.
     */
    public JPropSheetDialog getPropSheetDialog() 
	{
        // Attaching the validator and propagator routes both creation and edit through the
        // cluster-specific checks and path handling below.
        JPropSheetDialog dialog = new ClusterPropertySheet(MgmtConsole.getMgmtConsole(), getModelMetaData());
        dialog.setValidator(new ClusterValidator(this));
        dialog.setPropagator(new ClusterPropagator(this));

        return dialog;
	}	
	
	protected IContentPane createReadablePluginContentPane() 
	{
		return new PluginContentPane(this); //create the same panel for ReadOnly mode as well
	}


	/**
	 * Creates the model for this plugin if it does not exist yet.
	 *
	 * @param    configServer IConfigServer that the configuration bean is based
	 * @param    isTemplate flag indicating whether we are creating a template bean or
	 *           a configuration bean
	 * @return the model, or null if the bean could not be created
	 */
	@Override
	public Object createModel(IConfigServer configServer, boolean isTemplate)
	{
		// The model is built only once; if bean creation fails, m_model stays null and a later
		// call tries again.
		if( m_model == null )
		{
			IConfigBean configBean = null;
			try
			{ 
		        Helper.logDebugMessage("createModel("+_getPluginPath()+")");
		        PluginAttributes attr = getAttributes();

		        String cpath = _getPluginPath();
		        String type = attr.getType();
		        String version = attr.getConfigVersion();
		        String pversion = attr.getProductVersion();
	            
				// isTemplate is passed straight through, so the same path yields either a template
				// bean or a configuration bean.
				configBean = ConfigHelper.createBean(configServer, cpath, type, version, pversion, isTemplate);			
			}
			catch (Exception e)
			{
				// The failure is reported to the console and swallowed, so configBean stays null
				// and the method returns null instead of throwing.
				MgmtConsole.getMgmtConsole().notifyMessage (4, "Failed to create model: " + _getPluginPath(), e, false);
			}

			if (configBean != null)
			{			
				//	ModelObjectAdapter can get the desired info from the bean
				m_model = new ConfigBeanModel( configBean , getPluginName());
			}
		}
		return m_model;
	}

    /**
     * Always returns true, even when there is no model or a child factory fails, in which case
     * nothing after the failing step is inserted.
     */
    public boolean expand() {

        ConfigBeanModel beanModel = (ConfigBeanModel) getModel();
        if (beanModel == null) { return true; }

        IConfigBean cluster = (IConfigBean)beanModel.getData();

        try
        {
            String cVersion = getAttributes().getConfigVersion();
            String pVersion = getAttributes().getProductVersion();
            IConfigContext context = getPluginContext().getConfigContext();
    		
    		Map metaMap = new HashMap();
    		String tType = (String) getAttributes().get("TEMPLATE_TYPE");
    		// TEMPLATE_TYPE is forwarded to the children only when this plugin's attributes carry
    		// it; otherwise they get an empty map.
    		if(tType != null)
    		{
    		    metaMap.put("TEMPLATE_TYPE", tType);
    		}
    		
            // Add Members child plugin.
            IPluginFactory factory =
                context.getPluginFactory("MQ_CLUSTERMEMBERS", cVersion, pVersion);
            // Children are inserted in this order: Members, Queues, Routing.
            insert(factory.createPlugin(getPluginContext(), "Members", pVersion, metaMap));
    
            // Add Queues child plugin.
            factory = context.getPluginFactory("MQ_QUEUES", cVersion, pVersion);
            insert(factory.createPlugin(getPluginContext(), "Queues", pVersion, metaMap));
    
            // Add Routes child plugin.
            factory = context.getPluginFactory("MQ_ROUTES", cVersion, pVersion);
            insert(factory.createPlugin(getPluginContext(), "Routing", pVersion, metaMap));
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to expand the Cluster", e, true);
        }

        return true;
    }

	public void renamePlugin(IConfigServer configServer, String newPath) throws Exception
	{
	    // Paths are compared after trimming, so "/A/B " and "/A/B" count as the same and are
	    // rejected.
	    if (getPluginPath().trim().equals(newPath.trim()))
	    {
	        throw new Exception("Can't rename - new path is same as old path");
	    }

		// The new cluster name is the last path segment, e.g. "/Clusters/East" gives "East"; with
		// no '/' the whole string is used, since lastIndexOf returns -1.
		String newName = newPath.substring(newPath.lastIndexOf('/') + 1);

		IConfigBean bean = (IConfigBean)configServer.loadConfigElement(_getPluginPath());
		// CLUSTER_NAME is set on the bean loaded from the old path before the server moves that
		// path.
		bean.setAttribute(CLUSTER_NAME, newName);

    	configServer.rename(getPluginPath(), newPath);
	}


	public void deletePlugin(IConfigServer configServer) throws Exception
	{ 
	    // Locks on the same config server as copyPlugin, so a delete and a copy on that server do
	    // not interleave.
	    synchronized (configServer)
		{
	        IConfigBean cluster = (IConfigBean)configServer.loadConfigElement(_getPluginPath());
	        // If the cluster bean cannot be loaded, no broker is detached, but the path is still
	        // deleted.
	        if (cluster != null)
	        {
	            Object objList = cluster.getAttribute(CLUSTER_MEMBERS);
	            List update = new ArrayList();
	            for (Iterator i = ConfigHelper.getAttributeIterator(objList); i.hasNext(); )
	            {
	                IConfigBean broker = (IConfigBean)ConfigHelper.getNextAttribute(objList, i);
					if (broker != null)
					{
						// detach the member broker from this cluster
						broker.removeAttribute(BrokerPlugin.REF_CLUSTER);
						// Detached brokers are collected so they can be stored in one batch.
						update.add(broker);
					}
	            }
	            // Brokers are stored without their cluster reference before the cluster path is
	            // deleted below.
	            configServer.storeConfigElements((IConfigElement[])update.toArray(new IConfigElement[update.size()]), null);
	        }

			getPluginContext().getConnectionInfo().getConfigServerUtility().deleteBeanPath(configServer, getPluginPath()); // delete also all nested elements
		}
	}


    /**
     * Plugin copy & paste support.
     * Copies the cluster together with its queues, routing and global subscriptions
     * children to the new path and empties the member list of the copy.
     */
    @Override
    public void copyPlugin(IConfigServer configServer,
            String newPath,
            Object copyData)
    throws Exception
    {
        synchronized (configServer)
        {
            // The superclass copy runs first; the copied cluster bean is then loaded from newPath
            // plus this plugin's name.
            super.copyPlugin(configServer, newPath, copyData);

            // copyData must be null or a Boolean, otherwise this cast throws ClassCastException;
            // null counts as false.
            boolean doConversion = copyData == null ? false : ((Boolean)copyData).booleanValue();
            
            IConfigBean newClusterBean = (IConfigBean)configServer.loadConfigElement(newPath + "/" + _getPluginName());
            IConfigBean thisClusterBean = (IConfigBean)configServer.loadConfigElement(_getPluginPath());
            
            // paste queues
            QueuesPlugin queuesPlugin = (QueuesPlugin) this.findChildNode("Queues");
            // Each child that exists is copied with the same copyData, and the copy's reference is
            // pointed at the copied element so the new cluster does not refer to the original's
            // children.
            if (queuesPlugin != null)
            {
                String copyPath = newPath + "/" + "Queues";
                queuesPlugin.copyPlugin(configServer, copyPath, copyData);
                newClusterBean.setAttribute(REF_QUEUES, configServer.loadConfigElement(copyPath));
            }
            
            // paste routes plugin
            RoutesNodePlugin routesPlugin = (RoutesNodePlugin) this.findChildNode("Routing");
            if (routesPlugin != null)
            {
                String copyPath = newPath + "/" + "Routing";
                routesPlugin.copyPlugin(configServer, copyPath, copyData);
                // Unlike queues, the routing reference points at the bean nested inside the copied
                // folder, e.g. newPath "/X" gives "/X/Routing/" plus the routes plugin name.
                newClusterBean.setAttribute(REF_ROUTING, configServer.loadConfigElement(copyPath + "/" + routesPlugin._getPluginName()));
    
                // paste global subscriptions
                GlobalSubscriptionsPlugin gsPlugin = (GlobalSubscriptionsPlugin) routesPlugin.findChildNode("Global Subscriptions");
                if (gsPlugin != null)
                {
                    String cPath = copyPath + "/" + "Global Subscriptions";
                    gsPlugin.copyPlugin(configServer, cPath, copyData);
                    newClusterBean.setAttribute(REF_GLOBAL_SUBSCRIPTIONS, configServer.loadConfigElement(cPath));                    
                }
            }
            
            // empty cluster members list
            Object obj = newClusterBean.getAttribute(CLUSTER_MEMBERS);
            if (obj != null)
            {
                if (obj instanceof IAttributeList)
                {
                    ((IAttributeList) obj).clear();
                }
                else if (obj instanceof IAttributeMap)
                {
                    ((IAttributeMap)obj).clear();
                }
            }
            
            // persist the cluster bean
            configServer.storeConfigElement(newClusterBean);
        }
    }
    
	/**
	 * Validator used by the property sheet; it checks name and security rules before the
	 * superclass validation runs.
	 */
	class ClusterValidator extends ConfigBeanValidator
	{
		public ClusterValidator(IConfigPlugin configPlugin)
		{
		}
		
		/**
		 * Used to validate the adapter's new model just before persisting to
		 * the config store
		 * @param    adapter ModelObjectAdapter that can be used to get to the
		 *           new model to be validated
		 * @throws ModelValidationException if validation fails
		 */
		@Override
		public void validateModelCreation(ModelObjectAdapter adapter)
		throws ModelValidationException
		{
            try 
            {
                // The name typed in the view is written into CLUSTER_NAME before superclass
                // validation, and any failure, including a bad cast, is wrapped as
                // ModelValidationException.
                ModelAspectId viewAspect = ModelAspectId.forName(ConfigBeanModel.NAME.toString());
                String viewName = (String) adapter.getAspectValue(viewAspect);
                                           
                IConfigBean bean = getConfigBean(adapter);
                bean.setAttribute( CLUSTER_NAME , viewName);

                super.validateModelCreation(adapter);
            }                
            catch(Exception e)
            {
                throw new ModelValidationException(e);
            }
		}
		
		/**
		 * Used to validate the model for Edit after instantiation. 
		 * @param    adapter ModelObjectAdapter that can be used to get to the
		 *           new model to be validated
		 * @throws ModelValidationException if validation fails
		 */
		@Override
		public void validateModelEdit(ModelObjectAdapter adapter)
		throws ModelValidationException
		{
			IConfigBean clusterBean = (IConfigBean)((ConfigBeanModel)adapter.getModelObject()).getData();
			
			IConfigBean domainBean = (IConfigBean) clusterBean.getAttribute(
					ClusterPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF);
			IConfigBean policyBean = (IConfigBean) clusterBean.getAttribute(
					ClusterPlugin.AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF);

			// Security settings must be complete: a policy without a domain, or a domain without a
			// policy, is rejected.
			if (policyBean != null && domainBean == null)
		    {
		    	throw new ModelValidationException(
		            "To enable security, you must specify both an authentication domain and a security policy");
		    }
		    if (domainBean != null && policyBean == null)
		    {
		    	throw new ModelValidationException(
		            "To enable security, you must specify both an authentication domain and a security policy");		        
		    }
		    
		    // reject the edit if member brokers depend on the cluster security settings
		    String badBrokers = InterPluginValidation.checkBrokersSecurity(clusterBean);
		    // A non-empty result lists the offending brokers; that detail goes to the console and
		    // the thrown exception carries only a fixed marker text.
		    if (badBrokers.length() > 0)
		    {
		    	MgmtConsole.getMgmtConsole().notifyMessage(4, "The following brokers depend on the cluster security " +
		    			"settings. You must modify the brokers before you modify the cluster security:\n" + badBrokers,true);
		    	throw new ModelValidationException("silentValidationException");
		    }
		    
			// The superclass check runs only after every cluster-specific check has passed.
			super.validateModelEdit(adapter);		    
		}

		private IConfigBean getConfigBean(ModelObjectAdapter adapter) throws Exception
		{
		    return (IConfigBean)((ConfigBeanModel)adapter.getModelObject()).getData();
		}
		private IConfigBean getBeanFromPlugin(IConfigPlugin plugin, boolean isTemplate) throws Exception
		{
		    IConfigPlugin configPlugin = plugin;
			ConfigBeanModel configBeanModel = (ConfigBeanModel)configPlugin.getModel();
			IConfigBean configBean = (IConfigBean)configBeanModel.getData();
			return configBean;			
		}
	}

    /**
     * Propagator that turns a created or edited view model into stored config elements, handling
     * folder naming and default child beans.
     */
    class ClusterPropagator extends ConfigBeanPropagator
    {
		public ClusterPropagator(IConfigPlugin configPlugin)
		{
			super(configPlugin);
		}
		
		/**
		 * Used to propagate the model changes into the corresponding IConfigElement.
		 * After this, the new config store will have the persistent changes
		 * or a newly created element.
		 * @param    adapter ModelObjectAdapter that can be used to get to the
		 *           new model to be propagated
		 * @throws ModelPropagationException if propagation fails
		 */
		public void propagateModelCreation(ModelObjectAdapter adapter)
		throws ModelPropagationException
		{
		    try
	        {
		        String aspectName = ConfigBeanModel.NAME.toString();
		        ModelAspectId viewAspect = ModelAspectId.forName(aspectName);
		        
		        String viewName = (String) adapter.getAspectValue(viewAspect);
		                		        
		        IConfigBean bean = getConfigBean(adapter);
		        IConfigServer server = bean.getConfigServer();

		        // Path example: plugin path "/Clusters/Old" with view name "East" gives
		        // oldFolderPath "/Clusters/", newFolderPath "/Clusters/East" and newBeanPath
		        // "/Clusters/East/" plus the plugin name.
		        String oldPath = getPluginPath( );
				int index = oldPath.lastIndexOf('/');
				String oldName = oldPath.substring(index + 1);
	            String oldFolderPath = oldPath.substring(0,index+1);
				
		        String newFolderPath = oldFolderPath + viewName;
		        String newBeanPath = newFolderPath + "/" + _getPluginName();
		        
		        // If the plugin's path already exists, only a name change matters; it is rejected
		        // when the target folder exists, otherwise the rename is handed to delayedRename.
		        if( server.pathExists(getPluginPath() ) )
		        {
		            if( !getPluginPath().equals( newFolderPath) )
		            {
        	            if( server.pathExists(newFolderPath) )
        	            {
        	                throw new Exception("A configuration with name '"+newFolderPath+"' already exists");
        	            }
        	            
        	            delayedRename(getPluginPath(), newFolderPath);
		            }
		        }
		        else
		        {
        			//create the folder
		            if( server.pathExists(newFolderPath) )
		            {
		                throw new Exception("A configuration with name '"+newFolderPath+"' already exists");
		            }
                    Map metaMap = bean.getMetaAttributes();
	                server.createFolder(newFolderPath, metaMap, false);
	    		    
		            if( !newBeanPath.equals(bean.getName()) )
		            {
		                //set newBean path
		                bean.setName(newBeanPath);
		                setPluginName(viewName);
		            }
		        }
		        // Child beans are created first, so the references they set on the cluster bean
		        // are in place when the edit propagation runs.
		        createDefaultChildBeans(adapter);
		        this.propagateModelEdit(adapter);
	        }
		    catch(ModelPropagationException e)
	        {
		        throw e;
	        }
	        catch(Exception e)
	        {
	            throw new ModelPropagationException(e);
	        }
		}
		
		/**
		 * Used to propagate the latest view model to the underlying ConfigElement
		 * @param    adapter ModelObjectAdapter that can be used to get to the
		 *           new model to be propagated
		 * @throws ModelPropagationException  if exception occurs during
		 * 		property propagation
		 */
		@Override
		public void propagateModelEdit(ModelObjectAdapter adapter)
		throws ModelPropagationException
		{
			try
			{
				IConfigBean beanCluster = (IConfigBean)((ConfigBeanModel)adapter.getModelObject()).getData();
				// The authentication domain is applied to the cluster bean before the superclass
				// propagates the edit.
				InterPluginValidation.setAuthenticationDomain(beanCluster);
	     		super.propagateModelEdit(adapter);
			}		
			catch(ModelPropagationException e)
			{
				throw e;
			}
			catch(Exception e)
			{
				throw new ModelPropagationException(e);
			}
		}		
		
		private IConfigBean getConfigBean(ModelObjectAdapter adapter) throws Exception
		{
		    return (IConfigBean)((ConfigBeanModel)adapter.getModelObject()).getData();
		}
		
		/**
		 * Creates and links only the child beans the cluster does not reference yet; any failure,
		 * including a null model from a child's createModel, surfaces as ModelValidationException.
		 */
		private void createDefaultChildBeans(ModelObjectAdapter adapter) throws ModelValidationException
        {
      		try
			{
      		    IConfigBean cluster = getConfigBean(adapter);
      		    IConfigServer server = cluster.getConfigServer();
     		    // A prototype cluster bean makes each child bean a template as well.
     		    boolean isTemplate = cluster instanceof IConfigPrototype;	  
      		    IConfigBean queuesMembers, routingTable, globalProxy;
      		    
      		    queuesMembers = (IConfigBean)cluster.getAttribute(REF_QUEUES);
      		    globalProxy = (IConfigBean)cluster.getAttribute(REF_GLOBAL_SUBSCRIPTIONS);
      		    routingTable = (IConfigBean)cluster.getAttribute(REF_ROUTING);
      		    
           		PluginAttributes attr = getAttributes();
    	        String cVersion = attr.getConfigVersion();
    	        String pVersion = attr.getProductVersion();
    	        IConfigContext context = getPluginContext().getConfigContext();
      		    
      		    // create the child beans that are not referenced yet
      		    
				if (queuesMembers == null)
				{
	                // create the queues bean and add the child plugin
	                IPluginFactory factory = context.getPluginFactory("MQ_QUEUES", cVersion, pVersion);
	                QueuesPlugin plugin = (QueuesPlugin)factory.createPlugin(getPluginContext(), "Queues", pVersion, new HashMap());
					// The child plugin is attached to this cluster before its model is created,
					// and its bean is then stored in the cluster's reference.
					ClusterPlugin.this.add(plugin);
                    queuesMembers = (IConfigBean)((ConfigBeanModel)plugin.createModel(server, isTemplate)).getData();
									
					cluster.setAttribute(REF_QUEUES, queuesMembers);
				}
				
				if (routingTable == null)
				{
					// add child plugin
				    IPluginFactory factory = context.getPluginFactory("MQ_ROUTES", cVersion, pVersion);
	                RoutesNodePlugin plugin = (RoutesNodePlugin)factory.createPlugin(getPluginContext(), "Routing", pVersion, new HashMap());
					ClusterPlugin.this.add(plugin);
                    routingTable = (IConfigBean)((ConfigBeanModel)plugin.createModel(server, isTemplate)).getData();
					
	                // The routing node is initialized with its folder path under the cluster and
	                // is marked secure when an authentication domain reference is set.
	                String path = ClusterPlugin.this.getPluginPath() + "/" + "Routing";
	                boolean isSecure = cluster.getAttribute(ClusterPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF) != null;
					plugin.initialize(routingTable, isTemplate, isSecure, path, factory.getAttributes().getConfigVersion());
					
					cluster.setAttribute(REF_ROUTING, routingTable);
					
				    // add child plugin
					if (globalProxy == null)
					{
	                    factory = context.getPluginFactory("MQ_GLOBAL_SUBSCRIPTIONS", cVersion, pVersion);
		                GlobalSubscriptionsPlugin plugin2 = (GlobalSubscriptionsPlugin)factory.createPlugin(getPluginContext(), "Global Subscriptions", pVersion, new HashMap());
	                	plugin.add(plugin2);
		                globalProxy = (IConfigBean)((ConfigBeanModel)plugin2.createModel(server, isTemplate)).getData();
						
						cluster.setAttribute(REF_GLOBAL_SUBSCRIPTIONS, globalProxy);
	                } 
				}
			}
			catch(Exception e)
			{
				throw new ModelValidationException(e);
			}
        }	    
    }
}

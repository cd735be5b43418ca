/*
 * Builds and saves the configuration beans behind an authorization policy. When a policy model is
 * created, propagateModelCreation names the policy bean, sets its meta attributes, creates the ACL
 * and QoP folder plugins, and creates one ACL bean per row of mandatoryACLs and one QoP bean per
 * row of mandatoryQoPs. It queues those beans in saveBeanList and then calls propagateModelEdit,
 * which stores the policy bean followed by the queued beans and commits. On a later edit that
 * changes the domain, every ACL in the policy's _MQACLs folder is reloaded, given the new domain
 * and queued the same way. saveBeanList and m_initialDomainName carry state between these calls,
 * and both failure paths reset them.
 */
package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigContext;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mf.common.config.query.FromFolder;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigElement;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;

public class AuthorizationPolicyPropagator extends ConfigBeanPropagator
{
	/**
	 * Beans waiting to be stored with the policy bean; filled by creation or by domain
	 * propagation, then emptied by replacing the list after each store or failure.
	 */
	private List             saveBeanList            = new ArrayList();
	/**
	 * Domain name the ACLs are known to carry already; propagateModelEdit rewrites the ACLs only
	 * when the policy's domain name differs from it.
	 */
	private String           m_initialDomainName     = "";
	
	/**
	 * One row per default ACL, six columns in the order of the header comment;
	 * propagateModelCreation copies column 0 to 5 onto the matching ACL attributes, one bean per
	 * row, in row order.
	 */
	private static final String [][] mandatoryACLs =
	{
		//	ACL Type, Principal, Principal Type, Resource Type (queue/topic), Resource Name, Permission
		{"PUBLISH_ACL",    "PUBLIC", "group", "topic", "#", "GRANT" },
		{"SUBSCRIBE_ACL",  "PUBLIC", "group", "topic", "#", "GRANT" },
		{"SEND_ACL",       "PUBLIC", "group", "queue", "#", "GRANT" },
		{"RECEIVE_ACL",    "PUBLIC", "group", "queue", "#", "GRANT" },
		{"GUARANTEED_ACL", "PUBLIC", "group", "topic", "#", "GRANT" },
		{"SUBSCRIBE_ACL",  "PUBLIC", "group", "topic", "$ISYS.USERS.reply", "DENY" },
		{"PUBLISH_ACL",    "PUBLIC", "group", "topic", "$ISYS.admin", "DENY" },
		{"SUBSCRIBE_ACL",  "PUBLIC", "group", "topic", "$ISYS.admin", "DENY" },
		{"GUARANTEED_ACL", "PUBLIC", "group", "topic", "$ISYS.admin", "DENY" },
		{"PUBLISH_ACL",    "PUBLIC", "group", "topic", "$ISYS.USERS", "DENY" },
		{"SUBSCRIBE_ACL",  "PUBLIC", "group", "topic", "$ISYS.USERS", "DENY" },
		{"GUARANTEED_ACL", "PUBLIC", "group", "topic", "$ISYS.USERS", "DENY" },
		{"PUBLISH_ACL",    "PUBLIC", "group", "topic", "$ISYS.IB", "DENY" },
		{"SUBSCRIBE_ACL",  "PUBLIC", "group", "topic", "$ISYS.IB", "DENY" },
		{"GUARANTEED_ACL", "PUBLIC", "group", "topic", "$ISYS.IB", "DENY" },
		{"PUBLISH_ACL",    "PUBLIC", "group", "topic", "$ISYS.secdb", "DENY" },
		{"SUBSCRIBE_ACL",  "PUBLIC", "group", "topic", "$ISYS.secdb", "DENY" },
		{"GUARANTEED_ACL", "PUBLIC", "group", "topic", "$ISYS.secdb", "DENY" },
        {"PUBLISH_ACL",    "PUBLIC", "group", "topic", "SonicMQ.mf", "DENY"},
        {"SUBSCRIBE_ACL",  "PUBLIC", "group", "topic", "SonicMQ.mf", "DENY"},
        {"PUBLISH_ACL",  "PUBLIC", "group", "topic", "SonicMQ.mf.READER.#", "GRANT"},
        {"SUBSCRIBE_ACL",  "PUBLIC", "group", "topic", "SonicMQ.mf.JNDICLIENT.#", "GRANT"},
        {"PUBLISH_ACL",    "Administrators", "group", "topic", "SonicMQ.mf", "GRANT"},
        {"SUBSCRIBE_ACL",  "Administrators", "group", "topic", "SonicMQ.mf", "GRANT"},
		{"PUBLISH_ACL",    "Administrators", "group", "topic", "$ISYS.admin", "GRANT" },
		{"SUBSCRIBE_ACL",  "Administrators", "group", "topic", "$ISYS.admin", "GRANT" },
		// ISYS-BROKERS
		{"PUBLISH_ACL",    "$ISYS-BROKERS", "group", "topic", "$SYS", "GRANT" },
		{"SUBSCRIBE_ACL",  "$ISYS-BROKERS", "group", "topic", "$SYS", "GRANT" },
		{"PUBLISH_ACL",    "$ISYS-BROKERS", "group", "topic", "$ISYS", "GRANT" },
		{"SUBSCRIBE_ACL",  "$ISYS-BROKERS", "group", "topic", "$ISYS", "GRANT" },
		{"PUBLISH_ACL",    "$ISYS-BROKERS", "group", "topic", "$QSYS", "GRANT" },
		{"SUBSCRIBE_ACL",  "$ISYS-BROKERS", "group", "topic", "$QSYS", "GRANT" },
		{"PUBLISH_ACL",    "$ISYS-BROKERS", "group", "topic", "$ISYS.admin", "GRANT" },
		{"SUBSCRIBE_ACL",  "$ISYS-BROKERS", "group", "topic", "$ISYS.admin", "GRANT" },
		{"PUBLISH_ACL",    "$ISYS-BROKERS", "group", "topic", "$ISYS.USERS", "GRANT" },
		{"SUBSCRIBE_ACL",  "$ISYS-BROKERS", "group", "topic", "$ISYS.USERS", "GRANT" }
	};
	/**
	 * One row per default QoP entry, three columns: resource name, resource type and QoP value,
	 * copied onto one QoP bean per row.
	 */
	private static final String [][] mandatoryQoPs =
	{
//		QoP Resource Name, RESOURCE_TYPE (queue/topic), QoP 
		{"SonicMQ.mf", "topic", "privacy"},
		{"#", "topic", "none"}, 
		{"$ISYS.admin", "topic", "privacy"},
		{"$ISYS.USERS", "topic", "privacy"},
		{"$ISYS.IB", "topic", "privacy"},
		{"$ISYS.secdb", "topic", "privacy"},
		{"#", "queue", "none"}
	};
	public AuthorizationPolicyPropagator( IConfigPlugin plugin )
	{
		super( plugin );
	}

	public void setInitialDomainName(String domainName)
	{
		m_initialDomainName = domainName;
	}
	
	public void propagateModelEdit(ModelObjectAdapter adapter) throws ModelPropagationException
	{
		try
		{		
			ConfigBeanModel model = (ConfigBeanModel) adapter.getModelObject();
			if (model.getData() instanceof IConfigBean)
			{
				IConfigBean bean = (IConfigBean) model.getData();
				
				IConfigServer server = bean.getConfigServer();

				// we want the domain attribute
				IConfigBean domain = (IConfigBean) bean.getAttribute(AuthorizationPolicyPlugin.DEFAULT_DOMAIN);

				String domainID = domain.getName();

				// Right after creation m_initialDomainName was set to this same name, so a new
				// policy skips this step; its ACLs already carry the domain.
				if(!domainID.equals(m_initialDomainName))
				{
					//propagate the domain to all of the ACLs
				    propagateDomainToACLs(bean.getName(), server, domain);
				}

				if (saveBeanList != null)
				{
					// Inserting at index 0 puts the policy bean ahead of every queued ACL and QoP
					// bean in the single store call.
					saveBeanList.add(0, bean);		// ensure Policy element is first in list !!
					IConfigElement [] configElements = (IConfigElement[])saveBeanList.toArray(new IConfigElement[saveBeanList.size()]);
					server.storeConfigElements(configElements, new String[0]);
				}
				else
				{
					server.storeConfigElement(bean);
				}
				
				if (server.isTransacted())
				{
					server.commit();
				}
	            // Replacing the list after a successful store keeps the next edit from saving
	            // these beans again.
	            saveBeanList = new ArrayList();
			}
		}
		catch(Exception e)
		{
			// Dropping queued beans on failure keeps a half-built batch from being stored by the
			// next edit.
			saveBeanList = new ArrayList();
			throw new ModelPropagationException(e);
		}
    }

    public void propagateModelCreation(ModelObjectAdapter adapter) throws ModelPropagationException
    {
		try
		{		
            IConfigBean policyBean = (IConfigBean) ((ConfigBeanModel) adapter.getModelObject()).getData();
            
            IConfigServer server = policyBean.getConfigServer();

			String policyBeanName = policyBean.getName(); 
			// get security domain
			IConfigBean authDomain = (IConfigBean) policyBean.getAttribute(AuthorizationPolicyPlugin.DEFAULT_DOMAIN);
			String name = (String) policyBean.getAttribute(AuthorizationPolicyPlugin.POLICY_NAME);

			getPlugin().setPluginName(name);
			// The bean name is rebuilt as plugin path, a slash and plugin name, and is set only
			// when it differs, so an unchanged name is left alone.
			String newName = getPlugin().getPluginPath() + "/" + ((AuthorizationPolicyPlugin)getPlugin())._getPluginName();
			if (!newName.equals(policyBeanName))
			{
				policyBean.setName(newName);
			}
			
			boolean isTemplate = policyBean instanceof IConfigPrototype;

			// create Meta attributes
			Map metaMap = (((AuthorizationPolicyPlugin)getPlugin())._createModelMetaAttributes(isTemplate, false));
			if ( metaMap != null && !metaMap.isEmpty() )
			{
				server.setMetaAttributes( ((AuthorizationPolicyPlugin)getPlugin()).getPluginPath(), metaMap);  
			} 

			// set initial domain name
			m_initialDomainName = authDomain.getName();
			
			String cVersion = getPlugin().getAttributes().getConfigVersion();
			String pVersion = getPlugin().getAttributes().getProductVersion();

			// get child plugin factories...
			IPluginContext context                = getPlugin().getPluginContext();
			IConfigContext configCtx = context.getConfigContext();
			
			IPluginFactory   aclsFactory      = configCtx.getPluginFactory("MQ_AUTHORIZATION_ACL_FOLDER", cVersion, pVersion);
			IPluginFactory   qopsFactory      = configCtx.getPluginFactory("MQ_AUTHORIZATION_QOP_FOLDER", cVersion, pVersion);
			
			// The folder plugins get fixed unique names and the policy plugin as parent before
			// createModel, so their models are created under the policy.
			AbstractConfigPlugin ACLsPlugin = (AbstractConfigPlugin) aclsFactory.createPlugin(getPlugin().getPluginContext(), "ACLs", pVersion, null);
			AbstractConfigPlugin qopsPlugin = (AbstractConfigPlugin) qopsFactory.createPlugin(getPlugin().getPluginContext(), "QOPs", pVersion, null);
			
			ACLsPlugin.setParent( (AbstractConfigPlugin) getPlugin() );
			qopsPlugin.setParent( (AbstractConfigPlugin) getPlugin() );
			
			ACLsPlugin.createModel(server, false);
			qopsPlugin.createModel(server, false);
			
			IPluginFactory aclFactory = configCtx.getPluginFactory("MQ_AUTHORIZATION_ACL", cVersion, pVersion);
			// Each ACL plugin gets a fresh GUID as unique name, so running the loop 36 times
			// yields 36 distinct beans even where rows repeat a resource.
			for(int i = 0; i < mandatoryACLs.length; ++i)
			{
				String guid = ConfigFactory.createGUID();
				AbstractConfigPlugin aclPlugin = (AbstractConfigPlugin) aclFactory.createPlugin(getPlugin().getPluginContext(), guid, pVersion, null);
				// The parent must be set before createModel so the ACL model is created under the
				// ACLs folder.
				aclPlugin.setParent( ACLsPlugin );
				ConfigBeanModel acl = (ConfigBeanModel) aclPlugin.createModel(server, false);
				IConfigBean aclBean = (IConfigBean) acl.getData();
				aclBean.setAttribute( AuthorizationPolicyACLPlugin.ACL_TYPE, mandatoryACLs[i][0]);
				aclBean.setAttribute( AuthorizationPolicyACLPlugin.PRINCIPAL, mandatoryACLs[i][1]);
				aclBean.setAttribute( AuthorizationPolicyACLPlugin.PRINCIPAL_TYPE, mandatoryACLs[i][2]);
				aclBean.setAttribute( AuthorizationPolicyACLPlugin.RESOURCE_TYPE, mandatoryACLs[i][3]);
				aclBean.setAttribute( AuthorizationPolicyACLPlugin.RESOURCE_NAME, mandatoryACLs[i][4]);
				aclBean.setAttribute( AuthorizationPolicyACLPlugin.PERMISSION, mandatoryACLs[i][5]);
				// add the current securitydomain attribute defined for AuthPolicy 
				aclBean.setAttribute( AuthorizationPolicyACLPlugin.SECURITY_DOMAIN, authDomain);
				saveBeanList.add(aclBean);
			}
			
			IPluginFactory qopFactory = configCtx.getPluginFactory("MQ_AUTHORIZATION_QOP", cVersion, pVersion);
			for(int i = 0; i < mandatoryQoPs.length; ++i)
			{
				String guid = ConfigFactory.createGUID();
				AbstractConfigPlugin qopPlugin = (AbstractConfigPlugin) qopFactory.createPlugin(getPlugin().getPluginContext(), guid, pVersion, null);
				// As with the ACLs, the parent is set before createModel so each QoP lands under
				// the QoPs folder.
				qopPlugin.setParent( qopsPlugin );
				ConfigBeanModel qop = (ConfigBeanModel) qopPlugin.createModel(server, false);
				IConfigBean qopBean = (IConfigBean) qop.getData();
				qopBean.setAttribute( AuthorizationPolicyQOPPlugin.RESOURCE_NAME, mandatoryQoPs[i][0]);
				qopBean.setAttribute( AuthorizationPolicyQOPPlugin.RESOURCE_TYPE, mandatoryQoPs[i][1]);
				qopBean.setAttribute( AuthorizationPolicyQOPPlugin.QOP, mandatoryQoPs[i][2]);
				saveBeanList.add(qopBean);
			}
			
			// Saving is delegated to the edit path, which stores the policy bean and all queued
			// beans in one call and commits.
			propagateModelEdit(adapter);
                        
		}
		catch(ModelPropagationException propEx) 
		{
			// Caught apart from other exceptions so an already-wrapped failure from
			// propagateModelEdit is rethrown as is, not wrapped twice; state is reset either way.
			m_initialDomainName = "";
			saveBeanList = new ArrayList();
			throw propEx;
		}
		catch(Exception e)
		{
			m_initialDomainName = "";
			saveBeanList = new ArrayList();
			throw new ModelPropagationException(e);
		}	
    }

	/**
	 * Empty body: deleting a policy model makes this propagator do nothing further.
	 */
	public void performModelDeletion(ConfigBeanModel callingModel) throws ModelPropagationException
	{
	}

	
    private void propagateDomainToACLs(String policyID, IConfigServer server, IConfigBean domain) 
    throws ConfigServiceException
    {
    	// find all the Authorization ACL Policies
        String policyDir = policyID.substring(0, policyID.lastIndexOf("/"));
        String aclsDir = policyDir + "/_MQACLs/";
        
        Query allAclsQuery = new Query();
        allAclsQuery.setFrom(new FromFolder(aclsDir));
        // Loads every element in that folder and treats each as an ACL bean; each gets the new
        // domain and is queued for the store in propagateModelEdit.
        Set acls = server.loadConfigElements(allAclsQuery);
        for (Iterator aclsIT = acls.iterator(); aclsIT.hasNext();) {
            IConfigBean acl = (IConfigBean) aclsIT.next();
            acl.setAttribute(AuthorizationPolicyACLPlugin.SECURITY_DOMAIN, domain);
            this.saveBeanList.add(acl);
        }
    }
}

/*
 * Backs a security domain node in the configuration tree, with its descriptor bean stored at the
 * plugin path plus "/_MFDomainDescriptor". Expanding inserts Users and Groups folders, and
 * external folders too when the descriptor's EXTERNAL flag is true. The property sheet pairs a
 * validator, which syncs DOMAIN_NAME and strips SPI settings from non-external domains, with a
 * propagator. Creation builds the mandatory groups and an Administrator user and queues their
 * beans in saveBeanList. A later edit propagation on the same propagator stores them with the
 * domain bean in one call.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.FolderPluginExpandAction;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.ConfigFolderContentPane;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.PasswordHash;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigContext;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigElement;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;
import modelobjects.framework.model.ModelValidationException;

public final class AuthenticationDomainPlugin extends AbstractConfigPlugin
{
  // Mandatory group names
  private static final String[] MANDATORY_GROUPS = new String[]{"Administrators", "PUBLIC", "TxnAdministrators", "$ISYS-BROKERS"};

  /**
   * Child node names that expand gives the external folders; AuthenticationDomainUserPlugin
   * compares its parent folder name against EXTERNAL_USERS.
   */
  public static final String   EXTERNAL_USERS     = "External Users";
  public static final String   EXTERNAL_GROUPS    = "External Groups";

  /** name of the configuration "DOMAIN_NAME" property */
  public static final IConfigPath DOMAIN_NAME             = ConfigFactory.createConfigPath("DOMAIN_NAME");

  /** name of the configuration security service property */
  public static final IConfigPath EXTERNAL            = ConfigFactory.createConfigPath("EXTERNAL");

  /** name of the configuration security service property */
  public static final IConfigPath MGMT_SPI            = ConfigFactory.createConfigPath("MGMT_SPI");

  /** name of the configuration security service property */
  public static final IConfigPath AUTH_SPI             = ConfigFactory.createConfigPath("AUTH_SPI");

  /** name of the configuration security service property */
  public static final IConfigPath GROUP_MAP             = ConfigFactory.createConfigPath("GROUP_MAP");

  /** name of the configuration security service property */
  public static final IConfigPath MGMT_SPI_CONNECTION_PARAMETERS	= ConfigFactory.createConfigPath("MGMT_SPI_CONNECTION_PARAMETERS");

  /** name of the configuration security service property */
  public static final IConfigPath AUTH_SPI_CONNECTION_PARAMETERS	= ConfigFactory.createConfigPath("AUTH_SPI_CONNECTION_PARAMETERS");

  /** name of the configuration security service property */
  public static final IConfigPath MGMT_SPI_NAME	= ConfigFactory.createConfigPath("MGMT_SPI_NAME");

  /** name of the configuration security service property */
  public static final IConfigPath CLASS_NAME	= ConfigFactory.createConfigPath("CLASS_NAME");

  /** name of the configuration security service property */
  public static final IConfigPath CLASSPATH	= ConfigFactory.createConfigPath("CLASSPATH");

  /** name of the configuration security service property */
  public static final IConfigPath AUTH_SPI_NAME	= ConfigFactory.createConfigPath("AUTH_SPI_NAME");

  /** name of the configuration security service property */
  public static final IConfigPath AUTH_SPI_CLASS_NAME	= ConfigFactory.createConfigPath("CLASS_NAME");

  /** name of the configuration security service property */
  public static final IConfigPath AUTH_SPI_CLASSPATH	= ConfigFactory.createConfigPath("CLASSPATH");

  /** name of the configuration security service property */
  public static final IConfigPath RECENT_REFRESH_TIME	= ConfigFactory.createConfigPath("RECENT_REFRESH_TIME");

	/**
	 * Adds a child node at construction, so the domain node already has a child before expand
	 * inserts the real folders.
	 */
	AuthenticationDomainPlugin(IPluginContext context, String subPath, Map cachedData) 
	{
		super(context, subPath, cachedData);
		add(new DefaultMutableTreeNode(Boolean.TRUE));
	}


	/**
	 * @see com.bradetec.ma.plugin.IPlugin#dispose()
	 */
	public void dispose()
	{
		super.dispose();
	}


	/**
	 * @see com.bradetec.ma.gui.config.AbstractConfigPlugin#createReadablePluginContentPane()
	 */
	protected IContentPane createReadablePluginContentPane()
	{
		return new ConfigFolderContentPane(this);
	}


	/**
	 * @see com.bradetec.ma.plugin.IPlugin#getDefaultAction()
	 */
	public BasicAction getDefaultAction()
	{
		return new FolderPluginExpandAction(this);
	}


	/**
	 * @see com.bradetec.ma.plugin.IPlugin#getPropSheetDialog()
	 */
	public JPropSheetDialog getPropSheetDialog()
	{
		// Each call builds a new sheet with a fresh validator and a propagator bound to this
		// plugin, so any queued saveBeanList lives only as long as that propagator.
		JPropSheetDialog propSheet = new AuthenticationDomainPropertySheet(MgmtConsole.getMgmtConsole(), getModelMetaData());

		propSheet.setValidator(new AuthenticationDomainValidator());
		propSheet.setPropagator(new AuthenticationDomainPropagator(this));
		return propSheet;
	}

	
	/**
	 * @see com.bradetec.ma.gui.config.AbstractConfigPlugin#deletePlugin(IConfigServer)
	 */
	public void deletePlugin(IConfigServer configServer) throws Exception
	{
		// Deletes the whole folder at the plugin path rather than only the _MFDomainDescriptor
		// entry.
		configServer.deleteFolder(getPluginPath());
	}

    /**
     * Refuses a rename when the trimmed paths are equal. It then writes the last component of the
     * untrimmed path into the descriptor's DOMAIN_NAME before moving the folder. For example
     * "a/b/Sales" gives "Sales", and a path with no '/' is used whole because lastIndexOf returns
     * -1.
     */
    public void renamePlugin(IConfigServer configServer, String path) throws Exception
    {
        String curPluginPath = getPluginPath().trim();
        String newPluginPath = path.trim();
        
        if (curPluginPath.equals(newPluginPath))
            throw new Exception("Can't rename - new path is same as old path");
                
        // extract the new domain name from the last path component
        String newContainerName = path.substring(path.lastIndexOf('/') + 1);
        
        //Retrieve configbean
        IConfigBean configBean = (IConfigBean)configServer.loadConfigElement(_getPluginPath());
        
        //Update the domain name attribute
        configBean.setAttribute(DOMAIN_NAME, newContainerName);
        
        //Now rename to new path
        configServer.rename(getPluginPath(), path);
    }
    

	/**
	 * Returns the name of the domain descriptor configuration entry.
	 * @return String
	 */
	public String _getPluginName()
	{
		return "_MFDomainDescriptor";
	}

	/**
	 * Returns the full path of the domain descriptor configuration entry.
	 * @return String
	 */
	public String _getPluginPath()
	{
		// For plugin path "a/b/Dom" this gives "a/b/Dom/_MFDomainDescriptor"; the propagator's
		// rename builds the same shape from the edited view name.
		return getPluginPath() + '/' + _getPluginName();
	}


	/**
	 * @see com.bradetec.ma.gui.config.AbstractConfigPlugin#createModel(com.bradetec.mx.config.IConfigServer, boolean)
	 */
	public Object createModel(IConfigServer configServer, boolean templatable)
	{
		return super.createModel(configServer, templatable);
	}


	/**
	 * @see com.bradetec.ma.gui.config.AbstractConfigPlugin#createModelMetaAttributes(boolean, boolean)
	 */
	protected HashMap createModelMetaAttributes(boolean templatable, boolean localizable)
	{
		// Returns null, so callers of this class's version get no meta-attributes;
		// propagateModelCreation calls the superclass version explicitly to get them.
		return null;
	}


	/**
	 * @see com.bradetec.ma.plugin.IPlugin#expand()
	 */
	public boolean expand()
	{
		// Any failure, including a factory lookup failure, is reported to the console. Expand
		// still returns true, and folders inserted before the failure stay in place.
		try
		{
		    String cVersion = getAttributes().getConfigVersion();
		    String pVersion = getAttributes().getProductVersion();

			IConfigContext context = getPluginContext().getConfigContext();
			// Folder factories are looked up by type name for this domain's configuration and
			// product versions.
			IPluginFactory fUsers = context.getPluginFactory("MF_AUTHENTICATION_USER_FOLDER", cVersion, pVersion);
			IPluginFactory fGroups = context.getPluginFactory(AuthenticationDomainGroupsPluginFactory.PLUGIN_TYPE, cVersion, pVersion);


			insert(fUsers.createPlugin(getPluginContext(), "Users", pVersion, null));
			insert(fGroups.createPlugin(getPluginContext(), "Groups", pVersion, null));
			if (isExternal())
			{
				// The external folder factories are constructed directly rather than taken from
				// the config context. This code therefore sets their version attributes itself,
				// with PRODUCT_VERSIONS holding just the one product version.
				IPluginFactory feUsers = new AuthenticationDomainExternalUsersPluginFactory();
			    feUsers.getAttributes().set("CONFIG_VERSION", cVersion);
			    feUsers.getAttributes().set("PRODUCT_VERSION", pVersion);
			    feUsers.getAttributes().set("PRODUCT_VERSIONS", new String[]{pVersion});

				IPluginFactory feGroups = new AuthenticationDomainExternalGroupsPluginFactory();
			    feGroups.getAttributes().set("CONFIG_VERSION", cVersion);
			    feGroups.getAttributes().set("PRODUCT_VERSION", pVersion);
			    feGroups.getAttributes().set("PRODUCT_VERSIONS", new String[]{pVersion});

			    insert(feUsers.createPlugin(getPluginContext(), EXTERNAL_USERS, pVersion, null));
				insert(feGroups.createPlugin(getPluginContext(), EXTERNAL_GROUPS, pVersion, null));
			}
		}
		catch (Exception e)
		{
			MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to expand the Authentication Domain", e, true);
		}        

		return true;
	}


	/**
	 * Inserts a non-null plugin and returns the insert result; a null plugin gives -1 and the tree
	 * is unchanged.
	 */
	protected int addChildPlugin(IPlugin plugin, Map attributes)
	{
		if (plugin != null)
		{
			return insert(plugin);
		}
		return -1;
	}


	/**
	 * Always returns null, so no child plugin is built from a type name here.
	 */
	protected IPlugin createChildPlugin(String type, Map attributes)
	{
		return null;
	}


	/**
	 * Offers only cut and paste, each added only when the base class supplies a non-null item; if
	 * neither exists the result is an empty array.
	 */
	public JComponent[] getEditMenuItems()
	{
		List list = new ArrayList();
		
		JComponent c = null;

		c = getEditCutMenuItem();
		if (c != null)
		{
			list.add(c);
		}

		c = getEditPasteMenuItem();
		if (c != null)
		{
			list.add(c);
		}

		return (JComponent[])(JComponent[])list.toArray(new JComponent[list.size()]);
	}

	/**
	 * Returns whether the domain is marked as external.
	 */
	public boolean isExternal()
	{
	  // Defaults to false when EXTERNAL is absent or reading the model fails; a failure is also
	  // reported to the console.
	  boolean external = false;
	  try
	  {
	    ConfigBeanModel model = (ConfigBeanModel)getModel();
	    IConfigBean configBean = (IConfigBean)model.getData();

	    if (configBean.getAttribute(EXTERNAL) != null)
	      external = ((Boolean)configBean.getAttribute(EXTERNAL)).booleanValue();
	  }
	  catch (Exception e)
	  {
	      MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to get external attribute", e, false);
	  }
	  return external;
	}
	/**
	 * AuthenticationDomainValidator class
	 */
	class AuthenticationDomainValidator extends ConfigBeanValidator
	{
		/**
		 * DOMAIN_NAME is synced from the view name first. A domain whose EXTERNAL is missing or
		 * false then loses its MGMT_SPI and AUTH_SPI entries, and only after that does the base
		 * validation run.
		 */
		public void validateModelEdit(ModelObjectAdapter adapter) throws ModelValidationException
		{
			setDomainName(adapter);

			try
			{
				ConfigBeanModel beanModel = (ConfigBeanModel)adapter.getModelObject();
				IAttributeMap configBean = beanModel.getData();

				Boolean eval = (Boolean)configBean.getAttribute(EXTERNAL);
				boolean bExternal = ((eval == null) ? false : eval.booleanValue());

				if (!bExternal)
				{
				  configBean.removeAttribute(MGMT_SPI);
				  configBean.removeAttribute(AUTH_SPI);
				}
			}
			catch (ConfigServiceException e)
			{
				throw new ModelValidationException (e);
			}
			super.validateModelEdit(adapter);
		}
		/**
		 * Writes the view name into DOMAIN_NAME only when the stored value is missing or differs,
		 * for example stored "Old" with view name "New" becomes "New". Config errors surface as
		 * ModelValidationException.
		 */
		protected void setDomainName(ModelObjectAdapter adapter) throws ModelValidationException
		{
			try
			{
				ConfigBeanModel beanModel = (ConfigBeanModel)adapter.getModelObject();
				IAttributeMap      modelData = beanModel.getData();
				String             origName  = (String)modelData.getAttribute(DOMAIN_NAME);

				// Set the attribute value for DOMAIN_NAME, if it's different from UI value
				if (origName == null || !origName.equals(beanModel.getViewName()))
				{
					modelData.setAttribute(DOMAIN_NAME, beanModel.getViewName());
				}
			}
			catch (ConfigServiceException e)
			{
				throw new ModelValidationException(e);
			}
		}

	}

	/**
	 * AuthenticationDomainPropagator class
	 */
	class AuthenticationDomainPropagator extends ConfigBeanPropagator
	{
		/**
		 * Beans queued by propagateModelCreation to be stored together with the domain bean. Null
		 * means nothing is pending, and propagateModelEdit resets it to null after storing.
		 */
		private List saveBeanList = null;

		/**
		 * Constructor for AuthenticationDomainPropagator.
		 * @param plugin IConfigPlugin
		 */
		public AuthenticationDomainPropagator(IConfigPlugin plugin)
		{
			super(plugin);
		}

		/**
		 * @see com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator#rename(ConfigBeanModel)
		 */
		protected String rename(ConfigBeanModel beanModel)
		{
			// Replaces the last component of the plugin path with the edited view name and appends
			// the descriptor name, so "a/b/Old" with view name "New" gives
			// "a/b/New/_MFDomainDescriptor".
			String newName = getPlugin().getPluginPath();
			newName = newName.substring(0, newName.lastIndexOf('/'));
			newName =
				new StringBuffer(newName).append('/').append(beanModel.getViewName()).append('/').append(_getPluginName()).
				toString();
			return newName;
		}

		/**
		 * @see com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator#propagateModelCreation(ModelObjectAdapter)
		 */
		public void propagateModelCreation(ModelObjectAdapter modelObject) throws ModelPropagationException
		{
			try
			{
				ConfigBeanModel beanModel = (ConfigBeanModel)modelObject.getModelObject();
				IConfigBean configBean = (IConfigBean)beanModel.getData();

				// set the name of the domain plugin to align with it's actual name
				IConfigServer configServer = configBean.getConfigServer();

				// The plugin name is taken from DOMAIN_NAME. The bean is renamed to the descriptor
				// path under that name when its name does not already match, keeping the stored
				// bean and the tree node aligned.
				String domainName = (String)configBean.getAttribute(DOMAIN_NAME);
				getPlugin().setPluginName(domainName);

				String domainPath = getPlugin().getPluginPath() + '/' + _getPluginName();
				if (!domainPath.equals(configBean.getName()))
					configBean.setName(domainPath);

				// The qualified super call skips this class's createModelMetaAttributes, which
				// returns null; a null or empty result is not written to the server.
				boolean templatable = configBean instanceof IConfigPrototype;
				HashMap metaAttributes = AuthenticationDomainPlugin.super.createModelMetaAttributes(templatable, false);
				if (metaAttributes != null && !metaAttributes.isEmpty())
				{
				  configServer.setMetaAttributes(getPlugin().getPluginPath(), metaAttributes);
				}

			  // A fresh list is started on each creation; the beans queued here are only stored
			  // when propagateModelEdit runs afterwards on this propagator.
			  saveBeanList = new ArrayList();
			  String cVersion = getPlugin().getAttributes().getConfigVersion();
			  String pVersion = getPlugin().getAttributes().getProductVersion();

				//Create required groups
				IConfigContext context = getPluginContext().getConfigContext();
				IPluginFactory fGroups = context.getPluginFactory(AuthenticationDomainGroupsPluginFactory.PLUGIN_TYPE, cVersion, pVersion);

				// The Groups folder is parented to the domain so the mandatory groups below are
				// created beneath it; the folder's own model is created but not queued.
				AbstractConfigPlugin pGroups = (AbstractConfigPlugin)fGroups.createPlugin(getPluginContext(), "Groups", pVersion, null);
				pGroups.setParent((MutableTreeNode)getPlugin());
				pGroups.createModel(configServer, false);


				IPluginFactory fGroup = context.getPluginFactory("MF_AUTHENTICATION_GROUP", cVersion, pVersion);
				// One group bean per MANDATORY_GROUPS entry, four in all, is queued in array
				// order.
				for (int i=0; i<MANDATORY_GROUPS.length; i++)
				{
					AbstractConfigPlugin pGroup = (AbstractConfigPlugin)fGroup.createPlugin(getPluginContext(), MANDATORY_GROUPS[i], pVersion, null);
					pGroup.setParent((MutableTreeNode)pGroups);
					ConfigBeanModel model = (ConfigBeanModel)pGroup.createModel(configServer, false);
			        IConfigBean configBeanNewGroup = (IConfigBean)model.getData();

					saveBeanList.add(configBeanNewGroup);
				}

				//Create default Administrator user
	           IPluginFactory fUsers = context.getPluginFactory("MF_AUTHENTICATION_USER_FOLDER", cVersion, pVersion);

	           // The Users folder and its Administrator user follow the same pattern; only the
	           // user bean is queued.
	           AbstractConfigPlugin pUsers = (AbstractConfigPlugin)fUsers.createPlugin(getPluginContext(), "Users", pVersion, null);
	           pUsers.setParent((MutableTreeNode)getPlugin());
	           pUsers.createModel(configServer, false);


	           IPluginFactory fUser = context.getPluginFactory("MF_AUTHENTICATION_USER", cVersion, pVersion);
	           AbstractConfigPlugin pUser = (AbstractConfigPlugin)fUser.createPlugin(getPlugin().getPluginContext(), "Administrator", pVersion, null);
	           pUser.setParent((MutableTreeNode)pUsers);

	           ConfigBeanModel model = (ConfigBeanModel)pUser.createModel(configServer, false);
	           IConfigBean newUser = (IConfigBean)model.getData();

      	    newUser.setAttribute(AuthenticationDomainUserPlugin.USER_NAME, "Administrator");
	          // The default password is stored as the PasswordHash.doSHA result for
	          // "Administrator" rather than as the plain text.
	          newUser.setAttribute(AuthenticationDomainUserPlugin.PASSWORD, PasswordHash.doSHA("Administrator"));
              saveBeanList.add(newUser);


              // The base creation step runs last, after every extra bean has been queued.
              super.propagateModelCreation(modelObject);
			}
			catch (ModelPropagationException mpe)
			{
				// Propagation exceptions pass through unchanged; every other exception is wrapped
				// in a ModelPropagationException.
				throw mpe;
			}
			catch (Exception e)
			{
				throw new ModelPropagationException(e);
			}
		}

		/**
		 * @see com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator#performModelDeletion(ConfigBeanModel)
		 */
		public void performModelDeletion(ConfigBeanModel bean) throws ModelPropagationException
		{
		}

		/**
		 * @see com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator#propagateModelEdit(ModelObjectAdapter)
		 */
		public void propagateModelEdit(ModelObjectAdapter modelObject) throws ModelPropagationException
		{

			try
			{
				ConfigBeanModel beanModel = (ConfigBeanModel)modelObject.getModelObject();
				// Only IConfigBean data is stored; other model data is neither stored nor
				// committed.
				if (beanModel.getData() instanceof IConfigBean)
				{
				    IConfigBean domainConfigBean = (IConfigBean)beanModel.getData();
				    IConfigServer configServer = domainConfigBean.getConfigServer();                    

		                    // If propagateModelCreation populated the saveBeanList variable to signal that it needed
				    // to have one or more new elements stored in it's transaction, then add
				    // the current configBean to this list, then store.
			            if (saveBeanList != null)
			            {
			                // The domain bean goes first, ahead of the groups and user queued at
			                // creation, and all are stored in one call with an empty second array.
			                saveBeanList.add(0, domainConfigBean);
						    
						    configServer.storeConfigElements((IConfigElement[])saveBeanList.toArray(
						        new IConfigElement[saveBeanList.size()]), new String []{});
		            }
		                    else
		                    {
				                configServer.storeConfigElement(domainConfigBean);
				            }

		                    // Clearing the list makes later edits store only the domain bean.
		                    saveBeanList = null;
				    // Commit happens only on a transacted server, after either store path.
				    if (configServer.isTransacted())
				    {
					    configServer.commit();
				    }
				}
			}
			catch (Exception e)
			{
				throw new ModelPropagationException(e);
			}
		}


	}

}

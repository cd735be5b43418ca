/*
 * Represents the routing folder node under a broker in the configuration tree. It shares its
 * parent's config model, builds the routing property sheet with a validator for HTTP direct thread
 * counts, and creates child nodes for route definitions and global subscriptions. expand looks up
 * factories by type and version to create and insert both children, passing TEMPLATE_TYPE metadata
 * when it is set. initialize creates only the Definitions plugin and forwards the bean and flags
 * to it. copyPlugin copies this element, then deep-clones its config bean into the copy under the
 * copy server's lock.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigFolderElementPlugin;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.perms.ManagementSecurityUtils;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.table.PluginContentPane;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigContext;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mq.gui.config.routes.DefinitionsPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

/**
 * RoutesNodePlugin - Papa for all things route related
 */
public class RoutesNodePlugin extends AbstractConfigFolderElementPlugin {

    //~ Static fields/initializers

    public static final IConfigPath ACCEPTOR_MAP = ConfigFactory.createConfigPath(BrokerPlugin.REF_ACCEPTORS).append(AcceptorsPlugin.ACCEPTORS_ITEM);

    //~ Constructors

    public RoutesNodePlugin(IPluginContext context, String id, Map data) {
        super(context, id, data);
    }

    //~ Methods

    public JPropSheetDialog getPropSheetDialog() {
        // Any failure while building the sheet is reported through the console at level 4 and
        // yields null, so callers must accept a null dialog.
        try {
            IConfigBean bean = (IConfigBean)((ConfigBeanModel)getModel()).getData();
            RoutePropSheet dlg = new RoutePropSheet(MgmtConsole.getMgmtConsole(), bean.getConfigType());
            RoutingParamsValidator validator = new RoutingParamsValidator();
            // Edits made in the sheet are then checked by RoutingParamsValidator, which adds the
            // HTTP direct thread rule for broker beans.
            dlg.setValidator(validator);

            return dlg;
        } catch (Exception e) {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Cannot create Routing Node property sheet", e, true);
            return null;
        }
    }

    public Object getModel() {
        // This node has no model of its own: it returns its parent's, so the parent must be an
        // AbstractConfigPlugin and both nodes edit one ConfigBeanModel.
        return ((AbstractConfigPlugin)getParent()).getModel();
    }

	/**
	 * Left empty so no annotation entries are added to this node's menu.
	 */
	protected void addAnnotationMenu(List nodeMenuItems) {
		// Not implemented for this class
	}

    /**
     * Menu types 5 and 7 always get the inherited items, type 6 only when the model is a broker,
     * and any other type gets null; for example, type 6 on a non-broker returns null.
     */
    public JComponent[] getMenuItems(int type) {
        if (type == 6 && isBroker()) {
            return super.getMenuItems(type);
        }
        if (type == 5 || type == 7) {
            return super.getMenuItems(type);
        }
        return null;
    }

    public IContentPane createPluginContentPane() {
        TreeNode parent = getParent();
        // Readability is checked against the parent plugin; if it is unreadable, a message pane
        // with its reason replaces the normal content pane.
        if (parent instanceof AbstractGUIPlugin) {
            ManagementSecurityUtils.Readability readability = ManagementSecurityUtils.getReadability((IPlugin)parent);
            if (!readability.readable) {
            	return new MessageContentPane(this, readability.message);
            }
        }
        
        return new PluginContentPane(this);
    }
    
	/**
	 * The Definitions plugin created here is not inserted into this node; it is only built and
	 * initialized with the same bean, template flag, security flag, path and config version.
	 */
	public void initialize(IConfigBean nodeConfigBean, boolean isTemplateGenerated, boolean isSecureBroker, String path, String configVersion) throws Exception {
    	
    	// retrieve the config context
		IConfigContext configContext = getPluginContext().getConfigContext();
    
	    // get the plugin factory and create the plugin
		String parentProductVersion = getAttributes().getProductVersion();

		// create the new plugin. There can be only one definitions plugin
		IPluginFactory pluginFactory = configContext.getPluginFactory("MQ_ROUTES_DEFINITIONS", 
		                                                              configVersion, parentProductVersion);
		// TEMPLATE_TYPE is copied into the metadata only when this node's attributes hold one, so
		// a missing template leaves the map empty.
		Map metadata = new HashMap();
		String sDefTemplateName = (String) getAttributes().get("TEMPLATE_TYPE");
		if ( sDefTemplateName != null) {
			metadata.put("TEMPLATE_TYPE", sDefTemplateName);
		}
		
		// The factory for MQ_ROUTES_DEFINITIONS must return a DefinitionsPlugin, or this cast
		// throws and initialize fails.
		DefinitionsPlugin definition = (DefinitionsPlugin)pluginFactory.createPlugin(getPluginContext(), "Definitions",
		                        parentProductVersion, metadata);

		definition.initialize(nodeConfigBean, isTemplateGenerated, isSecureBroker, path, configVersion);
	}

    public boolean expand() {
        // Never set to false, so expand reports success even after a failure; failures surface
        // only through notifyMessage.
        boolean result = true;
        try {
            String myConfigVersion = getAttributes().getConfigVersion();
            String productVersion = getAttributes().getProductVersion();

			// retrieve the config context
            IConfigContext configContext = getPluginContext().getConfigContext();

            // create the new plugin. There can be only one definitions plugin
			Map metadata = new HashMap();
			String sDefTemplateName = (String) getAttributes().get("TEMPLATE_TYPE");
			if ( sDefTemplateName != null) {
				metadata.put("TEMPLATE_TYPE", sDefTemplateName);
			}
			
            IPluginFactory pluginFactory = configContext.getPluginFactory("MQ_ROUTES_DEFINITIONS",
                                                                          myConfigVersion, productVersion);
            
            // Definitions is inserted before Global Subscriptions; if creating the second child
            // throws, the first stays inserted.
            insert(pluginFactory.createPlugin(getPluginContext(), "Definitions",
                            productVersion, metadata));

            pluginFactory = configContext.getPluginFactory("MQ_GLOBAL_SUBSCRIPTIONS",
                                                                          myConfigVersion, productVersion);
            // Both children receive the same metadata map instance.
            insert(pluginFactory.createPlugin(getPluginContext(), "Global Subscriptions",
                            productVersion, metadata));
            
        } catch (Exception e) {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to expand the routes node", e, true);
        }

        return result;
    }

    private boolean isBroker() {
        // A null model means no broker; otherwise the decision is made from the bean by
        // BrokerPluginFactory.isBroker.
        ConfigBeanModel configBeanModel = (ConfigBeanModel)getModel();
        if (configBeanModel == null) {
            return false;
        }

        IConfigBean bean = (IConfigBean)configBeanModel.getData();

        return BrokerPluginFactory.isBroker(bean);
    }
    
	/**
	 * Copies the contents from the original bean into
	 * the new bean.
	 * 
	 * @param configServer  Server to use
	 * @param path          path to the new deployment
	 * @param copyData      transformation spec to use
	 * @throws Exception
	 * 
     * Overrides copyPlugin in order to make a deep clone of the contents of this plugin.
	 */
	public void copyPlugin( IConfigServer configServer, String path, Object copyData ) throws Exception
	{
	    // Rebuilds where the superclass copy will place this element; for example, a path of
	    // "/a/b" and a plugin name of "Routing" give "/a/b/Routing".
	    String copyPath = path + "/" + _getPluginName();
        // A null copyData means no conversion; any other value must be a Boolean, or the cast
        // throws.
        boolean convert = (copyData == null) ? false : ((Boolean)copyData).booleanValue();
	    
	    // Must run before the load below, because copyPath names the element this call creates.
	    super.copyPlugin( configServer,  path, copyData );
	    
	    // Clone descendents of this element. This will deep copy the items as specified.
        IConfigBean loadedConfigBean = (IConfigBean)configServer.loadConfigElement(_getPluginPath());
        IConfigBean copyConfigBean = (IConfigBean)configServer.loadConfigElement(copyPath);
        
        // Both paths drop their last segment so the mapper relates the source parent to the target
        // parent; "/x/y/Routing" becomes "/x/y". A name without '/' gives lastIndexOf -1 and
        // substring throws.
        String fromElementPath = loadedConfigBean.getName().substring(0, loadedConfigBean.getName().lastIndexOf('/'));
        String toElementPath = copyPath.substring(0, copyPath.lastIndexOf('/'));
        AbstractConfigPlugin.CloneMapper[] mapper = new AbstractConfigPlugin.CloneMapper[] { new AbstractConfigPlugin.CloneMapper(this, fromElementPath, toElementPath)};
        // The clone runs while holding the copy bean's config server as a lock.
        synchronized( copyConfigBean.getConfigServer() )
        {
            cloneBean(convert, mapper, loadedConfigBean, copyConfigBean );            
        }
	}
    
    /**
     * Adds one cross-field rule for broker beans: the threads reserved for grouped requests must
     * be fewer than the outbound dispatch threads.
     */
    public class RoutingParamsValidator extends ConfigBeanValidator {
        /**
         * Built once per validator from the two attribute keys' string forms.
         */
        private String messageError = BrokerPlugin.HTTP_DIRECT_OUTBOUND_RESERVED_FOR_GROUPED_REQUESTS_THREADS.toString() + 
                                      " value can't be equal or exceed value of " + 
                                      BrokerPlugin.HTTP_DIRECT_OUTBOUND_DISPATCH_THREADS.toString();
        
        /**
         * Only beans of type MQ_BROKER get the HTTP direct check; every bean then goes through
         * base validation. Any exception, including the rule's own ModelValidationException, is
         * rethrown wrapped in a new ModelValidationException.
         */
        public void validateModelEdit(ModelObjectAdapter adapter) throws ModelValidationException {
            try {
                IConfigBean bean = getConfigBean(adapter);
                if ("MQ_BROKER".equals(bean.getConfigType().getName())) {
                    validateHTTPDirect(bean);
                }
                super.validateModelEdit(adapter);
            } catch (Exception e) {
                throw new ModelValidationException(e);
            }
        }
        
        private IConfigBean getConfigBean(ModelObjectAdapter adapter) throws Exception {
                return (IConfigBean)((ConfigBeanModel)adapter.getModelObject()).getData();
        }
        
        /**
         * The rule is skipped when either value is null or the reserved count is 0. Otherwise
         * reserved must be below dispatch: with dispatch 4, a reserved count of 4 fails, 3 passes,
         * and 0 always passes.
         */
        private void validateHTTPDirect(IConfigBean bean) throws Exception {
            Integer dispTreads = (Integer)bean.getAttribute(BrokerPlugin.HTTP_DIRECT_OUTBOUND_DISPATCH_THREADS);
            Integer numRequests = (Integer)bean.getAttribute(BrokerPlugin.HTTP_DIRECT_OUTBOUND_RESERVED_FOR_GROUPED_REQUESTS_THREADS);
            if (dispTreads == null || numRequests == null) {
                return;
            }
            if (numRequests.intValue() == 0) {
                return;
            }
            if (numRequests.intValue() >= dispTreads.intValue()) {
                throw new ModelValidationException(messageError);
            }
        }
    }

}

/*
 * Manages one web-service protocol element in the management console: it seeds a default URL
 * endpoint when the element is added, builds and caches a config bean model with default
 * content-type mappings, and supplies a property sheet, menu action, delete, rename and copy
 * behaviour. Endpoint beans are created through ConfigHelper.createBean under a fresh GUID path
 * and linked into the protocol's DIRECT_URL_MAP, each time over a transacted config server
 * connection that is committed when transacted and closed in a finally block. The cached m_model
 * is shared by createModel and the endpoint URL validator, which checks new URLs against the map
 * held in that model. deletePlugin first strips references to this protocol from direct acceptors,
 * then deletes the bean path. The inner validator and propagator copy the edited name into
 * DIRECT_NAME and move or create the folder before attributes are written.
 */
package com.bradetec.mq.gui.config.ws;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigFolderElementPlugin;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.PluginAttributes;
import com.bradetec.mf.common.config.query.From;
import com.bradetec.mf.common.config.query.FromElementType;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigElement;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;
import modelobjects.framework.model.ModelValidationException;

/**
 * Folder-element plugin whose config bean keeps its endpoints in DIRECT_URL_MAP and its
 * MIME-to-message mappings in DIRECT_CONTENT_MAP; the static paths below are the attribute keys
 * used on the protocol bean and on each endpoint bean.
 */
public final class WSProtocolPlugin extends AbstractConfigFolderElementPlugin 
{
    public static final IConfigPath CLASSNAME			    = ConfigFactory.createConfigPath("CLASSNAME");

    public static final IConfigPath DIRECT_NAME 		    = ConfigFactory.createConfigPath("DIRECT_NAME");
    public static final IConfigPath DIRECT_TYPE             = ConfigFactory.createConfigPath("DIRECT_TYPE");

    public static final IConfigPath DIRECT_CONTENT_MAP 		= ConfigFactory.createConfigPath("DIRECT_CONTENT_MAP");
    public static final IConfigPath DIRECT_URL_MAP 		    = ConfigFactory.createConfigPath("DIRECT_URL_MAP");
    /**
     * Built by appending "item" to the URL map path, so it addresses an entry below
     * DIRECT_URL_MAP, while DIRECT_CONTENT_MAP_ITEM is a bare "item" path whose string form names
     * each new content-map row.
     */
    public static final IConfigPath DIRECT_URL_MAP_ITEM 	= ConfigFactory.createConfigPath(DIRECT_URL_MAP).append("item");
    
    /**
     * The two columns of a content-map row: addDefinitionDefaults writes the MIME pattern under
     * HTTP_TYPE and the message kind under JMS_TYPE.
     */
    public static final IConfigPath DIRECT_CONTENT_JMS 		= ConfigFactory.createConfigPath("JMS_TYPE");
    public static final IConfigPath DIRECT_CONTENT_HTTP 	= ConfigFactory.createConfigPath("HTTP_TYPE");
    public static final IConfigPath DIRECT_CONTENT_MAP_ITEM	= ConfigFactory.createConfigPath("item");
    /**
     * These relative paths are set on endpoint beans rather than on the protocol bean; onAdded
     * fills URL, destination, user, delivery, priority, time-to-live and timeout with defaults.
     */
    public static final IConfigPath DIRECT_URL_USER  		= ConfigFactory.createConfigPath("USER");
    public static final IConfigPath DIRECT_URL_PASSWORD     = ConfigFactory.createConfigPath("PASSWORD");    
    public static final IConfigPath DIRECT_URL_URL          = ConfigFactory.createConfigPath("URL");
    public static final IConfigPath DIRECT_URL_DEST_TYPE    = ConfigFactory.createConfigPath("DESTINATION_TYPE");
    public static final IConfigPath DIRECT_URL_DEST_NAME    = ConfigFactory.createConfigPath("DESTINATION_NAME");
    public static final IConfigPath DIRECT_UNDELIVERED_URL_DEST_TYPE    = ConfigFactory.createConfigPath("UNDELIVERED_DESTINATION_TYPE");
    public static final IConfigPath DIRECT_UNDELIVERED_URL_DEST_NAME    = ConfigFactory.createConfigPath("UNDELIVERED_DESTINATION_NAME");

    public static final IConfigPath DIRECT_URL_TYPE         = ConfigFactory.createConfigPath("TYPE");
    public static final IConfigPath DIRECT_URL_TIMEOUT      = ConfigFactory.createConfigPath("TIMEOUT");
    public static final IConfigPath DIRECT_URL_DELIVERY     = ConfigFactory.createConfigPath("DELIVERY_MODE");
    public static final IConfigPath DIRECT_URL_PRIORITY     = ConfigFactory.createConfigPath("PRIORITY");
    public static final IConfigPath DIRECT_URL_LIVE         = ConfigFactory.createConfigPath("TIME_TO_LIVE");
    public static final IConfigPath DIRECT_URL_NOTIFY       = ConfigFactory.createConfigPath("NOTIFY_UNDELIVERED");
	public static final IConfigPath DIRECT_URL_PRESERVE       = ConfigFactory.createConfigPath("PRESERVE_UNDELIVERED");

	public static final IConfigPath DIRECT_AUTH              = ConfigFactory.createConfigPath("AUTHENTICATION");
	/**
	 * The authentication, trust store and credentials entries are nested paths, each appended
	 * below its parent path.
	 */
	public static final IConfigPath DIRECT_AUTH_HTTP_HEADER  = ConfigFactory.createConfigPath(DIRECT_AUTH).append("HTTP_HEADER");
	public static final IConfigPath DIRECT_AUTH_HTTP_BASIC   = ConfigFactory.createConfigPath(DIRECT_AUTH).append("HTTP_BASIC");
	public static final IConfigPath DIRECT_AUTH_SSL_CERT     = ConfigFactory.createConfigPath(DIRECT_AUTH).append("SSL_CERTIFICATE");
	public static final IConfigPath DIRECT_AUTH_CONFIG_USER  = ConfigFactory.createConfigPath(DIRECT_AUTH).append("CONFIG_USER");    
    public static final IConfigPath URL_DUPLICATE_DETECT    = ConfigFactory.createConfigPath("DUPLICATE_DETECT");     
    public static final IConfigPath WSDL_LOCATION           = ConfigFactory.createConfigPath("WSDL_LOCATION");

    public static final IConfigPath SOAP_ROLES              = ConfigFactory.createConfigPath("SOAP_ROLES");
    public static final IConfigPath MAP_CERTIFICATE_TO_USERNAME              = ConfigFactory.createConfigPath("MAP_CERTIFICATE_TO_USERNAME");

    public static final IConfigPath SERVICE_TRUST_STORE         = ConfigFactory.createConfigPath("SERVICE_TRUST_STORE");    
    public static final IConfigPath TRUSTSTORE_TYPE             = ConfigFactory.createConfigPath(SERVICE_TRUST_STORE).append("KEYSTORE_FORMAT");
    public static final IConfigPath TRUSTSTORE_LOCATION         = ConfigFactory.createConfigPath(SERVICE_TRUST_STORE).append("KEYSTORE_LOCATION"); 
    public static final IConfigPath TRUSTSTORE_PASSWORD          = ConfigFactory.createConfigPath(SERVICE_TRUST_STORE).append("KEYSTORE_PASSWORD");

    public static final IConfigPath CREDENTIALS             = ConfigFactory.createConfigPath("CREDENTIALS");
    public static final IConfigPath X509TOKEN_ALIAS         = ConfigFactory.createConfigPath(CREDENTIALS).append("X509TOKEN_ALIAS");
    public static final IConfigPath X509TOKEN_PASSWORD      = ConfigFactory.createConfigPath(CREDENTIALS).append("X509TOKEN_PASSWORD");

    /**
     * Config type name passed to createBean and loadConfigType whenever an endpoint bean is
     * created, both in onAdded and in URLAddAction.
     */
    public static final String MQ_WS_PROTOCOL_URL_ENDPOINT = "MQ_WS_PROTOCOL_URL_ENDPOINT";

    private static final String[][] DEFAULT_CONTENT_MAP = new String [][] {
        { "text/xml", "XML" },
        { "text/*", "TEXT" },
        { "application/*", "BYTES" }, 
        { "multipart/*", "MULTIPART" }, 
        { "*/*", "BYTES" },
        { "application/soap+xml", "XML/Multipart Message" }       
    };

    public WSProtocolPlugin(IPluginContext pluginContext, String pluginPath, Map pluginData)
    {
        super(pluginContext, pluginPath, pluginData);
        // Marks the plugin's attributes as not child-bearing, matching expand() returning false.
        getAttributes().set("CHILD_BEARING", Boolean.FALSE);
    }

    /**
     * Adds a default URL endpoint when the protocol has none yet.
     */
    public void onAdded(String type, Map data)
    {
        IConfigServer configServer = null;
        try
        {
            IPluginContext pluginContext = getPluginContext();
            // A transacted connection is opened here and closed in the finally block on every
            // path, including the early return below.
            configServer = pluginContext.getConfigContext().getConfigServer().connectTransacted();
            IConfigBean config = (IConfigBean) configServer.loadConfigElement(_getPluginPath());

            IAttributeMap endpointMap = (IAttributeMap) config.getAttribute( DIRECT_URL_MAP );

            // An existing non-empty endpoint map means nothing is seeded; returning inside the try
            // still runs the finally, so the connection is closed and super.onAdded is called.
            if( endpointMap != null && !endpointMap.isEmpty() )
            {
                return;
            }

            String configVersion = getAttributes().getConfigVersion();
            String productVersion = getAttributes().getProductVersion();

            String guid = ConfigFactory.createGUID();
            // The endpoint is placed beside the plugin rather than under it: for a plugin path
            // "/a/b/proto" the result is "/a/b/" followed by the new GUID.
            String endpointPath = _getPluginPath().substring(0, _getPluginPath().lastIndexOf("/")) + "/" + guid ;

            // Defaults are applied to the new bean only when the loaded protocol config is an
            // IConfigPrototype; the flag is createBean's last argument.
            boolean setDefaults = (config instanceof IConfigPrototype);

            IConfigBean endpoint = ConfigHelper.createBean( configServer, endpointPath, MQ_WS_PROTOCOL_URL_ENDPOINT, configVersion, productVersion, setDefaults );
            // Default endpoint: URL "/wsa", destination type URL named "wsprotocol", user
            // Administrator, persistent delivery, priority 4, time-to-live 0 and timeout 60.
            endpoint.setAttribute(DIRECT_URL_URL, "/wsa");
            endpoint.setAttribute(DIRECT_URL_DEST_TYPE, "URL");
            endpoint.setAttribute(DIRECT_URL_DEST_NAME, "wsprotocol");
            endpoint.setAttribute(DIRECT_URL_USER, "Administrator");
            endpoint.setAttribute(DIRECT_URL_DELIVERY, "PERSISTENT");
            endpoint.setAttribute(DIRECT_URL_PRIORITY, new Integer(4));
            endpoint.setAttribute(DIRECT_URL_LIVE, new Long(0));
            endpoint.setAttribute(DIRECT_URL_TIMEOUT, new Long(60));

            // With a null map the endpoint is still stored below but is not linked from the
            // protocol's endpoint map.
            if( endpointMap != null )
            {
                endpointMap.setAttribute(guid, endpoint);        
            }

            // Only the endpoint element is passed to storeConfigElement; the commit runs only for
            // a transacted connection.
            configServer.storeConfigElement(endpoint);
            if ( configServer.isTransacted() )
            {
                configServer.commit();
            }
        }
        catch( Exception e )
        {
            // Any failure in the seeding steps is reported through the console and not rethrown,
            // so onAdded itself never fails for these.
            MgmtConsole.getMgmtConsole().notifyMessage( 4, "Failed to add Endpoint URL", e, true );
        }
        finally
        {
            if ( configServer != null )
            {
                try { configServer.close(); } catch ( Exception e ) { }
            }
            // Calling the base onAdded in finally guarantees it runs after the connection is
            // closed, whether seeding succeeded, failed or returned early.
            super.onAdded( type, data );
        }

    }


    /**
     * No child nodes are expanded for this element.
     */
    public boolean expand()
    {
        return false;
    }

    /**
     * A new dialog is built on each call, with a validator and propagator bound to this plugin
     * instance.
     */
    public JPropSheetDialog getPropSheetDialog()
    {
        JPropSheetDialog dlg = new WSProtocolPropertySheet(MgmtConsole
                .getMgmtConsole(), getModelMetaData());
        dlg.setValidator( new WSProtocolValidator() );
        dlg.setPropagator( new WSProtocolPropagator(this) );

        return dlg;
    }

    /**
     * The menu holds a single item that starts URLAddAction.
     */
    public javax.swing.JComponent[] getPluginMenuItems()
    {
        javax.swing.JComponent[] m_menuItems = new javax.swing.JComponent[1];

        m_menuItems[0] = new JBasicMenuItem( new URLAddAction( this ) );
        return m_menuItems;
    }

    /**
     * The model is built once and cached in m_model; later calls return it whatever configServer
     * or forStaging they pass. If bean creation fails, m_model stays null, null is returned and
     * the next call tries again. forStaging fills the same createBean slot that onAdded uses for
     * its prototype flag.
     */
    public Object createModel(IConfigServer configServer, boolean forStaging)
    {
        if( m_model == null )
        {
            IConfigBean config = null;
            try
            {
                Helper.logDebugMessage( "createModel(" + this._getPluginPath() + ")" );
                PluginAttributes pluginAttributes = getAttributes();
                String name = this._getPluginPath();
                String type = pluginAttributes.getType(); 
                String configVersion = pluginAttributes.getConfigVersion();
                String productVersion = pluginAttributes.getProductVersion();

                config = ConfigHelper.createBean( configServer, name, type, configVersion, productVersion, forStaging );
            }
            catch( Exception e )
            {
                MgmtConsole.getMgmtConsole().notifyMessage( 4, "Failed to create model: " + this._getPluginPath(), e, false );
            }
            if( config != null )
            {
                // Default content rows are only added when the model is first created, so they are
                // not re-added on later calls.
                m_model = new ConfigBeanModel(config, getPluginName());
                // The default content map rows are added once, to the new model.
                addDefinitionDefaults( (ConfigBeanModel)m_model, getContentMapFilter() );
            }
        }
        return m_model;
    }

    /**
     * This method is used to control which entries get included or excluded from the initial content map.
     *
     *
     * @return list of JMS Content Mappings to exclude when defining the initial set of mappings.
     */
    public String [] getContentMapFilter()
    {
        return new String[] { "BYTES" };
    }


    protected IContentPane createReadablePluginContentPane()
    {
        return new WSProtocolContentPane(this);
    }


    /**
     * For each default row not excluded by the filter, a new item map holding both columns is
     * added to the content map under a fresh GUID key. Any exception, including a missing content
     * map, is reported and not rethrown, and rows added before it remain.
     */
    private void addDefinitionDefaults(ConfigBeanModel model, String [] filter)
    {
        try
        {
            IConfigBean config = (IConfigBean) model.getData();
            IAttributeMap cMap = (IAttributeMap) config.getAttribute( DIRECT_CONTENT_MAP );

            for( int i = 0; i < DEFAULT_CONTENT_MAP.length; i++ )
            {
                if( !isInFilter( filter, DEFAULT_CONTENT_MAP[i][1] ) )
                {
                    IAttributeMap entry = cMap.createAttributeMap( DIRECT_CONTENT_MAP_ITEM.toString() );
                    entry.setAttribute( DIRECT_CONTENT_HTTP, DEFAULT_CONTENT_MAP[i][0]  );
                    entry.setAttribute( DIRECT_CONTENT_JMS, DEFAULT_CONTENT_MAP[i][1]  );

                    // GUID keys keep each added row distinct, so running this twice would produce
                    // duplicate mappings rather than overwrite them.
                    cMap.setAttribute( ConfigFactory.createGUID(), entry );
                }
            }
        }
        catch( Exception e )
        {
            MgmtConsole.getMgmtConsole().notifyMessage( 4,
                    "Unable to create ContentMap defaults.",
                    e, true );
        }
    }

    /**
     * A null filter excludes nothing; otherwise a value is excluded only on an exact,
     * case-sensitive equals match with a filter element.
     */
    private boolean isInFilter(String [] filter, String value )
    {
        if( filter == null )
        {
            return false;
        }
        for( int i = 0; i < filter.length; i++ )
        {
            if( filter[i].equals( value ) )
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Synchronizes on the server, as copyPlugin does, so the two do not interleave on the same
     * connection. Every MQ_ACCEPTOR_DIRECT element is loaded, protocol entries pointing at this
     * plugin are removed, the changed acceptors are stored in one call, and only then is this
     * plugin's bean path deleted.
     */
    public void deletePlugin(IConfigServer configServer) throws Exception
    {
        synchronized (configServer)
        {
            String path = _getPluginPath();

            From from = new FromElementType("MQ_ACCEPTOR_DIRECT");
            Query query = new Query().setFrom(from);

            Set directAcceptors = configServer.loadConfigElements(query);
            Iterator it = directAcceptors.iterator();
            List update = new ArrayList();

            while( it.hasNext() )
            {
                IConfigBean snip = (IConfigBean) it.next();
                IAttributeMap protocols = (IAttributeMap) snip.getAttribute( AcceptorsPlugin.ACCEPTOR_PROTOCOLS );

                // Acceptors without a protocol map have nothing to remove and are skipped.
                if( protocols == null ) continue;

                Set entries = protocols.keySet();
                Iterator i = entries.iterator();
                while( i.hasNext() )
                {
                    String key = (String) i.next();
                    IConfigBean protocol = (IConfigBean) protocols.get( key );

                    // An entry is removed only when both its config type is MQ_WS_PROTOCOL and its
                    // name equals this plugin's full bean path.
                    if( protocol.getConfigType().getName().equals("MQ_WS_PROTOCOL") )
                    {
                        if( protocol.getName().equals( path ) )
                        {
                            protocols.removeAttribute( key );
                            update.add( snip );
                        }
                    }
                }
            }

            // The store call is skipped when no acceptor referenced this protocol.
            if( update.size() > 0 )
            {
                configServer.storeConfigElements( (IConfigElement[]) update.toArray(new IConfigElement[update.size()]), null);
            }            

            // Deletion comes last so the acceptors no longer reference this path when it
            // disappears.
            getPluginContext().getConnectionInfo().getConfigServerUtility().deleteBeanPath(configServer, getPluginPath());
        }
    }

    public void renamePlugin(IConfigServer configServer, String pathToMoveTo)
    throws Exception
    {
        // Paths are compared after trimming, so "/x/p " and "/x/p" count as the same and are
        // rejected.
        if (getPluginPath().trim().equals(pathToMoveTo.trim()))
        {
            throw new Exception(
                    "Can't rename - new path is same as old path");
        }

        //   The "Name" attribute has to follow the new path as well.
        //
        String newName = pathToMoveTo.substring(pathToMoveTo.lastIndexOf('/') + 1);                

        // The name attribute is set on the bean loaded from the current path before the server
        // rename moves it.
        IConfigBean config = (IConfigBean) configServer.loadConfigElement( _getPluginPath() );
        config.setAttribute( DIRECT_NAME, newName );

        configServer.rename(getPluginPath(), pathToMoveTo);       
    }

    public void copyPlugin(IConfigServer configServer, String newPath, Object convertToMode)
    throws Exception
    {
        synchronized (configServer)
        {

            // The base copy runs first and creates the bean at newPath plus "/" plus the plugin
            // name, which is loaded next.
            super.copyPlugin(configServer, newPath, convertToMode); // creates

            // convertToMode must be null or a Boolean; null means no conversion, and any other
            // type fails the cast.
            boolean convert = (convertToMode == null) ? false : ((Boolean) convertToMode).booleanValue();

            IConfigBean clonedConfig = (IConfigBean) configServer.loadConfigElement( newPath + "/" + _getPluginName() );
            IConfigBean originalConfig  = (IConfigBean) configServer.loadConfigElement( _getPluginPath() );

            CloneMapper [] maps = new CloneMapper[1];
            CloneMapper mapping = null;

            // basePath is the original bean name up to its last slash, e.g. "/f/proto/bean" gives
            // "/f/proto", and it is paired with newPath in the single CloneMapper.
            String basePath = originalConfig.getName().substring( 0, originalConfig.getName().lastIndexOf('/') );
            mapping = new CloneMapper(this, basePath, newPath);
            maps[0] = mapping;

            cloneBean( convert, maps, originalConfig, clonedConfig );

            // The clone is stored only after cloneBean has filled it from the original.
            configServer.storeConfigElement( clonedConfig );
        }
    }

    /**
     * 
     * Action to add an HTTP Endpoint to the Protocol.
     *
     */
    class URLAddAction extends BasicPluginAction
    {
        /**
         * Registers the action under the key "wsprotocol.addurl".
         */
        public URLAddAction(IConfigPlugin plugin)
        {
            super(plugin, "wsprotocol.addurl");
        }

        /**
         * The whole sequence, including the dialog, runs on a new thread, so actionPerformed
         * returns at once; failures there are reported through the console.
         */
        public void actionPerformed(ActionEvent event)
        {
            Thread thr = new Thread( new Runnable()
                    {
                public void run()
                {
                    IConfigServer cs = null;
                    try
                    {
                        IPlugin plugin = getPlugin();

                        // Each invocation uses its own transacted connection, closed in the
                        // finally block.
                        cs = plugin.getPluginContext().getConfigContext().getConfigServer().connectTransacted();

                        IConfigBean config = (IConfigBean) cs.loadConfigElement( ((AbstractConfigPlugin)plugin)._getPluginPath() );
                        IAttributeMap endpointMap = (IAttributeMap) config.getAttribute( DIRECT_URL_MAP );

                        String configVersion = plugin.getAttributes().getConfigVersion();
                        // The endpoint config type is loaded only to describe the fields for the
                        // dialog.
                        IConfigType type = cs.loadConfigType(MQ_WS_PROTOCOL_URL_ENDPOINT, configVersion);

                        String guid = ConfigFactory.createGUID();
                        // Unlike onAdded, this endpoint path lies below the plugin's own path,
                        // e.g. "/a/b/proto/" followed by the GUID.
                        String endpointPath = plugin.getPluginPath() + "/" + guid;

                        boolean setDefaults = (config instanceof IConfigPrototype);

                        IConfigBean endpoint = ConfigHelper.createBean( cs, endpointPath, MQ_WS_PROTOCOL_URL_ENDPOINT, configVersion, getPlugin().getAttributes().getProductVersion(), setDefaults );
                        JWSURLEndpointDlg dialog = new JWSURLEndpointDlg(MgmtConsole.getMgmtConsole(), "ws-protocol-url", type);
                        // The dialog edits a model wrapping the new bean, and its validator
                        // rejects a URL already used by another endpoint of this protocol.
                        dialog.editInstance(getPlugin(), new ConfigBeanModel(endpoint), true);
                        dialog.setValidator(new URLEndpointValidator((IConfigPlugin)plugin));
                        dialog.setVisible(true);

                        // A close command of 0 is taken as acceptance; otherwise this code neither
                        // links, stores nor commits the endpoint.
                        if ( dialog.getCloseCommand() == 0 )
                        {

                            // The bean is read back from the dialog's model, since that model is
                            // what the dialog edited.
                            endpoint = (IConfigBean) ((ConfigBeanModel)dialog.getModel()).getData();
                            endpointMap.setAttribute(guid, endpoint);
                            cs.storeConfigElement(endpoint);
                            if ( cs.isTransacted() )
                            {
                                cs.commit();
                            }
                            // The plugin is refreshed only after the commit, so the view reflects
                            // the stored endpoint.
                            plugin.refresh();
                        }
                    }
                    catch( Exception e )
                    {
                        MgmtConsole.getMgmtConsole().notifyMessage( 4, "Failed to add Endpoint URL", e, true );
                    }
                    finally
                    {
                        if ( cs != null )
                        {
                            try { cs.close(); } catch ( Exception e ) { }
                        }
                    }
                }
                } );
            thr.start();
        }
    }


    //   Custom validator / propagator classes.

    class WSProtocolValidator extends ConfigBeanValidator
    {
        public WSProtocolValidator()
        {
            super();
        }

        /**
         * Copies the NAME aspect from the adapter into the bean's DIRECT_NAME before base
         * validation, so the base validator sees the edited name; any failure is wrapped in a
         * ModelValidationException.
         */
        public void validateModelCreation(ModelObjectAdapter adapter) throws ModelValidationException
        {
            try
            {
                ModelAspectId aspect = ModelAspectId.forName(ConfigBeanModel.NAME.toString());

                String newName = (String) adapter.getAspectValue(aspect);
                IConfigBean config = getConfigBean(adapter);
                config.setAttribute( DIRECT_NAME, newName );

                super.validateModelCreation(adapter);
            }
            catch (Exception e)
            {
                throw new ModelValidationException(e);
            }
        }

        public void validateModelEdit(ModelObjectAdapter adapter) throws ModelValidationException
        {
            super.validateModelEdit(adapter);
        }

        private IConfigBean getConfigBean(ModelObjectAdapter adapter) throws Exception
        {
            ConfigBeanModel model = (ConfigBeanModel)adapter.getModelObject();
            IConfigBean config = (IConfigBean) model.getData();
            return config;
        }
    }

    class WSProtocolPropagator extends ConfigBeanPropagator
    {
        public WSProtocolPropagator(IConfigPlugin plugin)
        {
            super(plugin);
        }

        /**
         * Derives the target paths from the current plugin path: for "/cfg/Protocols/WS1" and new
         * name "WS2", basePath is "/cfg/Protocols/", the folder is "/cfg/Protocols/WS2" and the
         * bean path adds the plugin name below it.
         */
        public void propagateModelCreation(ModelObjectAdapter adapter) throws ModelPropagationException
        {
            try
            {
                ModelAspectId aspect = ModelAspectId.forName(ConfigBeanModel.NAME.toString());
                String newName = (String) adapter.getAspectValue(aspect);
                IConfigBean config = getConfigBean(adapter);

                IConfigServer server = config.getConfigServer();

                String path = WSProtocolPlugin.this.getPluginPath();
                int lastSlash = path.lastIndexOf('/');
                String oldName = path.substring(lastSlash+1);
                String basePath = path.substring(0,lastSlash+1);
                String newFolderPath = basePath + newName;
                String newBeanPath = newFolderPath + "/" + WSProtocolPlugin.this._getPluginName();

                // if this is in an edit mode   
                if (server.pathExists(WSProtocolPlugin.this.getPluginPath()))
                {
                    // check to see if we need to rename,  if not then there is nothing more to do
                    if (!WSProtocolPlugin.this.getPluginPath().equals(newFolderPath))
                    {
                        // In edit mode a rename is needed only when the path changes, and it is
                        // refused if the target folder already exists.
                        if (server.pathExists(newFolderPath))
                        {
                            throw new Exception("A configuration with name '" + newFolderPath + "' already exists");
                        }
                        else
                        {
                            // The old and new folder paths are handed to delayedRename rather than
                            // renamed on the server here.
                            delayedRename(WSProtocolPlugin.this.getPluginPath(), newFolderPath);
                        }
                    }
                }
                else
                {     // this is create mode   
                    if (server.pathExists(newFolderPath))
                    {
                        throw new Exception("A configuration with name '" + newFolderPath + "' already exists");
                    }
                    // If folderPath doesn't exist, we have to create it. 
                    else
                    {
                        // In create mode the folder is created with the bean's meta attributes,
                        // then the bean and plugin name are moved under it when its name differs.
                        Map metaMap = config.getMetaAttributes();
                        server.createFolder(newFolderPath, metaMap, false);

                        // finally, if the bean name is not equal to the name we want then rename.
                        if (!newBeanPath.equals(config.getName()))
                        {
                            config.setName(newBeanPath);
                            WSProtocolPlugin.this.setPluginName(newName);
                        }
                    }
                }

                // now update attributes
                propagateModelEdit(adapter);

            }
            catch (ModelPropagationException mex)
            {
                throw mex;
            }
            catch (Exception e)
            {
                throw new ModelPropagationException(e);
            }
        }

        /**
         * Delegates to the base propagator, rethrowing its exceptions unchanged and wrapping any
         * others.
         */
        public void propagateModelEdit(ModelObjectAdapter adapter) throws ModelPropagationException
        {   
            try
            {
                ConfigBeanModel model = (ConfigBeanModel)adapter.getModelObject();
                IConfigBean config = (IConfigBean) model.getData();
                super.propagateModelEdit(adapter);
            }
            catch (ModelPropagationException mex)
            {
                throw mex;
            }
            catch (Exception e)
            {
                throw new ModelPropagationException(e);
            }
        }

        private IConfigBean getConfigBean(ModelObjectAdapter adapter) throws Exception
        {
            ConfigBeanModel model = (ConfigBeanModel)adapter.getModelObject();
            IConfigBean config = (IConfigBean) model.getData();
            return config;
        }
    }

    /**
     * Validates an endpoint against the endpoint map of the protocol plugin it was built with.
     */
    class URLEndpointValidator extends ConfigBeanValidator
    {

        IConfigPlugin protocol = null;

        public URLEndpointValidator(IConfigPlugin protocol)
        {
            this.protocol = protocol;
        }

        public void validateModelCreation(ModelObjectAdapter adapter) throws ModelValidationException
        {
            super.validateModelCreation( adapter );
        }


        /**
         * Compares the endpoint's URL with every endpoint in the protocol's map using exact
         * equals; a null URL on either side skips that comparison.
         */
        public void validateModelEdit(ModelObjectAdapter adapter) throws ModelValidationException
        {
            //   Verify that the URL is unique...
            //
            ConfigBeanModel model = (ConfigBeanModel)adapter.getModelObject();
            IConfigBean dataNode = (IConfigBean) model.getData();

            String new_url = (String) dataNode.getAttribute(DIRECT_URL_URL);

            try
            {
                IConfigBean protocol_config = getBeanFromPlugin( this.protocol );
                IAttributeMap map = (IAttributeMap) protocol_config.getAttribute( DIRECT_URL_MAP );

                Iterator i = map.keySet().iterator();

                while( i.hasNext() )
                {
                    String key = (String)i.next();
                    IConfigBean snip = (IConfigBean) map.getAttribute( key );

                    if( snip == null ) continue;

                    String url = (String)snip.getAttribute(AcceptorsPlugin.DIRECT_URL_URL);

                    if( new_url != null && url != null )
                    {
                        if( new_url.equals( url ) )
                        {
                            // This exception is thrown inside the try, so the catch below wraps it
                            // again while keeping the same message.
                            throw new ModelValidationException("A url extension (" + url + ") already exists for this protocol");
                        }
                    }
                }

            }
            catch( Exception e )
            {
                // Any failure, including a missing endpoint map, becomes a validation exception
                // carrying the original message.
                throw new ModelValidationException(e.getMessage(), e);
            }

            // Base validation runs only after the uniqueness check passes.
            super.validateModelEdit(adapter);
        }

        /**
         * The protocol bean comes from the plugin's current model rather than a fresh load from
         * the server.
         */
        private IConfigBean getBeanFromPlugin( IConfigPlugin plugin ) throws Exception
        {
            IConfigPlugin configPlugin = plugin;
            ConfigBeanModel model = (ConfigBeanModel) configPlugin.getModel();
            return (IConfigBean) model.getData();
        }
    }

}

/*
 * Manages the acceptors folder of a broker configuration in the management console. It lists the
 * folder's acceptor beans in a table, builds New, Edit and Delete actions for them, and writes
 * each change back to the config server. Create and edit pick a dialog class from NEW_ACCEPTORS
 * and construct it by reflection. They attach an AcceptorValidator, which checks URL host and port
 * clashes across the folder and its template instances, and an AcceptorPropagator, which stores
 * the result. When the folder or an acceptor is a template prototype, creation, edits and deletes
 * are carried into the prototype instances through the nested PROTOCOLS and DIRECT_URL_MAP beans.
 * Delete, New and Edit each open a transacted connection and close it in finally, and most writes
 * to shared beans run while holding the config server object's monitor.
 */
package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigFolderElementPlugin;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.perms.ManagementSecurityUtils;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.table.ConfigElementTableCellRenderer;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.ITableContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.table.RowTableColumn;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenu;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JWaitCursor;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IAnnotationProvider;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mq.gui.config.BackupBrokerPlugin;
import com.bradetec.mq.gui.config.BrokerPlugin;
import com.bradetec.mq.gui.config.action.AnnotationMQPluginsAction;
import com.bradetec.mq.gui.config.routes.DefinitionsPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigElement;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.impl.ConfigBeanImpl;
import com.bradetec.mx.config.util.AttributeMapIterator;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;
import modelobjects.framework.model.ModelValidationException;

/**
 * AcceptorsPlugin - Available operations for broker Acceptors.
 */
public final class AcceptorsPlugin extends AbstractConfigFolderElementPlugin
{
    // Constants
    //////////////////////////////////////////////////////////
    private static final String DEFAULT_PORT = "2506";
    
    public static final String RES_NAME = "acceptor.name";
    public static final String RES_TYPE = "acceptor.type";
    public static final String RES_URL = "acceptor.url";
    public static final String RES_EXTERNAL_URL = "acceptor.url.external";
    
    public static final String RES_MAX_CONNECTION_SEND_BUFFER_SIZE = "max.connection.send.buffer.size";
    public static final String RES_MAX_CONNECTION_RCV_BUFFER_SIZE = "max.connection.receive.buffer.size";
    

    public static final String RES_DEF_ROUTE = "acceptor.default.routing";
    public static final String RES_DEF_INTER = "acceptor.default.interbroker";
    public static final String RES_DEF_PRI	= "acceptor.default.primary"; 
    public static final String RES_DEF_ROUTE_URL = "acceptor.default.routing_url";

    public static final String RES_PROVIDER = "acceptor.ssl.cipher_provider";
    public static final String RES_CIPHER = "acceptor.ssl.cipher_suite";
    public static final String RES_CLIENT = "acceptor.ssl.ca_enable";
    public static final String RES_DIRECTORY = "acceptor.ssl.ca_directory";
    public static final String RES_CHAIN = "acceptor.ssl.cert_chain"; 
    public static final String RES_CHAIN_FORM = "acceptor.ssl.cert_chain_format"; 
    public static final String RES_KEY = "acceptor.ssl.private_key";
    public static final String RES_KEY_PASSWORD = "acceptor.ssl.private_key_password";
    public static final String RES_KEY_FORM = "acceptor.ssl.private_key_form"; 
    
    public static final String RES_THREAD_MIN = "acceptor.http.thread_min";
    public static final String RES_THREAD_MAX = "acceptor.http.thread_max";
    public static final String RES_THREAD_IDLE = "acceptor.http.thread_idle";
    public static final String RES_THREAD_CLEANUP = "acceptor.http.thread_cleanup";
    public static final String RES_CLIENT_IDLE = "acceptor.http.client_idle";
    public static final String RES_CLIENT_READ = "acceptor.http.client_read";
    public static final String RES_BROKER_READ = "acceptor.http.broker_read";
    public static final String RES_DEBUG = "acceptor.http.debug";

    public static final String RES_LIST_CIPHER_SUITE = "acceptor.cipher_suites";
    public static final String RES_LIST_FILE_FORMAT = "acceptor.file_format";
    public static final String RES_LIST_PROVIDER_CLASS = "acceptor.provider_class";

    /**
     * RES_NEW is both the New submenu label key and the prefix of each New item key.
     * AbstractNewAcceptorAction appends "." and a type postfix, then later recovers the postfix
     * from the text after the last dot.
     */
    private static final String RES_NEW = "broker.acceptor.new";
	private static final String RES_EDIT = "edit.properties";
	private static final String RES_DELETE = "edit.delete";
	
	/**
	 * These postfixes must equal the names held in NEW_ACCEPTORS, because the new-acceptor action
	 * looks its entry up by that name. For example, NewTcpsAcceptorAction builds
	 * "broker.acceptor.new.tcps", and "tcps" is the name searched for.
	 */
	public static final String RES_NEW_TYPE_TCPS = "tcps";
	public static final String RES_NEW_TYPE_TUNNELING = "tunneling";
	public static final String RES_NEW_TYPE_DIRECT = "direct";
        
	public static final String RES_URL_PULL 	= "broker.acceptors.protocol.url.pull";
	public static final String RES_URL_PUSH		= "broker.acceptors.protocol.url.push";
	public static final String RES_URL_URL		= "broker.acceptors.protocol.url.url";
   public static final String RES_URL_URL_EXT   = "broker.acceptors.protocol.url.url_extension";
	public static final String RES_URL_TIMEOUT	= "broker.acceptors.protocol.url.timeout";
	public static final String RES_URL_USER		= "broker.acceptors.protocol.url.user";
	public static final String RES_URL_PASSWORD	= "broker.acceptors.protocol.url.password";
	public static final String RES_URL_DELIVERY	= "broker.acceptors.protocol.url.delivery_mode";
	public static final String RES_URL_QUEUE_DEST	= "broker.acceptors.protocol.url.queue_destination";
	public static final String RES_URL_QUEUE_REC 	= "broker.acceptors.protocol.url.queue_receive";
	public static final String RES_URL_TOPIC_DEST	= "broker.acceptors.protocol.url.topic_destination";
	public static final String RES_URL_PRIORITY	    = "broker.acceptors.protocol.url.priority";
	public static final String RES_URL_TIME_LIVE	= "broker.acceptors.protocol.url.time_to_live";
	public static final String RES_URL_NOTIFY		= "broker.acceptors.protocol.url.undelivered.notify";
	public static final String RES_URL_PRESERVE	    = "broker.acceptors.protocol.url.undelivered.preserve";
	public static final String RES_URL_REPLY		= "broker.acceptors.protocol.url.content.reply";
   public static final String RES_URL_REPLY_TIMEOUT= "broker.acceptors.protocol.url.content.reply.timeout";
	public static final String RES_URL_DUP_DETECT	= "broker.acceptors.protocol.url.duplicate_detection";
	public static final String RES_AUTH_HTTP_HEADER	= "broker.acceptors.protocol.url.auth.http_header";
	public static final String RES_AUTH_HTTP_BASIC	= "broker.acceptors.protocol.url.auth.http_basic";
	public static final String RES_AUTH_SSL_CERT	= "broker.acceptors.protocol.url.auth.ssl_certification";
	public static final String RES_AUTH_CONFIG_USER	= "broker.acceptors.protocol.url.auth.user_configured";
	
	/**
	 * DeleteAcceptorAction shows the template variant when the plugin is a template prototype,
	 * because deleteAcceptors then also removes entries from the linked instance folders.
	 */
	public static final String MSG_DEL = "Are you sure you want to delete the selected acceptor(s)?";
	public static final String MSG_DEL_TEMPLATE = "Are you sure you want to delete the selected acceptor(s)?\n\nWarning: Deleting template acceptor(s) will impact all linked broker instances of this configuration.";

    /**
     * Config type names passed to ConfigHelper.createBean and compared with
     * getConfigType().getName(). The edit action finds its dialog by this type, and
     * createProtocolInstances acts only for TYPE_DIRECT.
     */
    public static final String TYPE_TCPS = "MQ_ACCEPTOR_TCPS";
    public static final String TYPE_TUNNELING  = "MQ_ACCEPTOR_TUNNELING";
    public static final String TYPE_DIRECT = "MQ_ACCEPTOR_DIRECT";
    
	private static final String[] TYPE_LIST = {
        TYPE_TCPS, 
        TYPE_TUNNELING, 
		TYPE_DIRECT
	};
	
	/**
	 * Each entry ties a menu postfix and a config type to a dialog class. The create and edit
	 * actions call getConstructor(JMAFrame, IConfigType) on that class, so each listed dialog
	 * needs a public constructor with exactly those parameters; otherwise the action fails and
	 * reports the error.
	 */
	private static final AcceptorsLibraryItem[] NEW_ACCEPTORS = {
		new AcceptorsLibraryItem(RES_NEW_TYPE_TCPS, TYPE_TCPS, JAcceptorsTCPSDialog.class),
		new AcceptorsLibraryItem(RES_NEW_TYPE_TUNNELING, TYPE_TUNNELING, JAcceptorsTunnelingDialog.class),
		new AcceptorsLibraryItem(RES_NEW_TYPE_DIRECT, TYPE_DIRECT, JAcceptorsDirectDialog.class)
	};
		
    ///// Config Paths /////
    // Validation
	public static final IConfigPath PARAMETER_SSL = ConfigFactory.createConfigPath("SSL_PARAMETERS");
    /**
     * The HTTP_* paths below are built under this prefix. setSSLParameters copies only the
     * SSL_PARAMETERS map, so no code here seeds HTTP values from the broker.
     */
    public static final IConfigPath PARAMETER_HTTP = ConfigFactory.createConfigPath("HTTP_PARAMETERS");

    /**
     * DEFAULT_ACCEPTORS holds the folder's default references, and ACCEPTORS holds the acceptor
     * beans themselves as either an attribute list or an attribute map. The row model and the
     * iteration code accept both shapes.
     */
    public static final IConfigPath ACCEPTOR_DEFAULT = ConfigFactory.createConfigPath("DEFAULT_ACCEPTORS");
    public static final IConfigPath ACCEPTORS = ConfigFactory.createConfigPath("ACCEPTORS");
    /**
     * ACCEPTORS/item addresses the element type of the ACCEPTORS collection. getRowModel asks the
     * folder's type for this description so that each table row carries the acceptor item
     * meta-data.
     */
    public static final IConfigPath ACCEPTORS_ITEM = ConfigFactory.createConfigPath(ACCEPTORS).append("item");
    
    /**
     * Each SSL path is relative to the acceptor bean and nested inside SSL_PARAMETERS.
     * setSSLParameters writes the copied broker values in the same shape, SSL_PARAMETERS/<key>.
     */
    public static final IConfigPath SSL_PROVIDER = ConfigFactory.createConfigPath(PARAMETER_SSL).append(BrokerPlugin.SSL_BASE_PROVIDER);
    public static final IConfigPath SSL_CHAIN = ConfigFactory.createConfigPath(PARAMETER_SSL).append ("SSL_CERTIFICATE_CHAIN");
    public static final IConfigPath SSL_CHAIN_FORM = ConfigFactory.createConfigPath(PARAMETER_SSL).append ("SSL_CERTIFICATE_CHAIN_FORM");
    public static final IConfigPath SSL_DIRECTORY = ConfigFactory.createConfigPath(PARAMETER_SSL).append("SSL_CA_CERTIFICATES_DIR");
    public static final IConfigPath SSL_KEY = ConfigFactory.createConfigPath(PARAMETER_SSL).append("SSL_PRIVATE_KEY");
    public static final IConfigPath SSL_KEY_PASSWORD = ConfigFactory.createConfigPath(PARAMETER_SSL).append("SSL_PRIVATE_KEY_PASSWORD");
    public static final IConfigPath SSL_CIPHER = ConfigFactory.createConfigPath(PARAMETER_SSL).append("SSL_CIPHER_SUITES");
    public static final IConfigPath SSL_CLIENT = ConfigFactory.createConfigPath(PARAMETER_SSL).append("SSL_CLIENT_AUTHENTICATION");
    public static final IConfigPath SSL_PROTOCOLS = ConfigFactory.createConfigPath(PARAMETER_SSL).append("SSL_TLS_PREFERRED_PROTOCOLS");

    public static final IConfigPath HTTP_THREAD_MIN = ConfigFactory.createConfigPath(PARAMETER_HTTP).append("HTTP_MIN_THREADS");
    public static final IConfigPath HTTP_THREAD_MAX = ConfigFactory.createConfigPath(PARAMETER_HTTP).append("HTTP_MAX_THREADS");
    public static final IConfigPath HTTP_THREAD_IDLE = ConfigFactory.createConfigPath(PARAMETER_HTTP).append("HTTP_THREAD_IDLE_TIMEOUT");
    public static final IConfigPath HTTP_THREAD_CLEANUP = ConfigFactory.createConfigPath(PARAMETER_HTTP).append("HTTP_CONNECTION_CLEANUP_INTERVAL");
    public static final IConfigPath HTTP_CLIENT_IDLE = ConfigFactory.createConfigPath(PARAMETER_HTTP).append("HTTP_CLIENT_IDLE_TIMEOUT");
    public static final IConfigPath HTTP_CLIENT_READ = ConfigFactory.createConfigPath(PARAMETER_HTTP).append("HTTP_CLIENT_READ_TIMEOUT");
    public static final IConfigPath HTTP_BROKER_READ = ConfigFactory.createConfigPath(PARAMETER_HTTP).append("HTTP_BROKER_READ_TIMEOUT");
    public static final IConfigPath HTTP_DEBUG = ConfigFactory.createConfigPath(PARAMETER_HTTP).append("HTTP_DEBUG");

    /**
     * Both defaults are stored as bean references inside DEFAULT_ACCEPTORS. initialize points both
     * at the first TCP acceptor, and isUsedAsDefault compares their names with the acceptors
     * selected for deletion so that a default cannot be removed.
     */
    public static final IConfigPath DEFAULT_PRIMARY = ConfigFactory.createConfigPath(ACCEPTOR_DEFAULT).append ("PRIMARY_ACCEPTOR_REF");
    public static final IConfigPath DEFAULT_INTERBROKER = ConfigFactory.createConfigPath(ACCEPTOR_DEFAULT).append ("INTERBROKER_ACCEPTOR_REF");
    public static final IConfigPath DEFAULT_ROUTING_URL = ConfigFactory.createConfigPath(ACCEPTOR_DEFAULT).append ("DEFAULT_ROUTING_URL");

    /**
     * Top-level acceptor attributes. The table shows NAME, TYPE and URL, and the validator parses
     * URL to get a host and a port.
     */
    public static final IConfigPath ACCEPTOR_NAME = ConfigFactory.createConfigPath("ACCEPTOR_NAME");
    public static final IConfigPath ACCEPTOR_TYPE = ConfigFactory.createConfigPath("ACCEPTOR_TYPE");
    public static final IConfigPath ACCEPTOR_URL = ConfigFactory.createConfigPath("ACCEPTOR_URL");
    public static final IConfigPath ACCEPTOR_EXTERNAL_URL = ConfigFactory.createConfigPath("ACCEPTOR_EXTERNAL_URL");

    public static final IConfigPath ACCEPTOR_MAX_CONNECTION_SEND_BUFFER_SIZE = ConfigFactory.createConfigPath("MAX_CONNECTION_SEND_BUFFER_SIZE");
    public static final IConfigPath ACCEPTOR_MAX_CONNECTION_RCV_BUFFER_SIZE = ConfigFactory.createConfigPath("MAX_CONNECTION_RCV_BUFFER_SIZE");
    
	public static final IConfigPath ACCEPTOR_USE_LEGACY_HTTP_SERVER = ConfigFactory.createConfigPath("USE_LEGACY_HTTP_SERVER");
    public static final IConfigPath ACCEPTOR_ENABLE_HTTP_PIPELINING = ConfigFactory.createConfigPath("ENABLE_HTTP_PIPELINING");
    
    /**
     * PROTOCOLS is an acceptor's collection of protocol beans, and each protocol keeps its URL
     * beans under DIRECT_URL_MAP. Removal, instance creation and enforcement all walk this
     * two-level tree.
     */
    public static final IConfigPath ACCEPTOR_PROTOCOLS = ConfigFactory.createConfigPath("PROTOCOLS");

    // Direct Validation
    public static final IConfigPath DIRECT_NAME = ConfigFactory.createConfigPath("DIRECT_NAME");
    public static final IConfigPath DIRECT_TYPE = ConfigFactory.createConfigPath("DIRECT_TYPE");
    public static final IConfigPath DIRECT_FACTORY = ConfigFactory.createConfigPath("DIRECT_FACTORY");
    public static final IConfigPath DIRECT_CONTENT_MAP_ITEM = ConfigFactory.createConfigPath("item");
    public static final IConfigPath DIRECT_CONTENT_MAP = ConfigFactory.createConfigPath("DIRECT_CONTENT_MAP");
    public static final IConfigPath DIRECT_CONTENT_JMS = ConfigFactory.createConfigPath("JMS_TYPE");
    public static final IConfigPath DIRECT_CONTENT_HTTP = ConfigFactory.createConfigPath("HTTP_TYPE");

    // Direct URL Validation
    public static final IConfigPath DIRECT_URL_MAP = ConfigFactory.createConfigPath("DIRECT_URL_MAP");
    public static final IConfigPath DIRECT_URLS_URL = ConfigFactory.createConfigPath("URL");
    public static final IConfigPath DIRECT_URLS_TIMEOUT = ConfigFactory.createConfigPath("TIMEOUT");
    public static final IConfigPath DIRECT_URLS_USER = ConfigFactory.createConfigPath("USER");
    public static final IConfigPath DIRECT_URLS_PASSWORD = ConfigFactory.createConfigPath("PASSWORD");
    public static final IConfigPath DIRECT_URLS_DELIVERY = ConfigFactory.createConfigPath("DELIVERY_MODE");
    public static final IConfigPath DIRECT_URLS_DEST_QUEUE = ConfigFactory.createConfigPath("DESTINATION_QUEUE");
    public static final IConfigPath DIRECT_URLS_DEST_TOPIC = ConfigFactory.createConfigPath("DESTINATION_TOPIC");
    public static final IConfigPath DIRECT_URLS_PRIORITY = ConfigFactory.createConfigPath("PRIORITY");
    public static final IConfigPath DIRECT_URLS_REC_QUEUE = ConfigFactory.createConfigPath("RECEIVE_QUEUE");
    public static final IConfigPath DIRECT_URLS_TIME_TO_LIVE = ConfigFactory.createConfigPath("TIME_TO_LIVE");
    public static final IConfigPath DIRECT_URLS_NOTIFY = ConfigFactory.createConfigPath("NOTIFY_UNDELIVERED");
    public static final IConfigPath DIRECT_URLS_PRESERVE = ConfigFactory.createConfigPath("PRESERVE_UNDELIVERED");
    public static final IConfigPath DIRECT_URLS_REPLY = ConfigFactory.createConfigPath("CONTENT_REPLY");
    public static final IConfigPath DIRECT_URLS_REPLY_TIMEOUT = ConfigFactory.createConfigPath("CONTENT_REPLY_TIMEOUT");
    
    /**
     * These paths carry the same single components as several DIRECT_URLS_* paths above, such as
     * USER, PASSWORD and URL, so either constant addresses the same top-level attribute of a bean.
     */
    public static final IConfigPath DIRECT_URL_USER = ConfigFactory.createConfigPath("USER");
    public static final IConfigPath DIRECT_URL_PASSWORD = ConfigFactory.createConfigPath("PASSWORD");
    public static final IConfigPath DIRECT_URL_URL = ConfigFactory.createConfigPath("URL");
    public static final IConfigPath DIRECT_URL_DEST_TYPE = ConfigFactory.createConfigPath("DESTINATION_TYPE");
    public static final IConfigPath DIRECT_URL_DEST_NAME = ConfigFactory.createConfigPath("DESTINATION_NAME");
    public static final IConfigPath DIRECT_UNDELIVERED_URL_DEST_TYPE = ConfigFactory.createConfigPath("UNDELIVERED_DESTINATION_TYPE");
    public static final IConfigPath DIRECT_UNDELIVERED_URL_DEST_NAME = ConfigFactory.createConfigPath("UNDELIVERED_DESTINATION_NAME");
    public static final IConfigPath DIRECT_URL_TYPE = ConfigFactory.createConfigPath("TYPE");
    public static final IConfigPath DIRECT_URL_TIMEOUT = ConfigFactory.createConfigPath("TIMEOUT");
    public static final IConfigPath DIRECT_URL_DELIVERY = ConfigFactory.createConfigPath("DELIVERY_MODE");
    public static final IConfigPath DIRECT_URL_PRIORITY = ConfigFactory.createConfigPath("PRIORITY");
    public static final IConfigPath DIRECT_URL_LIVE = ConfigFactory.createConfigPath("TIME_TO_LIVE");
    public static final IConfigPath DIRECT_URL_NOTIFY = ConfigFactory.createConfigPath("NOTIFY_UNDELIVERED");
    public static final IConfigPath DIRECT_URL_PRESERVE= ConfigFactory.createConfigPath("PRESERVE_UNDELIVERED");

    // Direct Auth Validation
    public static final IConfigPath DIRECT_AUTH= ConfigFactory.createConfigPath("AUTHENTICATION");
    /**
     * The authentication paths are nested one level under AUTHENTICATION, for example
     * AUTHENTICATION/HTTP_BASIC.
     */
    public static final IConfigPath DIRECT_AUTH_HTTP_HEADER = ConfigFactory.createConfigPath(DIRECT_AUTH).append("HTTP_HEADER");
    public static final IConfigPath DIRECT_AUTH_HTTP_BASIC = ConfigFactory.createConfigPath(DIRECT_AUTH).append("HTTP_BASIC");
    public static final IConfigPath DIRECT_AUTH_SSL_CERT = ConfigFactory.createConfigPath(DIRECT_AUTH).append("SSL_CERTIFICATE");
	public static final IConfigPath DIRECT_AUTH_CONFIG_USER = ConfigFactory.createConfigPath(DIRECT_AUTH).append("CONFIG_USER");

    public static final IConfigPath URL_DUPLICATE_DETECT = ConfigFactory.createConfigPath("DUPLICATE_DETECT");

    /**
     * Constructor
     */
    public AcceptorsPlugin(IPluginContext context, String pluginName, Map attrs)
    {
        // The super constructor runs first so that getAttributes() is available; the plugin then
        // sets its CHILD_BEARING attribute to false.
        super(context, pluginName, attrs);
        getAttributes().set ("CHILD_BEARING", Boolean.FALSE);
    }
    
    /**
     * Returns false in every case, whatever the folder holds.
     */
    public boolean expand()
    {
        return false;
    }
    
    /**
     * Create Entry Content Pane
     */
	public IContentPane createPluginContentPane()
    {
		// The readability check runs only when the parent node is an AbstractGUIPlugin. With any
		// other parent, the table pane is built without it.
		TreeNode pBroker = getParent();
		if (pBroker instanceof AbstractGUIPlugin)
		{
	        // An unreadable broker yields a message pane carrying the reason from
	        // ManagementSecurityUtils instead of the acceptor table, so the table pane is never
	        // created for it.
	        ManagementSecurityUtils.Readability readability = ManagementSecurityUtils.getReadability((IPlugin) pBroker);
	        if(!readability.readable)
	        {
				return new MessageContentPane(this, readability.message);				
	        }
		}

        return new AcceptorsContentPane(this);
    }

    
    public JPropSheetDialog getPropSheetDialog()
    {
        // Folder-level property sheet. Its AcceptorsPropagator receives this plugin, whereas the
        // per-acceptor dialogs get an AcceptorPropagator bound to a folder bean or to a start
        // list.
        JAcceptorsDialog dialog = new JAcceptorsDialog(MgmtConsole.getMgmtConsole(), getModelMetaData());

        dialog.setPropagator(new AcceptorsPropagator(this));
        return dialog;
    }

    /**
     * Retrieves the list of object to be deleted prior to managed element.
     *
     * @return list of relative paths to managed element and targets which
     * should be deleted prior to managed element.
     */
    public List getDeleteNames()
    {
        // The folder bean's own name goes first in the list. getReferencedBeanList, inherited from
        // the superclass, then adds entries for the beans this folder references.
        IConfigBean bean = (IConfigBean)((ConfigBeanModel)getModel()).getData();
        List l = new ArrayList();
        l.add (bean.getName());
        
        return getReferencedBeanList(l, bean);
    }

    /**
     * Copy this Acceptor into a new one in the config server
     */    
    public void copyPlugin(IConfigServer server, String newURL, Object oCopy) throws Exception
    {
        // path of the copy
        String newPath = ConfigHelper.buildPath (newURL, _getPluginName());
        
        // A null oCopy means referenced plugins are not copied. Any non-null value must be a
        // Boolean, or the cast throws ClassCastException.
        boolean copyReferencePlugins = (oCopy == null) ? false : ((Boolean)oCopy).booleanValue();
        
        // clone the current plugin
        super.copyPlugin (server, newURL, oCopy);
        
        // Get the old Bean
        IConfigBean bean_orig = (IConfigBean)server.loadConfigElement(_getPluginPath());

        // Get the New Bean
        IConfigBean bean_new = (IConfigBean)server.loadConfigElement(newPath);
        
        // Name Mapping        
        AbstractConfigPlugin.CloneMapper[] cloneMapMap = { new AbstractConfigPlugin.CloneMapper( this, 
                                                       bean_orig.getName().substring( 0, bean_orig.getName().lastIndexOf('/') ), 
                                                       newPath.substring(0, newPath.lastIndexOf('/')) 
                                                     ) 
                                     };
        
        // super.copyPlugin has already written the clone, so both beans can be loaded by path
        // above. The CloneMapper pairs the parent of the original bean name with the parent of the
        // new path: copying "/c/b1/ACC" to "/c/b2/ACC" pairs "/c/b1" with "/c/b2". cloneBean then
        // runs while holding the new bean's config server monitor.
        synchronized ( bean_new.getConfigServer() )
        {
            cloneBean( copyReferencePlugins , cloneMapMap , bean_orig , bean_new );      
        }
    }
    
    public JComponent[] getMenuItems( int iMenuType )
    {
        JComponent[] menuItems = null;
        
        // Menu type 1 gets the New submenu, and types 5 and 6 use the superclass items. Any other
        // type returns null.
        switch ( iMenuType )
        {
            case 1:
                menuItems = getNewMenuItems();
                break;
                
            case 5:
            case 6:
                menuItems = super.getMenuItems( iMenuType );
                break;

            default:
                break;
        }
        
        return menuItems;
    }
   

	protected JComponent[] getNewMenuItems()
	{
		// One submenu under the RES_NEW label, with one item per acceptor kind in the order TCPS,
		// tunneling, direct.
		JComponent[] ret = new JComponent[1];
		JBasicMenu newMenu = new JBasicMenu(new NewAcceptorsAction());
		
		newMenu.add(new JBasicMenuItem(new NewTcpsAcceptorAction(this)));
		newMenu.add(new JBasicMenuItem(new NewTunnelingAcceptorAction(this)));
		newMenu.add(new JBasicMenuItem(new NewDirectAcceptorAction(this)));
		
		ret[0] = newMenu;
		return ret;
	}

    private String[] getDeletedBeanNames(List oldList, List newList, IConfigServer server)
    {
        // Collects the names present in oldList but absent from newList, in oldList order,
        // comparing with equals. For example, old [P1, U1, U2] and new [P1, U1] give [U2]. Each
        // candidate is loaded from the server: a name that loads as null is dropped, and a load
        // failure is reported and the name dropped too.
        List res = new ArrayList();
        
        for ( int i=0; i<oldList.size(); i++ )
        {
            if ( !newList.contains(oldList.get(i)) )
            {
                String s = (String)oldList.get(i);
                try
                {
                    IConfigBean beanss = (IConfigBean)server.loadConfigElement (s);
                    if ( beanss != null )
                    {
                        // Beans of type MQ_WS_PROTOCOL or MQ_WS_PROTOCOL_URL_ENDPOINT are never
                        // returned for deletion, even when they vanished from the reference list.
                        if  ( !beanss.getConfigType().getName().equals("MQ_WS_PROTOCOL")  &&  !beanss.getConfigType().getName().equals("MQ_WS_PROTOCOL_URL_ENDPOINT") )
                        {
                            res.add (oldList.get(i));
                        }
                    }
                }
                catch ( Exception e )
                {
                    MgmtConsole.getMgmtConsole().notifyMessage ( 4 , e.toString(), e , false );
                }                
            }
        }
        
        return (String[])res.toArray(new String [res.size()]);
    }

    private String[] getNewBeanNames(List oldList, List newList)
    {
        // Mirror of getDeletedBeanNames without a server lookup: the names in newList absent from
        // oldList, in newList order. Old [P1] and new [P1, P2, U5] give [P2, U5].
        List res = new ArrayList();
        
        for ( int i=0; i<newList.size(); i++ )
        {
            if ( !oldList.contains(newList.get(i)) )
            {
                res.add (newList.get(i));
            }
        }
        
        return (String[])res.toArray(new String [res.size()]);
    }
    
    /**
     * Initialize a TCP acceptor attributes.
     */
    public void initialize( IConfigBean broker, IConfigBean acceptors, boolean bTemplate, boolean bBackup , String path, String sConfigVer )
    throws Exception
    {
        // Create TCP Acceptor
        IConfigServer server = acceptors.getConfigServer();
        // The caller's path is treated as a parent, and a fresh GUID child path gives the TCP
        // acceptor a distinct name on each call.
        path = ConfigHelper.buildPath(path, ConfigFactory.createGUID());
        IConfigBean beanTCP = ConfigHelper.createBean( server, path, TYPE_TCPS, sConfigVer, getAttributes().getProductVersion(), bTemplate );
        
        beanTCP.setAttribute(ACCEPTOR_NAME, "TCP_ACCEPTOR");
        beanTCP.setAttribute(ACCEPTOR_URL, "tcp://localhost:" + DEFAULT_PORT);
        
        // The same bean becomes both the primary and the interbroker default, so isUsedAsDefault
        // refuses to delete it until the defaults point elsewhere.
        acceptors.setAttribute(DEFAULT_PRIMARY, beanTCP);
        acceptors.setAttribute(DEFAULT_INTERBROKER, beanTCP);
        
		// Broker SSL settings are copied in before the bean is added to ACCEPTORS. For a backup
		// broker they come from its primary broker.
		setSSLParameters(broker, beanTCP, bBackup);
        
        // Appends the acceptor to the folder's ACCEPTORS collection; this method itself makes no
        // store call.
        ConfigHelper.addAttribute(  acceptors.getAttribute(ACCEPTORS), beanTCP );
    }

    /**
     * Set default parameters
     * 
     * @param broker        Broker used as the source
     * @param acceptor      Acceptor to which parameters are added
     * @param bBackup       Is Backup integration?
     */
    protected static void setSSLParameters( IConfigBean broker, IConfigBean acceptor, boolean bBackup) throws ConfigServiceException, NullPointerException
    {
        // Picks the SSL source map. A backup broker reads the SSL map of the broker referenced by
        // REF_PRIMARYBROKER; any other broker reads its own. A backup broker without that
        // reference fails with the NullPointerException the signature declares.
        IAttributeMap defaultSSL = null;
        
        if ( bBackup )
        {
            // Get Config 
            IConfigBean cPrimary = (IConfigBean)broker.getAttribute(BackupBrokerPlugin.REF_PRIMARYBROKER);
            defaultSSL = (IAttributeMap)cPrimary.getAttribute(BrokerPlugin.SSL_PARAM);
            
        }
        else
        {
            // Get Config
            defaultSSL = (IAttributeMap)broker.getAttribute(BrokerPlugin.SSL_PARAM);
        }

        // The copy runs while holding the broker's config server monitor, the same kind of monitor
        // the other mutating code in this class locks.
        synchronized (broker.getConfigServer()) 
        {
            // Find each element of broker SSL map
            AttributeMapIterator iterator = new AttributeMapIterator(defaultSSL);
            
            while (iterator.hasNext())
            {
                IConfigPath iPath = (IConfigPath)iterator.next();
                // Filtered keys, such as the base provider or CA list entries, are left out of the
                // acceptor entirely.
                if ( isValidAcceptorAttribute( iPath ))
                {
                    // Convert Path & Value to Bean
                    IConfigPath beanPath = ConfigFactory.createConfigPath(PARAMETER_SSL).append(iPath);
    
                    // A plain value is set directly. A nested map is first rebuilt as a new map
                    // inside the acceptor's own SSL_PARAMETERS map, and its entries are copied
                    // across.
                    Object attributeValue = defaultSSL.getAttribute(iPath);
                    if ( attributeValue instanceof IAttributeMap )
                    {
                        IAttributeMap origValue = (IAttributeMap)attributeValue;
                        // createAttributeMap is called on the acceptor's existing SSL_PARAMETERS
                        // map, so the acceptor bean must already hold that map. The new map is
                        // keyed by the string form of iPath, and only its direct entries are
                        // copied, one by one, in the loop below.
                        attributeValue = ((IAttributeMap)(acceptor.getAttribute(PARAMETER_SSL))).createAttributeMap(iPath.toString());
                        
                        AttributeMapIterator iterator1 = new AttributeMapIterator(origValue);
                        
                        while (iterator1.hasNext())
                        {
                            IConfigPath path = (IConfigPath)iterator1.next();
                            ((IAttributeMap)attributeValue).setAttribute(path, origValue.getAttribute(path));
                        }
                    }                
                    
                    // Writes the value at SSL_PARAMETERS/<iPath>; for example, the broker key
                    // SSL_PRIVATE_KEY lands at SSL_PARAMETERS/SSL_PRIVATE_KEY on the acceptor.
                    acceptor.setAttribute(beanPath, attributeValue);
                }
            }
        }            
    }



    /**
     * Helper method used to decide whether SSL parameter is valid in acceptor configuration
     * 
     * @param iPath     Path to test
     * @return whether is relevant or not
     */
    private static boolean isValidAcceptorAttribute(IConfigPath iPath)
    {
        // Returns true unless one of the exclusions below matches, since result is never changed.
        // For example, SSL_PRIVATE_KEY passes, while a path whose last component ends with
        // DO_CRL_CHECKING is rejected.
        boolean result = true;
        
        // The broker's base provider entry is excluded by exact path equality with
        // BrokerPlugin.SSL_BASE_PROVIDER.
        if ( iPath.equals(BrokerPlugin.SSL_BASE_PROVIDER))
            return false;
            
        // These three checks test only the last path component and use endsWith, so any key with
        // one of these suffixes is dropped.
        if ( iPath.getLastComponent().endsWith("ENABLE_TLSV1_ONLY"))
            return false;
        
        if ( iPath.getLastComponent().endsWith("ENABLE_SSLV3_ONLY"))
            return false;
        
        if ( iPath.getLastComponent().endsWith("DO_CRL_CHECKING"))
            return false;

        // The path is cast to Vector so that whole components can be tested, and the cast throws
        // for an IConfigPath that is not a Vector. A path containing the component CA_LIST, or
        // either LDAP connection-properties component, is excluded wherever that component sits.
        Vector vector = (Vector)iPath;            
        if ( vector.contains("CA_LIST"))
            return false;

        if ( vector.contains("PRIMARY_LDAP_SERVER_CONNECTION_PROPERTIES"))
            return false;
        if ( vector.contains("BACKUP_LDAP_SERVER_CONNECTION_PROPERTIES"))
            return false;

        return result;
        }
    
    
    	/**
	 * Content pane for display of entries.
	 */
	class AcceptorsContentPane extends ConfigBeanTableContentPane
	{
		/**
		 * Table pane whose rows come from the folder's ACCEPTORS collection through getRowModel
		 * and whose cells are read by AcceptorTableColumn.
		 */
		AcceptorsContentPane(IPlugin plugin)
            { 
        		super(plugin); 
            }
		
        public String getStatusLabel()
        { 
            return "Acceptor Entries"; 
        }
        	
		/**
		 * Three columns shared by all acceptor types: name, type and URL, created with width
		 * arguments 30, 30 and 40.
		 */
		public TableColumn[] getColumns()
		{
			// List of columns
			List list = new ArrayList();
			
            // Used by the TCPS, Tunneling, and Direct
			list.add( new AcceptorTableColumn(0, ACCEPTOR_NAME, "Name", 30) );
			list.add( new AcceptorTableColumn(1, ACCEPTOR_TYPE, "Type", 30) );
			list.add( new AcceptorTableColumn(2, ACCEPTOR_URL, "URL", 40) );
            
            // Return list of columns
			return (TableColumn[])list.toArray(new TableColumn[list.size()]);
		}

		/**
		 * Wraps the ACCEPTORS attribute in a ConfigBeanModel tagged with the item type description
		 * and the name ACCEPTORS. A list and a map are both accepted; any other value, including a
		 * missing attribute, leaves the row model null.
		 */
		protected ConfigBeanModel getRowModel(IPlugin plugin)
		{
			// Retrieve data.
            ConfigBeanModel pluginModel = (ConfigBeanModel)((IConfigPlugin)plugin).getModel();
			Object obj = pluginModel.getData().getAttribute(ACCEPTORS);
			
			// Retrieve type meta-data.
			IAttributeDescription type = pluginModel.getType().getAttributeDescription(ACCEPTORS_ITEM);
			
			// New Row Model
			ConfigBeanModel rowModel = null;
			if (obj instanceof IAttributeList)
			{
			    rowModel = new ConfigBeanModel((IAttributeList)obj, type, ACCEPTORS.getLastComponent());
			}
			else if (obj instanceof IAttributeMap)
			{
			    rowModel = new ConfigBeanModel((IAttributeMap)obj, type, ACCEPTORS.getLastComponent());
			}
			
	        return rowModel;
		}
		
		/**
		 * The default action edits the selected acceptor through EditAcceptorAction.
		 */
		public BasicAction getDefaultAction()
		{
			return new EditAcceptorAction(getPlugin());
		}
		
        /**
         * Menu type 6 offers Edit only when exactly one row is selected, type 4 offers Delete
         * regardless of selection, and type 5 gives the annotation items. Other types return null.
         */
        public JComponent[] getMenuItems(int type)
		{
			JComponent[] res = null;
			
			switch (type)
			{
				case 6:
					if (getTable().getSelectedRowCount() == 1)
					{
						res = new JComponent[]{new JBasicMenuItem(getDefaultAction())};
					}
					break;
				case 4:
					res = new JComponent[]
					{new JBasicMenuItem(new DeleteAcceptorAction(getPlugin()))};
					break;
                case 5:
                    res = getViewMenuItemsForContentPaneContextMenu();
                    break;   
				default:
					break;
			}
		
			return res;
		}
        
        protected JComponent[] getViewMenuItemsForContentPaneContextMenu()
        {
            
            // List for the menu items
            List list = new ArrayList();
            
            // Template prototypes and template instances both get an empty context menu; only a
            // configuration that is neither reaches the annotation lookup.
            boolean isTemplate = AcceptorsPlugin.this.isTemplatePrototype();
            boolean isTemplateInstance = AcceptorsPlugin.this.isTemplateInstance();
            
            // If we have a template, don't display a context menu
            if ( !isTemplateInstance && !isTemplate )
            {
                // Add the Annotation menu (if available)        
                addAnnotationMenuToContentPaneContextMenu( list );
            }
            
            return (JComponent[])list.toArray( new JComponent[list.size()] );
            
        }
        
        /**
         * Add a menu item to the content pane context menu for annotation MQ plugins
         * 
         * @param list List of current menu items
         */
        protected void addAnnotationMenuToContentPaneContextMenu( List list )
        {
            // Get the version
            String cVersion = AcceptorsPlugin.this.getAttributes().getConfigVersion();
            // The config and product versions are passed with the bean type to the annotation
            // lookup, so providers are matched per version.
            String pVersion = AcceptorsPlugin.this.getAttributes().getProductVersion();
            
            // Pick out the bean type
            Object[] oBeans = getSelectedItems();
            
            // Only support a single item
            if ( 1 != oBeans.length )
            {
                // With zero or several selected rows, or a null first item, nothing is added to
                // the list.
                return;
            }
            else if ( null == oBeans[0] )
            {
                return;
            }
        
            // Get the Config Type
            ConfigBeanModel model = (ConfigBeanModel)oBeans[0];
            // Fallback type name, used when the selected row's data is not a ConfigBeanImpl.
            // Otherwise the bean's exact config type name, such as MQ_ACCEPTOR_TCPS, is looked up.
            String sBeanType = "MQ_ACCEPTOR_";
            
            // For Config of type IConfigBean, set create menu items
            IAttributeMap attrMap = model.getData();
            if ( attrMap instanceof ConfigBeanImpl )
            {
                sBeanType = ((ConfigBeanImpl)attrMap).getConfigType().getName();
            }
            
            // Check if there are any annotation MQ configuration plugins for the given type and version
            IAnnotationProvider mqPlugins = AcceptorsPlugin.this.getPluginContext().getLibrary().getAnnotationProvider( sBeanType, 
                                                                                                       cVersion, 
                                                                                                       pVersion );
            // If null, nothing found...
            if ( null != mqPlugins )
            {
                // The item is added only when the library returned a provider for this type and
                // these versions.
                list.add( new JBasicMenuItem( new AnnotationMQPluginsAction(AcceptorsPlugin.this) ) );
            }
        }
        
	}
    
	/**
	 * Column that reads one attribute from each row's acceptor bean. The type column rewrites the
	 * stored type into a label chosen from the URL scheme.
	 */
	final class AcceptorTableColumn extends RowTableColumn
	{
        protected IConfigPath m_configPath;
        
		public AcceptorTableColumn(int index, IConfigPath configPath, String title, int width)
		{
			super(index, title, width);
            m_configPath = configPath;
			
			// Only the name column gets a ConfigElementTableCellRenderer; other columns keep
			// whatever RowTableColumn sets up.
			if (configPath.equals(ACCEPTOR_NAME))
				setCellRenderer(new ConfigElementTableCellRenderer("Acceptor", ACCEPTOR_NAME));
		}

		/**
		 * Returns the attribute at m_configPath from the row's bean. On any exception it reports
		 * the error and returns whatever ret held at that point, which may already be the raw
		 * attribute value.
		 */
		public Object getColumnValue(Object value)
		{
			Object ret = null;
			
			try
			{
				IConfigBean data = (IConfigBean)((ConfigBeanModel)value).getData();
				ret = data.getAttribute(m_configPath);
                
                // Manipulate value argumentation for ACCEPTOR_TYPE
                if ( m_configPath.equals(ACCEPTOR_TYPE) )
                {
                    String acceptorType = (String)ret;
                    String acceptorURL = (String)data.getAttribute(ACCEPTOR_URL);
                    
                    if ( "TCPS".equals(acceptorType) )
                    {
                        ret = acceptorURL.startsWith( "tcp://")  ? "TCP" : "SSL";
                    }
                    else if ( "TUNNELING".equals(acceptorType) )
                    {
                        ret = acceptorURL.startsWith( "http://") ? "Tunneling (HTTP)" : "Tunneling (HTTPS)";
                    }
                    else if ( "DIRECT".equals(acceptorType) )
                    {
                        ret = acceptorURL.startsWith( "http://") ? "Direct (HTTP)" : "Direct (HTTPS)";
                    }
                }
			}
			catch (Exception ex)
			{
				// Report Exception	
				MgmtConsole.getMgmtConsole().notifyMessage(
					4, 
					ex.toString(), 
					ex,
					false);
			}
			
			// ret is null when the attribute is missing or when the cast of the row data failed
			// before ret was set.
			return ret;
		}
	}

	/**
	 * Delete BasicPluginAction implementation for Acceptors.
	 */
	class DeleteAcceptorAction extends BasicPluginAction
	{	
		/**
		 * Uses the RES_DELETE key and works on the rows selected in this plugin's table pane.
		 */
		DeleteAcceptorAction(IPlugin plugin)
		{
			super(plugin, RES_DELETE);
		}
		
		/**
		 * All steps use one transacted connection. Selected rows are converted to beans loaded
		 * through it and the folder is reloaded through it; defaults and the user's confirmation
		 * are checked; only then does deleteAcceptors write and commit run.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			IConfigServer config = null;
			
			try
			{
                config =((IConfigBean)((ConfigBeanModel)getPlugin().getModel()).getData()).getConfigServer().connectTransacted();
                
				// Get selected acceptors.
				IConfigBean[] acceptor = DefinitionsPlugin.
				convertObjectToConfigBean(
					config,
					((ITableContentPane)getPlugin().getPluginContentPane()).getSelectedItems());

				// Get Folder
            	IConfigBean acceptors = (IConfigBean) config.loadConfigElement( ((ConfigBeanModel)getPlugin().getModel()).getConfigName());

				// Deleting an acceptor referenced as primary or interbroker default, directly or
				// through a template instance, is refused with a message before any change is
				// made.
				if (isUsedAsDefault(acceptors, acceptor))
				{
					getContext().getMgmtConsole().notifyMessage(
						3, 
						"Selected acceptor(s) are being used as defaults!",
						true);
					return;
				}
				
                // Confirm Removal
				String msg;
				// A template prototype folder gets the warning that linked instances are affected.
				if (((IConfigPlugin)getPlugin()).isTemplatePrototype())
				{
				    msg = MSG_DEL_TEMPLATE;
				}
				else
				{
				    msg = MSG_DEL;
				}
				
				// Any dialog result other than 0 cancels the deletion, and the finally block still
				// closes the connection.
				if (MgmtConsole.getMgmtConsole().showConfirmDialog(
						msg, "Remove Acceptors", 
						3, 
						0) != 0)
					return;
				
				// Delete from folder.
				deleteAcceptors(acceptors, acceptor);
                
                // Commit applies only to a transacted connection. The refresh runs only after
                // deleteAcceptors and the commit succeed.
                if ( config.isTransacted() )
                    config.commit();
                
				AcceptorsPlugin.this.refresh();
			}
			catch (Exception ex)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(
					4, 
                    "Failed to delete Acceptor",
					ex, 
					true);
				return;	
			}
			finally
			{
                // The connection is closed on every path, including the early returns above. A
                // failure while closing is reported but not rethrown.
                if(config != null)
                {
				    try
                    {
                        config.close();
                    }
				    catch ( ConfigServiceException ex )
	                {
	                    // Report Exception	
	                    MgmtConsole.getMgmtConsole().notifyMessage(
	                                           4, 
	                                           ex.toString(), 
	                                           ex,
	                                           false
	                                           );
	                }
				    config = null;
                }
			}
		}
	}
	
	/**
	 * Carries only the RES_NEW label for the New submenu that groups the three creation items.
	 */
	class NewAcceptorsAction extends BasicGuiAction
	{
		public NewAcceptorsAction()
		{
			super(RES_NEW);
		}
	}
	
	abstract class AbstractNewAcceptorAction extends BasicPluginAction
	{
		public AbstractNewAcceptorAction(IPlugin plugin, String postfix)
		{
			// The resource id is RES_NEW, then ".", then the postfix. actionPerformed takes the
			// last dot-separated part as the postfix, so a postfix must not itself contain a dot.
			super(plugin, RES_NEW + "." + postfix);
		}
		
		/**
		 * Creates the acceptor bean first and then shows its dialog. The AcceptorPropagator built
		 * on the folder bean adds the acceptor to ACCEPTORS and stores it when the dialog
		 * propagates a creation.
		 */
		public void actionPerformed(ActionEvent evt)
		{
            IConfigServer config = null;
			
			// Retrieve resource ID.
			String name = m_resourceId.substring(m_resourceId.lastIndexOf('.')+1);

			// Find entry.
			AcceptorsLibraryItem entry = AcceptorsLibraryItem.
				findByName(NEW_ACCEPTORS, name);
			// A postfix with no NEW_ACCEPTORS entry is logged, and the action stops before any
			// connection is opened.
			if (entry == null)
			{
				Helper.logErrorMessage("Failed to find acceptor type <" + name + ">");
				return;
			}
				
			try
			{
                // Everything below uses a transacted connection opened from the folder bean's
                // config server.
                config = ((IConfigBean)((ConfigBeanModel)getPlugin().getModel()).getData()).getConfigServer().connectTransacted();

                // Get Parent (Broker Plugin)
                IConfigPlugin brokerPlugin = (IConfigPlugin)AcceptorsPlugin.this.getParent();
                
				// Create new bean.

                Class typeClass = entry.getDialogClass();
                // The constructor is looked up before the bean is created, so a dialog class
                // without a (JMAFrame, IConfigType) constructor fails before anything is created.
                Constructor c = typeClass.getConstructor( new Class[] { JMAFrame.class , IConfigType.class} );

				// New acceptor path: the plugin path, then "/a", then a GUID, for example
				// <pluginPath>/a<GUID>.
				String path = getPlugin().getPluginPath() + "/a" + ConfigFactory.createGUID();

				// The template flag follows the parent broker plugin, so a template broker gets a
				// template acceptor. SSL values are copied from that broker inside
				// createAcceptorBean.
				IConfigBean bean = createAcceptorBean ( config, path, entry.getType(), brokerPlugin.isTemplatePrototype() );

                // The dialog is built for the new bean's config type, which is the type from the
                // chosen NEW_ACCEPTORS entry.
                JConfigDialog dialog = (JConfigDialog)c.newInstance( new Object[] {MgmtConsole.getMgmtConsole() , bean.getConfigType() } );

				// Validate & Propagate				
                ConfigBeanModel parentModel = (ConfigBeanModel)AcceptorsPlugin.this.getModel();
				IConfigBean acceptors =
					(IConfigBean) config.loadConfigElement( parentModel.getConfigName());
				// Validator and propagator share the folder bean loaded through this connection,
				// so the clash check and the creation work on the same folder.
				dialog.setValidator(new AcceptorValidator(acceptors));
				dialog.setPropagator(new AcceptorPropagator(acceptors));
				
				// Show Dialog.
				dialog.editInstance(getPlugin(), new ConfigBeanModel(bean), true);
				// getCloseCommand is read after setVisible returns, and a close command of 0
				// triggers a refresh.
				dialog.setVisible(true);
				if (dialog.getCloseCommand() == 0)
				{
					AcceptorsPlugin.this.refresh();
				}
			}
			catch (Throwable ex)
			{
				// Catches Throwable so that reflection failures, such as a missing constructor or
				// an exception thrown inside the dialog constructor, are reported rather than
				// escaping the action.
				MgmtConsole.getMgmtConsole().notifyMessage(
					4, 
                    "Failed to create new acceptor." , 
					ex, 
					true);
				return;	
			}
			finally
			{
                if ( null != config )
                {
                    try
                    {
                        config.close();
                    }
                    catch ( ConfigServiceException ex )
                    {
                        // Report Exception	
                        MgmtConsole.getMgmtConsole().notifyMessage(
                                               4, 
                                               ex.toString(), 
                                               ex,
                                               false
                                               );
                    }
                    config = null;
                }
			}
		}
	}

	class NewTcpsAcceptorAction extends AbstractNewAcceptorAction
	{
		public NewTcpsAcceptorAction(IPlugin plugin)
		{
			super(plugin, RES_NEW_TYPE_TCPS);
		}
	}
	
	class NewTunnelingAcceptorAction extends AbstractNewAcceptorAction
	{
		public NewTunnelingAcceptorAction(IPlugin plugin)
		{
			super(plugin, RES_NEW_TYPE_TUNNELING);
		}
	}

	class NewDirectAcceptorAction extends AbstractNewAcceptorAction
	{
		public NewDirectAcceptorAction(IPlugin plugin)
		{
			super(plugin, RES_NEW_TYPE_DIRECT);
		}
		
		/**
		 * Only delegates to the inherited isEnabled, so the direct item follows the same enabling
		 * rule as the other kinds.
		 */
		public boolean isEnabled()
		{
		    return super.isEnabled();
		}
		
	}
	
	
	class EditAcceptorAction extends BasicPluginAction
	{
		/**
		 * Constructor.
		 */
		public EditAcceptorAction(IPlugin plugin)
		{
			super(plugin, RES_EDIT);
		}
		
		/**
		 * Reloads the selected acceptor through a fresh transacted connection and picks its dialog
		 * by config type. It then opens the dialog for edit, with a validator on the folder and a
		 * propagator holding the acceptor's references as they were before the edit.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			IConfigServer config = null;
			
			try
			{
                // After this connection is opened, the selected row's bean is reloaded by name
                // through it, and the dialog edits the bean loaded that way rather than the
                // table's row object.
                config = ((IConfigBean)((ConfigBeanModel)getPlugin().getModel()).getData()).getConfigServer().connectTransacted();
                
                // Get Selected Row
				IConfigBean selRow = (IConfigBean)((ConfigBeanModel)((ITableContentPane)getPlugin().getPluginContentPane()).getSelectedItem()).getData();
               
                // Retrieve the Stored configuration bean for the selected row. 
                IConfigBean acceptor = (IConfigBean) config.loadConfigElement(selRow.getName());
                
				// Find entry.
				AcceptorsLibraryItem entry = 
					AcceptorsLibraryItem.findByType(NEW_ACCEPTORS, acceptor.getConfigType().getName());
				
				// Retrieve the dialog class.
				Class typeClass = entry.getDialogClass();
				// Same reflective construction as for creation: the dialog class must declare a
				// public (JMAFrame, IConfigType) constructor.
				Constructor c = typeClass.getConstructor( new Class[] { JMAFrame.class , IConfigType.class} );
                JConfigDialog dialog = (JConfigDialog)c.newInstance( new Object[] {MgmtConsole.getMgmtConsole() , acceptor.getConfigType() } );
	
				// Create dialog.
                ConfigBeanModel parentModel = (ConfigBeanModel)AcceptorsPlugin.this.getModel();
                IConfigBean acceptors = (IConfigBean) config.loadConfigElement( parentModel.getConfigName());
				dialog.setValidator(new AcceptorValidator(acceptors));
				// The start list captures the names of the beans the acceptor references before
				// editing. propagateModelEdit compares it with the list after editing to find
				// protocols and URLs that were removed or added.
				dialog.setPropagator(
					new AcceptorPropagator(getReferencedBeanList(new ArrayList(), acceptor)));
				// false opens the dialog on an existing bean; the create action passes true.
				dialog.editInstance(getPlugin(), new ConfigBeanModel(acceptor), false);
				
				// Show dialog.
				dialog.setVisible(true);
				// Only a close command of 0 refreshes the table.
				if (dialog.getCloseCommand() == 0)
                {
					AcceptorsPlugin.this.refresh();
                }
			}
			catch (Exception ex)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(
					4, 
                    "Failed to edit Acceptor",
					ex, 
					true);
				return;	
			}
			finally
			{
                if ( null != config )
                {
                    try
                    {
                        config.close();
                    }
                    catch ( ConfigServiceException ex )
                    {
                        // Report Exception	
                        MgmtConsole.getMgmtConsole().notifyMessage(
                                               4, 
                                               ex.toString(), 
                                               ex,
                                               false
                                               );
                    }
                    config = null;
                }
			}
		}
	}
	
	/**
	 * Validates an acceptor's URL against each acceptor in the folder and, for a template folder,
	 * in each of its instance folders.
	 */
	class AcceptorValidator extends ConfigBeanValidator
	{
		/**
		 * Folder bean whose ACCEPTORS collection, together with those of its prototype instances,
		 * is searched for URL clashes.
		 */
		IConfigBean m_acceptorsBean;
		
		/**
		 * Constructor.
		 */
		public AcceptorValidator(IConfigBean acceptorsBean)
		{
			m_acceptorsBean = acceptorsBean;
		}
		
		/**
		 * Runs the base validation first, then the URL checks while holding the config server
		 * monitor. A ConfigServiceException while reading beans becomes a
		 * ModelValidationException.
		 */
		public void validateModelEdit(ModelObjectAdapter val) throws ModelValidationException
		{
			// super validations
			super.validateModelEdit(val);
			
			// Synchronize
			synchronized (m_acceptorsBean.getConfigServer())
			{
				try
				{
					// Check for URL definition on new value.
					IConfigBean theAcceptor =
						(IConfigBean)((ConfigBeanModel)val.getModelObject()).getData();
					// The new URL is taken from the adapter's aspect named after ACCEPTOR_URL; the
					// bean itself is used only to skip the edited acceptor.
					String newURL =
						(String) val.getAspectValue(
							ModelAspectId.forName(ACCEPTOR_URL.toString()));
							
					// Check the new URL against the acceptors of the template and all its instances
                    IConfigBean[] acceptors = getAllRelatedElements( m_acceptorsBean );
                    
                    for ( int j=0; j<acceptors.length; j++ )
                    {
    					Object obj = acceptors[j].getAttribute(ACCEPTORS);
    					
    			        // Use utility to get an iterator appropriate to the attribute type.
    			        Iterator i = ConfigHelper.getAttributeIterator(obj);
    			        
    					// portCheck starts false for each folder, so the port-sharing question can
    					// be asked once per folder rather than once per validation.
    					boolean portCheck = false;
    					while (i.hasNext())
    					{
    				        // Use utility to get next attribute value.
    				        IConfigBean acceptor = (IConfigBean) ConfigHelper.getNextAttribute(obj, i);
    				        // Null entries and the edited acceptor itself, compared as the same
    				        // object, are skipped so that an acceptor never clashes with itself.
    				        if (acceptor == null || (acceptor == theAcceptor))
    				        	continue;
    					    // When ConfigHelper.isInstanceOf links the two beans, such as a
    					    // template acceptor and its instance, an equal host and port is
    					    // allowed.
    					    portCheck = validateUrl(acceptor, newURL, portCheck, ConfigHelper.isInstanceOf(acceptor, theAcceptor));
    					}
                    }
				}
				catch (ConfigServiceException ex)
				{
					throw new ModelValidationException(
                        "Failed to validate acceptor" , 
						ex);			
				}				
			}
		}
		
		/**
		 * Returns the updated portCheck so that the caller asks about a shared port at most once
		 * per folder pass. Ports fall back to 2506 when a URL names none.
		 */
		private boolean validateUrl(IConfigBean acceptor, String newUrl, boolean portCheck, boolean isInstanceOf)
			throws ModelValidationException
		{
			String newPort = getPort(newUrl, DEFAULT_PORT);
			String newHost = getHost(newUrl);
            
			String name = (String) acceptor.getAttribute(ACCEPTOR_NAME);
            String url = (String) acceptor.getAttribute(ACCEPTOR_URL);
			String port = getPort(url, DEFAULT_PORT);
			
			// Same port on another acceptor: an equal host is a hard error, while a different host
			// only triggers a confirmation.
			if (port.equals(newPort) && !isInstanceOf)	// It's valid if the 'same' url corresponds to a config element and its instance
			{
				String host = getHost(url);
				if (host.equals(newHost))
				{
					throw new ModelValidationException(
                        "An acceptor with url '" + url + "' already exists");
				}

				// The message says "default port" when the new URL has no explicit port, which is
				// detected by calling getPort with an empty default.
				if (!portCheck)
				{
					portCheck = true;

					// Show Warning.
                    String portSub = (getPort(newUrl, "").length() == 0) ? "default port" : "port '"+port+"'";
                    
                    String CHECK_TITLE = "Acceptor Port Confirmation";
                    
                    // Create Message
                    String CHECK_MSG =
    					"The " + portSub + " is already being used (" + name + ").\n" +
    					"Consult with documentation for implications.\n\n" +
    					"Are you sure you want to use this url?";

					// When the confirmation returns 1, the edit is rejected with the exception
					// text silentValidationException; any other answer accepts the URL.
					if (MgmtConsole.getMgmtConsole().showConfirmDialog(
						CHECK_MSG , CHECK_TITLE , 
						3, 
						0) 
						== 1)
					{
						throw new ModelValidationException("silentValidationException");
					}
				}
			}
					
			return portCheck;	
		}
		
		private String getPort(String url, String defaultPort)
		{
			int start = url.indexOf("//");
			if (start >= 0)
				url = url.substring(start+2);

			String res = defaultPort;
			
			start = url.lastIndexOf(':');
			if (start >= 0)
				res = url.substring(start+1);
					
			return res;		
		}
		
		private String getHost(String url)
		{
			// indexOf returns -1 when "//" is missing, so start is 0 and the full url is kept;
			// otherwise start+1 points just past "//".
			int start = url.indexOf("//") + 1;
			String hostPort = url;
			if (start > 0)
				hostPort = url.substring(start+1);
			
			int end = hostPort.lastIndexOf(':');
			if (end >= 0)
				return hostPort.substring(0, end);
			else
				return hostPort;
		}
		
	}
	
	/**
	 * Stores an acceptor edited or created in a dialog. The folder constructor serves creation and
	 * the start-list constructor serves editing, and each instance is set up for one of the two
	 * paths.
	 */
	class AcceptorPropagator extends ConfigBeanPropagator
	{
		private IConfigBean m_acceptors;
        /**
         * Names of referenced beans captured before the edit, compared in propagateModelEdit with
         * the names after it.
         */
        private List m_startBeanList;

		public AcceptorPropagator(IConfigBean acceptors)
		{
			m_acceptors = acceptors;
            m_startBeanList = null;
		}

		public AcceptorPropagator(List startBeanList)
		{
            m_acceptors = null;
			m_startBeanList = startBeanList;		
		}
	
		/**
		 * Works out the deleted names as the start list minus the end list and removes them from
		 * template instances and from the acceptor's protocols. It then stores the acceptor and
		 * the trimmed protocols while deleting the merged names in one storeConfigElements call.
		 * For a template, newly added protocols and URLs are then copied into the instances, and
		 * the change is committed.
		 */
		public void propagateModelEdit(ModelObjectAdapter val) throws ModelPropagationException
		{
			// Get Acceptor.
            ConfigBeanModel model = (ConfigBeanModel)val.getModelObject();
			IConfigBean acceptor = (IConfigBean)model.getData();
            IConfigServer server = acceptor.getConfigServer();
            
            List endBeanList = getReferencedBeanList(new ArrayList(), acceptor);
            // For example, a start list [P1, U1, U2] and an end list [P1, U1, U3] give delBeans
            // [U2]; the addition [U3] is computed only after storing.
            String[] delBeans = getDeletedBeanNames(m_startBeanList, endBeanList, server);
            String[] delLinkedBeans = null;
            
            synchronized(server)
            {
                try
                {
                    // If the acceptor is a template, remove references from the instances
                    if (acceptor instanceof IConfigPrototype)
                    {
                        // delLinkedBeans holds the names of instance beans built from deleted
                        // template beans. It stays null for a non-template acceptor, which
                        // mergeArrays accepts.
                        delLinkedBeans = removeInstances((IConfigPrototype)acceptor, delBeans);
                    }

                    // Remove references in acceptor
                    Set modBeans = removeAcceptorReferences(acceptor, delBeans);
                    // The acceptor is stored in every case, along with the protocols whose URL
                    // collections were trimmed.
                    modBeans.add(acceptor);

                    ///////// Propagate for real
                    IConfigBean[] chgBeans = (IConfigBean[])modBeans.toArray(new IConfigBean[modBeans.size()]);
                    server.storeConfigElements(chgBeans, mergeArrays(delLinkedBeans, delBeans));
                    
                    if (acceptor instanceof IConfigPrototype)
                    {
                        // If the acceptor is a template, enforce with protocols/urls across the board
                        String[] newBeans = getNewBeanNames(m_startBeanList, endBeanList);
                        // enforceInstances runs after the store call, and only when the edit added
                        // bean names.
                        if (newBeans.length > 0)
                        {
                            enforceInstances((IConfigPrototype)acceptor, newBeans);
                        }
                    }
    
                    if ( server.isTransacted() )
                        server.commit();
                }
                catch (Exception ex)
                {
                    // Any failure is rethrown as ModelPropagationException, and the commit is
                    // skipped.
                    throw new ModelPropagationException(ex);
                }
            }
		}
		
		/**
		 * Adds the new acceptor to the folder's ACCEPTORS and stores the folder. For a template
		 * folder, it then creates an instance of the acceptor in each instance folder before
		 * committing.
		 */
		public void propagateModelCreation(ModelObjectAdapter val) throws ModelPropagationException
		{
			// The wait cursor is released in finally, even when storing fails.
			JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole()); 

			// Get Acceptor.
			IConfigBean acceptor = (IConfigBean)((ConfigBeanModel)val.getModelObject()).getData();
            IConfigServer server = acceptor.getConfigServer();

            try
            {
                // The acceptor is put into ACCEPTORS with a null key, and the folder is stored
                // before any instance is created.
                synchronized(server)
                {
    				// Add Acceptor
    				ConfigHelper.setAttribute(
    					m_acceptors.getAttribute(ACCEPTORS),
    					null, acceptor);
                    
                    // Store Acceptor to server
                    server.storeConfigElement(m_acceptors);
                    
                    // Store TA Instances
                    if (m_acceptors instanceof IConfigPrototype)
                    {
                        // Instance creation walks this folder's prototype instances, and each
                        // instance folder gets its own acceptor instance.
                        createTemplateInstances(server, m_acceptors, acceptor);
                    }
    
                    if ( server.isTransacted() )
                        server.commit();
                }
            }
            catch (Exception ex)
            {
                throw new ModelPropagationException(ex);
            }
            finally
            {
    			// Close the wait cursor
    			if (wc != null)
    				wc.release();    
            }
		}

	}
    
    /**
     * For a template folder, each instance folder is processed first with removeInstance true,
     * then the folder itself with false. All of this runs under the config server monitor.
     */
    private void deleteAcceptors(
    IConfigBean acceptors,        
    IConfigBean[] acceptor) throws Exception
    {
        IConfigServer server = acceptors.getConfigServer();
        
        // * synchronize on server for atomic operations
        synchronized(server)
        {
            // If the acceptor is a template, remove references from the instances
            if (acceptors instanceof IConfigPrototype)
            {
                IConfigBean[] tas = ConfigHelper.getBeanInstancesOf((IConfigPrototype)acceptors);
                for (int i=0; i<tas.length; i++)
                {
                    // remove instance acceptors
                    removeAcceptor(server, tas[i], acceptor, true);            
                }
            }
            
            // remove entries from Template Acceptors
            removeAcceptor(server, acceptors, acceptor, false);
        }        
    }
    
    // Create an Acceptor Bean for the given parameters
    private IConfigBean createAcceptorBean (
        IConfigServer server,
        String path,
        String type,
        boolean template) throws ConfigServiceException
    {
        // Create the new Bean
        IConfigBean bean = ConfigHelper.createBean( server, path, type, getAttributes().getConfigVersion(), getAttributes().getProductVersion(), template );

        // Set SSL Parameters (Based on Parent Broker)
        IConfigBean brokerBean = (IConfigBean)((ConfigBeanModel)((IConfigPlugin)this.getParent()).getModel()).getData();
        // The parent plugin's TYPE attribute decides backup mode: a value starting with
        // MQ_BACKUPBROKER makes setSSLParameters read the SSL settings from the primary broker.
        boolean backup = ((String)((IConfigPlugin)this.getParent()).getAttributes().get("TYPE")).startsWith("MQ_BACKUPBROKER");

        AcceptorsPlugin.setSSLParameters(brokerBean, bean, backup );            
                
        return bean;
    }
    
    private boolean isUsedAsDefault(IConfigBean[] acceptors, IConfigBean acceptor)
    {
        for (int i=0; i<acceptors.length; i++)
        {
            IConfigBean ib = (IConfigBean)acceptors[i].getAttribute(DEFAULT_INTERBROKER);
            IConfigBean pri = (IConfigBean)acceptors[i].getAttribute(DEFAULT_PRIMARY);
            
            if (ib.getName().equals(acceptor.getName()) || pri.getName().equals(acceptor.getName()))
            {
                return true;
            }
            else if (acceptor instanceof IConfigPrototype)
            {
                synchronized(acceptor.getConfigServer())
                {
                    try
                    {
                        Iterator iInst = ((IConfigPrototype)acceptor).getPrototypeInstances().iterator();
                        while (iInst.hasNext())
                        {
                            IConfigBean iEntry = (IConfigBean)iInst.next();
                            if (ib.getName().equals(iEntry.getName()) || pri.getName().equals(iEntry.getName()))
                            {
                                return true;
                            }
                        }
                    }
                    catch (ConfigServiceException ex)
                    {
                        // A failure while listing instances is reported, and the search moves on
                        // to the next folder.
                        MgmtConsole.getMgmtConsole().notifyMessage( 
                            4 , 
                            ex.toString(), 
                            ex ,
                            false );
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the folder's prototype instances followed by the folder itself. A non-template
     * folder yields just itself, and a listing failure is reported while the folder is still
     * returned.
     */
    private IConfigBean[] getRelatedAcceptors(IConfigBean acceptors)
    {
        List res = new ArrayList();
        if (acceptors instanceof IConfigPrototype)
        {
            synchronized(acceptors.getConfigServer())
            {
                try
                {
                    Iterator i = ((IConfigPrototype)acceptors).getPrototypeInstances().iterator();
                    while (i.hasNext())
                    {
                        res.add(i.next());
                    }
                }
                catch (ConfigServiceException ex)
                {
                    MgmtConsole.getMgmtConsole().notifyMessage( 
                        4 , 
                        ex.toString(), 
                        ex ,
                        false );
                }
            }
        }
        
        res.add(acceptors);        
        return (IConfigBean[]) res.toArray(new IConfigBean[res.size()]);
    }
    
    // Decide if any of the given acceptors is used as default
    private boolean isUsedAsDefault(IConfigBean acceptors, IConfigBean[] acceptor)
    {
        // Applies the single-acceptor check to each selected acceptor against the folder and its
        // instance folders, stopping at the first default found.
        IConfigBean[] related = getRelatedAcceptors(acceptors);

        // If any default belongs to either of our acceptors, then block
        for (int i=0; i<acceptor.length; i++)
        {
            if (isUsedAsDefault(related, acceptor[i]))
                return true;
        }
        
        return false;
    }


    /**
     * Returns the folder first, then its non-null prototype instances. Unlike getRelatedAcceptors,
     * a listing failure propagates to the caller.
     */
    private IConfigBean[] getAllRelatedElements(IConfigBean templateBean) throws ConfigServiceException
    {
		List list = new ArrayList();
		list.add(templateBean);
		if (templateBean instanceof IConfigPrototype)
		{
		    Iterator i = ((IConfigPrototype)templateBean).getPrototypeInstances().iterator();
			while (i.hasNext())
			{
			    IConfigBean instance = (IConfigBean)i.next();
			    if (instance != null)
			    	list.add(instance);
			}
		}
		return (IConfigBean[])list.toArray(new IConfigBean[list.size()]);
	}
    
    /**
     * One reference found by findRef: the owning bean, the path inside it where the reference
     * sits, and the referenced bean.
     */
    private static class RefMap
    {
        IConfigBean bean;
        IConfigPath path;
        IConfigBean ref;

        public RefMap(IConfigBean bean, IConfigPath path, IConfigBean ref)
        {
            this.bean = bean;
            this.path = path;
            this.ref = ref;
        }

        /**
         * Formats the entry as "owner : path : target" using bean names.
         */
        public String toString()
        {
            return bean.getName() + " : " + path.toString() + " : " + ref.getName();
        }
    }    
    
    /**
     * Starts the walk at the bean itself with an empty path, so the recorded paths are relative to
     * that bean.
     */
    private void buildRefMapList(IConfigBean bean, List refMapList)
    {
            findRef(bean, bean, ConfigFactory.createConfigPath(), refMapList);
    }
    
    /**
     * Recursively records each bean reference reachable from map. Nested plain maps and lists
     * extend the path; a nested bean is recorded with the current owner and path, then walked as a
     * new owner from an empty path. For example, acceptor A with PROTOCOLS list [P], where P holds
     * DIRECT_URL_MAP {k: U}, yields (A, PROTOCOLS/0, P) and (P, DIRECT_URL_MAP/k, U).
     */
    private void findRef(IConfigBean bean, IAttributeMap map,  IConfigPath path, List refMapList)
    {
        Iterator i = map.keySet().iterator();
        while (i.hasNext())
        {
            String key = (String)i.next();
            Object value = map.getAttribute(key);
            IConfigPath valuePath = ConfigFactory.createConfigPath(path).append(key);
            if (value instanceof IAttributeMap)
            {
                if (value instanceof IConfigBean)
                {
                    refMapList.add(new RefMap(bean, valuePath, (IConfigBean)value));
                    findRef((IConfigBean)value, (IAttributeMap)value, ConfigFactory.createConfigPath(), refMapList);
                }
                else
                {
                    findRef(bean, (IAttributeMap)value, valuePath, refMapList);
                }
            }
            else if (value instanceof IAttributeList)
            {
                findRef(bean, (IAttributeList)value, valuePath, refMapList);
            }
        }
    }

    /**
     * Same walk as the map version, applied to list elements.
     */
    private void findRef(IConfigBean bean, IAttributeList list,  IConfigPath path, List refMapList)
    {
        for (int i=0; i<list.size(); i++)
        {
            Object value = list.getAttribute(i);
            // List elements use their index as the path component, so the first entry of PROTOCOLS
            // is recorded at PROTOCOLS/0.
            IConfigPath valuePath = ConfigFactory.createConfigPath(path).append(Integer.toString(i));
            if (value instanceof IAttributeMap)
            {
                if (value instanceof IConfigBean)
                {
                    refMapList.add(new RefMap(bean, valuePath, (IConfigBean)value));
                    findRef((IConfigBean)value, (IAttributeMap)value, ConfigFactory.createConfigPath(), refMapList);
                }
                else
                {
                    findRef(bean, (IAttributeMap)value, valuePath, refMapList);
                }
            }
            else if (value instanceof IAttributeList)
            {
                findRef(bean, (IAttributeList)value, valuePath, refMapList);
            }
        }
    }
    
    /**
     * For each instance folder of the template folder, creates an instance of the new acceptor
     * beside it and links it into that folder's ACCEPTORS. Direct acceptors also get protocol and
     * URL instances. All changed instance folders are stored in one call.
     */
    private void createTemplateInstances(IConfigServer server, IConfigBean acceptors, IConfigBean new_acceptor) throws Exception
    {
		// Walk thru all instances.
        synchronized(server)
        {
    		List storeList = new ArrayList();
    		Iterator i = ((IConfigPrototype)acceptors).getPrototypeInstances().iterator();
    		while (i.hasNext())
    		{
    			IConfigBean acceptorsInstance = (IConfigBean)i.next();
    			Object oAcceptor = acceptorsInstance.getAttribute(ACCEPTORS);
                
                String acceptorBase = acceptorsInstance.getName();
                // The new instance is a sibling of the instance folder: for a folder named
                // /c/b2/ACC the parent is /c/b2, and the acceptor lands at /c/b2/a<GUID>.
                acceptorBase = acceptorBase.substring(0, acceptorBase.lastIndexOf('/'));
                
                String iName = acceptorBase + "/a" + ConfigFactory.createGUID();
                IConfigBean new_acceptorInstance = ConfigHelper.createInstanceBean((IConfigPrototype)new_acceptor, iName);
                // When createInstanceBean returns null, that instance folder is left unchanged and
                // is not stored.
                if (new_acceptorInstance != null)
                {
                    // Get the key for the new instance
                    Object key = ConfigHelper.getAttributeKey(oAcceptor, new_acceptor);
                    // The slot is the key that getAttributeKey reports for the template acceptor
                    // within the instance folder's collection.
                    ConfigHelper.setAttribute(oAcceptor, key, new_acceptorInstance);

                    storeList.add(acceptorsInstance);

                    // Walk thru all protocol instances.
                    createProtocolInstances(new_acceptor, new_acceptorInstance);
                }
    		}
    		
    		// Stores only when some folder changed, and passes no deletions.
    		if (! storeList.isEmpty())
    		{
    			IConfigBean[] storeBeans = (IConfigBean[])storeList.toArray(new IConfigBean[storeList.size()]);
                server.storeConfigElements(storeBeans, null);
    		}
        }
	}
    
    /**
     * Only direct acceptors get protocol instances. Each template protocol gets an instance at
     * "/p" plus a GUID beside the instance acceptor, placed under the template protocol's key in
     * the instance's PROTOCOLS, and then receives its URL instances.
     */
    private void createProtocolInstances(IConfigBean newTemplateAcceptor, IConfigBean newInstanceAcceptor) throws Exception
    {
    	if (!newTemplateAcceptor.getConfigType().getName().equals(TYPE_DIRECT))
    		return;
        
    	Object oProtocols = newTemplateAcceptor.getAttribute(ACCEPTOR_PROTOCOLS);
        
        // basePath is the parent of the instance acceptor's name, so the acceptor instance and its
        // protocol instances share one parent path.
        String basePath = newInstanceAcceptor.getName();
        basePath = basePath.substring(0, basePath.lastIndexOf('/'));

        Iterator iProtocols = ConfigHelper.getAttributeIterator(oProtocols);
        while(iProtocols.hasNext())
        {
        	IConfigBean protocolTemplate = (IConfigBean) ConfigHelper.getNextAttribute(oProtocols, iProtocols);
        	
            String newPath = basePath + "/p" + ConfigFactory.createGUID();
            
            IConfigBean newPi = ConfigHelper.createInstanceBean((IConfigPrototype)protocolTemplate, newPath);
            if (newPi != null)
            {
                // Get the key for the new protocol instance
            	Object newInstanceProtocols = newInstanceAcceptor.getAttribute(ACCEPTOR_PROTOCOLS);
                Object newPkey = ConfigHelper.getAttributeKey(newInstanceProtocols, protocolTemplate);
                ConfigHelper.setAttribute(newInstanceProtocols, newPkey, newPi);

                // Walk thru all url instances.
                createUrlInstances(protocolTemplate, newPi);
            }
        }	
    }
    
    /**
     * Same pattern one level down: each template URL gets an instance at "/u" plus a GUID beside
     * the protocol instance, under the template URL's key in the instance protocol's
     * DIRECT_URL_MAP.
     */
    private void createUrlInstances(IConfigBean newTemplateProtocol, IConfigBean newInstanceProtocol) throws Exception
    {
    	Object oUrls = newTemplateProtocol.getAttribute(DIRECT_URL_MAP);
        
        String basePath = newInstanceProtocol.getName();
        basePath = basePath.substring(0, basePath.lastIndexOf('/'));

        Iterator iUrls = ConfigHelper.getAttributeIterator(oUrls);
        while(iUrls.hasNext())
        {
        	IConfigBean urlTemplate = (IConfigBean) ConfigHelper.getNextAttribute(oUrls, iUrls);
        	
        	String newPath = basePath + "/u" + ConfigFactory.createGUID();
            
            IConfigBean newPi = ConfigHelper.createInstanceBean((IConfigPrototype)urlTemplate, newPath);
            if (newPi != null)
            {
                // Get the key for the new url instance
            	Object newInstanceUrls = newInstanceProtocol.getAttribute(DIRECT_URL_MAP);
                Object newPkey = ConfigHelper.getAttributeKey(newInstanceUrls, urlTemplate);
                ConfigHelper.setAttribute(newInstanceUrls, newPkey, newPi);
            }
        }	
    }
    
    /**
     * Returns the index of the first element identical to item, or -1.
     */
    private int findFirst(String[] values, String item)
    {
        return _findNext(values, item, 0);
    }
    
    /**
     * Searches after lastIndex, and -1 stays -1 so that a search loop can end.
     */
    private int findNext(String[] values, String item, int lastIndex)
    {
        if (lastIndex == -1)
            return -1;
            
        return _findNext(values, item, lastIndex + 1);
    }
    
    private int _findNext(String[] values, String item, int startIndex)
    {
        for (int i=startIndex; i<values.length; i++)
        {
            // Compares with ==, so a hit needs the very String object held in the array; equal
            // text in a different object is not found.
            if (values[i] == item)
                return i;
        }
        
        return -1;
    }
    
    /**
     * Removes from the acceptor's protocols those named in delBeans, and from each protocol's URL
     * map the URLs named there. It returns the protocols whose URL map was trimmed, and an
     * acceptor without PROTOCOLS gives an empty set.
     */
    private Set removeAcceptorReferences(
        IConfigBean acceptor,
        String[] delBeans)  throws ConfigServiceException
    {
        Set set = new HashSet();

        Object protocols = acceptor.getAttribute(ACCEPTOR_PROTOCOLS);
        if (protocols == null)
        {
            return set;
        }
        
        Iterator iProtocols = ConfigHelper.getAttributeIterator(protocols);
        while(iProtocols.hasNext())
        {
            IConfigBean valueProtocol = (IConfigBean) ConfigHelper.getNextAttribute(protocols, iProtocols);
            // Null entries and MQ_WS_PROTOCOL entries are left alone, together with their URLs.
            if (valueProtocol == null || valueProtocol.getConfigType().getName().equals("MQ_WS_PROTOCOL"))
                continue;
            
            // A removed protocol's URLs are still scanned below, and that protocol joins the
            // result set only if one of its URLs is removed too.
            if (findFirst(delBeans, valueProtocol.getName()) != -1)
            {
                iProtocols.remove();
            }
            
            Object urls = valueProtocol.getAttribute(DIRECT_URL_MAP);
            if (urls == null)
                continue;
                
            Iterator iUrls = ConfigHelper.getAttributeIterator(urls);
            while(iUrls.hasNext())
            {
                IConfigBean valueUrl = (IConfigBean) ConfigHelper.getNextAttribute(urls, iUrls);
                if (valueUrl == null)
                    continue;

                if (findFirst(delBeans, valueUrl.getName()) != -1)
                {
                    iUrls.remove();
                    set.add(valueProtocol);
                }
            }
        }
        
        // The caller adds the acceptor itself to this set before storing.
        return set;    
    }

    /**
     * Finds, across each instance of the template acceptor, the references whose target is an
     * instance of a deleted template bean, and removes those attributes from their owners. It
     * stores the owners that are not themselves being deleted and returns the referenced instance
     * names for deletion.
     */
    private String[] removeInstances(
        IConfigPrototype templateAcceptor,
        String[] delBean)  throws ConfigServiceException
    {
        List refMapList = new ArrayList();

        // Get the template's instances
        IConfigBean[] instances = ConfigHelper.getBeanInstancesOf(templateAcceptor);

        HashSet del = new HashSet();
        Set chg = new HashSet();
        
        // Collect the references held by every instance
        for (int i=0; i<instances.length; i++)
        {
            buildRefMapList(instances[i], refMapList);
        }
    
        for (int j=0; j<delBean.length; j++)
        {
            for (int k=0; k<refMapList.size(); k++)
            {
                RefMap map = (RefMap)refMapList.get(k);
                // Example: deleting template URL U whose instance U1 sits in instance protocol P1
                // records U1 for deletion and removes it from P1 at the recorded path.
                if (map.ref.isPrototypeInstance() && map.ref.getPrototype().getName().equals(delBean[j]))
                {
                    del.add(map.ref.getName());
                    map.bean.removeAttribute(map.path);
                    chg.add(map.bean.getName());
                }
            }            
        }
        
        
        // remove intersection
        Iterator iDel = del.iterator();
        // Owners that are themselves being deleted leave the store list, so no bean is both stored
        // and deleted; for instance, P1 drops out when P1 is itself an instance of a deleted
        // protocol.
        while (iDel.hasNext())
        {
            chg.remove(iDel.next());
        }

        IConfigServer server = templateAcceptor.getConfigServer();
        
        // get del & chg arrays
        String[] delInstances = (String[]) del.toArray(new String[del.size()]);
        IConfigBean[] chgInstances = new IConfigBean[chg.size()];
        
        Iterator iChg = chg.iterator();
        int iChgIndex = 0;
        while (iChg.hasNext())
        {
            // Changed owners are loaded by name from the server to build the array passed to
            // storeConfigElements.
            chgInstances[iChgIndex++] = (IConfigBean) server.loadConfigElement((String)iChg.next());
        }

        // store all changed elements
        server.storeConfigElements(chgInstances, null);

        // The caller merges these names with its own deletions through mergeArrays.
        return delInstances;
    }
    
	/**
	 * For each selected acceptor, removes the matching entries from this folder's ACCEPTORS
	 * together with their protocols and URLs, collects the names to delete, and stores the folder
	 * with those deletions in one call. A folder entry matches when it is the selected bean or
	 * when its prototype is, so an instance folder matches instances of a selected template
	 * acceptor.
	 */
	private void removeAcceptor(
        IConfigServer server, 
        IConfigBean acceptors, 
        IConfigBean[] acceptor,
        boolean removeInstance ) throws ConfigServiceException
    {
        List delList = new ArrayList();
    	Object oAcceptors = acceptors.getAttribute(ACCEPTORS);

    	for (int i=0; i<acceptor.length; i++)
        {
	    	// A fresh iterator is created per selected acceptor, so each selected bean scans the
	    	// whole collection.
	    	Iterator iAcceptors = ConfigHelper.getAttributeIterator(oAcceptors);
	    	while(iAcceptors.hasNext())
            {
	            IConfigBean acceptorValue = (IConfigBean) ConfigHelper.getNextAttribute(oAcceptors, iAcceptors);
                if (acceptorValue == null)
                    continue;

		        if (acceptorValue.getPrototype() == acceptor[i] || acceptorValue == acceptor[i])
                {
                    // ACCEPTOR
                    // add acceptor instances to delete list if in template mode
                    if (removeInstance && (acceptor[i] instanceof IConfigPrototype))
                    {
                    	// With removeInstance set, the names of prototype instances of the
                    	// acceptor, and below of its protocols and URLs, are added to the delete
                    	// list once each.
                    	Iterator it = ((IConfigPrototype)acceptor[i]).getPrototypeInstances().iterator();
                        while(it.hasNext())
                        {
                        	IConfigBean instance = (IConfigBean) it.next();
                            if (! delList.contains(instance.getName()))
                            {
                            	delList.add(instance.getName());
                            }
                        }
                    }
                    
                    // remove acceptor
			        iAcceptors.remove();
                    
                    delList.add(acceptorValue.getName());
                            
                    // PROTOCOLS
                    Object oProtocols = acceptorValue.getAttribute(ACCEPTOR_PROTOCOLS);
                    // continue here moves on to the next folder entry once an acceptor without
                    // protocols has been removed.
                    if (oProtocols == null)
                        continue;
                    	    
                    Iterator iProtocols = ConfigHelper.getAttributeIterator(oProtocols);
                    while(iProtocols.hasNext())
                    {
                        IConfigBean protocolValue = (IConfigBean) ConfigHelper.getNextAttribute(oProtocols, iProtocols);
                        if (protocolValue == null)
                            continue;
    
                        // add protocol instances to delete list if in template mode
    		            if (removeInstance && (protocolValue instanceof IConfigPrototype))
    		            {
    		            	Iterator it = ((IConfigPrototype)protocolValue).getPrototypeInstances().iterator();
                            while(it.hasNext())
                            {
        		            	IConfigBean instance = (IConfigBean) it.next();
                                if (! delList.contains(instance.getName()))
        		                {
        		                    delList.add(instance.getName());
        		                }
    		            	}
    		            }
                        
		                // then remove protocol instance
                        iProtocols.remove();

                        // MQ_WS_PROTOCOL protocols are taken out of the collection but not
                        // deleted, and their URLs are not visited.
                        if (protocolValue.getConfigType().getName().equals("MQ_WS_PROTOCOL"))
                            continue;
                        
                        delList.add(protocolValue.getName());
    
                        // URLS
                        Object oUrls = protocolValue.getAttribute(DIRECT_URL_MAP);
                        if (oUrls == null)
                            continue;
                        
    	                Iterator iUrls = ConfigHelper.getAttributeIterator(oUrls);
    			        while(iUrls.hasNext())
    			        {
                            IConfigBean urlValue = (IConfigBean) ConfigHelper.getNextAttribute(oUrls, iUrls);
                            if (urlValue == null)
                                continue;
        
    	                    // then remove all URL instances
    	                    if (removeInstance && (urlValue instanceof IConfigPrototype))
    				        {
    		                    Iterator it = ((IConfigPrototype)urlValue).getPrototypeInstances().iterator();
                                while(it.hasNext())
                                {
        				        	IConfigBean instance = (IConfigBean) it.next();
                                    if (! delList.contains(instance.getName()))
        					        {
        					            delList.add(instance.getName());
        					        }
    				        	}
    	                    }
                            
                            // then remove URL instance
			                iUrls.remove();
                            delList.add(urlValue.getName());
                        }
                    }    
		        }
			}
        }

        String[] delElements = (String[])delList.toArray(new String[delList.size()]);
        // The changed folder and all collected deletions go to the server in a single store call.
        server.storeConfigElements(new IConfigElement[]{acceptors}, delElements);
    }
           
    
    /**
     * Carries template additions into instances. New protocols of the template acceptor become
     * instances in each acceptor instance, and new URLs of any template protocol become instances
     * in each instance of that protocol. Changed beans are collected in a set and stored once.
     */
    private void enforceInstances(IConfigPrototype templateAcceptor, String[] newBean) throws ConfigServiceException
    {
        Helper.logDebugMessage("Enforcing changes to acceptor '" + templateAcceptor.getName() + "' across all instances");

        // Get the template's instances
        IConfigBean[] instances = ConfigHelper.getBeanInstancesOf(templateAcceptor);

        List check = new ArrayList();
        HashSet storeSet = new HashSet();

        // Walk the template's protocols and add the new ones to every instance
        Object oProtocols = templateAcceptor.getAttribute(ACCEPTOR_PROTOCOLS);
        // Without PROTOCOLS, nothing is stored and the method returns before its final log
        // message.
        if (oProtocols == null)
            return;

        Iterator iProtocols = ConfigHelper.getAttributeIterator(oProtocols);
        while(iProtocols.hasNext())
        {
            IConfigBean protocolValue = (IConfigBean) ConfigHelper.getNextAttribute(oProtocols, iProtocols);
            if (protocolValue == null)
                continue;

            // Only protocols whose names appear in newBean are added to instances; the others go
            // on to the URL pass unchanged.
            if (findFirst(newBean, protocolValue.getName()) != -1)
            {
                for (int iP=0; iP<instances.length; iP++)
                {
                    IConfigBean newI = addNewInstance(instances[iP], ACCEPTOR_PROTOCOLS, (IConfigPrototype)protocolValue);
                    if (newI != null)
                    {
                        Helper.logDebugMessage("Enforcing protocol '" + protocolValue.getName() + "' in acceptor instance '" + instances[iP].getName() + "'");
                        storeSet.add(instances[iP]);
                        storeSet.add(newI);
                    }                    
                }
            }
            // Each non-null protocol goes into check, so a URL added to an existing protocol also
            // reaches that protocol's instances.
            check.add(protocolValue);
         }
        
        iProtocols = check.iterator();
        while(iProtocols.hasNext())
        {
            IConfigBean protocol = (IConfigBean) iProtocols.next();
            // The protocol's instances are read once, before its URLs are scanned.
            IConfigBean[] protocols = ConfigHelper.getBeanInstancesOf((IConfigPrototype)protocol);
            Object oUrls = protocol.getAttribute(DIRECT_URL_MAP);
            if (oUrls == null)
                continue;

            Iterator iUrls = ConfigHelper.getAttributeIterator(oUrls);
            while(iUrls.hasNext())
            {
                IConfigBean urlValue = (IConfigBean) ConfigHelper.getNextAttribute(oUrls, iUrls);
                if (urlValue == null)
                    continue;

                if (findFirst(newBean, urlValue.getName()) != -1)
                {
                    for (int iU=0; iU<protocols.length; iU++)
                    {
                        IConfigBean newI = addNewInstance(protocols[iU], DIRECT_URL_MAP, (IConfigPrototype)urlValue);
                        if (newI != null)
                        {
                            Helper.logDebugMessage("Enforcing url '" + urlValue.getName() + "' in protocol instance '" + protocols[iU].getName() + "'");
                            storeSet.add(protocols[iU]);
                            storeSet.add(newI);
                        }                    
                    }
                }
            }
         }
        

        
        // store all elements
        IConfigBean[] store = (IConfigBean[])storeSet.toArray(new IConfigBean[storeSet.size()]);
        
        // Parents and their new children are stored together, and nothing is deleted.
        if (store.length > 0)
        {
            Helper.logDebugMessage("Storing enforced acceptor instance additions");
            IConfigServer server = templateAcceptor.getConfigServer();
            server.storeConfigElements(store, null);
        }
        
        Helper.logDebugMessage("Done with acceptor instance enforcing");
    }

    /**
     * Creates an instance of childPrototype as a sibling of parentInstance, named by a GUID, and
     * puts it into the parent's childPath collection under the prototype's key. For example,
     * parent /c/b2/aX gets a child whose path is built from /c/b2 and a new GUID.
     */
    private IConfigBean addNewInstance(
        IConfigBean parentInstance,  
        IConfigPath childPath, 
        IConfigPrototype childPrototype
    ) throws ConfigServiceException
    {
        // Add a new instance of the childPrototype to the parentInstance
        String parentPath = parentInstance.getName();

        String childName = ConfigFactory.createGUID();
        String childBase = parentPath.substring(0, parentPath.lastIndexOf('/'));
        String newPath = ConfigHelper.buildPath(childBase, childName);

        IConfigBean childInstance = ConfigHelper.createInstanceBean(childPrototype, newPath);
        if (childInstance != null)
        {
            Object oComplex = parentInstance.getAttribute(childPath);
            // If the parent lacks the collection, the instance is still created and returned but
            // not linked, and enforceInstances then stores it on its own.
            if(oComplex != null)
            {
                Object key = ConfigHelper.getAttributeKey(oComplex, childPrototype);
                ConfigHelper.setAttribute(oComplex, key, childInstance);
            }
        }
        
        return childInstance;
    }
    
    /**
     * Merges two name arrays: s1 may be null or empty, but s2 must not be null. s1 is copied as
     * is, then each s2 item not yet present is appended, so s1 {a, b} with s2 {b, c} gives {a, b,
     * c}.
     */
    private String[] mergeArrays(String[] s1, String[] s2)
    {
        List res = new ArrayList();
        
        if (s1!=null && s1.length>0)
        {
            res.addAll(Arrays.asList(s1));
        }
            
        for (int i=0; i<s2.length; i++)
        {
            if (!res.contains(s2[i]))
            {
                res.add(s2[i]);
            }
        }
        
        return (String[])res.toArray(new String [res.size()]);
    }
          
}

/*
 * Lets a management-console tree node list, create, edit and delete the routing definitions held
 * in the ROUTES attribute of one routes config bean. getModel lazily loads the "_Default" routes
 * bean under the parent RoutesNodePlugin's path, and createPluginContentPane shows one of three
 * panes: a message pane when the grandparent plugin is unreadable, a message pane when the broker
 * is a cluster member, or a table whose rows come from ROUTES. The add and edit actions open their
 * own transacted config connection and build a JConfigDialog from a route factory. For a new
 * route, the dialog gets a RoutePropagator that inserts the bean into ROUTES, stores it and, when
 * the routes bean is a template, writes a matching instance into every linked instance bean before
 * committing. Deletion takes the opposite path: it removes matching entries from each template
 * instance first and then from the template itself, and shares the config-server lock with the
 * propagator and the name-uniqueness check.
 */
package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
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
import com.bradetec.ma.gui.util.JBasicMenu;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JWaitCursor;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mq.gui.config.BrokerPlugin;
import com.bradetec.mq.gui.config.MQPluginFactory;
import com.bradetec.mq.gui.config.RoutesNodePlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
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

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;
import modelobjects.framework.model.ModelValidationException;

/**
* GUI Plugin for Routes Definitions.
*/
public class DefinitionsPlugin extends AbstractConfigPlugin
{
  public static final String PLUGIN_TYPE = "MQ_ROUTES";
  /**
   * Config type name that getFactoryInstance maps to a new SonicRouteConfigFactory;
   * createRouteBean does not add default direct-content entries for this type.
   */
  public static final String SONIC_ROUTE_TYPE = "MQ_ROUTE_SONIC";
  /**
   * Resource key for the label of the "new" submenu header built in getMenuItems.
   */
  private static final String RES_NEW = "broker.definition.new";

  public static final String RES_NODE_NAME = "definition.nodename";
  public static final String RES_BROKER = "definition.broker";
  public static final String RES_USER_CA = "definition.user_ca";
  public static final String RES_USER_NAME = "definition.user";
  public static final String RES_USER_PASSWORD = "definition.password";
  public static final String RES_USER_CONFIRM_PASSWORD = "definition.confirmpassword";
  public static final String RES_LOAD_BALANCING = "definition.loadbalancing";
  public static final String RES_SEQUENTIAL = "definition.sequential";
  public static final String RES_ADVERTISE = "definition.advertise";
  public static final String RES_IDLE_TIMEOUT  = "definition.timeout";
  public static final String RES_GLOBAL_SUBSCRIPTION_EXPIRATION  = "definition.sub_expiration";
  public static final String RES_URL  = "definition.url";
  public static final String RES_GROUP_BY_URL  = "definition.groupbyurl";
  public static final String RES_STATIC_ROUTING  = "definition.staticrouting";
  public static final String RES_PROPAGATE_JMSXUSERID = "definition.propagatejmsxuserid";
  public static final String RES_ROUTING_ACCEPTOR  = "definition.routing_acceptor";
  public static final String RES_CONTENT_REPLY  = "definition.content.reply";
  public static final String RES_CONTENT_REPLY_USER  = "definition.content.user";
  public static final String RES_CONTENT_REPLY_TIMEOUT  = "definition.content.timeout";
  public static final String RES_CONTENT_REPLY_RETRIES  = "definition.content.retries";
  public static final String RES_ONEWAY_REPLY_TIMEOUT  = "definition.oneway.timeout";
  public static final String RES_ONEWAY_REPLY_RETRIES  = "definition.oneway.retries";
  public static final String RES_RETRY_INTERVAL  = "definition.retry.interval";
  public static final String RES_PROXY_URL = "MQ_BROKER.BROKER_TUNNELING_PARAMETERS.TUNNELING_PROXY_URL";
  public static final String RES_PROXY_USER_NAME = "MQ_BROKER.BROKER_TUNNELING_PARAMETERS.PROXY_USER_NAME";
  public static final String RES_PROXY_PASSWORD = "MQ_BROKER.BROKER_TUNNELING_PARAMETERS.PROXY_PASSWORD";
  public static final String MSG_DEL = "Are you sure you want to delete the selected routing definition(s)?";
  /**
   * DeleteDefinitionAction shows this longer text when the plugin is a template prototype, because
   * deletions there also reach every linked instance.
   */
  public static final String MSG_DEL_TEMPLATE = MSG_DEL + "\n\n" +"Warning: Deleting template routing defintion(s) will impact all linked broker instances of this configuration.";
      
  /**
   * ROUTES names the attribute on the routes bean that holds the route entries, as either an
   * IAttributeMap or an IAttributeList. ROUTES_ENTRY (ROUTES followed by item) is the path that
   * getRowModel uses to look up the attribute description of a single row.
   */
  public static final IConfigPath ROUTES = ConfigFactory.createConfigPath("ROUTES");
  public static final IConfigPath ROUTES_ENTRY_ITEM = ConfigFactory.createConfigPath("item");
  public static final IConfigPath ROUTES_ENTRY = ConfigFactory.createConfigPath(ROUTES).append(ROUTES_ENTRY_ITEM);

  public static final IConfigPath NODE_NAME = ConfigFactory.createConfigPath("NODE_NAME");
  public static final IConfigPath BROKER = ConfigFactory.createConfigPath("BROKER");
  /**
   * Paths built on ROUTES_ENTRY address a field inside a row entry; the short forms such as
   * NODE_NAME are read directly on a route bean.
   */
  public static final IConfigPath ROUTES_NODE_NAME = ConfigFactory.createConfigPath(ROUTES_ENTRY).append(NODE_NAME);
  public static final IConfigPath URLS = ConfigFactory.createConfigPath("URLS");
  public static final IConfigPath ROUTES_URLS = ConfigFactory.createConfigPath(ROUTES_ENTRY).append(URLS);
      
  public static final IConfigPath USER_NAME = ConfigFactory.createConfigPath("USER_NAME");
  public static final IConfigPath ROUTES_USER_NAME = ConfigFactory.createConfigPath(ROUTES_ENTRY).append(USER_NAME);
  public static final IConfigPath USER_PASSWORD = ConfigFactory.createConfigPath("USER_PASSWORD");
  public static final IConfigPath ROUTES_USER_PASSWORD = ConfigFactory.createConfigPath(ROUTES_ENTRY).append(USER_PASSWORD);
  public static final IConfigPath LOAD_BALANCING = ConfigFactory.createConfigPath("LOAD_BALANCING");
  public static final IConfigPath ROUTES_LOAD_BALANCING = ConfigFactory.createConfigPath(ROUTES_ENTRY).append(LOAD_BALANCING);
  public static final IConfigPath SEQUENTIAL = ConfigFactory.createConfigPath("SEQUENTIAL");
  public static final IConfigPath ROUTES_SEQUENTIAL = ConfigFactory.createConfigPath(ROUTES_ENTRY).append(SEQUENTIAL);
  public static final IConfigPath ADVERTISE = ConfigFactory.createConfigPath("ADVERTISE");
  public static final IConfigPath ROUTES_ADVERTISE = ConfigFactory.createConfigPath(ROUTES_ENTRY).append(ADVERTISE);
  public static final IConfigPath IDLE_TIMEOUT = ConfigFactory.createConfigPath("IDLE_TIMEOUT");
  public static final IConfigPath GLOBAL_SUBSCRIPTION_EXPIRATION = ConfigFactory.createConfigPath("GLOBAL_SUBSCRIPTION_EXPIRATION");
  public static final IConfigPath ROUTES_IDLE_TIMEOUT = ConfigFactory.createConfigPath(ROUTES_ENTRY).append(IDLE_TIMEOUT);
  public static final IConfigPath STATIC_ROUTING = ConfigFactory.createConfigPath("STATIC_ROUTING");
  public static final IConfigPath PROPAGATE_JMSXUSERID = ConfigFactory.createConfigPath("PROPAGATE_JMSXUSERID");
  public static final IConfigPath URL = ConfigFactory.createConfigPath("URL");
  public static final IConfigPath DIRECT_TYPE = ConfigFactory.createConfigPath("DIRECT_TYPE");
  public static final IConfigPath DIRECT_CONTENT_HTTP = ConfigFactory.createConfigPath("HTTP_TYPE");
  public static final IConfigPath DIRECT_CONTENT_JMS = ConfigFactory.createConfigPath("JMS_TYPE");
  public static final IConfigPath DIRECT_CONTENT_MAP = ConfigFactory.createConfigPath("DIRECT_CONTENT_MAP");
  public static final IConfigPath GROUP_BY_URL = ConfigFactory.createConfigPath("GROUP_BY_URL");
  public static final IConfigPath CONTENT_REPLY = ConfigFactory.createConfigPath("CONTENT_REPLY");
  public static final IConfigPath CONTENT_REPLY_USER = ConfigFactory.createConfigPath("CONTENT_REPLY_USER_NAME");
  public static final IConfigPath CONTENT_REPLY_TIMEOUT = ConfigFactory.createConfigPath("CONTENT_REPLY_TIMEOUT");
  public static final IConfigPath CONTENT_REPLY_RETRIES = ConfigFactory.createConfigPath("CONTENT_REPLY_RETRY_COUNT");
  public static final IConfigPath ONEWAY_REPLY_TIMEOUT = ConfigFactory.createConfigPath("ONEWAY_TIMEOUT");
  public static final IConfigPath ONEWAY_REPLY_RETRIES = ConfigFactory.createConfigPath("ONEWAY_RETRY_COUNT");
  public static final IConfigPath RETRY_INTERVAL = ConfigFactory.createConfigPath("RETRY_INTERVAL");
  public static final IConfigPath JMS_DIRECT_REPLY_TIMEOUT = ConfigFactory.createConfigPath("REPLY_TIMEOUT");
  public static final IConfigPath JMS_DIRECT_REPLY_RETRIES = ConfigFactory.createConfigPath("REPLY_RETRIES");
  /**
   * This path has the same single component as RETRY_INTERVAL, so both address the same attribute
   * name on a route bean.
   */
  public static final IConfigPath JMS_DIRECT_RETRY_INTERVAL = ConfigFactory.createConfigPath("RETRY_INTERVAL");

  public static final IConfigPath PROXY_URL = ConfigFactory.createConfigPath("PROXY_URL");
  public static final IConfigPath PROXY_USER_NAME = ConfigFactory.createConfigPath("PROXY_USER_NAME");
  public static final IConfigPath PROXY_PASSWORD = ConfigFactory.createConfigPath("PROXY_PASSWORD");

  public static final IConfigPath WSS_PARAMETERS = ConfigFactory.createConfigPath("WSS_PARAMETERS");
  public static final IConfigPath WS_CREDENTIALS = ConfigFactory.createConfigPath("CREDENTIALS");
  /**
   * The four credential paths are nested one level under CREDENTIALS rather than sitting at the
   * top of the route bean.
   */
  public static final IConfigPath USERNAMETOKEN_USERNAME = ConfigFactory.createConfigPath(WS_CREDENTIALS).append("USERNAMETOKEN_USERNAME");
  public static final IConfigPath USERNAMETOKEN_PASSWORD = ConfigFactory.createConfigPath(WS_CREDENTIALS).append("USERNAMETOKEN_PASSWORD");
  public static final IConfigPath X509TOKEN_ALIAS = ConfigFactory.createConfigPath(WS_CREDENTIALS).append("X509TOKEN_ALIAS");
  public static final IConfigPath X509TOKEN_PASSWORD = ConfigFactory.createConfigPath(WS_CREDENTIALS).append("X509TOKEN_PASSWORD");
  public static final IConfigPath DESTINATION_CERTIFICATE_ISSUER_NAME = ConfigFactory.createConfigPath("DESTINATION_CERTIFICATE_ISSUER_NAME");
  public static final IConfigPath DESTINATION_CERTIFICATE_ISSUER_NUMBER = ConfigFactory.createConfigPath("DESTINATION_CERTIFICATE_ISSUER_NUMBER");
  
  public static final IConfigPath WSRM_PARAMETERS = ConfigFactory.createConfigPath("WSRM_PARAMETERS");
  /**
   * This IDLE_TIMEOUT sits under WSRM_PARAMETERS, which makes it a different attribute from the
   * top-level IDLE_TIMEOUT.
   */
  public static final IConfigPath WSRM_IDLE_TIMEOUT = ConfigFactory.createConfigPath(WSRM_PARAMETERS).append("IDLE_TIMEOUT");
  public static final IConfigPath WSRM_SEQUENCE_EXPIRATION = ConfigFactory.createConfigPath(WSRM_PARAMETERS).append("SEQUENCE_EXPIRATION");
  
  public static final IConfigPath ROUTING_ACCEPTOR = ConfigFactory.createConfigPath("ROUTING_ACCEPTOR");

  /**
   * Cached pane. createPluginContentPane keeps it while its kind still matches the broker state
   * and builds a new one when that state flips between cluster member and standalone.
   */
  private IContentPane m_contentPane = null;
  /**
   * SONIC_HTTP_TYPE is the type of the route that initialize creates. SONIC_HTTP is that route's
   * node name, and isSystemRouter and convertObjectToConfigBean compare NODE_NAME against it to
   * keep the route from being deleted.
   */
  public static final String SONIC_HTTP_TYPE = "MQ_ROUTE_DIRECT";
  public static final String SONIC_HTTP = "sonic.http";
  /**
   * Each row is {JMS-side name, HTTP content type}. createRouteBean turns each row into one
   * content-map item, so {"XML","text/xml"} becomes JMS_TYPE=XML and HTTP_TYPE=text/xml, and a new
   * direct route starts with four entries.
   */
  private static final String[][] DEFAULT_CONTENT_MAP =
  {
    { "TEXT", "text/plain" },
    { "XML", "text/xml" },
    { "BYTES", "application/octet-stream" },
    { "MULTIPART", "multipart/related" }
  };

  public DefinitionsPlugin( IPluginContext context, String thisID, Map data )
  {
    super( context, thisID, data );
  }

  /**
   * Offers no property-sheet dialog; route editing goes through the JConfigDialog opened by the
   * add and edit actions.
   */
  public JPropSheetDialog getPropSheetDialog()
  {
    return null;
  }

  public boolean expand()
  {
    return false;
  }

  /**
   * Requires the parent to be a RoutesNodePlugin; any other parent throws ClassCastException.
   * getModel and AddDefinitionAction build their bean paths from this same plugin path.
   */
  protected String getParentPath()
  {
    return ((RoutesNodePlugin)getParent()).getPluginPath();
  }

  public IContentPane getPluginContentPane()
  {
    // Delegating here means every request for the pane re-runs the permission and cluster checks,
    // while an unchanged pane kind still reuses the cached instance.
    return createPluginContentPane();
  }
  
  public IContentPane createPluginContentPane()
  {
    TreeNode parentTreeNode = null;

    try 
    {    
      // If the lookup fails, the error is reported and the value stays null, so the instanceof
      // test below is false and the permission check is skipped.
      parentTreeNode = getParent().getParent();
    } catch (Exception ex) 
    { 
      MgmtConsole.getMgmtConsole().notifyMessage( 4, ex.toString(), ex, false );
    }

    // If parent is a plugin and we do not have permissions, we bail out here.
    if (parentTreeNode instanceof AbstractGUIPlugin )
    {
      IPlugin parentPlugin = (IPlugin) parentTreeNode;

      ManagementSecurityUtils.Readability parentReadability = ManagementSecurityUtils.getReadability(parentPlugin);

      // The permission pane is returned fresh and never stored in m_contentPane, so the next call
      // with read access falls through to the normal panes.
      if (!parentReadability.readable) 
      { return new MessageContentPane(this, parentReadability.message); }
    }

    try
    {
      // If we're running inside a clustered Broker, we display an appropriate message. 
      // This element is managed at cluster-configuration level. 
      
      IConfigBean broker = (IConfigBean)((ConfigBeanModel)((RoutesNodePlugin)getParent()).getModel()).getData();

      String typeName = broker.getConfigType().getName();
      
      // Only an MQ_BROKER bean with REF_CLUSTER set counts as a cluster member and gets the
      // message pane. Any other bean type, or a broker without that reference, gets the
      // definitions table.
      if (typeName.equals("MQ_BROKER") && broker.getAttribute(BrokerPlugin.REF_CLUSTER) != null)
      {
        if (m_contentPane == null || !(m_contentPane instanceof MessageContentPane))
        {
        	m_contentPane = new MessageContentPane(
            this, "Cluster Member - Routing Definitions are at cluster level");
        }
      }
      else 
      {
       if (m_contentPane == null || !(m_contentPane instanceof DefinitionsContentPane))
        { m_contentPane = new DefinitionsContentPane(this); }
      }

    } 
    catch (Exception ex) 
    { 
      // probably failed to obtain the model
      MgmtConsole.getMgmtConsole().notifyMessage(4,"Failed to create content pane",ex, false);
    }

    // When the try block throws, this returns whatever pane was cached before, which is null on
    // the first call.
    return m_contentPane;
  }

  public Object getModel()
  {
    // Loaded only once. If loading throws, the error is shown and m_model stays null, so a later
    // call tries again and callers that cast the result receive null.
    if (m_model == null)
    {    
      try
      {
        ConfigBeanModel parentModel = (ConfigBeanModel)((RoutesNodePlugin)getParent()).getModel();
        IConfigServer configServer = ((IConfigBean)parentModel.getData()).getConfigServer();
        // The routes bean sits directly under the parent plugin path: for a parent path
        // "/B1/Routing" this loads "/B1/Routing/_Default". New routes in AddDefinitionAction
        // become siblings of it under GUID names.
        final String path = ((RoutesNodePlugin)getParent()).getPluginPath() + "/" + "_Default";
        IConfigBean routes = (IConfigBean)configServer.loadConfigElement(path);
        m_model = new ConfigBeanModel(routes, "Definitions");
      }
      catch (Exception ex)
      {
        MgmtConsole mgmtConsole = MgmtConsole.getMgmtConsole();
        mgmtConsole.notifyMessage(4,"Unable to get the routing node data",ex, true);
      }
    }

    return m_model;
  }

  /**
   * Seeds a newly created routes bean with the system route. The route bean is created at
   * path/GUID with type SONIC_HTTP_TYPE, and as a prototype when isPrototypeBean is set. It gets
   * node name SONIC_HTTP, retry interval 0, a placeholder URL and content reply on. The reply user
   * is set only when role-based access is supported.
   */
  public void initialize(IConfigBean bean, boolean isPrototypeBean, 
                         boolean roleBasedAccessIsSupported, 
                         String path, String configVersion) throws Exception
  {
    IConfigServer fServer = bean.getConfigServer();
    
    // create 'sonic-http' route
    
    String pathString = ConfigHelper.buildPath(path, ConfigFactory.createGUID());
    
    // Because SONIC_HTTP_TYPE is not SONIC_ROUTE_TYPE, createRouteBean also fills the four default
    // content-map entries here, provided the type has a DIRECT_CONTENT_MAP attribute.
    IConfigBean sonicHttp = createRouteBean(fServer, pathString, SONIC_HTTP_TYPE, isPrototypeBean);

    sonicHttp.setAttribute(DefinitionsPlugin.NODE_NAME, SONIC_HTTP);
    
    Integer defaultRetryInterval = new Integer(0);
    sonicHttp.setAttribute(DefinitionsPlugin.RETRY_INTERVAL, defaultRetryInterval);
    
    String defaultURL = "http://UndefinedRoutingURL:9999";
    sonicHttp.setAttribute(DefinitionsPlugin.URL, defaultURL);

    Boolean bContentReply = new Boolean(true);
    sonicHttp.setAttribute(DefinitionsPlugin.CONTENT_REPLY, bContentReply );
    
    if (roleBasedAccessIsSupported)
    {
      sonicHttp.setAttribute(DefinitionsPlugin.CONTENT_REPLY_USER, "Administrator");
    }
    
    // set the data into the Routes attribute
    Object routesAttribute = bean.getAttribute(DefinitionsPlugin.ROUTES);
    // ConfigHelper.addAttribute inserts the route into whichever container ROUTES holds. Neither
    // bean is stored by this method.
    ConfigHelper.addAttribute(routesAttribute, sonicHttp);
  }

  /**
   * Starts the list with the routes bean's own name, and the inherited getReferencedBeanList
   * extends it from there. The lock on the config server is the same one taken by RoutePropagator
   * and checkNodeNameUniqueness.
   */
  public List getDeleteNames( )
  {
    IConfigBean routes = (IConfigBean)((ConfigBeanModel)getModel()).getData();
    synchronized( routes.getConfigServer() )
    {
      List names = new ArrayList();
      names.add( routes.getName() );
      return getReferencedBeanList( names, routes );
    }
  }
  
  public JComponent[] getMenuItems( int menuID )
  {
    try
    {
      // For a cluster member, every menuID gets null, so no route menus appear. If this check
      // throws, the error is reported and the menus are still built.
      ConfigBeanModel brokerModel = (ConfigBeanModel) ((RoutesNodePlugin)getParent()).getModel();
      IConfigBean broker = (IConfigBean) brokerModel.getData();
      IConfigType brokerType = broker.getConfigType();
      String typeName = brokerType.getName();

      if (typeName.equals("MQ_BROKER") && broker.getAttribute(BrokerPlugin.REF_CLUSTER) != null)
        { return null; }

    }
    catch (Exception e)
    {
      MgmtConsole.getMgmtConsole().notifyMessage( 4, e.toString(), e, false );
    }


    // Menu 1 is the "new" submenu: an entry for the built-in SonicRouteConfigFactory, a separator,
    // then one entry per outbound factory. Menus 5 and 7 go to the superclass, and every other id
    // gets null.
    if (menuID == 1 )
    {
      JBasicMenu menu = null; 
      menu = new JBasicMenu(new NewDefinitionAction());
      AddDefinitionAction addActn;
      addActn = new AddDefinitionAction( this, new SonicRouteConfigFactory() );
      menu.add( new JMenuItem( addActn ));
      menu.addSeparator(); 

      List l = MQPluginFactory.getOutboundList();
      if ( l != null )
      {
        IRouteConfigFactory f;
        for (int i=0;i<l.size();i++)
        {
          f = (IRouteConfigFactory)(l.get(i));
          // Each WSRouteConfigFactory gets an extra separator before it. An outbound list [A, WS1,
          // B] yields: built-in, separator, A, separator, WS1, B.
          if ( f instanceof WSRouteConfigFactory )
          { menu.addSeparator(); }
          menu.add( new JBasicMenuItem( new AddDefinitionAction( this, f ) ) );
        }
      }
      return new JComponent[]{menu};
    }
    else if ( ( menuID == 5 )||(menuID == 7 ))
    {
      return super.getMenuItems( menuID );
    }
    return null; 
  }
  

  /**
   * Maps a route config type name back to the factory that builds its dialog. SONIC_ROUTE_TYPE
   * always gets a new SonicRouteConfigFactory. Any other type gets the first non-null outbound
   * factory whose getType matches exactly, or null when the list is null or nothing matches.
   */
  private IRouteConfigFactory getFactoryInstance( String type ) throws Exception
  { 
    IRouteConfigFactory factory = null;
    if ( type.equals( SONIC_ROUTE_TYPE ) )
    { 
      factory = new SonicRouteConfigFactory(); 
    }
    else
    {
      // access the global list
      List l = MQPluginFactory.getOutboundList();
      if ( l != null )
      {
        IRouteConfigFactory f;
        for (int i=0;i<l.size();i++)
        {
          f = (IRouteConfigFactory)(l.get(i));
          if ( f != null ) 
          {
            if ( f.getType().equals( type ) )
            {
              factory = f; 
              break;     
            }
          }   
        }
      }
    }
    return factory;  
  }  
  
  /**
   * Commits a route created in a JConfigDialog into the routes bean; only creation is overridden
   * here. EditDefinitionAction uses the no-arg constructor, which leaves m_routes null.
   * propagateModelCreation reads m_routes, so new routes need the constructor that takes the
   * routes bean.
   */
  class RoutePropagator extends ConfigBeanPropagator
  {
    private IConfigBean   m_routes;
    public RoutePropagator()
    {
      this( null );
    }


    public RoutePropagator(IConfigBean routes)
    {
      m_routes = routes;
    }


    /**
     * Under the config-server lock this method puts the route into ROUTES under a fresh GUID key,
     * stores the routes bean, copies the route into template instances when the routes bean is a
     * prototype, and commits if the connection is transacted. It requires ROUTES to be an
     * IAttributeMap. Every failure is wrapped in ModelPropagationException for the dialog, and the
     * wait cursor is released in finally.
     */
    public void propagateModelCreation( ModelObjectAdapter modelObjectAdapter ) throws ModelPropagationException
    {
      JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole());
      IConfigBean route = (IConfigBean)((ConfigBeanModel)modelObjectAdapter.getModelObject()).getData();
      
      IConfigServer configServer = route.getConfigServer();
      synchronized( configServer )
      {
        try
        {
          // add the new route bean
          IAttributeMap mr = (IAttributeMap)m_routes.getAttribute( ROUTES );
          mr.setAttribute( ConfigFactory.createGUID(),  route );         
          // store the routes bean
          configServer.storeConfigElement( m_routes );
          // Propagate current changes to bean instances
          if ( m_routes instanceof IConfigPrototype )
          { createTemplateInstances( configServer, m_routes, route ); }
          // The commit comes after the store and the instance propagation, so all of them land in
          // one transaction on the connection that AddDefinitionAction opened.
          if ( configServer.isTransacted() ) 
            { configServer.commit(); }
        }    
        catch (Exception e)
        {
          throw new ModelPropagationException(e);
        }
        finally
        {
          if (wc != null)
            wc.release();
        }
      }
    }
 
   
  }

  /**
   * Only supplies the RES_NEW label for the submenu header; it adds no behaviour of its own.
   */
  class NewDefinitionAction extends BasicGuiAction
  {
    public NewDefinitionAction()
    {
      super(RES_NEW);
    }
  }


  /**
   * One instance is created per route factory. The menu label is the factory's name, and the
   * factory decides both the new bean's type and the dialog used to edit it.
   */
  final class AddDefinitionAction extends BasicPluginAction
  {
    private IRouteConfigFactory m_factory;
    public AddDefinitionAction( IPlugin plugin, IRouteConfigFactory f  )
    {
      super(plugin, null);
      putValue( Action.NAME, f.getName() );
      putValue( Action.SMALL_ICON, ResourceManager.getIcon( getClass(), "blank" ) );
      m_factory = f;
    }


    public void actionPerformed(ActionEvent evt)
    {
      IConfigServer configServer = null;
      try
      {
        // A separate transacted connection is opened here and always closed in finally. The routes
        // bean is reloaded through it so that the propagator's store and commit act on this same
        // connection.
        configServer = getPlugin().getPluginContext().getConfigContext().getConfigServer().connectTransacted();

        ConfigBeanModel rb = (ConfigBeanModel)DefinitionsPlugin.this.getModel();
        IConfigBean routes = (IConfigBean)configServer.loadConfigElement(rb.getConfigName());


        String path = ((RoutesNodePlugin)DefinitionsPlugin.this.getParent()).getPluginPath() + "/" + ConfigFactory.createGUID();

        // The new route is created as a prototype exactly when the routes bean is a template, so
        // template routes can later be copied into instances.
        IConfigBean route = createRouteBean( configServer, path, m_factory.getType(), (routes instanceof IConfigPrototype));
        JConfigDialog dialog = m_factory.getDialog(route.getConfigType());
        // Handing the freshly loaded routes bean to the propagator is what lets the dialog's
        // create step insert and store the route.
        dialog.setPropagator(new RoutePropagator( routes ));
        dialog.editInstance(getPlugin(),  new ConfigBeanModel(route), true);

        dialog.setVisible(true);
        //  request refresh if dialog succeeded
        if (dialog.getCloseCommand() == 0)
          { DefinitionsPlugin.this.refresh();        }
      }
      catch (Exception ex)
      {
        MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to create new Routing Definition",ex, true);
      }
      finally
      {
        if (configServer != null)
        { try { configServer.close();  } catch (ConfigServiceException e) { MgmtConsole.getMgmtConsole().notifyMessage( 4, e.toString(), e, false ); } }
        configServer = null;
      }
    }
  }


	/**
	 * The table's default action. It reloads the selected row's route by name through a new
	 * transacted connection, finds the factory from the route's type name, and opens that
	 * factory's dialog in edit mode.
	 */
	class EditDefinitionAction extends BasicPluginAction
	{
		EditDefinitionAction(IPlugin plugin)
		{
      super(plugin, "edit.properties");
		}
  
  
    public void actionPerformed(ActionEvent evt)
		{
      IConfigServer configServer = null;
      try
      {
        configServer = getPlugin().getPluginContext().getConfigContext().getConfigServer().connectTransacted();
  
        // Assumes the selected item is a ConfigBeanModel wrapping a route bean. With no such
        // selection, the exception is caught and reported as an edit failure.
        ConfigBeanModel row = (ConfigBeanModel)getPlugin().getPluginContentPane().getSelectedItem();
        IConfigBean route = (IConfigBean)configServer.loadConfigElement(((IConfigBean)row.getData()).getName());
        String type = route.getConfigType().getName();
        // The factory is found by type name, so the route opens in the same kind of dialog that
        // created it.
        IRouteConfigFactory f = getFactoryInstance( type );
        JConfigDialog dialog = f.getDialog(route.getConfigType());
        dialog.setPropagator(new RoutePropagator());
        dialog.editInstance(DefinitionsPlugin.this, new ConfigBeanModel(route, null), false);

        dialog.setVisible(true);  
        //  request refresh if dialog succeeded
        if (dialog.getCloseCommand() == 0)
          { DefinitionsPlugin.this.refresh();   }
      }
      catch (Exception e)
      {
        MgmtConsole mgmtConsole = MgmtConsole.getMgmtConsole();
        mgmtConsole.notifyMessage(4,"Failed to edit existing Routing Definition",e, true);
      }
      finally
      {
        if (configServer != null)
        { try { configServer.close();  } catch (ConfigServiceException e) { MgmtConsole.getMgmtConsole().notifyMessage( 4, e.toString(), e, false ); } }
        configServer = null;
      }
		}
	}

	class DeleteDefinitionAction extends BasicPluginAction
	{
		DeleteDefinitionAction( IPlugin plugin )
		{
      super( plugin, "edit.delete" );
		}
	  
  	public void actionPerformed(ActionEvent evt)
		{
      IConfigServer configServer = null;
      try
      {
        // Template prototypes get the warning text, because the delete below also removes entries
        // in every linked instance.
        String msg = ((IConfigPlugin) getPlugin()).isTemplatePrototype()?
                     DefinitionsPlugin.MSG_DEL_TEMPLATE : DefinitionsPlugin.MSG_DEL;

        MgmtConsole mgmtConsole = MgmtConsole.getMgmtConsole();
        // A result of 0 confirms. Any other answer returns before a connection is opened, so
        // nothing changes.
        if (mgmtConsole.showConfirmDialog(msg, "Remove Routing Definitions", 3, 0 ) != 0)
          { return; }
        
        configServer = getPlugin().getPluginContext().getConfigContext().getConfigServer().connectTransacted();

        ConfigBeanModel rb = (ConfigBeanModel)getPlugin().getModel();
        IConfigBean routes = (IConfigBean)configServer.loadConfigElement(rb.getConfigName());
  
        // Selected rows are reloaded through this connection. The SONIC_HTTP route and
        // unrecognized rows become null slots, which deleteRoutes skips, so a selection that
        // includes the system route still deletes the others.
        IConfigBean routeObjects[] =  (IConfigBean[])convertObjectToConfigBean( configServer, ((ITableContentPane) getPlugin().getPluginContentPane()).getSelectedItems() );   
        deleteRoutes( routes, routeObjects );
        // A single commit covers the removals in the template, its instances and the stored routes
        // beans.
        if ( configServer.isTransacted() )
        { configServer.commit(); }
        DefinitionsPlugin.this.refresh();           
      }
      catch (Exception e)
      {
        MgmtConsole mgmtConsole = MgmtConsole.getMgmtConsole();
        mgmtConsole.notifyMessage(4,"Failed to delete Routing Definition",e, true);
      }
      finally
      {
        if (configServer != null)
        { try { configServer.close();  } catch (ConfigServiceException e) { MgmtConsole.getMgmtConsole().notifyMessage( 4, e.toString(), e, false ); } }
        configServer = null;
      }
	  }
	  
  	public boolean isEnabled()
	  {
  		// With exactly one row selected, the action is disabled when that row is the system route.
  		// With zero or several rows, the inherited rule decides; in the several-row case
  		// convertObjectToConfigBean still drops the system route.
  		Object[] routeBeans = ((ITableContentPane) getPlugin().getPluginContentPane()).getSelectedItems( );
  
  		if(routeBeans.length == 1)
  		{ return ! isSystemRouter(routeBeans); }
  		return super.isEnabled();
	  }

    // system router cannot be deleted
  	private boolean isSystemRouter( Object[] routeBeans )
  	{
  		boolean isSystemRouter = false;
  		// Handles rows given either as a raw bean or as a ConfigBeanModel wrapping one. For any
  		// other object the answer is false.
  		if ( routeBeans[0] instanceof IConfigBean )
  		{
  			IConfigBean config = ( IConfigBean )routeBeans[0];
  			String name = ( String )config.getAttribute( NODE_NAME );
  			isSystemRouter = name.equals( SONIC_HTTP );
  		}
  
  		if ( routeBeans[0] instanceof ConfigBeanModel )
  		{
  			ConfigBeanModel model = ( ConfigBeanModel )routeBeans[0];
  			if ( model.getData() instanceof IConfigBean )
  			{
  				IConfigBean config = ( IConfigBean )model.getData();
  				String name = ( String )config.getAttribute( NODE_NAME );
  				isSystemRouter = name.equals( SONIC_HTTP );
  			}
  		}
  		return isSystemRouter;
	  } 
  }

	/**
	 * Renders one cell from a row's route bean. It recognizes only paths ending in NODE_NAME,
	 * DIRECT_TYPE or URLS; any other path shows an empty string.
	 */
	class DefinitionTableColumn extends RowTableColumn
	{
		protected IConfigPath m_configPath;
		public DefinitionTableColumn(int col,  IConfigPath configPath,	String title, int prefWidth)
		{
      super(col, title, prefWidth);
			m_configPath = configPath;
		}
		
		public Object getColumnValue(Object row)
		{
      Object colValue = null;
      ConfigBeanModel model = (ConfigBeanModel)row;
      try
      {
        IConfigBean bean = (IConfigBean)model.getData();

		    // Only the last path component is compared, so any path ending in NODE_NAME is read
		    // the same way.
		    if ( "NODE_NAME".equals(m_configPath.getLastComponent()) )
			  {	colValue = bean.getAttribute(m_configPath); }

        else if ( "DIRECT_TYPE".equals(m_configPath.getLastComponent()) )
        { 
        	// A missing DIRECT_TYPE is shown as "Dynamic Routing", and the known codes are
        	// translated to labels. An unrecognized code is shown unchanged.
        	colValue = bean.getAttribute(m_configPath);
      	  if ( colValue == null )
        	{ colValue = "Dynamic Routing"; }
        	else if ( "DIRECT".equals((String)colValue) )
        	{ colValue = "Http Direct Basic"; }
        	else if ( "JMS".equals((String)colValue) )
        	{ colValue = "Http Direct for JMS"; }
        	else if ( "SOAP".equals((String)colValue) )
        	{ colValue = "Http Direct for SOAP";}
        	else if ( "WS".equals((String)colValue) )
        	{ colValue = "WebService Protocol";}
        }

        else if ( "URLS".equals(m_configPath.getLastComponent()) )
			  {	
          colValue = bean.getAttribute(m_configPath); 
          if ( colValue == null )
          { 
            // Falls back to the single URL attribute, so a route that has only URL still fills the
            // URL column.
            colValue = bean.getAttribute("URL");
          }
			  }
		    else
          colValue = "";
      }
      catch (Exception e)
      {
        // Any read failure gives an empty cell. The error is reported without interrupting the
        // table.
        colValue = "";
        MgmtConsole mgmtConsole = MgmtConsole.getMgmtConsole();
        mgmtConsole.notifyMessage(4, e.toString(), e, false);
      } 
      return colValue;	
		}
	}


	/**
	 * Table pane that lists the routes bean's ROUTES entries and supplies the delete menu and the
	 * edit default action.
	 */
	class DefinitionsContentPane extends ConfigBeanTableContentPane
	{
		DefinitionsContentPane(IPlugin plugin) {
			super(plugin);
		}
		public TableColumn[] getColumns()
		{
      // The three columns match the paths DefinitionTableColumn recognizes. Only the Node column
      // gets the ConfigElementTableCellRenderer.
      TableColumn[] col = new TableColumn[] {
          new DefinitionTableColumn(0, NODE_NAME, "Node", 30),
          new DefinitionTableColumn(1, DIRECT_TYPE, "Type", 30),
          new DefinitionTableColumn(2, URLS, "URL", 40)
      };
  
      col[0].setCellRenderer(new ConfigElementTableCellRenderer("Routing Definition", NODE_NAME));
      return col;
		}
  
  
		/**
		 * Builds the row model over the ROUTES container, using the ROUTES_ENTRY attribute
		 * description as the row type. It returns null when the plugin has no model or data, or
		 * when ROUTES is neither a map nor a list.
		 */
		protected ConfigBeanModel getRowModel(IPlugin plugin)
		{
      ConfigBeanModel rowModel = null;
      IConfigPlugin targetPlugin = (IConfigPlugin)plugin;
      ConfigBeanModel beanModel = (ConfigBeanModel)targetPlugin.getModel();
      if (beanModel != null && beanModel.getData() != null)
      {
        IAttributeDescription rowType = beanModel.getType().getAttributeDescription(DefinitionsPlugin.ROUTES_ENTRY);
        Object obj = beanModel.getData().getAttribute(DefinitionsPlugin.ROUTES);
        if ( obj instanceof IAttributeMap )
        {
          rowModel = new ConfigBeanModel((IAttributeMap)obj, rowType, DefinitionsPlugin.ROUTES.getLastComponent());
        }
        else if (obj instanceof IAttributeList)
        {
          rowModel = new ConfigBeanModel((IAttributeList)obj, rowType, DefinitionsPlugin.ROUTES.getLastComponent());
        }
      }
      return rowModel;
		}
		

		protected String getQueryFolder()
		{
      String queryFolder = "";
      String qName = ((ConfigBeanModel)getPlugin().getModel()).getConfigName();
      // Drops the last segment of the routes bean name, so "/B1/Routing/_Default" becomes
      // "/B1/Routing". The name must contain '/', because lastIndexOf returns -1 otherwise and
      // substring(0, -1) throws.
      queryFolder = qName.substring(0, qName.lastIndexOf('/'));
      return (queryFolder);
		}
	  

		public JComponent[] getMenuItems(int menuID)
		{
  		// Menu 4 offers delete and menu 6 offers the edit default action; any other id returns
  		// null.
  		if ( menuID == 4 )
  		{ return new JComponent[]{new JBasicMenuItem(new DeleteDefinitionAction(getPlugin()))}; }
      else if ( menuID == 6 )
  			{ return new JComponent[]{new JBasicMenuItem(getDefaultAction())}; }

      return null;
		}

		public BasicAction getDefaultAction()
		{
			return new EditDefinitionAction(getPlugin());
		}
	}
	
  /**
   * Creates the bean through ConfigHelper, stamping it with this plugin's config and product
   * versions. For any type other than SONIC_ROUTE_TYPE that has a DIRECT_CONTENT_MAP attribute, it
   * adds the four DEFAULT_CONTENT_MAP entries. A map gets them under fresh GUID keys; a list gets
   * them appended in table order.
   */
  public IConfigBean createRouteBean( IConfigServer configServer, String path, String type, boolean isPrototypeBean ) throws ConfigServiceException
  {
    IConfigBean bean = ConfigHelper.createBean(configServer, path, type, getAttributes().getConfigVersion(), 
                                             getAttributes().getProductVersion(), isPrototypeBean);
    // set default for direct content if not created already
    if ( ! type.equals(SONIC_ROUTE_TYPE) )
    {
      Object obj = bean.getAttribute(DIRECT_CONTENT_MAP);
      if ( obj != null )
      {
        if ( obj instanceof IAttributeMap )
        {
          IAttributeMap mapObj = (IAttributeMap)obj;
          for (int i=0;i<DEFAULT_CONTENT_MAP.length;i++)
          {
            IAttributeMap item = mapObj.createAttributeMap("item");
            item.setAttribute(DefinitionsPlugin.DIRECT_CONTENT_JMS, DEFAULT_CONTENT_MAP[i][0]);
            item.setAttribute(DefinitionsPlugin.DIRECT_CONTENT_HTTP, DEFAULT_CONTENT_MAP[i][1]);
            mapObj.setAttribute(ConfigFactory.createGUID(),item);
          }
        }
        else if ( obj instanceof IAttributeList )
        {
          IAttributeList listObj = (IAttributeList)obj;
          for (int i=0;i<DEFAULT_CONTENT_MAP.length;i++)
          {
            IAttributeMap item = listObj.createAttributeMap(ROUTES_ENTRY_ITEM.toString());
            item.setAttribute(DefinitionsPlugin.DIRECT_CONTENT_JMS, DEFAULT_CONTENT_MAP[i][0]);
            item.setAttribute(DefinitionsPlugin.DIRECT_CONTENT_HTTP, DEFAULT_CONTENT_MAP[i][1]);
            listObj.addAttribute(item);
          }
        }
      }
    }
    
    return bean;
  }


  /**
   * Applies a newly created template route to every bean instance of the template routes bean, one
   * enforceInstance call each.
   */
  private void createTemplateInstances(IConfigServer configServer, IConfigBean routes, IConfigBean route) throws Exception
  {
    // Propagate changes to all template instances
    IConfigBean[] instance = ConfigHelper.getBeanInstancesOf((IConfigPrototype)routes);
    for (int i=0; i<instance.length; i++)
    {
      enforceInstance(configServer, instance[i], route);
    }
  }
    
  /**
  * This method will propagate template changes to an instance
  * @param routes the IConfigBean representing the instance to be enforced
  * @param tRoute the IConfigBean representing the template route definitions (prototype)
  * @throws Exception
  */
  private void enforceInstance(IConfigServer configServer, IConfigBean routes, IConfigBean tRoute) throws Exception
  {
    // Regardless of attribute type, create instance of type prototype
    Object complex = routes.getAttribute(ROUTES);
    // For a list, the new instance route replaces an entry that is the same object as tRoute, if
    // one is found, and is appended otherwise. A map likewise reuses the matching key or adds one
    // under a new GUID key. Either way, the instance's routes bean is stored afterwards.
    if (complex instanceof IAttributeList)
    {
      IAttributeList list = (IAttributeList)complex;
      int changeIndex = -1;
      for (int i=0; i<list.size(); i++ )
      {
        if (changeIndex != -1)
        { break; }
        IConfigBean iRoute = (IConfigBean)list.getAttribute(i);
        if ( iRoute == null )
        { continue; }
        if (iRoute == tRoute)
        {
          changeIndex = i;
          continue;
        }
      }
      // The instance route's path is a sibling of the instance routes bean, so instance
      // "/B2/Routing/_Default" yields "/B2/Routing/<GUID>".
      String newPath = createNewDefinitionPath(routes.getName());
      IConfigBean newRoute = ConfigHelper.createInstanceBean((IConfigPrototype)tRoute, newPath);
      if (changeIndex>=0)
      { list.set(changeIndex, newRoute); }
      else
      { list.add(newRoute); }
    }
    else if (complex instanceof IAttributeMap)
    {
      IAttributeMap map = (IAttributeMap)complex;
      Iterator i = map.keySet().iterator();
      String changeKey = null;
      while (i.hasNext()&&changeKey==null)
      {
        String mapKey = (String)i.next();
        IConfigBean iRoute = (IConfigBean)map.getAttribute(mapKey);
        if ( iRoute == null )
        { continue; }
        if (iRoute == tRoute )
        { changeKey = mapKey; }
      }
      String newPath = createNewDefinitionPath(routes.getName());
      IConfigBean newRoute = ConfigHelper.createInstanceBean((IConfigPrototype)tRoute, newPath);
      if (changeKey == null)
      { changeKey = ConfigFactory.createGUID(); }
      map.setAttribute(changeKey,newRoute);
    }
    configServer.storeConfigElement(routes);
  }
  
  
  /**
   * Keeps everything up to and including the last '/' and puts a GUID in place of the rest, so
   * "/B1/Routing/_Default" becomes "/B1/Routing/<GUID>". A name with no '/' gives an index of -1,
   * an empty base, and just the GUID.
   */
  private String createNewDefinitionPath(String oldDefinitionPath)
  {
    String newDefinitionPath = "";
    // change last token of path to a new random name
    int index = oldDefinitionPath.lastIndexOf('/');
    String base = oldDefinitionPath.substring(0, index+1);
    StringBuffer sb = new StringBuffer(base).append(ConfigFactory.createGUID());
    newDefinitionPath = sb.toString();
    return newDefinitionPath;
  }
  
  
  /**
   * A null name always passes. Otherwise the routes bean is checked, plus every instance when it
   * is a template, and the first match in any of them throws. If the instances cannot be listed,
   * that is reported and only the template is checked. The whole check holds the config-server
   * lock.
   */
  public void checkNodeNameUniqueness(String nodeName, ModelObjectAdapter modelObjectAdapter) throws ModelValidationException
  {
    if (nodeName == null)
    { return; }
  
    List beanList = new ArrayList();
    IConfigBean routes = (IConfigBean)((ConfigBeanModel)getModel()).getData();
    synchronized( routes.getConfigServer() )
    {
      beanList.add(routes);
      if (routes instanceof IConfigPrototype)
      {
        try
        {
          Iterator i = ((IConfigPrototype)routes).getPrototypeInstances().iterator();
          while (i.hasNext())
          { beanList.add(i.next());  }
        }
        catch (ConfigServiceException e)
        {
          MgmtConsole mgmtConsole = MgmtConsole.getMgmtConsole();
          mgmtConsole.notifyMessage(4,"Checking routing definition node name uniqueness - failed to get template instances",e, false);
        }
      }
  
      Iterator iList = beanList.iterator();
      while (iList.hasNext())
      {
        checkNodeNameUniqueness( (IConfigBean)iList.next(), nodeName, modelObjectAdapter );
      }
    }
  }
  
  
  /**
  * Private helper iterating over the aggregated list members in order to detect name overlapping  
  * @param routes, the IConfigBean to be checked for conflict with the given node name
  * @param nodeName, the node name to be validated for uniqueness
  * @throws ModelValidationException
  */
  private void checkNodeNameUniqueness(IConfigBean routes, String nodeName, ModelObjectAdapter modelObjectAdapter) 
  throws ModelValidationException
  {
    // The ConfigHelper iterator helpers walk ROUTES whether it is a map or a list, and null
    // entries are skipped.
    Object obj = routes.getAttribute( ROUTES );
    for( Iterator i = ConfigHelper.getAttributeIterator(obj); i.hasNext(); )
    {
      IConfigBean aRoute = (IConfigBean)ConfigHelper.getNextAttribute( obj, i);
      if ( aRoute == null )
      { continue; }
      String aName = (String)aRoute.getAttribute(NODE_NAME);
      // The comparison is exact and case-sensitive, so an existing "NodeB" does not block "nodeb".
      if ( aName.equals( nodeName ) )
      { 
        throw new ModelValidationException("The specified node name already exists.");
      }
    }
  }

  /**
   * The result has the same length as the input, or is empty for null input. Each slot holds the
   * bean from a ConfigBeanModel or a raw bean, reloaded through server when one is given. The
   * SONIC_HTTP route, unrecognized objects and failed loads are left null, so [model NodeA, model
   * SONIC_HTTP] gives [NodeA, null].
   */
  public static IConfigBean[] convertObjectToConfigBean( IConfigServer server, Object[] obj )
  {
    IConfigBean[] res = new IConfigBean[ obj != null? obj.length : 0 ];
    if ( obj != null && obj.length > 0 )
	    for (int i= 0; i<obj.length; i++)
	    {
        IConfigBean config = null;
        if ( obj[i] instanceof ConfigBeanModel && ((ConfigBeanModel)obj[i]).getData() instanceof IConfigBean )
        { config = (IConfigBean)(((ConfigBeanModel)obj[i]).getData()); }
        else if ( obj[i] instanceof IConfigBean )
        { config = (IConfigBean)obj[i]; }
        
        if ( config != null )
        {
        	String name = (String)config.getAttribute( NODE_NAME );
      		if ( name != null && name.equals( SONIC_HTTP ) )
      		{ continue; } // we skip the default routing
          if ( server == null )
          { res[i] = config;  }  
          else
          {
            try
            { res[i] = (IConfigBean)server.loadConfigElement( config.getName() );  }  
            catch (Exception e)
            { 
              e.printStackTrace();  
              MgmtConsole mgmtConsole = MgmtConsole.getMgmtConsole();
              mgmtConsole.notifyMessage(4, e.toString(), e, false);
            }
          }
        }
	    }    
    return res;
  }

  
  /**
   * Delete Routes.
   */
  private void deleteRoutes(IConfigBean routes, IConfigBean[] route) throws Exception
  {
    // For a template routes bean, matches are removed from every instance first, with deleteNodes
    // true, and only then from the template itself.
    IConfigServer configServer = routes.getConfigServer();
    // iterate through prototype instances also
    if (routes instanceof IConfigPrototype)
    {
      Iterator i = ((IConfigPrototype)routes).getPrototypeInstances().iterator();
      while (i.hasNext())
      {
        IConfigBean iRoutes = (IConfigBean)i.next();
        if ( iRoutes == null )
          { continue; }
        deleteRoutes(configServer, iRoutes, route, true);
      }
    }
    // iterations done, delete the actual route beans and this node
    deleteRoutes(configServer, routes, route, false);
  }
  

  
  /**
   * A ROUTES entry matches a selected bean when it is the same object or a prototype instance of
   * it. With deleteNodes set, every instance of a selected template route is also removed from the
   * config server. Each matched entry is taken out of the container, and its own config element is
   * removed.
   */
  private void deleteRoutes(IConfigServer configServer, IConfigBean routes, IConfigBean[] route, boolean deleteNodes) 
    throws Exception
  {
    Object obj = routes.getAttribute( ROUTES );
    boolean removed = false;
    if ( obj instanceof IAttributeList )
    {
      IAttributeList list = (IAttributeList)obj; 
      // The list is walked from the end, so removeAttribute(i) shifts only indexes that have
      // already been visited.
      for (int i=list.size()-1; i>=0;i--)
      {
        IConfigBean iRoute = (IConfigBean)list.getAttribute(i);
        if ( iRoute == null )
          { continue; }
        for (int j=0;j<route.length;j++)
        {
          if ( route[j] == null )
            { continue; }
          if ( iRoute == route[j] || (iRoute.isPrototypeInstance() && iRoute.getPrototype()==route[j]) )
          {
            if (deleteNodes)
            {
              if (route[j] instanceof IConfigPrototype)
              {
                // remove all of the template instances
                Iterator it = ((IConfigPrototype)route[j]).getPrototypeInstances().iterator();
                while(it.hasNext())
                {
                  IConfigBean instance = (IConfigBean)it.next();
                  configServer.removeConfigElement(instance.getName());
                }
              }
            }
            // remove the element from the list
            list.removeAttribute(i);
            // remove the corresponding bean
            configServer.removeConfigElement( iRoute.getName() );
            removed = true;
          }
        }
      }
    }
    else if ( obj instanceof IAttributeMap )
    {
      // The map branch is the keyed equivalent of the list branch, with the prototype match tested
      // first.
      IAttributeMap map = (IAttributeMap)obj; 
      Iterator i = map.keySet().iterator();
      while (i.hasNext())
      {
        String mapKey = (String)i.next();
        IConfigBean iRoute = (IConfigBean)map.getAttribute(mapKey);
        if ( iRoute == null )
          { continue; }      
        for (int j=0;j<route.length;j++)
        {
          if ( route[j] == null )
            { continue; }
          if ( iRoute.getPrototype() == route[j] || iRoute == route[j] )
          {
            if (deleteNodes)
            {
              if (route[j] instanceof IConfigPrototype)
              {
                // remove all of the template instances
                Iterator it = ((IConfigPrototype)route[j]).getPrototypeInstances().iterator();
                while(it.hasNext())
                {
                  IConfigBean instance = (IConfigBean)it.next();
                   configServer.removeConfigElement(instance.getName());
                }
              }
            }     
            // remove the element from the map
            map.removeAttribute(mapKey);
            // remove the corresponding bean
             configServer.removeConfigElement( iRoute.getName() );
            removed = true;
          }
        }
      }
    }
    // now store back the routes bean
    if ( removed )
    { configServer.storeConfigElement( routes); }      
  }  

  /**
   * Adds nothing, so this plugin contributes no annotation menu entries.
   */
  protected void addAnnotationMenu(List menuList){}
}

/*
 * Lists, creates and updates routes on one broker through the management bean factory. It connects
 * to the domain, fetches the broker bean at a fixed path and prints every entry of its routing map
 * through printRouteInfo. A second pass looks for a direct SOAP route whose node name is Test1. If
 * Test1 is missing, the program creates it, then sets its URL, reply settings and one content-map
 * entry. It saves the broker bean, commits, then re-reads the broker from the domain to print the
 * stored result. Any route of another kind aborts the whole run before anything is saved.
 */
import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;
import com.bradetec.mq.mgmtapi.config.IBrokerBean;
import com.bradetec.mq.mgmtapi.config.IRouteDirectBean;
import com.bradetec.mq.mgmtapi.config.IRouteDirectJmsBean;
import com.bradetec.mq.mgmtapi.config.IRouteDirectSoapBean;
import com.bradetec.mq.mgmtapi.config.IRouteSonicBean;
import com.bradetec.mq.mgmtapi.config.IRoutesBean;
import com.bradetec.mq.mgmtapi.config.MQMgmtBeanFactory;
import com.bradetec.mx.config.ConfigServiceException;

import java.util.Iterator;
import java.util.List;

/*
* This sample program shows how to list, create and update Route Beans
* The name of the Route is Test1.
*/
public final class CreateRoutes {

  /**
   * Fallback text handed to the getters that accept one, such as the user name and password
   * getters in printRouteInfo.
   */
  private static final String NOT_DEFINED = "Not defined";
  /**
   * Configuration path of the broker; used for the first fetch and again for the re-read after
   * commit, so both must name the same broker.
   */
  private static final String BROKER_NAME = "/Brokers/MgmtBroker";
  
  public static void main(final String[] args) {
    
    // Created outside the try so the finally block can still disconnect it when connect or any
    // later step throws.
    MQMgmtBeanFactory domain = new MQMgmtBeanFactory();

    try {
      //--- connect to domain
      domain.connect("Domain1", "tcp://localhost:2506", "Administrator", "Administrator");
      
      //--- get the broker bean
      IBrokerBean broker = domain.getBrokerBean(BROKER_NAME);

      // get our route collection
      IRoutesBean routes = broker.getRoutesBean();
      // Map from route key to route bean; items come back as IMgmtBeanBase, so callers must test
      // the concrete type before using route-specific getters.
      IRoutesBean.IRoutingMapType routingMap = routes.getRoutes();
      
      // print existing routes
      List names = routingMap.getKeyNames();
      // The key list fetched once is reused by the second scan, so a route added later in this run
      // is not in it.
      Iterator i = names.iterator();
      while (i.hasNext()){
        IMgmtBeanBase route = routingMap.getItem((String)i.next());
        printRouteInfo(route);
      }
      
      // now check if we have a direct soap route called "Test1"
      IRouteDirectSoapBean route1 = null;
      // Second scan: every entry must either be a direct SOAP route or a direct route on the
      // allowed HTTP node; anything else throws.
      System.out.println("Check for Direct Soap Route called Test1");
      i = names.iterator();
      while (i.hasNext()){
        IMgmtBeanBase route = routingMap.getItem((String)i.next());
        // other routes are only allowed if they are the sonic.http direct route
        if (!(route instanceof IRouteDirectSoapBean)) {
          
          // Plain direct routes are tolerated only when their NODE_NAME is the exact HTTP node
          // literal below; every other type falls to the else branch.
          if (route instanceof IRouteDirectBean) { 
            // check route is valid
            String nodeName = route.getStringAttribute("NODE_NAME");
            if (!nodeName.equals("sonic.http")) {
              // Throwing here skips creation, save and commit; the outer catch only prints the
              // message.
              throw new MgmtException("Route exists but is the wrong type");
            }
          } else {
            throw new MgmtException("Route exists but is the wrong type");
          }
          // An allowed non-SOAP route is skipped without checking its name.
          continue;
        }
        String nodeName = route.getStringAttribute("NODE_NAME");
        // The match uses the NODE_NAME attribute, not the map key, so a SOAP route stored under
        // another key but named Test1 is still found.
        if (nodeName.equals("Test1")) {
          System.out.println("  Test1 already exists");
          route1 = (IRouteDirectSoapBean)route;
          // Stops at the first match; any later SOAP route with the same node name is ignored.
          break;
        }
      }
      
      // create our route if we couldn't find it
      if (route1 == null) {
        // Reached only when no SOAP route named Test1 was seen, including when the map is empty.
        System.out.println("  Test1 doesn't exist - create it");
        route1 = routes.createRouteDirectSoapBean();
        route1.setNodeName("Test1");
        // The new route is stored under the key Test1, which is also the key the final re-read
        // uses.
        routingMap.addItem("Test1", route1);
      }
      
      // set our route parameters
      route1.setUrl("http://www.someurl.com");
      // The following settings apply to both a found and a newly created route, so they overwrite
      // whatever an existing Test1 held.
      route1.setContentReply(true);
      route1.setContentReplyRetryCount(1);
      route1.setContentReplyTimeout(100);
      // Adds one content-type mapping under the key item1, telling the route to send JMS type XML
      // with the given HTTP content type.
      IRouteDirectSoapBean.IRoutingDirectContentMapType map = route1.getDirectContentMap();
      IRouteDirectSoapBean.IRoutingDirectContentMapItemType item = map.createItem();
      item.setJmsType("XML");
      item.setHttpType("text/specialXML");
      map.addItem("item1", item);
      
      // save and commit changes
      domain.saveBrokerBean(broker);
      // Commit comes after saveBrokerBean so the saved broker bean is what gets committed; the
      // print below reads it back from the domain.
      domain.commit();
      
      //--- show the current route for route Test1
      printRouteInfo(domain.getBrokerBean(BROKER_NAME).getRoutesBean().getRoutes().getItem("Test1"));

    }
    catch (Exception e) {
        // Every failure lands here, including the wrong-type MgmtException and a commit failure;
        // only the message is shown.
        System.out.println (e.getMessage());
    }
    finally {
        try {
          // Runs on success and on failure; a disconnect error is printed separately and does not
          // stop the exit below.
          domain.disconnect();
        } catch (ConfigServiceException e) {
          e.printStackTrace();
        }
    }
    // Exit status is 0 whether or not the run succeeded.
    System.exit(0);
  }

  /**
   * print the Route attributes.
   */
  private static void printRouteInfo(IMgmtBeanBase item) {
    try { 
      // Branches are tested in this order, so an item matching more than one of these interfaces
      // is printed by the first branch it matches; an item matching none prints nothing.
      if (item instanceof IRouteSonicBean) {
        IRouteSonicBean route = (IRouteSonicBean)item;
        System.out.println ("Sonic DRA Route: " + route.getNodeName());
        System.out.println ("  URLs = " + route.getUrls());
        System.out.println ("  Username = " + route.getUserName(NOT_DEFINED));
        System.out.println ("  Password = " + route.getUserPassword(NOT_DEFINED));
        System.out.println ("  Advertise = " + route.getAdvertise());
        System.out.println ("  Sequential = " + route.getSequential());
        System.out.println ("  Static Routing = " + route.getStaticRouting());
        System.out.println ("  Idle Timeout = " + route.getIdleTimeout());
        System.out.println ("  Load Balancing = " + route.getLoadBalancing());
      } else if (item instanceof IRouteDirectBean) {
        IRouteDirectBean route = (IRouteDirectBean)item;
        System.out.println ("Sonic Direct Route: " + route.getNodeName());
        System.out.println ("  URL = " + route.getUrl());
        System.out.println ("  Username = " + route.getUserName(NOT_DEFINED));
        System.out.println ("  Password = " + route.getUserPassword(NOT_DEFINED));
        System.out.println ("  Retry Interval = " + route.getRetryInterval());
        System.out.println ("  Content Reply = " + route.getContentReply());
        // With content reply on, the reply retry, timeout and user settings are shown; otherwise
        // the one-way retry and timeout settings are shown instead.
        if (route.getContentReply()) {
          System.out.println ("    Content Reply Retry Count = " + route.getContentReplyRetryCount());
          System.out.println ("    Content Reply Timeout = " + route.getContentReplyTimeout());
          System.out.println ("    Content Reply Username = " + route.getContentReplyUserName(NOT_DEFINED));
        } else {
          System.out.println ("    Oneway Retry Count = " + route.getOnewayRetryCount());
          System.out.println ("    Oneway Timeout = " + route.getOnewayTimeout());
        }
        IRouteDirectBean.IRoutingDirectContentMapType map = route.getDirectContentMap();
        List names = map.getKeyNames();
        // An empty content map prints a single notice instead of an entry count.
        if (names.size() > 0) {
          System.out.println ("  Content map defined " + names.size() + " entries");
          Iterator i = names.iterator();
          while (i.hasNext()){
            IRouteDirectBean.IRoutingDirectContentMapItemType mapItem = map.getItem((String)i.next());
            System.out.println ("    JMS type " + mapItem.getJmsType() + " maps to HTTP type " + mapItem.getHttpType());
          }
        } else {
          System.out.println ("  No content map defined");
        }
      } else if (item instanceof IRouteDirectJmsBean) {
        IRouteDirectJmsBean route = (IRouteDirectJmsBean)item;
        System.out.println ("Sonic Direct JMS Route: " + route.getNodeName());
        System.out.println ("  URL = " + route.getUrl());
        System.out.println ("  Username = " + route.getUserName(NOT_DEFINED));
        System.out.println ("  Password = " + route.getUserPassword(NOT_DEFINED));
        System.out.println ("  Retry Interval = " + route.getRetryInterval());
        System.out.println ("  Oneway Retry Count = " + route.getOnewayRetryCount());
        System.out.println ("  Oneway Timeout = " + route.getOnewayTimeout());
      } else if (item instanceof IRouteDirectSoapBean) {
        IRouteDirectSoapBean route = (IRouteDirectSoapBean)item;
        System.out.println ("Sonic Direct Soap Route: " + route.getNodeName());
        System.out.println ("  URL = " + route.getUrl());
        System.out.println ("  Username = " + route.getUserName(NOT_DEFINED));
        System.out.println ("  Password = " + route.getUserPassword(NOT_DEFINED));
        System.out.println ("  Retry Interval = " + route.getRetryInterval());
        System.out.println ("  Content Reply = " + route.getContentReply());
        if (route.getContentReply()) {
          System.out.println ("    Content Reply Retry Count = " + route.getContentReplyRetryCount());
          System.out.println ("    Content Reply Timeout = " + route.getContentReplyTimeout());
          System.out.println ("    Content Reply Username = " + route.getContentReplyUserName(NOT_DEFINED));
        } else {
          System.out.println ("    Oneway Retry Count = " + route.getOnewayRetryCount());
          System.out.println ("    Oneway Timeout = " + route.getOnewayTimeout());
        }
        IRouteDirectSoapBean.IRoutingDirectContentMapType map = route.getDirectContentMap();
        List names = map.getKeyNames();
        if (names.size() > 0) {
          System.out.println ("  Content map defined " + names.size() + " entries");
          Iterator i = names.iterator();
          while (i.hasNext()){
            IRouteDirectSoapBean.IRoutingDirectContentMapItemType mapItem = map.getItem((String)i.next());
            System.out.println ("    JMS type " + mapItem.getJmsType() + " maps to HTTP type " + mapItem.getHttpType());
          }
        } else {
          System.out.println ("  No content map defined");
        }
      }
    } catch (MgmtException e) {
      // A getter failure stops printing the rest of this route, but the caller's loop goes on with
      // the next route.
      System.out.println (e.getMessage()); 
    }
  }
  
}

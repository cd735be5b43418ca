/*
 * Subscribes to flow-control notifications from the running broker components of a management
 * domain and formats each one to standard output. main reads up to four positional arguments,
 * builds the reporter (which opens the shared static connector), registers a shutdown hook that
 * disconnects it, and calls reportfc. reportfc builds a type filter and a listener that hands each
 * notification to showNotification; monitorAllBrokers then walks the agent manager's collective
 * state and registers that listener on each broker it finds. After registration reportfc returns,
 * and notifications arrive through the listener until the process is stopped.
 */
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.IIdentity;
import com.bradetec.mf.common.runtime.INotification;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.jmx.client.ExpressionBasedNotificationFilter;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mf.mgmtapi.runtime.IAgentManagerProxy;
import com.bradetec.mf.mgmtapi.runtime.MFProxyFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/*
 Listens for flow control pause/resume notifications on all running brokers
 of a domain, using an ExpressionBasedNotificationFilter, and prints the
 blocked and blocking connections of each notification.
*/


public final class BrokerFlowControlNotificationReporter {

    ////////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////////
    
	private String m_domain;
	/**
	 * Static so that the static cleanup method, run from the shutdown hook, can reach it; each
	 * constructor call overwrites it, so only the latest connection is disconnected.
	 */
	private static JMSConnectorClient m_connector; 
	
    ////////////////////////////////////////////////////////////////////////////////
    // Defaults
    ////////////////////////////////////////////////////////////////////////////////
    private static final String DEFAULT_MGMT_URL = "tcp://localhost:2506";
    private static final String DEFAULT_DOMAIN = "Domain1";
    private static final String DEFAULT_USERNAME = "Administrator";
    private static final String DEFAULT_PWD = "Administrator";
	
    /**
     * SimpleDateFormat keeps mutable state and is not safe to share across threads, so each thread
     * that formats a notification gets its own instance; kk prints hours 1 to 24, so midnight
     * shows as 24.
     */
    private static final ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT_THREAD_LOCAL = new ThreadLocal()
    {
    	protected Object initialValue()
    	{
    		return new SimpleDateFormat("yy/MM/dd kk:mm:ss");
    	}
    };

    
    ////////////////////////////////////////////////////////////////////////////////
	// Construction Methods
	////////////////////////////////////////////////////////////////////////////////
    public BrokerFlowControlNotificationReporter(String url, String domain, String username , String password)
        throws Exception
    {
    	// Opens the connection immediately; a failure propagates to main, which prints it and
    	// exits with status 1.
    	m_connector = Common.getConnector(url, username, password);
    	m_domain = domain;
    }

    
    ////////////////////////////////////////////////////////////////////////////////
    // Business Methods
    ////////////////////////////////////////////////////////////////////////////////
    void reportfc()
    	throws Exception
    {

    	try
    	{
			int ct;
	        ExpressionBasedNotificationFilter filter = null;
	        filter = new ExpressionBasedNotificationFilter();
	        StringBuilder  fcTypes = new StringBuilder();
	        // Written as a regular expression: dots are escaped to match literally and the four
	        // notification types are joined with | as alternatives.
	        fcTypes.append("application\\.flowcontrol\\.ClusterConnectionPause");
	        fcTypes.append("|");
	        fcTypes.append("application\\.flowcontrol\\.ClusterConnectionResume");
	        fcTypes.append("|");
	        fcTypes.append("application\\.flowcontrol\\.RoutingConnectionPause");
	        fcTypes.append("|");
	        fcTypes.append("application\\.flowcontrol\\.RoutingConnectionResume");

	        filter.setTypeExpression(fcTypes.toString());

	        // Runs showNotification for each notification that passes the filter; the handback is
	        // not used.
	        NotificationListener notificationListener = new NotificationListener()
	        {
	        	public void handleNotification(Notification notification, Object handback)
	        	{
	        		showNotification(notification);
	        	}
	        };

			// With no broker registered the connector is closed here and reportfc returns; the
			// shutdown hook still calls cleanup again at exit, where any exception from the second
			// disconnect is ignored.
			if((ct = monitorAllBrokers(m_domain, m_connector, notificationListener, filter)) == 0)
			{
				System.out.println("No brokers available to monitor");
				cleanup();
				return;
			}

			System.out.println();
			System.out.println("Notification listeners have been created.");
			System.out.println("When flow control occurs on a broker connection,");
			System.out.println("notifications will be displayed by this program. Use");
			System.out.println("Ctrl-C to terminate this script.");
			System.out.println();
    	}
    	catch (Throwable t) 
    	{
			// Any failure during setup, including Errors, is printed and the process exits with
			// status 1, which also runs the shutdown hook.
			t.printStackTrace();
			System.exit(1);
		}
    }
    
    /**
     * Reached both from reportfc and from the shutdown hook; it catches and ignores any exception
     * from disconnect so the exit path is not interrupted.
     */
    static void cleanup()
    {
    	System.out.println("Cleanup called; exiting...");
    	try
    	{
    		if (m_connector != null)
    			m_connector.disconnect();
    	} 
    	catch (Exception ex) {}
    }
    
    static void showNotification(Notification notification)
    {
        // The notification is cast to INotification; its attribute map supplies every value
        // printed below, keyed by attribute name.
        HashMap map = ((INotification)notification).getAttributes();
        
        String blockedBroker = (String)(map.get("BlockedBroker"));
        String blockedRoutingNode = (String)(map.get("BlockedRoutingNode"));
        // When a notification carries no BlockedRoutingNode attribute the shared Routing attribute
        // is used instead, and the same fallback applies to the blocking side.
        if (blockedRoutingNode == null)
        	blockedRoutingNode = (String)(map.get("Routing"));
        String blockingBroker = (String)(map.get("BlockingBroker"));
        String blockingRoutingNode = (String)(map.get("BlockingRoutingNode"));
        if (blockingRoutingNode == null)
        	blockingRoutingNode = (String)(map.get("Routing"));
        // Each side prints as node/broker, for example node RN1 and broker B1 give RN1/B1; an
        // attribute absent from the map prints as the text null.
        String blockedB = blockedRoutingNode + "/" + blockedBroker;
        String blockingB = blockingRoutingNode + "/" + blockingBroker;
        boolean blocked = false;

        // Three pause type names mark the notification as blocked; every other type, including the
        // two resume types in the filter, takes the RESUMED branch.
        if (((INotification)notification).getType()
                .equals("application.flowcontrol.ClusterConnectionPause")
        || ((INotification)notification).getType()
			.equals("application.flowcontrol.RoutingConnectionPause")
		|| ((INotification)notification).getType()
			.equals("application.flowcontrol.RoutingConnectionSenderPause") )
        {
			blocked = true;
        }

        
        // BlockingType lists the kinds of blocking consumers, PTP or PUBSUB; each entry adds its
        // own detail lines in the loop below.
        String[] types = (String[])(map.get("BlockingType"));
        
        StringBuilder buffer = new StringBuilder();
        buffer.append("\n[").append(SIMPLE_DATE_FORMAT_THREAD_LOCAL.get().format(new Date(notification.getTimeStamp()))).append(']');
        if (blocked)
        {	// Blocked
	        buffer.append(" BLOCKED: ");
	        buffer.append(blockedB).append(" ---> ").append(blockingB);

	        String blockedPQ = (String)(map.get("BlockedPendingQueue"));
	        // A non-empty BlockedPendingQueue value only adds a warning line; its content is not
	        // printed.
	        if (blockedPQ != null && blockedPQ.length() > 0)
	        {
	            buffer.append( "\n\t\t****: RoutingQueue on ")
	            	.append(blockedB)
	            	.append(" may be blocked");
	        }

	        for (String type : types) {
	            if (type.equals("PTP"))
	            {
	                String[] destinations = (String[]) (String[])(map.get("BlockingDestinations"));
	                for (String destination : destinations)
	                {
	                    buffer.append("\n\t\tDest: ");
	                    String dest = destination;
	                    // A destination ending in ) gets the blocking broker inserted before that
	                    // final parenthesis: Q1(x) with blocking side RN2/B2 becomes Q1(x on
	                    // RN2/B2).
	                    if (destination.endsWith(")"))
	                    {
	                    	buffer.append(destination.substring(0, destination.length()-1))
	                    		.append(" on ").append(blockingB).append(")");
	                    }
	                    else
	                    	buffer.append(destination);
	                }
	            }
	            else if (type.equals("PUBSUB"))
	            {
	            	// Non-durable subscribers
	                String[] nd_connectIds = 
	                	(String[])(map.get("BlockingNonDurableConnectIDs"));
	                String[] nd_users = 
	                	(String[])(map.get("BlockingNonDurableUsers"));
	                String[] nd_topics = 
	                	(String[])(map.get("BlockingNonDurableTopics"));
	                
	                // Durable subscribers
	                String[] d_clientIds = 
	                	(String[])(map.get("BlockingDurableClientIDs"));
	                String[] d_connectIds = 
	                	(String[])(map.get("BlockingDurableConnectIDs"));
	                String[] d_users = 
	                	(String[])(map.get("BlockingDurableUsers"));
	                String[] d_subNames = 
	                	(String[])(map.get("BlockingDurableSubscriptionNames"));

	            	buffer.append("\n\t\tMinSendPriority: ")
	            		.append(map.get("BlockingPriority"));

	            	// The non-durable arrays are read together by index, driven by the length of
	            	// the connect ID array, so the users and topics arrays need at least that many
	            	// entries; the durable arrays below follow the same rule.
	            	for (int i=0; i < nd_connectIds.length; ++i)
	                {
	            		buffer.append("\n\t\tNonDur: ")
	            			.append("ConnectId=").append(nd_connectIds[i]).append(", ")
			            	.append("UserId=").append(nd_users[i]).append(", ")
			            	.append("Topic=").append(nd_topics[i]);
	                }
	            	for (int i=0; i < d_connectIds.length; ++i)
	                {
	            		buffer.append("\n\t\tDur: ")
	            			.append("ConnectId=").append(d_connectIds[i]).append(", ")
			            	.append("UserId=").append(d_users[i]).append(", ")
			            	.append("ClientId=").append(d_clientIds[i]).append(", ")
			            	.append("SubName=").append(d_subNames[i]);
	            	}
	            }
	        }
        }
        else
        {	// Resumed
            buffer.append(" RESUMED: ");
            buffer.append(blockedB).append(" ---> ").append(blockingB);
            
	        types = (String[])(map.get("BlockingType"));
	        // Only the first BlockingType entry decides the resume detail line: PTP prints
	        // ResumeDest, PUBSUB prints ResumePriority, and any other value prints no detail.
	        if (types[0].equals("PTP"))
	        {
            	buffer.append("\n\t\tDest: ").append(map.get("ResumeDest"));
	        }
	        if (types[0].equals("PUBSUB"))
	        {
	        	buffer.append("\n\t\tPubSub: ResumePriority: ")
	        		.append(map.get("ResumePriority"));
	        }
        }

        System.out.println(buffer.toString());
    }

    private static String buildBrokerJMXName(String domain, String container, String broker)
    {
        return domain + "." + container + ":ID=" + broker;
    }
 
	// local helpers
	private static void printUsage()
	{
		StringBuilder use = new StringBuilder();
		use.append("Usage: java BrokerFlowControlNotificationReporter ");
		use.append("[<mgmt-url> [<domain-name> [<username> [<password>]]]]\n\n");
		use.append("  <mgmt-url>     Connection URL for management broker\n");
		use.append("                 Default: " + DEFAULT_MGMT_URL + "\n");
		use.append("  <domain-name>  Name of Sonic domain\n");
		use.append("                 Default: " + DEFAULT_DOMAIN + "\n");
		use.append("  <username>     Management user\n");
		use.append("                 Default: " + DEFAULT_USERNAME + "\n");
		use.append("  <password>     Password\n");
		use.append("                 Default: " + DEFAULT_PWD + "\n\n");
		
		System.err.println( use );
	}
    private int monitorAllBrokers(String domain, 
    								JMSConnectorClient connector, 
    								NotificationListener notificationListener, 
    								NotificationFilter filter) 
    	throws Exception
    
    {
        // Get the collective state from the AgentManager
        IAgentManagerProxy am = MFProxyFactory.createAgentManagerProxy(
                    connector, 
                    new ObjectName(domain + "."  
                            + "AGENT MANAGER" + ":ID=" 
                            + "AGENT MANAGER"));
        
        // Filtering works on two levels: containers are skipped unless running, and inside a kept
        // container each component is checked again; count grows by one for each broker listener
        // added.
        IState[] states = am.getCollectiveState();
        int count = 0;
        for (int i = 0; i < states.length; ++i)
        {
        	IState state = states[i];
        	// only running containers (state 3)
        	if (! (state instanceof IContainerState) || (state.getState() != 3))
        		continue;
        	IContainerState contState = (IContainerState)state;
        	IComponentState[] cStates = contState.getComponentStates();
        	for (int cstate = 0; cstate < cStates.length; ++cstate)
        	{
        		// only running components (state 3)
        		if (cStates[cstate].getState() != 3)
        			continue;
        		
        		IIdentity rId = cStates[cstate].getRuntimeIdentity();
        		
        		IElementIdentity cId = 
        			(IElementIdentity)rId.getConfigIdentity();
        		// Only components whose configuration type is MQ_BROKER get the listener,
        		// registered on the component's runtime canonical name with the shared listener
        		// and filter.
        		if (cId.getType().equals("MQ_BROKER"))
        		{
        			connector.addNotificationListener(
        					new ObjectName(rId.getCanonicalName()),
        					notificationListener,
        					filter,
        					"",
        					300);
        			System.out.println("Added Notification listener for " + rId.getCanonicalName());
        			++count;
        		}
        	}
        }

        System.out.println("Monitoring notifications on " + count + " broker(s)");
        return count;
    
    }// end monitorAllBrokers    	
    	
    	
	////////////////////////////////////////////////////////////////////////////////
	// Main
	////////////////////////////////////////////////////////////////////////////////
	public static void main(String args[]){
	    String mgmtUrl = DEFAULT_MGMT_URL;
	    String domain = DEFAULT_DOMAIN;
	    String username = DEFAULT_USERNAME;
	    String password = DEFAULT_PWD;
        
        // Process input args based on keys
        if (args.length > 0) {
            // Arguments are positional, so a leading dash (for example -h) is taken as a request
            // for usage and exits with status 1; more than four arguments does the same.
            if (args[0].startsWith("-")){
                printUsage();
                System.exit(1);
            }
        }

        if (args.length > 4) {
            printUsage();
            System.exit(1);
        }

		if (args.length > 0) {
			mgmtUrl = args[0];
		}
		if (args.length > 1) {
			domain = args[1];
		}
		if (args.length > 2) {
			username = args[2];
		}
		if (args.length > 3) {
			password = args[3];
		}
		
		System.out.println("Connection parameters:");
	    System.out.println("  Mgmt URL:    " + mgmtUrl);
	    System.out.println("  Domain Name: " + domain);
	    System.out.println("  Username:    " + username);
	    // the password itself is never logged
	    System.out.println("  Password:    " + (password != null ? "********" : null));
	 
	    BrokerFlowControlNotificationReporter reporter = null;
        
	    // Do the work
	    try {
	    System.out.println("Setup...");
	    reporter = new BrokerFlowControlNotificationReporter(mgmtUrl, domain, username, password);
		System.out.println("Starting to monitor fc");

		// set up a shutdown hook in case of ctrl-c
		Runtime.getRuntime().addShutdownHook(new Thread()
        {
			// Runs on JVM exit, including Ctrl-C and the System.exit calls in this class, so the
			// connector is disconnected however the program stops.
			public void run() 
			{
				cleanup();
			}
		});
		// Registering the hook before reportfc means a failure inside reportfc, which calls
		// System.exit, still disconnects the connector.
		reporter.reportfc();
	    } catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}	
	
}

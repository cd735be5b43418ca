package com.bradetec.samples.pass.extAuthDomain.authspi;

import com.bradetec.mf.jmx.client.JMSConnectorAddress;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mq.mgmtapi.runtime.IBrokerProxy;
import com.bradetec.mq.mgmtapi.runtime.MQProxyFactory;
import com.bradetec.samples.pass.extAuthDomain.util.IConstant;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import javax.management.ObjectName;

public final class RefreshSecurity implements IConstant {
	private static boolean				s_verbose = false;
    
    public RefreshSecurity() {
    	
    }
    
    /**
     * Sample client program to invoke the refreshSecurity runtime operation on
     * a broker and then list the broker's external users.
     * 
     * Connection settings are read from the property file given with -prop;
     * defaults are used for the SONIC_DS_* values that are not set.
     */
    public static void main(String[] args) {
    	Properties prop = new Properties();
    	String propFileLocation = "C:/Sonic_Installs/SonicMQ_6.x/AdvancedSecurity/scripts/AuthenticationSPI.properties";
    	for (int i=0; i < args.length; i++)
    	{
    		String arg = args[i];
    		if (arg.equals("-prop")) {
    			if (i==args.length-1 || args[i+1].startsWith("-"))
    			{
    	    		System.err.println("WARNING: missing property file. \r\n" +
    	    				"\tUsing default " + propFileLocation);
    			}
    			else
    			{
    	    		propFileLocation = args[++i].trim();
    			}
    		}
    		else if (arg.equals("-h"))
    		{
    			printUsage();
    			System.exit(1);
    		}    	
    	}

    	try {    		
    		FileInputStream in = new FileInputStream(propFileLocation);
    		try {
    			prop.load(in);
    		} finally {
    			in.close();
    		}
    	} catch (FileNotFoundException ex) {				
    		ex.printStackTrace();
    		printUsage();
    		System.exit(1);	
    	} catch (IOException ex) {				
    		ex.printStackTrace();
    		printUsage();
    		System.exit(1);			
    	}
    	
    	//initialize config info
		HashMap configuration = new HashMap();
        if (prop != null)
        {
        	int size = prop.size();
        	if (size > 0)
        		configuration.putAll(prop);
        }
        String s = (String)configuration.get("Authentication.trace");
        if ((s != null) && (s.equalsIgnoreCase("true")))
        	s_verbose = true;

        //check to see if defaults need to be used
        if (configuration.get("SONIC_DS_DOMAIN_NAME") == null)
     		configuration.put("SONIC_DS_DOMAIN_NAME", "Domain1");
        if (configuration.get("SONIC_DS_DOMAIN_CONTAINER_NAME") == null)
     		configuration.put("SONIC_DS_DOMAIN_CONTAINER_NAME", "DomainManager");
        if (configuration.get("SONIC_DS_BROKER_NAME") == null)
     		configuration.put("SONIC_DS_BROKER_NAME", "MgmtBroker");
        if (configuration.get("SONIC_DS_BROKER_URL") == null)
     		configuration.put("SONIC_DS_BROKER_URL", "tcp://localhost:2506");
        if (configuration.get("SONIC_DS_BROKER_USERNAME") == null)
     		configuration.put("SONIC_DS_BROKER_USERNAME", "Administrator");
        if (configuration.get("SONIC_DS_BROKER_PASSWORD") == null)
     		configuration.put("SONIC_DS_BROKER_PASSWORD", "Administrator");

        JMSConnectorClient connector = null;

    	try {
    		if (s_verbose) System.out.println("Connecting using "
    					+ (String)configuration.get("SONIC_DS_BROKER_URL") + ", "
    					+ (String)configuration.get("SONIC_DS_BROKER_USERNAME") + ", "
    					+ "********");
    	        connector = getConnector(
    	            (String)configuration.get("SONIC_DS_BROKER_URL"),
    	            (String)configuration.get("SONIC_DS_BROKER_USERNAME"),
    	            (String)configuration.get("SONIC_DS_BROKER_PASSWORD")
    	        );
        	
    		if (s_verbose) System.out.println("Getting proxy using "
    					+ (String)configuration.get("SONIC_DS_DOMAIN_NAME") + ", "
    					+ (String)configuration.get("SONIC_DS_DOMAIN_CONTAINER_NAME") + ", "
    					+ (String)configuration.get("SONIC_DS_BROKER_NAME"));
	        IBrokerProxy broker = getBrokerProxy(
	        		connector,
	            	(String)configuration.get("SONIC_DS_DOMAIN_NAME"), 
	            	(String)configuration.get("SONIC_DS_DOMAIN_CONTAINER_NAME"),
	            	(String)configuration.get("SONIC_DS_BROKER_NAME")
	        );
	        
	        Boolean b = broker.refreshSecurity(null);
	        if (s_verbose && b != null)
	        {
	    		System.out.println("refreshSecurity was " + b.booleanValue());
	        }
	        
	        String[] users = broker.getExternalUsers(null);
	        if (s_verbose && users != null)
	        {
	        	for (int i=0; i < users.length; i++)
	        	{
	        		System.out.println("External User # " + (i+1) + " is " + users[i]);
	        	}
	        }	        	
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		if (connector != null)
    			connector.disconnect();
    	}
    }

	private static void printUsage()
	{
		StringBuffer use = new StringBuffer();
		use.append("usage: " + RefreshSecurity.class.getName() + " (options) ...\r\n\r\n");
		use.append("options:\r\n");
		use.append("  -prop name   Fully qualified name of the property file. (Required)\r\n");
		use.append("               \tExample:\r\n" +
					"               \tC:/Sonic_Installs/SonicMQ_6.x/AdvancedSecurity/scripts/AuthenticationSPI.properties\r\n");
		use.append("  -h           This help screen.\r\n");
        System.err.println(use);
	}

	/**
     * Creates and returns a connected <code>JMSConnectorClient</code>.
     * The connector is the properties based JMS Connector, so you must specify
     * connection URLs as well as a username and password.
     * 
     * @param urls The connection URLs
     * @param user The username used to connect
     * @param pwd The password used to connect
     * @return A connected connector.
     */
    private static JMSConnectorClient getConnector(
			String urls, 
			String user, 
			String pwd)
			throws Exception {
			Hashtable env = new Hashtable();
			env.put("ConnectionURLs", urls );
			env.put("DefaultUser", user);
			env.put("DefaultPassword", pwd);
			JMSConnectorAddress address = new JMSConnectorAddress(env);
			
			JMSConnectorClient connector = new JMSConnectorClient();
			connector.connect(address, 10*1000);
			return connector;
    } 
    

	/**
	 * Gets a broker proxy for the specified JMS connector and broker name. 
	 * 
	 * @param connector The connector to use
	 * @param domain the parent domain of the broker
	 * @param container the container of the broker
	 * @param id the id of the broker to proxy
	 * @return the broker proxy
	 * @throws Exception if any error occurs 
	 */
	private static IBrokerProxy getBrokerProxy( 
			JMSConnectorClient connector, 
			String domain,
			String container,
			String id)
			throws Exception {
		ObjectName jmxName = new ObjectName(
				domain 
				+ "." 
				+ container
				+ ":ID=" 
				+ id);
		return MQProxyFactory.createBrokerProxy(connector, jmxName);
	}
 }

/*
 * Command-line tool that connects to a directory service over a JMS connector and asks it to
 * reload every external authentication domain configured with a management SPI. main parses -prop
 * and -h, loads a properties file into a map, and fills in defaults for the four connection keys.
 * It then builds an instance whose constructor opens the connection and creates the directory
 * proxy. The proxy lists the domains, each one is reloaded on its own, and the connection is
 * closed before the process exits.
 */
package com.bradetec.samples.pass.extAuthDomain.mgmtspi;

import com.bradetec.mf.common.IDirectoryAdminService;
import com.bradetec.mf.common.dirconfig.DirectoryServiceException;
import com.bradetec.mf.jmx.client.DirectoryServiceProxy;
import com.bradetec.mf.jmx.client.JMSConnectorAddress;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.samples.pass.extAuthDomain.util.IConstant;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import javax.management.ObjectName;

/*
 * <p> The following example has <code>ReloadExternalDomain</code> launching
 * 
 * <pre>
 * java com.bradetec.samples.pass.extAuthDomain.mgmtspi.ReloadExternalDomain -prop C:/Sonic_Installs/SonicMQ_6.x/AdvancedSecurity/scripts/ManagementSPI.properties
 * </pre>
 * 
 * <p> <code>ReloadExternalDomain</code> requires following info:
 * Directory Service id,
 * Directory Service broker URL,
 * Directory Service broker username,
 * Directory Service broker password
 * 
 */
public class ReloadExternalDomain implements IConstant {
	/**
	 * Set from the Management.debug property in main; when true, the connection target and each
	 * listed domain are printed.
	 */
	private static boolean s_verbose;

	// the following instance variables are for the constructor of the class
	private String m_dsID;  //directory service id, for example, "Domain1.DomainManager:ID=DIRECTORY SERVICE"
    private IDirectoryAdminService m_ds = null; //java object proxy for directory service
    /**
     * Owned by this instance: it is opened in the constructor and closed only by disconnect.
     */
    private JMSConnectorClient m_server = null; //JMSConnectorClient used to connect broker and mf container
	

    /**
     * Blocks construction without connection details; the only instance comes from main through
     * the four-argument constructor.
     */
    private ReloadExternalDomain(){}
    
	/**
	 * Connects and builds the proxy eagerly. Any failure is only printed and leaves m_ds null,
	 * which main checks before making any directory call.
	 */
	private ReloadExternalDomain(String dsID, String dsBrokerUrl, String dsBrokerUsername, String dsBrokerPassword) {
		m_dsID = dsID;
		
	    m_server = new JMSConnectorClient();		
		// Connector settings are passed by key name; the broker URL, user and password go in
		// unchanged from the configuration map.
		Hashtable env = new Hashtable();
		env.put("ConnectionURLs", dsBrokerUrl);
		env.put("DefaultUser", dsBrokerUsername);
		env.put("DefaultPassword", dsBrokerPassword);
		JMSConnectorAddress address = new JMSConnectorAddress(env);

		try {
			m_server.connect(address);
			m_ds = new DirectoryServiceProxy(m_server, new ObjectName(m_dsID));  //object proxy for directory service across wires
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
	    Properties prop = new Properties();
	    String propFileLocation = "C:/Sonic_Installs/SonicMQ_6.x/AdvancedSecurity/scripts/ManagementSPI.properties";
	    
        // Arguments other than -prop and -h are skipped without error.
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            /* process command line properties */
            if (arg.equals("-prop")) {
                // A -prop flag that is last, or followed by another flag, keeps the built-in path
                // and only warns. For example, '-prop -h' warns and then still prints usage on the
                // next pass.
                if ((i == (args.length - 1)) || args[i + 1].startsWith("-")) {
                    System.err.println("WARNING: missing property file. \r\n\tUsing default " + propFileLocation);
                } else {
                    propFileLocation = args[++i].trim();
                }
                continue;
            } else if (arg.equals("-h")) {
                printUsage();
                System.exit(1);
            }
        }
        
        //load prop file
        FileInputStream in = null;
        // A missing or unreadable file is not fatal: the defaults below fill any connection key
        // the map lacks.
        try {
            in = new FileInputStream(propFileLocation);
            prop.load(in);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            System.err.println("FileNotFoundException. DEFAULT will be used");
        } catch (IOException ex) {
            ex.printStackTrace();
            System.err.println("IOException. DEFAULT will be used");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        
        //put prop into configuration
        HashMap configuration = new HashMap();
        if (prop != null && prop.size() > 0){
            configuration.putAll(prop);
        }
        // Only the text true, in any case, turns on verbose output; a missing key leaves it off.
        String tempStr = (String)configuration.get("Management.debug");
        s_verbose = tempStr!= null? tempStr.equalsIgnoreCase("true"): false;
        

        //Directory service related
        if (configuration.get("SONIC_DS_ID") == null) configuration.put("SONIC_DS_ID", "Domain1.DomainManager:ID=DIRECTORY SERVICE");
        // Each of the four connection keys gets a default only when it is absent, so a file can
        // override any subset of them.
        if (configuration.get("SONIC_DS_BROKER_URL") == null) configuration.put("SONIC_DS_BROKER_URL", "tcp://localhost:2506");
        if (configuration.get("SONIC_DS_BROKER_USERNAME") == null) configuration.put("SONIC_DS_BROKER_USERNAME", "Administrator");
        if (configuration.get("SONIC_DS_BROKER_PASSWORD") == null) configuration.put("SONIC_DS_BROKER_PASSWORD", "Administrator");

        // The password is masked in this trace.
        if (s_verbose) System.out.println("Conneting using " + (String)configuration.get("SONIC_DS_ID") + ", "
        									+ (String)configuration.get("SONIC_DS_BROKER_URL") + ", "
        									+ (String)configuration.get("SONIC_DS_BROKER_USERNAME") + ", "
        									+ "****");

        ReloadExternalDomain client = new ReloadExternalDomain((String)configuration.get("SONIC_DS_ID"),
        		(String)configuration.get("SONIC_DS_BROKER_URL"),
        		(String)configuration.get("SONIC_DS_BROKER_USERNAME"),
        		(String)configuration.get("SONIC_DS_BROKER_PASSWORD"));
        // m_ds is null only when the constructor's connect or proxy creation threw; exit status 1
        // signals that nothing was reloaded.
        if (client.m_ds == null) {
            System.err.println("Unable to reach the directory service.");
            System.exit(1);
        }

        String[] domains = null;
		// If listing throws, domains stays null and the reload loop below is skipped, but the tool
		// still disconnects and exits with status 0.
		try {
			domains = client.m_ds.listExternalDomainWithManagementSPI();
            for (int i = 0; i < domains.length; i++) {
                String domain = domains[i];
                if (s_verbose) System.out.println(domain);
            }
		} catch (DirectoryServiceException e) {
			e.printStackTrace();
		}
		
        if (domains != null) {
	        for (int i = 0; i < domains.length; i++) {
	            String domain = domains[i];
				// Each domain has its own try, so one failed reload is printed and the rest are
				// still attempted; the exit status does not reflect such failures.
				try {
					client.m_ds.reloadExternalAuthenticationDomain(domain);
				} catch (DirectoryServiceException e) {
					e.printStackTrace();
				}
	        } 
        }
        
        client.disconnect();
        System.exit(0);

	}

	/**
	 * Closes the connector opened in the constructor; main reaches this only after m_ds was
	 * created, so the connect had succeeded.
	 */
	private void disconnect() {
		m_server.disconnect();
	}
	
    /**
     * Usage goes to standard error; main exits with status 1 after printing it.
     */
    private static void printUsage() {
        StringBuffer use = new StringBuffer();
        use.append("usage: " + ReloadExternalDomain.class.getName() + " (options) ...\r\n\r\n");
        use.append("options:\r\n");
        use.append("  -prop name   Fully qualified name of the property file. (Required)\r\n");
        use.append("               \tExample:\r\n");
        use.append("               \tC:/Sonic_Installs/SonicMQ_6.x/AdvancedSecurity/scripts/ManagementSPI.properties\r\n");
        use.append("  -h           This help screen.\r\n");

        System.err.println(use);
    }

 
}

/*
 * Runs an interactive command line for viewing and changing a domain's management security
 * settings: permission enforcement, audit flags, and configure and manage permissions per path.
 * The static block registers each command phrase with the inherited parser by pairing a command
 * method with a help method found through reflection. It also builds four ordered bit tables that
 * are used both to parse user input and to render stored masks. main connects a JMS connector
 * client, wraps it in a directory service proxy and a management bean factory, sets the current
 * path to the root and starts the parser thread. Commands share those static connection objects
 * and the current path in m_path, and each returns a result string, or null when there is nothing
 * to print, turning exceptions into stack-trace text.
 */
import com.bradetec.ma.mgmtapi.config.AttributeNotFoundException;
import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;
import com.bradetec.mf.common.security.IManagementPermission;
import com.bradetec.mf.common.security.ManagementPermissionFactory;
import com.bradetec.mf.common.view.IFolder;
import com.bradetec.mf.common.view.ILink;
import com.bradetec.mf.common.view.IView;
import com.bradetec.mf.common.view.IViewElement;
import com.bradetec.mf.jmx.client.DirectoryServiceProxy;
import com.bradetec.mf.jmx.client.IConnectionListener;
import com.bradetec.mf.jmx.client.JMSConnectorAddress;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mf.mgmtapi.config.IAuthenticationDomainBean;
import com.bradetec.mf.mgmtapi.config.IContainerBean;
import com.bradetec.mf.mgmtapi.config.IDomainBean;
import com.bradetec.mf.mgmtapi.config.MFMgmtBeanFactory;
import com.bradetec.mx.util.CLI;
import com.bradetec.mx.util.IEmptyArray;
import com.bradetec.mx.util.Sorter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.management.MBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;
import javax.management.RuntimeOperationsException;

/**
 * Command methods must stay public static with exactly the parameter types named in the static
 * block, because they are looked up by name and signature there. Renaming one or changing its
 * parameters makes getDeclaredMethod throw during class initialisation.
 */
public class SecurityCLI extends CLI {

    // Connector fields
    static JMSConnectorClient m_connector;

    // Directory Service Proxy
    static DirectoryServiceProxy m_ds;

    // MF Management Bean Factory
    static MFMgmtBeanFactory m_mgmtBeanFactory;

    /**
     * Current path for the permission commands. It stays null until main calls changeContext("/"),
     * so commands that read it rely on that startup step. It is stored without a trailing slash,
     * except for the root itself.
     */
    private static String m_path = null;
    
    /**
     * Builds the permission objects that enableConfigurePermission and enableManagePermission send
     * to the directory service.
     */
    static ManagementPermissionFactory m_factory = new ManagementPermissionFactory();
    
    /**
     * Configure scope table holding a keyword, a mask value and a description per entry.
     * getScopeString takes the first entry whose value matches, and formatBitTable prints rows in
     * list order, so the insertion order in the static block shapes the output.
     */
    private static final ArrayList CONFIGURE_SCOPE_BITS = new ArrayList();
    /**
     * Configure permission table. getPermissionString walks it from the end and subtracts values,
     * so entries must stay in ascending value order, each value being one distinct bit.
     */
    private static final ArrayList	CONFIGURE_PERM_BITS	= new ArrayList();
    /**
     * Manage scope table. Two entries share the value 16, so rendering a stored 16 always picks
     * the one added first.
     */
    private static final ArrayList MANAGE_SCOPE_BITS = new ArrayList();
    /**
     * Manage permission table, kept in ascending single-bit order for the same reason as
     * CONFIGURE_PERM_BITS.
     */
    private static final ArrayList	MANAGE_PERM_BITS	= new ArrayList();
    
    // Set up commands
    static {
        // Assigned before any registration because every getDeclaredMethod call below reads this
        // field.
        m_cliClassObject = SecurityCLI.class;

        // All registrations share one try. A missing method therefore stops registration of that
        // command and of every command after it, and the trace is only printed, so class loading
        // still completes.
        try {
            // Each phrase maps to a command method and a help method. The Class array must match
            // the command method's parameter list exactly, for example three String parameters for
            // the enable permission commands.
            addCommand("exit", m_cliClassObject.getDeclaredMethod("exit", new Class[0]),
                    m_cliClassObject.getDeclaredMethod("exitHelp", new Class[0]));
            // The short alias "cc" and the long phrase on the next registration resolve to the
            // same pair of methods.
            addCommand("cc", m_cliClassObject.getDeclaredMethod("changeContext", new Class[] {String.class}),
                    m_cliClassObject.getDeclaredMethod("changeContextHelp", new Class[0]));
            addCommand("change context", m_cliClassObject.getDeclaredMethod("changeContext", new Class[] {String.class}),
                    m_cliClassObject.getDeclaredMethod("changeContextHelp", new Class[0]));
            addCommand("show enforcement", m_cliClassObject.getDeclaredMethod("showEnforcement", new Class[0]),
                    m_cliClassObject.getDeclaredMethod("showEnforcementHelp", new Class[0]));
            addCommand("show audit", m_cliClassObject.getDeclaredMethod("showAudit", new Class[0]),
            		m_cliClassObject.getDeclaredMethod("showAuditHelp", new Class[0]));
            addCommand("dump configure permissions", m_cliClassObject.getDeclaredMethod("dumpConfigurePermissions", new Class[0]),
            		m_cliClassObject.getDeclaredMethod("dumpConfigurePermissionsHelp", new Class[0]));
            addCommand("show configure permissions", m_cliClassObject.getDeclaredMethod("showConfigurePermissions", new Class[0]),
            		m_cliClassObject.getDeclaredMethod("showConfigurePermissionsHelp", new Class[0]));
            addCommand("show configure permission bits", m_cliClassObject.getDeclaredMethod("showConfigurePermissionBits", new Class[0]),
            		m_cliClassObject.getDeclaredMethod("showConfigurePermissionBitsHelp", new Class[0]));
            addCommand("show configure scope bits", m_cliClassObject.getDeclaredMethod("showConfigureScopeBits", new Class[0]),
            		m_cliClassObject.getDeclaredMethod("showConfigureScopeBitsHelp", new Class[0]));
            addCommand("dump manage permissions", m_cliClassObject.getDeclaredMethod("dumpManagePermissions", new Class[0]),
            		m_cliClassObject.getDeclaredMethod("dumpManagePermissionsHelp", new Class[0]));
            addCommand("show manage permissions", m_cliClassObject.getDeclaredMethod("showManagePermissions", new Class[0]),
            		m_cliClassObject.getDeclaredMethod("showManagePermissionsHelp", new Class[0]));
            addCommand("show manage permission bits", m_cliClassObject.getDeclaredMethod("showManagePermissionBits", new Class[0]),
            		m_cliClassObject.getDeclaredMethod("showManagePermissionBitsHelp", new Class[0]));
            addCommand("show manage scope bits", m_cliClassObject.getDeclaredMethod("showManageScopeBits", new Class[0]),
            		m_cliClassObject.getDeclaredMethod("showManageScopeBitsHelp", new Class[0]));
            addCommand("enable enforcement", m_cliClassObject.getDeclaredMethod("enableEnforcement", new Class[] {String.class}),
                    m_cliClassObject.getDeclaredMethod("enableEnforcementHelp", new Class[0]));
            addCommand("enable configure audit", m_cliClassObject.getDeclaredMethod("enableConfigureAudit", new Class[0]),
                    m_cliClassObject.getDeclaredMethod("enableConfigureAuditHelp", new Class[0]));
            addCommand("enable manage audit", m_cliClassObject.getDeclaredMethod("enableManageAudit", new Class[0]),
                    m_cliClassObject.getDeclaredMethod("enableManageAuditHelp", new Class[0]));
            addCommand("enable central audit", m_cliClassObject.getDeclaredMethod("enableCentralAudit", new Class[0]),
                    m_cliClassObject.getDeclaredMethod("enableCentralAuditHelp", new Class[0]));
            addCommand("disable enforcement", m_cliClassObject.getDeclaredMethod("disableEnforcement", new Class[0]),
                    m_cliClassObject.getDeclaredMethod("disableEnforcementHelp", new Class[0]));
            addCommand("disable configure audit", m_cliClassObject.getDeclaredMethod("disableConfigureAudit", new Class[0]),
                    m_cliClassObject.getDeclaredMethod("disableConfigureAuditHelp", new Class[0]));
            addCommand("disable manage audit", m_cliClassObject.getDeclaredMethod("disableManageAudit", new Class[0]),
                    m_cliClassObject.getDeclaredMethod("disableManageAuditHelp", new Class[0]));
            addCommand("disable central audit", m_cliClassObject.getDeclaredMethod("disableCentralAudit", new Class[0]),
                    m_cliClassObject.getDeclaredMethod("disableCentralAuditHelp", new Class[0]));
            addCommand("set audit config", m_cliClassObject.getDeclaredMethod("setAuditConfig", new Class[] {String.class}),
            		m_cliClassObject.getDeclaredMethod("setAuditConfigHelp", new Class[0]));
            addCommand("enable configure permission", m_cliClassObject.getDeclaredMethod("enableConfigurePermission", new Class[] {String.class, String.class, String.class}),
            		m_cliClassObject.getDeclaredMethod("enableConfigurePermissionHelp", new Class[0]));
            addCommand("enable manage permission", m_cliClassObject.getDeclaredMethod("enableManagePermission", new Class[] {String.class, String.class, String.class}),
            		m_cliClassObject.getDeclaredMethod("enableManagePermissionHelp", new Class[0]));
            addCommand("disable configure permission", m_cliClassObject.getDeclaredMethod("disableConfigurePermission", new Class[] {String.class}),
            		m_cliClassObject.getDeclaredMethod("disableConfigurePermissionHelp", new Class[0]));
            addCommand("disable manage permission", m_cliClassObject.getDeclaredMethod("disableManagePermission", new Class[] {String.class}),
            		m_cliClassObject.getDeclaredMethod("disableManagePermissionHelp", new Class[0]));
            addCommand("enable default permissions", m_cliClassObject.getDeclaredMethod("enableDefaultPermissions", new Class[0]),
            		m_cliClassObject.getDeclaredMethod("enableDefaultPermissionsHelp", new Class[0]));
            addCommand("disable all permissions", m_cliClassObject.getDeclaredMethod("disableAllPermissions", new Class[0]),
            		m_cliClassObject.getDeclaredMethod("disableAllPermissionsHelp", new Class[0]));
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        
        // Combined scope values are stored as the sums written here. For example, 7+4 is stored as
        // 11, which is the number the enable configure permission help example passes as a scope.
        CONFIGURE_SCOPE_BITS.add(new BitListElement("FOLDER_SUBFOLDERS_AND_NODES", 7+4, "This folder, its subfolders and all "
                + "configurations/files"));
        CONFIGURE_SCOPE_BITS.add(new BitListElement("FOLDER_AND_SUBFOLDERS", 2+1, "This folder and its subfolders"));
        CONFIGURE_SCOPE_BITS.add(new BitListElement("FOLDER_AND_NODES", 5+4, "This folder and its configurations/files"));
        CONFIGURE_SCOPE_BITS.add(new BitListElement("NODES", 4+4, "This folder's configurations/files only"));
        CONFIGURE_SCOPE_BITS.add(new BitListElement("SUBFOLDERS_AND_NODES", 6+4, "This folder's subfolders and all "
                + "configurations/files"));
        CONFIGURE_SCOPE_BITS.add(new BitListElement("SUBFOLDERS", 2, "This folder's subfolders only"));
        CONFIGURE_SCOPE_BITS.add(new BitListElement("FOLDER", 1, "This folder only"));
        CONFIGURE_SCOPE_BITS.add(new BitListElement("NODE", 4, "This configuration/file only"));

        // Each configure permission is a single bit from 1 to 128, so every combination has a
        // unique sum. The help example mask 40 is 8+32, that is DENY_WRITE+DENY_DELETE.
        CONFIGURE_PERM_BITS.add(new BitListElement("ALLOW_READ", 1, "Allow read"));
        CONFIGURE_PERM_BITS.add(new BitListElement("DENY_READ", 2, "Deny read"));
        CONFIGURE_PERM_BITS.add(new BitListElement("ALLOW_WRITE", 4, "Allow write"));
        CONFIGURE_PERM_BITS.add(new BitListElement("DENY_WRITE", 8, "Deny write"));
        CONFIGURE_PERM_BITS.add(new BitListElement("ALLOW_DELETE", 16, "Allow delete"));
        CONFIGURE_PERM_BITS.add(new BitListElement("DENY_DELETE", 32, "Deny delete"));
        CONFIGURE_PERM_BITS.add(new BitListElement("ALLOW_SET_PERMISSIONS", 64, "Allow set permissions"));
        CONFIGURE_PERM_BITS.add(new BitListElement("DENY_SET_PERMISSIONS", 128, "Deny set permissions"));
        
        // 4+16+1 is stored as 21, which is the scope number in the enable manage permission help
        // example.
        MANAGE_SCOPE_BITS.add(new BitListElement("FOLDER_AND_SUBFOLDERS_CONTAINERS_AND_COMPONENTS", 4+16+1, "This folder's and subfolders' containers and components"));
        MANAGE_SCOPE_BITS.add(new BitListElement("FOLDER_AND_SUBFOLDERS_CONTAINERS", 4+1, "This folder's and subfolders' containers"));
        MANAGE_SCOPE_BITS.add(new BitListElement("FOLDER_AND_SUBFOLDERS_COMPONENTS", 16+1, "This folder's and subfolders' components"));
        MANAGE_SCOPE_BITS.add(new BitListElement("FOLDER_CONTAINERS_AND_COMPONENTS", 4+16, "This folder's containers and components"));
        MANAGE_SCOPE_BITS.add(new BitListElement("FOLDER_CONTAINERS", 4, "This folder's containers only"));
        // FOLDER_COMPONENTS and CONTAINER_COMPONENTS both hold 16. Parsing either keyword gives
        // 16, while rendering a stored 16 shows FOLDER_COMPONENTS because getScopeString stops at
        // the first match.
        MANAGE_SCOPE_BITS.add(new BitListElement("FOLDER_COMPONENTS", 16, "This folder's components only"));
        MANAGE_SCOPE_BITS.add(new BitListElement("CONTAINER_AND_COMPONENTS", 2+16, "This container and its components"));
        MANAGE_SCOPE_BITS.add(new BitListElement("CONTAINER", 2, "This container only"));
        MANAGE_SCOPE_BITS.add(new BitListElement("CONTAINER_COMPONENTS", 16, "This container's components only"));
        MANAGE_SCOPE_BITS.add(new BitListElement("COMPONENT", 8, "This component only"));
        
        // Manage permission bits run from 1 to 2048 in ascending order. The help example mask 17
        // is 1+16, that is ALLOW_LIFE_CYCLE_CONTROL+ALLOW_NOTIFICATION_SUBSCRIPTION.
        MANAGE_PERM_BITS.add(new BitListElement("ALLOW_LIFE_CYCLE_CONTROL", 1, "Allow execution of life cycle control " + "actions"));
        MANAGE_PERM_BITS.add(new BitListElement("DENY_LIFE_CYCLE_CONTROL", 2, "Deny execution of life cycle control " + "actions"));
        MANAGE_PERM_BITS.add(new BitListElement("ALLOW_ENABLE_DISABLE_METRICS", 4, "Allow enabling/disabling of metrics"));
        MANAGE_PERM_BITS.add(new BitListElement("DENY_ENABLE_DISABLE_METRICS", 8, "Deny enabling/disabling of metrics"));
        MANAGE_PERM_BITS.add(new BitListElement("ALLOW_NOTIFICATION_SUBSCRIPTION", 16, "Allow subscription to notifications"));
        MANAGE_PERM_BITS.add(new BitListElement("DENY_NOTIFICATION_SUBSCRIPTION", 32, "Deny subscription to notifications"));
        MANAGE_PERM_BITS.add(new BitListElement("ALLOW_SET_ATTRIBUTES", 64, "Allow setting of attributes"));
        MANAGE_PERM_BITS.add(new BitListElement("DENY_SET_ATTRIBUTES", 128, "Deny setting of attributes"));
        MANAGE_PERM_BITS.add(new BitListElement("ALLOW_PERFORM_ACTIONS", 256, "Allow execution of other actions"));
        MANAGE_PERM_BITS.add(new BitListElement("DENY_PERFORM_ACTIONS", 512, "Deny execution of other actions"));
        MANAGE_PERM_BITS.add(new BitListElement("ALLOW_GET_INFORMATION", 1024, "Allow getting of information"));
        MANAGE_PERM_BITS.add(new BitListElement("DENY_GET_INFORMATION", 2048, "Deny getting of information"));
    }

    /**
     * Empty Constructor.
     */
    public SecurityCLI() {

    }

    /**
     * Main.
     * 
     * @param args command line arguments
     */
    public static void main(String[] args) {
        // Any failure during startup falls to the catch at the end, which prints the trace and
        // exits with status 1.
        try {
            // With fewer than two arguments printUsage ends the process, so the code below always
            // has a domain name and a broker URL.
            if (args.length < 2) {
                printUsage();
            }

            // Create Connector Address for ConnectorClient.connect()
            Hashtable env = new Hashtable();
            // The domain name is used only to build the directory service object name below.
            String domainName = args[0];
            
            // Connection settings go into the environment table that the connector address is
            // built from. A missing user or password becomes an empty string.
            env.put("BrokerURL", args[1]);
            env.put("DefaultUser", (args.length > 2 ? args[2] : ""));
            env.put("DefaultPassword", (args.length > 3 ? args[3] : ""));

            // create a connector address from the hashtable
            JMSConnectorAddress address = new JMSConnectorAddress(env);

            // Create a Connector Client and connect to the remote connector
            // server.
            m_connector = new JMSConnectorClient();
            // Connection failures here throw and are handled by the outer catch.
            m_connector.connect(address);

            // register an event handler with the ConnectorClient to receive
            // notification of when we have been re-connected/disconnected to
            // remote server.
            final String[] cmdArgs = args;
            // The anonymous listener names the broker URL from cmdArgs[1] in its messages.
            // Reconnect, disconnect and listener-renewal failures only print a message and redraw
            // the prompt, while a communication failure prints the trace and ends the process with
            // status 1.
            m_connector.setConnectionListener(new IConnectionListener() {

                public void onReconnect(String localRoutingNode) {
                    System.err.println("\nReconnected to " + cmdArgs[1]);
                    redoPrompt();
                }

                public void onDisconnect() {
                    System.err.println("\nDisconnected from " + cmdArgs[1]);
                    redoPrompt();
                }

                public void onFailure(Exception e) {
                    System.err.println("\nCommunication failure, trace follows...\n");
                    System.err.println(exceptionToString(e));
                    System.err.println("\nExiting...\n");
                    System.exit(1);
                }

	            public void onNotificationListenerRenewalFailure(Exception e) {
	                System.err.println("\nNotification listener renewal failure on " + cmdArgs[1] +  ", trace follows...\n");
	                System.err.println(exceptionToString(e));
	                System.err.println();
	                redoPrompt();
	            }
            });

            // Object name of the domain's directory service: the domain argument followed by
            // ".DIRECTORY SERVICE:ID=DIRECTORY SERVICE". If the name is malformed, the ObjectName
            // constructor throws and the outer catch reports it.
            String dsName = domainName + ".DIRECTORY SERVICE:ID=DIRECTORY SERVICE";
            
        	// The proxy routes directory service calls over the connector, and the bean factory is
        	// connected to the proxy. Both must exist before any command runs, because every
        	// command reads m_ds or m_mgmtBeanFactory.
        	m_ds = new DirectoryServiceProxy(m_connector, new ObjectName(dsName));
			m_mgmtBeanFactory = new MFMgmtBeanFactory();
    	    m_mgmtBeanFactory.connect(m_ds);

			// Start at the root path.
            changeContext("/");
            
            // Start command line parser.
            new Thread("Command Line Parser") {

                // The inherited input loop runs on this separate thread, while the main thread
                // blocks in join on itself until exit calls System.exit.
                @Override
                public void run() {
                    readParseExecute();
                }
            }.start();

            // Wait for exit to be invoked
            Thread.currentThread().join();
        }
        catch (Exception e) {
            e.printStackTrace();
            // Exit with error
            System.exit(1);
        }

    }

    /**
     * Prints the argument summary and ends the process with status 1, so it never returns to main.
     */
    private static void printUsage() {
        System.out.println();
        System.out.println("Usage: SecurityCLI <domain> <url> [user [password]]");
        System.out.println();
        System.out.println("Where: <domain>   Domain name of the deployed Sonic Management Environment");
        System.out.println("       <url>      SonicMQ connectiuon url to the message broker used for");
        System.out.println("                  management communications");
        System.out.println("       <user>     If communications security is enabled, the SonicMQ");
        System.out.println("                  user name");
        System.out.println("       <password> If communications security is enabled, the SonicMQ");
        System.out.println("                  password");
        System.exit(1);
    }

	/**
     * Method enabled as "exit" command. Disconnect from domain.
     * 
     * @return null
     */
    public static String exit() {
        // Disconnects first, then ends the process. The return is never reached; it exists to
        // satisfy the String return type shared by all command methods.
        m_connector.disconnect();
        System.exit(0);
        return null;
    }

    /**
     * Method enabled as "change context" command. Change path for permission management.
     * 
     * @param path
     *            the new path
     * @return null
     */
    public static String changeContext(String path) {
    	// Removes one trailing slash unless the path is just "/". For example, "/Containers/"
    	// becomes "/Containers", while "/" stays "/". A null path throws NullPointerException
    	// here, and the path is not checked against the directory.
    	if (path.endsWith("/") && (path.length() > 1)) {
    		path = path.substring(0, path.length() - 1);
    	}
    	
    	m_path = path;
    	
        // The prompt shows the stored path, for example "/Containers> ".
        setPrompt(m_path + "> ");
        return null;
    }

    /**
     * Reports enforcement as enabled exactly when the domain bean has an authentication domain
     * reference. An AttributeNotFoundException is treated the same as an unset reference.
     */
    public static String showEnforcement() {
        try {
        	IDomainBean domainBean = m_mgmtBeanFactory.getDomainBean();
        	
            IMgmtBeanBase authenticationDomain = null;
            try {
            	authenticationDomain = domainBean.getAuthenticationDomain();
            }
            catch (AttributeNotFoundException ae) {
            	// ignore
            }
            if (authenticationDomain == null) {
                return "Disabled";
            }
            
            // Output looks like: Enabled (Authentication Domain = "<config bean name>").
            return "Enabled (Authentication Domain = \"" + authenticationDomain.getConfigBeanName() + "\")";
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }

    /**
     * Builds one line for each of the three audit flags plus the default audit trail setting. The
     * labels are padded so the "=" signs line up.
     */
    public static String showAudit() {
        try {
        	IDomainBean domainBean = m_mgmtBeanFactory.getDomainBean();
            StringBuffer sb = new StringBuffer();

        	sb.append("Audit Configure Events            = ");
            sb.append(domainBean.getAuditConfigureEvents() ? "enabled" : "disabled");
        	sb.append('\n');
        	sb.append("Audit Manage Events               = ");
            sb.append(domainBean.getAuditManageEvents() ? "enabled" : "disabled");
        	sb.append('\n');
        	sb.append("Centralized Audit                 = ");
            sb.append(domainBean.getEnableCentralizedAudit() ? "enabled" : "disabled");
            sb.append('\n');
            sb.append("Default Audit Trail configuration = ");
            // The configured value is appended as returned, so an unset value prints as "null".
            sb.append(domainBean.getDefaultManagementAuditConfig());

            return sb.toString();
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Collects "/" plus every path found by parseFolder, sorts them, and shows configure
     * permissions for all of them through one directory service call with path headers.
     */
    public static String dumpConfigurePermissions() {
        try {
            ArrayList pathList = new ArrayList();
            pathList.add("/");
        	IView view = m_ds.getView();
            IFolder rootFolder = view.getRootFolder();
            // Starting with an empty prefix makes child paths come out as "/name". Passing false
            // skips the manage-only link filtering, so every element is listed.
            parseFolder(view, pathList, "", rootFolder.list(), false);
            
            String[] pathnames = (String[]) pathList.toArray(IEmptyArray.EMPTY_STRING_ARRAY);
            // The order of the sorted array becomes the order of the path groups in the output.
            pathnames = (String[]) Sorter.sort(pathnames);
            
	        return showConfigurePermissions(pathnames, true);
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Shows only the current path's configure permissions, one per line, without a path header.
     */
    public static String showConfigurePermissions() {
    	return showConfigurePermissions(new String[] {m_path}, false);
    }
    
    /**
     * Fixed text rather than generated output; the names and values match CONFIGURE_PERM_BITS.
     */
    public static String showConfigurePermissionBits() {
    	StringBuffer sb = new StringBuffer();
    	sb.append("ALLOW_READ = 1").append('\n');
    	sb.append("DENY_READ = 2").append('\n');
    	sb.append("ALLOW_WRITE = 4").append('\n');
    	sb.append("DENY_WRITE = 8").append('\n');
    	sb.append("ALLOW_DELETE = 16").append('\n');
    	sb.append("DENY_DELETE = 32").append('\n');
    	sb.append("ALLOW_SET_PERMISSIONS = 64").append('\n');
    	sb.append("DENY_SET_PERMISSIONS = 128");
    	
    	return sb.toString();
    }
    
    /**
     * Fixed text not generated from CONFIGURE_SCOPE_BITS. It lists individual scope constants,
     * while the table holds named combinations.
     */
    public static String showConfigureScopeBits() {
    	StringBuffer sb = new StringBuffer();
    	sb.append("THIS_FOLDER_SCOPE = 1").append('\n');
    	sb.append("ALL_FOLDERS_SCOPE = 2").append('\n');
    	sb.append("THIS_CONFIGURATION_OR_FILE_SCOPE = 4").append('\n');
    	sb.append("ALL_CONFIGURATIONS_AND_FILES_SCOPE = 8");
    	
    	return sb.toString();
    }
    
    /**
     * Same flow as dumpConfigurePermissions, but passing true makes parseFolder keep only
     * container links and add one path per component of each container.
     */
    public static String dumpManagePermissions() {
        try {
        	ArrayList pathList = new ArrayList();
            pathList.add("/");
        	IView view = m_ds.getView();
            IFolder rootFolder = view.getRootFolder();
            parseFolder(view, pathList, "", rootFolder.list(), true);
            
            String[] pathnames = (String[]) pathList.toArray(IEmptyArray.EMPTY_STRING_ARRAY);
            pathnames = (String[]) Sorter.sort(pathnames);
            
	        return showManagePermissions(pathnames, true);
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Queries a single path, so only perms[0] is read. Each permission becomes one line of
     * principal, scope and permission mask with no path header, and an empty result gives an empty
     * string.
     */
    public static String showManagePermissions() {
        try {
            IManagementPermission[][] perms = m_ds.getManagementPermissions(new String[] {m_path}, "manage");
            
	        StringBuffer	sb		= new StringBuffer();
	        
	        for (int i = 0; i < perms[0].length; i++) {
	        	// The line break is added before every permission except the first, so the text
	        	// has no trailing newline.
	        	if (sb.length() > 0) {
	        		sb.append('\n');
	        	}
	        	
	        	IManagementPermission perm = perms[0][i];
	        	sb.append(perm.getPrincipal()).append(", ");
	        	sb.append(getScopeString(MANAGE_SCOPE_BITS, perm.getScope())).append(", ");
	        	sb.append(getPermissionString(MANAGE_PERM_BITS, perm.getPermissions()));
	        }
	        
	        return sb.toString();
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Fixed text; the names and values match MANAGE_PERM_BITS.
     */
    public static String showManagePermissionBits() {
        StringBuffer sb = new StringBuffer();
        sb.append("ALLOW_LIFE_CYCLE_CONTROL = 1").append('\n');
        sb.append("DENY_LIFE_CYCLE_CONTROL = 2").append('\n');
        sb.append("ALLOW_ENABLE_DISABLE_METRICS = 4").append('\n');
        sb.append("DENY_ENABLE_DISABLE_METRICS = 8").append('\n');
        sb.append("ALLOW_NOTIFICATION_SUBSCRIPTION = 16").append('\n');
        sb.append("DENY_NOTIFICATION_SUBSCRIPTION = 32").append('\n');
        sb.append("ALLOW_SET_ATTRIBUTES = 64").append('\n');
        sb.append("DENY_SET_ATTRIBUTES = 128").append('\n');
        sb.append("ALLOW_PERFORM_ACTIONS = 256").append('\n');
        sb.append("DENY_PERFORM_ACTIONS = 512").append('\n');
        sb.append("ALLOW_GET_INFORMATION = 1024").append('\n');
        sb.append("DENY_GET_INFORMATION = 2048");
        
        return sb.toString();
    }
    
    /**
     * Fixed text not generated from MANAGE_SCOPE_BITS. It lists single scope constants, while the
     * table holds combinations such as 21.
     */
    public static String showManageScopeBits() {
        StringBuffer	sb	= new StringBuffer();
        sb.append("ALL_FOLDERS_SCOPE = 1").append('\n');
        sb.append("THIS_CONTAINER_SCOPE = 2").append('\n');
        sb.append("ALL_CONTAINERS_SCOPE = 4").append('\n');
        sb.append("THIS_COMPONENT_SCOPE = 8").append('\n');
        sb.append("ALL_COMPONENTS_SCOPE = 16");
        
        return sb.toString();
    }
    
    /**
     * Only the lookup of the authentication domain is wrapped to give the short "Unknown
     * authentication domain" message. Failures while saving or committing come back as stack-trace
     * text from the outer catch.
     */
    public static String enableEnforcement(String authenticationDomainPath) {
        try {
            IAuthenticationDomainBean authenticationDomainBean = null;
            try {
                authenticationDomainBean = m_mgmtBeanFactory.getAuthenticationDomainBean(authenticationDomainPath);
            }
            catch (MgmtException me) {
                return "Failed: Unknown authentication domain";
            }
            
            IDomainBean domainBean = m_mgmtBeanFactory.getDomainBean();
            // The domain bean is changed locally, then saved and committed. Every domain-setting
            // command below follows the same get, set, save, commit sequence.
            domainBean.setAuthenticationDomain(authenticationDomainBean);
            
            m_mgmtBeanFactory.saveDomainBean(domainBean);
            m_mgmtBeanFactory.commit();
            
            // A null result means success with nothing to print; all write commands here use that
            // convention.
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Turns on the flag that showAudit reports as "Audit Configure Events".
     */
    public static String enableConfigureAudit() {
        try {
        	IDomainBean domainBean = m_mgmtBeanFactory.getDomainBean();
        	domainBean.setAuditConfigureEvents(true);
            
            m_mgmtBeanFactory.saveDomainBean(domainBean);
            m_mgmtBeanFactory.commit();
            
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Turns on the flag that showAudit reports as "Audit Manage Events".
     */
    public static String enableManageAudit() {
        try {
        	IDomainBean domainBean = m_mgmtBeanFactory.getDomainBean();
        	domainBean.setAuditManageEvents(true);
            
            m_mgmtBeanFactory.saveDomainBean(domainBean);
            m_mgmtBeanFactory.commit();
            
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Turns on the flag that showAudit reports as "Centralized Audit".
     */
    public static String enableCentralAudit() {
        try {
        	IDomainBean domainBean = m_mgmtBeanFactory.getDomainBean();
        	domainBean.setEnableCentralizedAudit(true);
            
            m_mgmtBeanFactory.saveDomainBean(domainBean);
            m_mgmtBeanFactory.commit();
            
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Clearing the authentication domain reference is exactly what showEnforcement later reports
     * as "Disabled".
     */
    public static String disableEnforcement() {
        try {
        	IDomainBean domainBean = m_mgmtBeanFactory.getDomainBean();
        	domainBean.setAuthenticationDomain(null);
            
            m_mgmtBeanFactory.saveDomainBean(domainBean);
            m_mgmtBeanFactory.commit();
            
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Turns off the configure audit flag, using the same save and commit steps as the enable
     * command.
     */
    public static String disableConfigureAudit() {
        try {
        	IDomainBean domainBean = m_mgmtBeanFactory.getDomainBean();
        	domainBean.setAuditConfigureEvents(false);
            
            m_mgmtBeanFactory.saveDomainBean(domainBean);
            m_mgmtBeanFactory.commit();
            
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Turns off the manage audit flag.
     */
    public static String disableManageAudit() {
        try {
        	IDomainBean domainBean = m_mgmtBeanFactory.getDomainBean();
        	domainBean.setAuditManageEvents(false);
            
            m_mgmtBeanFactory.saveDomainBean(domainBean);
            m_mgmtBeanFactory.commit();
            
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Turns off the centralized audit flag.
     */
    public static String disableCentralAudit() {
        try {
        	IDomainBean domainBean = m_mgmtBeanFactory.getDomainBean();
        	domainBean.setEnableCentralizedAudit(false);
            
            m_mgmtBeanFactory.saveDomainBean(domainBean);
            m_mgmtBeanFactory.commit();
            
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Stores the string exactly as given, with no format check; showAudit prints it back as the
     * default audit trail configuration.
     */
    public static String setAuditConfig(String configPath) {
        try {
        	IDomainBean domainBean = m_mgmtBeanFactory.getDomainBean();
        	domainBean.setDefaultManagementAuditConfig(configPath);
            
            m_mgmtBeanFactory.saveDomainBean(domainBean);
            m_mgmtBeanFactory.commit();
            
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Scope and permission are parsed before the try, so the RuntimeException getValue throws for
     * an unknown keyword propagates to this method's caller rather than being returned as text.
     * Number strings are used directly: "11" and "40" give the same values as
     * FOLDER_SUBFOLDERS_AND_NODES and DENY_WRITE+DENY_DELETE.
     */
    public static String enableConfigurePermission(String principal, String scope, String permission) {
    	int	scopeValue = parseScope(CONFIGURE_SCOPE_BITS, scope);
    	int	permissionValue = parsePermission(CONFIGURE_PERM_BITS, permission);
    	
        try {
        	// Creates one permission for the principal from the parsed scope and mask, with the
        	// short argument fixed at 0.
        	IManagementPermission perm = m_factory.createManagementPermission(principal, (short) 0, scopeValue, permissionValue);
            // The outer array index lines up with the path index: one path, and for it a list
            // holding one permission, stored under the "configure" category.
            m_ds.setManagementPermissions(new String[] {m_path}, "configure", new IManagementPermission[][] {{perm}}); 
        	
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Same flow as enableConfigurePermission, using the manage tables. For example, "21" and "17"
     * match the keyword forms given in the help text.
     */
    public static String enableManagePermission(String principal, String scope, String permission) {
    	int	scopeValue = parseScope(MANAGE_SCOPE_BITS, scope);
    	int	permissionValue = parsePermission(MANAGE_PERM_BITS, permission);
    	
        try {
        	IManagementPermission perm = m_factory.createManagementPermission(principal, (short) 0, scopeValue, permissionValue);
            // Stored under the "manage" category for the current path only.
            m_ds.setManagementPermissions(new String[] {m_path}, "manage", new IManagementPermission[][] {{perm}}); 
        	
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }

    /**
     * Removes the principal's "configure" permission on the current path. The inner array lists
     * principals for the single path at index 0.
     */
    public static String disableConfigurePermission(String principal) {
        try {
            m_ds.removeManagementPermissions(new String[] {m_path}, "configure", new String[][] {{principal}}); 
        	
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Removes the principal's "manage" permission on the current path.
     */
    public static String disableManagePermission(String principal) {
        try {
            m_ds.removeManagementPermissions(new String[] {m_path}, "manage", new String[][] {{principal}}); 
        	
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Acts on the whole domain and does not read m_path.
     */
    public static String enableDefaultPermissions() {
        try {
            m_ds.setDefaultManagementPermissions(); 
        	
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Removes every configure and manage permission in the domain, regardless of m_path.
     */
    public static String disableAllPermissions() {
        try {
            m_ds.removeAllManagementPermissions(); 
        	
            return null;
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Each help method is tied to its command by the static block registrations. Help texts that
     * embed bit tables rebuild them with formatBitTable on every call, so edits to the tables show
     * up in help automatically.
     */
    public static String exitHelp() {
        return "Usage: exit\n\nDisconnects from the domain and exits this application.";
    }
    
    public static String changeContextHelp() {
        // Describes paths in the same form that parseFolder builds, including the ":ID=" suffix it
        // adds for a component inside a container.
        return "Usage: {change context|cc} <path>\n\nChange the path used for permissions maintenance. \"Configure\" paths are specified "
                + "using folder and top level node paths as displayed in the Sonic Management Console \"Configure\" tree, e.g. "
                + "\"/Brokers/MgmtBroker\". Folder paths should be specified using a trailing \"/\", e.g. \"/Containers/\".\n\n"
                + "Other than component instances, \"Manage\" paths are specified in a similar format. To specify a component instance "
                + "the path should be specfied using the hosting container's path appended with an ID string, e.g. "
                + "\"/Containers/DomainManager:ID=AGENT MANAGER\".";
    }
    
    public static String showEnforcementHelp() {
        return "Usage: show enforcement\n\nShows if enforcement of management permissions is enabled and if so, what "
                + "Authentication Domain is being used.";
    }
    
    public static String showAuditHelp() {
        return "Usage: show audit\n\nShows audit settings:\n\tAudit Configure Events            = {true|false}\n\t"
    			+ "Audit Manage Events               = {true|false}\n\tCentralized Audit                 = {true|false}\n\t"
    			+ "Default Audit Trail configuration = <URL>";
    }
    
    /**
     * Describes the path-header layout that showConfigurePermissions produces when printPath is
     * true: the path on its own line, then tab-indented permission lines.
     */
    public static String dumpConfigurePermissionsHelp() {
    	return "Usage: dump configure permissions\n\nDumps all defined configure permissions. Each path's permissions are"
		+ " displayed in the following format:\n\n\t<path>\n\t\t<principal>, [<scopeValue>] <scopeKeyword>,"
		+ " [<permissionMaskValue>] <bitName1>+<bitName2>...+<bitNameN>\n\t\t...\n\nThe following scope mask values"
		+ " and keywords are recognized:\n\n" + formatBitTable(CONFIGURE_SCOPE_BITS) + "\n\n"
		+ "The following permission bit values and keywords are recognized:" + "\n\n"
		+ formatBitTable(CONFIGURE_PERM_BITS);
    }
    
    public static String showConfigurePermissionsHelp() {
    	return "Usage: show configure permissions\n\nShows all configure permissions for the current path."
    		+ " Each permission is displayed in the following format:\n\n\t<principal>,"
    		+ " [<scopeValue>] <scopeKeyword>, [<permissionMaskValue>] <bitName1>+<bitName2>...+<bitNameN>\n\nThe"
    		+ " following scope mask values and keywords are recognized:\n\n" + formatBitTable(CONFIGURE_SCOPE_BITS)
    		+ "\n\n"
    		+ "The following permission bit values and keywords are recognized:" + "\n\n"
    		+ formatBitTable(CONFIGURE_PERM_BITS);
    }
    
    public static String showConfigurePermissionBitsHelp() {
    	return "Usage: show configure permission bits\n\nShows constant values for configure permission bits.";
    }
    
    public static String showConfigureScopeBitsHelp() {
    	return "Usage: show configure scope bits\n\nshows constant values for configure scope bits.";
    }
    
    /**
     * Same layout as the configure dump help, built from the manage tables.
     */
    public static String dumpManagePermissionsHelp() {
    	return "Usage: dump manage permissions\n\nDumps all defined manage permissions. Each path's permissions are"
    		+ " displayed in the following format:\n\n\t<path>\n\t\t<principal>, [<scopeValue>] <scopeKeyword>,"
    		+ " [<permissionMaskValue>] <bitName1>+<bitName2>...+<bitNameN>\n\t\t...\n\nThe following scope mask values"
    		+ " and keywords are recognized:\n\n" + formatBitTable(MANAGE_SCOPE_BITS) + "\n\n"
    		+ "The following permission bit values and keywords are recognized:" + "\n\n"
    		+ formatBitTable(MANAGE_PERM_BITS);
    }
    
    public static String showManagePermissionsHelp() {
    	return "Usage: show manage permissions\n\nShows all manage permissions for the current path."
    		+ " Each permission is displayed in the following format:\n\n\t<principal>,"
    		+ " [<scopeValue>] <scopeKeyword>, [<permissionMaskValue>] <bitName1>+<bitName2>...+<bitNameN>\n\nThe"
    		+ " following scope mask values and keywords are recognized:\n\n" + formatBitTable(MANAGE_SCOPE_BITS)
    		+ "\n\n"
    		+ "The following permission bit values and keywords are recognized:" + "\n\n"
    		+ formatBitTable(MANAGE_PERM_BITS);
    }
    
    public static String showManagePermissionBitsHelp() {
    	return "Usage: show manage permission bits\n\nShows constant values for manage permission bits.";
    }
    
    public static String showManageScopeBitsHelp() {
    	return "Usage: show manage scope bits\n\nShows constant values for manage scope bits.";
    }
    
    public static String enableEnforcementHelp() {
        return "Usage: enable enforcement <authentication domain path>\n\nEnables enforcement of management permissions using the "
                + "given Authentication Domain. The configuration path to the domain should be quoted if the path includes spaces, "
                + "e.g. \"/Security/Default Authentication\".";
    }
    
    public static String enableConfigureAuditHelp() {
        return "Usage: enable configure audit\n\nEnables recording of \"configure\" audit events.";
    }
    
    public static String enableManageAuditHelp() {
        return "Usage: enable manage audit\n\nEnables recording of \"manage\" audit events.";
    }
    
    public static String enableCentralAuditHelp() {
        return "Usage: enable central audit\n\nEnables centralized recording of audit events.";
    }
    
    public static String disableEnforcementHelp() {
        return "Usage: disable enforcement\n\nDisables enforcement of management permissions (if enabled).";
    }
    
    public static String disableConfigureAuditHelp() {
        return "Usage: disable configure audit\n\nDisables recording of \"configure\" audit events.";
    }
    
    public static String disableManageAuditHelp() {
        return "Usage: disable manage audit\n\nDisables recording of \"manage\" audit events.";
    }
    
    public static String disableCentralAuditHelp() {
        return "Usage: disable central audit\n\nDisables centralized recording of audit events.";
    }
    
    public static String setAuditConfigHelp() {
        return "Usage: set audit config <URL>\n\nSets the path to the default audit log4j configuration (.xml). It is "
                + "recommended that the configuration file be stored in the Sonic filesystem, e.g. "
                + "\"sonicfs:///Security/DefaultAuditConfig.xml\"";
    }
    
    public static String enableConfigurePermissionHelp() {
        // Both examples set the same permission, once by keyword and once by number.
        return "Usage: enable configure permission <principal> <scope> <permissions>\n\nEnables a configure permission for the "
                + "current path using the given scope and permissions.\n\nScope may be specified as an integer bit mask or a"
                + " corresponding keyword. The following mask values and keywords are recognized:\n\n"
                + formatBitTable(CONFIGURE_SCOPE_BITS) + "\n\n"
                + "Permissions may be specified as an integer bit mask or a string of the form "
                + "\"<bitName1>+<bitName2>...+<bitNameN>\". The following bit values and keywords are recognized:" + "\n\n"
                + formatBitTable(CONFIGURE_PERM_BITS) + "\n\n"
                + "Examples:" + "\n\n"
                + "\tenable configure permission Operator1 FOLDER_SUBFOLDERS_AND_NODES DENY_WRITE+DENY_DELETE" + "\n"
                + "\tenable configure permission Operator1 11 40";
    }
    
    public static String enableManagePermissionHelp() {
        return "Usage: enable manage permission <principal> <scope> <permissions>\n\nEnables a manage permission for the "
                + "current path using the given scope and permissions.\n\nScope may be specified as an integer bit mask or a"
                + " corresponding keyword. The following mask values and keywords are recognized:\n\n"
                + formatBitTable(MANAGE_SCOPE_BITS) + "\n\n"
                + "Permissions may be specified as an integer bit mask or a string of the form "
                + "\"<bitName1>+<bitName2>...+<bitNameN>\". The following bit values and keywords are recognized:" + "\n\n"
                + formatBitTable(MANAGE_PERM_BITS) + "\n\n"
                + "Examples:" + "\n\n"
                + "\tenable manage permission Operator1 FOLDER_AND_SUBFOLDERS_CONTAINERS_AND_COMPONENTS "
                + "ALLOW_LIFE_CYCLE_CONTROL+ALLOW_NOTIFICATION_SUBSCRIPTION" + "\n"
                + "\tenable manage permission Operator1 21 17";
    }
    
    public static String disableConfigurePermissionHelp() {
        return "Usage: disable configure permission <principal>\n\nDisables the configure permission for the principal and current path.";
    }
    
    public static String disableManagePermissionHelp() {
        return "Usage: disable manage permission <principal>\n\nDisables the manage permission for the principal and current path.";
    }
    
    public static String enableDefaultPermissionsHelp() {
        return "Usage: enable default permissions\n\nEnables default global (\"/\") permissions for the \"Administrators\" group"
                + " (irrespective of the current path).";
    }
    
    public static String disableAllPermissionsHelp() {
        return "Usage: disable all permissions\n\nDisables all configure and manage permissions in the domain (irrespective of the "
                + "current path).";
    }

    /**
     * Recursively appends element paths under folder to paths, descending into every child that is
     * a folder. In manage mode, links are filtered by the TYPE entry in their TOOL_ATTRIBUTES. A
     * container link adds one path per component, formed as the container path plus ":ID=" plus
     * the component key, followed by the container path itself.
     */
    private static void parseFolder(IView view, ArrayList paths, String folder, String[] children, boolean parseForManagePermissions)
    throws Exception {
        // Folders that contain a "_Default" entry are not traversed
        for (int i = 0; i < children.length; i++) {
            // A single "_Default" child makes the whole folder contribute nothing, because the
            // method returns before adding or descending into any child.
            if (children[i].equals("_Default")) {
                return;
            }
        }
        
		for (int i = 0; i < children.length; i++) {
			// With the root's empty prefix this gives "/Brokers", and one level deeper
			// "/Brokers/MgmtBroker".
			String path = folder + '/' + children[i];
			
        	String type = null;
        	IViewElement element = view.getElement(path);
        	// Filtering applies only in manage mode and only to links; folders and other elements
        	// go straight to the add step.
        	if (parseForManagePermissions && (element instanceof ILink)) {
        		// Links with no TOOL_ATTRIBUTES at all skip this block and are still added below.
        		String toolAttributes = element.getAttributes().getAttribute("TOOL_ATTRIBUTES");
        		if (toolAttributes != null) {
        			int	index = toolAttributes.indexOf("TYPE=");
        			if (index > -1) {
        				// Takes the text after "TYPE=" up to the next ';', or to the end of the
        				// string if there is none. For example, "TYPE=MF_CONTAINER;X" gives
        				// "MF_CONTAINER".
        				type = toolAttributes.substring(index + 5);
        				index = type.indexOf(';');
        				if (index > -1) {
        					type = type.substring(0, index);
        				}
        				
        				if (type.equals("MF_CONTAINER")) {
	        				// Component key names become paths such as
	        				// "/Containers/DomainManager:ID=AGENT MANAGER". They are added before
	        				// the container's own path, and sorting later puts them after it.
	        				IContainerBean	container = m_mgmtBeanFactory.getContainerBean(path);
	        				Iterator it = container.getComponents().getKeyNames().iterator();
	        				while (it.hasNext()) {
	        					paths.add(path + ":ID=" + it.next());
	        				}
        				}
        				else {
        					// Only container links are relevant for manage permissions
        					continue;
        				}
        			}
        			else {
        				// Links whose attributes have no "TYPE=" entry are left out of the manage
        				// path list.
        				continue;
        			}
        		}
        	}
        	
			// Every element that survives the filtering is listed, and only folders are descended
			// into, so the recursion depth follows the folder depth.
			paths.add(path);
			if (element instanceof IFolder) {
					parseFolder(view, paths, path, ((IFolder) element).list(), parseForManagePermissions);
			}
		}
	}
    
    /**
     * Renders the configure permissions of several paths from one directory service call. With
     * printPath true, each path that has permissions gets a header line and tab-indented entries;
     * with false, only the entry lines are produced.
     */
    private static String showConfigurePermissions(String[] paths, boolean printPath) {
        try {
            // The returned array is indexed like paths, so perms[i] holds the permissions of
            // paths[i].
            IManagementPermission[][] perms = m_ds.getManagementPermissions(paths, "configure");
            
	        StringBuffer	sb		= new StringBuffer();
	        
	        for (int i = 0; i < paths.length; i++) {
	        	// Paths without permissions are skipped entirely, with no header line.
	        	if (perms[i].length > 0) {
		        	if (printPath && (perms[i].length > 0)) {
		        		// A non-empty buffer means an earlier group exists. Because that group
		        		// ends without a newline, this line break puts the next header on its own
		        		// line.
		        		if (sb.length() > 0) {
		        			sb.append("\n");
		        		}
		        		
		        		sb.append(paths[i]).append("\n");
		        	}
		        	
		        	for (int j = 0; j < perms[i].length; j++) {
			        	// Separates entries within one path. The group's last entry gets no
			        	// trailing newline.
			        	if (j > 0) {
			        		sb.append('\n');
			        	}
			        	
			        	IManagementPermission perm = perms[i][j];
			        	if (printPath) {
			        		sb.append('\t');
			        	}
			        	// A line reads, for example, "Operator1, [11] FOLDER_SUBFOLDERS_AND_NODES,
			        	// [40] DENY_WRITE+DENY_DELETE".
			        	sb.append(perm.getPrincipal()).append(", ");
			        	sb.append(getScopeString(CONFIGURE_SCOPE_BITS, perm.getScope())).append(", ");
			        	sb.append(getPermissionString(CONFIGURE_PERM_BITS, perm.getPermissions()));
		        	}
		        }
	        }
	        
	        String	permissions	= sb.toString();
	        int	length	= permissions.length();
	        
	        return (length > 0) ? permissions.substring(0, length) : "";
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Same rendering as the configure variant, but reading the "manage" category and using the
     * manage bit tables.
     */
    private static String showManagePermissions(String[] paths, boolean printPath) {
        try {
            // perms[i] again belongs to paths[i], including the component paths that parseFolder
            // added.
            IManagementPermission[][] perms = m_ds.getManagementPermissions(paths, "manage");
            
	        StringBuffer	sb		= new StringBuffer();
	        
	        for (int i = 0; i < paths.length; i++) {
	        	if (perms[i].length > 0) {
		        	if (printPath && (perms[i].length > 0)) {
		        		if (sb.length() > 0) {
		        			sb.append("\n");
		        		}
		        		
		        		sb.append(paths[i]).append("\n");
		        	}
		        	
		        	for (int j = 0; j < perms[i].length; j++) {
			        	if (j > 0) {
			        		sb.append('\n');
			        	}
			        	
			        	IManagementPermission perm = perms[i][j];
			        	if (printPath) {
			        		sb.append('\t');
			        	}
			        	
			        	// A line reads, for example, "Operator1, [21]
			        	// FOLDER_AND_SUBFOLDERS_CONTAINERS_AND_COMPONENTS, [17]
			        	// ALLOW_LIFE_CYCLE_CONTROL+ALLOW_NOTIFICATION_SUBSCRIPTION".
			        	sb.append(perm.getPrincipal()).append(", ");
			        	sb.append(getScopeString(MANAGE_SCOPE_BITS, perm.getScope())).append(", ");
			        	sb.append(getPermissionString(MANAGE_PERM_BITS, perm.getPermissions()));
		        	}
	        	}
	        }
	        
	        String	permissions	= sb.toString();
	        int	length	= permissions.length();
	        
	        return (length > 0) ? permissions.substring(0, length) : "";
        }
        catch (Exception e) {
            return exceptionToString(e);
        }
    }
    
    /**
     * Tries a decimal integer first and otherwise looks up a single keyword. For example, "21"
     * gives 21 and "CONTAINER" gives 2 from MANAGE_SCOPE_BITS. A number is passed on even if no
     * table entry has that value.
     */
    private static int parseScope(ArrayList bitList, String scope) {
    	try {
    		return new Integer(scope).intValue();
    	}
    	catch (NumberFormatException e) {
    		return getValue(bitList, scope);
    	}
    }
    
    /**
     * Tries a decimal integer first, otherwise sums the values of the keywords separated by '+'.
     * For example, "DENY_WRITE+DENY_DELETE" gives 8+32 = 40. A repeated keyword is added twice, so
     * "DENY_WRITE+DENY_WRITE" gives 16. An empty string fails integer parsing, yields no tokens
     * and returns 0.
     */
    private static int parsePermission(ArrayList bitList, String permission) {
    	try {
    		return new Integer(permission).intValue();
    	}
    	catch (NumberFormatException e) {
    		int	bitMask	= 0;
    		StringTokenizer	st	= new StringTokenizer(permission, "+");
    		while (st.hasMoreTokens()) {
    			String	keyword	= st.nextToken();
    			// An unknown keyword throws from getValue, so nothing is summed for the rest of
    			// the string.
    			int	value = getValue(bitList, keyword);
    			
	    		bitMask += value;
    		}
    		
    		return bitMask;
    	}
    }
    
    /**
     * Returns the value of the first entry whose keyword matches exactly, including case. If none
     * matches, it throws a RuntimeException that names the keyword.
     */
    private static int getValue(ArrayList bitList, String keyword) {
		Iterator	iterator	= bitList.iterator();
		while (iterator.hasNext()) {
			BitListElement	bitListElement	= (BitListElement) iterator.next();
			if (bitListElement.keyword.equals(keyword)) {
				return bitListElement.bitValue;
			}
		}
		
		throw new RuntimeException("Invalid keyword: " + keyword);
    }

    /**
     * Finds the first entry whose value equals the whole scope, so only exact combinations get a
     * name. If nothing matches, keyword stays null and the result reads, for example, "[3] null".
     * A stored 16 from the manage table always reads "FOLDER_COMPONENTS".
     */
    private static String getScopeString(ArrayList bitList, int scope) {
		String	keyword	= null;
		Iterator	iterator	= bitList.iterator();
		while (iterator.hasNext()) {
			BitListElement	bitListElement	= (BitListElement) iterator.next();
			if (bitListElement.bitValue == scope) {
				keyword = bitListElement.keyword;
				break;
			}
		}
		
		return "[" + scope + "] " + keyword;
    }
    
    /**
     * Names the bits of a mask by walking the table from its largest value down and subtracting
     * each value that still fits. For 40: 128 and 64 do not fit, 32 fits (leaving 8), 16 does not
     * fit, 8 fits (leaving 0), so the result is "[40] DENY_WRITE+DENY_DELETE". A mask of 0 gives
     * "[0] " with no names.
     */
    private static String getPermissionString(ArrayList bitList, int permissions) {
        int	bitMask = permissions;
        String	permissionsString = "";
        for (int i = bitList.size(); i > 0; i--) {
        	BitListElement	bitListElement	= (BitListElement) bitList.get(i - 1);
        	if ((bitMask - bitListElement.bitValue) >= 0) {
        		// Prepending means the names end up in ascending value order, although the walk
        		// goes from large to small.
        		permissionsString = bitListElement.keyword + ((permissionsString.length() > 0) ? "+" : "") + permissionsString;
        		bitMask -= bitListElement.bitValue;
        	}
        }
        
        return "[" + permissions + "] " + permissionsString;
    }
    
    /**
     * Builds one tab-indented row per entry: the description padded to 57 columns, the value
     * padded to 5, then the keyword. A description of 57 characters or more gets no padding, and a
     * two-digit value such as 11 gets three spaces. Rows are separated by newlines with none after
     * the last row.
     */
    private static String formatBitTable(ArrayList bitList) {
        StringBuffer sb = new StringBuffer();
        Iterator iterator = bitList.iterator();
        while (iterator.hasNext()) {
            BitListElement bitListElement = (BitListElement) iterator.next();
            
            sb.append('\t');
            sb.append(bitListElement.description);
            for (int i = bitListElement.description.length(); i < 57; i++) {
                sb.append(' ');
            }
            sb.append(bitListElement.bitValue);
            for (int i = new Integer(bitListElement.bitValue).toString().length(); i < 5; i++) {
                sb.append(' ');
            }
            sb.append(bitListElement.keyword);
            
            if (iterator.hasNext()) {
                sb.append("\n");
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Captures the stack trace of the exception and of any unwrapped JMX or reflection causes as
     * text, so commands can return failures as their result string. The PrintWriter flushes on
     * each println, which puts the trace lines into the buffer before toByteArray reads it.
     */
    private static String exceptionToString(Exception exception) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(out, true);
        printStackTrace(exception, writer);
        byte[] data = out.toByteArray();
        try {
            out.close();
        }
        catch (IOException io) {
            // ignored...
        }

        // Bytes are decoded with the platform default charset, the same one the PrintWriter used
        // to encode them.
        return new String(data);
    }
    
    /**
     * Prints the trace, then looks for an inner exception held by one of the five JMX or
     * reflection wrapper types through getTargetException. If it finds one, it prints "Caused
     * by..." and recurses. The recursion ends at an exception of another type or at a wrapper
     * whose target is null.
     */
    private static void printStackTrace(Throwable exception, PrintWriter writer) {
        exception.printStackTrace(writer);

        Throwable target = null;

        if (exception instanceof InvocationTargetException) {
            target = ((InvocationTargetException) exception).getTargetException();
        }
        if (exception instanceof RuntimeOperationsException) {
            target = ((RuntimeOperationsException) exception).getTargetException();
        }
        if (exception instanceof RuntimeMBeanException) {
            target = ((RuntimeMBeanException) exception).getTargetException();
        }
        if (exception instanceof ReflectionException) {
            target = ((ReflectionException) exception).getTargetException();
        }
        if (exception instanceof MBeanException) {
            target = ((MBeanException) exception).getTargetException();
        }

        if (target != null) {
            writer.println("Caused by...");
            printStackTrace(target, writer);
        }
    }
    
    /**
     * One row of a bit table: the keyword accepted on input and shown on output, its mask value,
     * and the description used in help tables. The fields are read directly by the lookup and
     * formatting methods.
     */
    private final static class BitListElement {
    	String	keyword;
    	int		bitValue;
    	String	description;
    	
    	private BitListElement(String keyword, int bitValue, String description) {
    		this.keyword = keyword;
    		this.bitValue = bitValue;
    		this.description = description;
    	}
    }
}

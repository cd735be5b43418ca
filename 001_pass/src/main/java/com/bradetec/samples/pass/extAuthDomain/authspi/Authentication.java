package com.bradetec.samples.pass.extAuthDomain.authspi;

import com.bradetec.samples.pass.extAuthDomain.util.IConstant;
import com.bradetec.samples.pass.extAuthDomain.util.XMLFileReader;
import com.bradetec.security.pass.broker.ConnectionException;
import com.bradetec.security.pass.broker.IAuthentication;
import com.bradetec.security.pass.broker.IBrokerSecurityCache;
import com.bradetec.security.pass.broker.UnauthenticatedException;
import com.bradetec.security.pass.client.IPasswordUser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public final class Authentication implements IAuthentication, IConstant {
	private static boolean				s_verbose = false;
    private HashMap m_passwordUser = null;
    private HashMap m_groups = null;
    private IBrokerSecurityCache m_cache;
    private Thread m_updateCacheThread;
    private HashMap m_configuration;
    
    public Authentication() {
    	if (s_verbose) {System.out.println("\r\n-------- Authentication -----------------");}
    }
    
    /**
     * A simple command line test driver for the authentication SPI.
     * 
     * Reads the property file given with -prop, initializes this SPI with it,
     * authenticates TEST_USER with TEST_USER_CREDENTIALS and then calls
     * updateUserInfo() for a list of users.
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

    	Authentication sample = new Authentication();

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
		sample.m_configuration = new HashMap();
        if (prop != null)
        {
        	int size = prop.size();
        	if (size > 0)
        		sample.m_configuration.putAll(prop);
        }
        String s = (String)sample.m_configuration.get("Authentication.trace");
        if ((s != null) && (s.equalsIgnoreCase("true")))
        	s_verbose = true;
    	if (s_verbose) {System.out.println("\r\n-------- Authentication.main() -----------------");}
		sample.setConfigInfo(sample.m_configuration);
    	try {
			sample.init();
		} catch (ConnectionException ex) {
			ex.printStackTrace();
			System.exit(0);
		}
    	
    	String username;
    	byte[] credential;
    	IPasswordUser passwordUser = null;
    	
    	//make sure that authenticate() works
    	username = (String) sample.m_configuration.get("TEST_USER");
    	String password = (String) sample.m_configuration.get("TEST_USER_CREDENTIALS");
    	credential = password.getBytes();
		try {
			passwordUser = sample.authenticate(username, credential, null);
	    	if (s_verbose && passwordUser != null)
	    		if (passwordUser.getGroups() != null)
	    		{
	    			for (int i=0; i < passwordUser.getGroups().length; i++)
	    			{
	    				System.out.println("Group # " + (i+1) + " " + passwordUser.getGroups()[i]);
	    			}
	    		}
		} catch (UnauthenticatedException ex) {
			ex.printStackTrace();
			System.exit(0);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(0);
		}

		System.out.println("\r\nTested Authentication SPI implementation successfully \r\n");
    	
		//make sure that updateUserInfo() works
		System.out.println("\r\n-------- updateUserInfo -----------------");
		System.out.println("Testing updateUserInfo ");
    	String[] usersToUpdate = new String[10];
		usersToUpdate[0] = username;
		usersToUpdate[1] = "rdaugherty";
		usersToUpdate[2] = "hmiller";
		usersToUpdate[3] = "scarter";
		usersToUpdate[4] = "tmorris";
		usersToUpdate[5] = "cschmith";
		usersToUpdate[6] = "abergin";
		usersToUpdate[7] = "jwalker";
		usersToUpdate[8] = "kwinters";
		usersToUpdate[9] = "trigden";
		try {
			IPasswordUser[] users = sample.updateUserInfo(usersToUpdate);
			if (s_verbose && users != null)
				for (int j=0; j < users.length; j++)
				{
					IPasswordUser user = (IPasswordUser)users[j];
					if(user == null)
						continue;
					System.out.println("\r\nUser: "+user.getName());
					if(user.getPassword() != null)
						System.out.println("\tPassword: ********");
					String[] g = user.getGroups();
					for(int k = 0; g != null && k < g.length; k++) {
						System.out.println("\tGroup " + (k+1) + ": " + g[k]);
					}	    	            
				}
		} catch (ConnectionException e) {
			e.printStackTrace();
			System.exit(0);
		}
    }
    
    /**
     * Stores the given configuration, or an empty one if none is given, and
     * makes sure that REFRESH_FREQUENCY and MAXIMUM_NUMBER_OF_REFRESH hold
     * Integer values, using 5 where a value is missing or not a number.
     * 
     * @param configuration
     */
	public void setConfigInfo(HashMap configuration) {
        //get configuration information from the caller
		if( configuration == null || configuration.size() == 0)
        	m_configuration = new HashMap();		
		else
			m_configuration = configuration;
        String s = (String)m_configuration.get("Authentication.trace");
        if ((s != null) && (s.equalsIgnoreCase("true")))
        	s_verbose = true;
		if (s_verbose) {System.out.println("\r\n-------- Authentication.setConfigInfo() -----------------");}
		
		//warn if USERS_XML or GROUPS_XML is not set
        if (m_configuration.get("USERS_XML") == null)
        {
     		System.err.println("Missing value for property USERS_XML");
     		System.out.println("\tTry using <Sonic_Installs_Directory>/samples/AdvancedSecurity/com/bradetec/samples/pass/extAuthDomain/securityStore/Users.xml");
        }
        if (m_configuration.get("GROUPS_XML") == null)
        {
     		System.err.println("Missing value for property GROUPS_XML");
     		System.out.println("\tTry using <Sonic_Installs_Directory>/samples/AdvancedSecurity/com/bradetec/samples/pass/extAuthDomain/securityStore/Groups.xml");
        }
        Object o = m_configuration.get("REFRESH_FREQUENCY");
        //make sure key is set and its value is stored as an Integer
        if ((o != null) && (o instanceof Integer))
        {
        	m_configuration.put("REFRESH_FREQUENCY", o);
        }
        else
        {
        	s = (String)o;
            if (s == null)
            {
         		System.err.println("Missing value for property REFRESH_FREQUENCY");
         		System.out.println("\tUsing 5");
        		m_configuration.put("REFRESH_FREQUENCY", new Integer(5));
            }        	
        	else
        	{
        		try {
					if (s != null) s = s.trim();
					m_configuration.put("REFRESH_FREQUENCY", Integer.valueOf(s));
				} catch (NumberFormatException e) {
					e.printStackTrace();
		     		System.out.println("Using 5");
		    		m_configuration.put("REFRESH_FREQUENCY", new Integer(5));
				}
        	}
        }

        o = m_configuration.get("MAXIMUM_NUMBER_OF_REFRESH");
        //make sure key is set and its value is stored as an Integer
        if ((o != null) && (o instanceof Integer))
        {
        	m_configuration.put("MAXIMUM_NUMBER_OF_REFRESH", o);
        }
        else
        {
        	s = (String)o;
        	if (s == null)
            {
         		System.err.println("Missing value for property MAXIMUM_NUMBER_OF_REFRESH");
         		System.out.println("\tUsing 5");
        		m_configuration.put("MAXIMUM_NUMBER_OF_REFRESH", new Integer(5));
            }        	        	
        	else
        	{
        		try {
					if (s != null) s = s.trim();
					m_configuration.put("MAXIMUM_NUMBER_OF_REFRESH", Integer.valueOf(s));
				} catch (NumberFormatException e) {
					e.printStackTrace();
		     		System.out.println("Using 5");
		    		m_configuration.put("MAXIMUM_NUMBER_OF_REFRESH", new Integer(5));
				}
        	}
        }
        
		if (s_verbose) 
		{
			System.out.println("\r\nConfiguration for Authentication SPI implementaion is ...");
			Iterator i = m_configuration.keySet().iterator();
			while (i.hasNext())
			{
				String key = (String) i.next();
				System.out.println("\t" + key + " : " + m_configuration.get(key));
			}
		}			
	}
	
	/**
	 * Loads users and groups from the configured XML files, resolves them
	 * and starts the cache update thread, interrupting a previous one.
	 * Any failure is rethrown as a ConnectionException.
	 */
	public void init() throws ConnectionException {
		if (s_verbose) {System.out.println("\r\n-------- Authentication.init() -----------------");}

		try {
			//load users and groups
			String filenameAndLocation = (String)m_configuration.get("USERS_XML");
	    	m_passwordUser = XMLFileReader.getXMLFileReader().getUsers(filenameAndLocation);
			filenameAndLocation = (String)m_configuration.get("GROUPS_XML");
	    	m_groups = XMLFileReader.getXMLFileReader().getGroups(filenameAndLocation);
			//resolve them 
	    	XMLFileReader.getXMLFileReader().resolveUsersAndGroups(m_passwordUser, m_groups);
			
			//start a new thread to refresh the cache
			if (m_updateCacheThread != null)
				m_updateCacheThread.interrupt();
			m_updateCacheThread = new Thread(new UpdateCache(this), "UpdateCache Thread");
			m_updateCacheThread.setDaemon(true);
			m_updateCacheThread.start();
		}
		catch (Exception e) {
			throw new ConnectionException (e);
		}				
	}

	/**
	 * Always returns true, so client credentials are requested.
	 */
	public boolean aquireClientCredentials() {
		return true;
	}

	/**
	 * Returns the IPasswordUser for the given username if the supplied
	 * credentials match its password, or if the user has no password.
	 * Throws the UnauthenticatedException if the user is unknown or the
	 * credentials do not match.
	 * 
	 * @param username
	 *           string representing the user to be authenticated.
	 * @param credentials
	 *           property to be used to verify authentication.
	 * @param clientCert
	 *           array of X509Certificate; if the username is AUTHENTICATED,
	 *           the common name of [0] is used as the username. May be null.
	 * @return the authenticated user wrapped in an IPasswordUser object.
	 */	
	public IPasswordUser authenticate(String username, byte[] credentials,
			X509Certificate[] clientCert) throws ConnectionException,
			UnauthenticatedException {
    	if (s_verbose) 
    	{
    		System.out.println("\r\n-------- Authentication.authenticate() -----------------");
    		System.out.println("username: " + username);
        	System.out.println("credentials: " + (credentials == null ? "null":"********"));
        	if ((clientCert != null) && (clientCert.length != 0))
        	{
            	for (int i=0; i < clientCert.length; i++)
            	{
            		X509Certificate x509 = clientCert[i];
            		if (x509 == null)
            			continue;
            		Principal p = x509.getSubjectDN();
            		if (p == null)
            			continue;
    				System.out.println("X509Certificate["+i+"]: " + p.getName());
            	}        		
        	}
    	}
		
		// if the username is AUTHENTICATED, one needs to extract the client's
		// authenticated identity from X509CERT, if present

		if (("AUTHENTICATED".equals(username)) && (clientCert != null) && (clientCert.length != 0)) {
			// This code tries to get the common name from the first certificate
			// only. However if he/she wants to implement his/her own naming
			// scheme, he/she should go ahead and implement it.
			String CNprefix = "CN="; 
			X509Certificate x509 = clientCert[0]; 
			if (x509 != null) {
				String principalName = x509.getSubjectDN().getName();
				int i = principalName.indexOf(CNprefix);
				if (i != -1) {
					int j = principalName.indexOf(",", i + CNprefix.length());
					// the common name may be the last part of the name
					if (j == -1)
						j = principalName.length();
					username = principalName.substring(
							i + CNprefix.length(), j);
					if(s_verbose)
						System.out.println("Using X509Certificate Common Name " + username);
				}
			}

			
		}
		
		IPasswordUser user = (IPasswordUser)m_passwordUser.get(username);
		if (user == null)
			throw new UnauthenticatedException("User not found " + username);
		if (user.getPassword() == null)	// this user does not have a password
			return user;						
		
		
			// compare the arrays
			if (java.util.Arrays.equals(user.getPassword(), credentials)) {				
				return user;
			} else {
				throw new UnauthenticatedException("Could not match the password");	
			}
	}
	
	/**
	 * Place reference to the cache. It is used by the cache update thread
	 * to update the external users.
	 */
	public void setSecurityCache(IBrokerSecurityCache cache) {
		m_cache = cache;
	}
	
	/**
	 * Returns the known users among the given usernames.
	 * 
	 * @param users
	 *           a list of usernames to return information for.
	 * @return An array of the IPasswordUser objects found, or null if none
	 *         was found or an error occurred.
	 */
	public IPasswordUser[] updateUserInfo(String[] users) throws ConnectionException {
		if(users == null)
			return null;
		try {
			ArrayList updatedUsers = new ArrayList();
			for (int i=0; i < users.length; i++)
			{
				String uid = users[i];
				if (uid == null)
					continue;
				IPasswordUser u = (IPasswordUser)m_passwordUser.get(uid);
				if (u != null)
					updatedUsers.add(u);
			}

			if(updatedUsers == null || updatedUsers.isEmpty())
				return null;
			
			IPasswordUser[] pUsers = new IPasswordUser[updatedUsers.size()];
			updatedUsers.toArray(pUsers);
			return pUsers;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	HashMap getConfigInfo() {
		return m_configuration;
	}

	IBrokerSecurityCache getSecurityCache() {
		return m_cache;
	}
	
	private static void printUsage()
	{
		StringBuffer use = new StringBuffer();
		use.append("\r\nusage: " + Authentication.class.getName() + " (options) ...\r\n\r\n");
		use.append("options:\r\n");
		use.append("  -prop name   Fully qualified name of the property file. (Required)\r\n");
		use.append("               \tExample:\r\n" +
					"               \tC:/Sonic_Installs/SonicMQ_6.x/AdvancedSecurity/scripts/AuthenticationSPI.properties\r\n");
		use.append("  -h           This help screen.\r\n");
        System.err.println(use);
	}
}

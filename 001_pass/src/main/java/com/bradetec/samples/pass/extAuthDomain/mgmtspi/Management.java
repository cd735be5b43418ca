/*
 * Serves users and groups to the IManagement interface from XML files rather than a directory
 * server. connect stores the configuration and reads the users and groups files named by USERS_XML
 * and GROUPS_XML through the shared XMLFileReader. It keeps them as arrays that getUser, getGroup,
 * getUsers and getGroups scan or return, and starts a daemon thread running EventTransport with
 * this object and the configuration. Each text message reaching onMessage names a change event:
 * the matching XML file beside the configured users or groups file is loaded, wrapped by
 * EventGenerator and passed to the one registered listener. Lookups give null until connect has
 * loaded data, and main is a stand-alone test calling connect, getUsers, getGroups and disconnect
 * in that order.
 */
package com.bradetec.samples.pass.extAuthDomain.mgmtspi;

import com.bradetec.samples.pass.extAuthDomain.loginspi.PasswordUser;
import com.bradetec.samples.pass.extAuthDomain.mgmtspi.event.EventGenerator;
import com.bradetec.samples.pass.extAuthDomain.mgmtspi.event.EventTransport;
import com.bradetec.samples.pass.extAuthDomain.util.Group;
import com.bradetec.samples.pass.extAuthDomain.util.IConstant;
import com.bradetec.samples.pass.extAuthDomain.util.XMLFileReader;
import com.bradetec.security.pass.client.IPasswordUser;
import com.bradetec.security.pass.mf.ConnectionException;
import com.bradetec.security.pass.mf.IGroup;
import com.bradetec.security.pass.mf.IManagement;
import com.bradetec.security.pass.mf.INotificationListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

/**
 *This class implements an External Management service (Hence <code>IManagement</code>) in which the data resides
 *in flat files (hence Management 'External') instead of LDAP, OS-native user manager, and so on.
 */
public class Management implements IManagement, IConstant, MessageListener
{
    /**
     * Debug statements (example: Message headers and bodies, etc.)
     */
    public static boolean s_debug = false;

    /**
     * Verbose statements (example: Trace, Configuration, etc.)
     */
    public static boolean s_verbose = false;

    /**
     *Configuration properties for this Management SPI implementation as a HashMap
     */
    private HashMap m_configuration;

    /**
     *Users
     */
    private IPasswordUser[] m_passwordUsers = null;

    /**
     *Groups
     */
    private IGroup[] m_groups = null;

    /**
     *A notification listener to hold the listener assigned via the <code>setNotificationListener(INotificationListener)</code> method.
     */
    private INotificationListener m_listener;

    /**
     *Handle on the thread created to receive event commands for this Management SPI implementation.
     */
    private Thread m_mgmtSPIEventTransportThread;

    /** 
     * A special string used within file names
     */
    private static final String SEPERATOR_STR = "/";
   

    
    /**
     * Constructor
     */
    public Management()
    {
        // s_verbose is static, so this banner appears only if the flag was set beforehand, as main
        // does before constructing.
        if (s_verbose)
            System.out.println("\r\n-------- Management -----------------");
    }

    /**
     * Loads the users and groups from the files named in the configuration and starts the event transport thread.
     * 
     * @param configuration		Properties needed to connect
     * 
     * @exception ConnectionException	Unable to connect.
     */
    public void connect(HashMap configuration) throws ConnectionException
    {
        //--- Keep the given configuration, or start with an empty one
        if (configuration != null && configuration.size() != 0)
        {
            // A non-empty map is kept by reference, so the defaults and normalised flags written
            // below also appear in the caller's map.
            m_configuration = configuration;
        } 
        else
        {
            // A null or empty map is replaced by a fresh one, so the later put calls always have a
            // target.
            m_configuration = new HashMap();
        }
       
        // The key Management.trace sets s_debug. Any value other than a case-insensitive "true"
        // means false, and the normalised value is written back. Both flags are static and shared
        // by every instance.
        String tempStr = (configuration != null)?(String)configuration.get("Management.trace"):null;
        s_debug = (tempStr != null)?tempStr.equalsIgnoreCase("true"):false;
        m_configuration.put("Management.trace", s_debug?"true":"false");
   
        // The key Management.debug sets s_verbose, with the same true/false rule and write-back as
        // the key above.
        tempStr = (configuration != null)?(String)configuration.get("Management.debug"):null;
        s_verbose = (tempStr != null)?tempStr.equalsIgnoreCase("true"):false;
        m_configuration.put("Management.debug", s_verbose?"true":"false");
   
        if (s_verbose)
            System.out.println("--------- connect ---------");
   
        //--- For error detection of missing parameteres.
        if (m_configuration.get("USERS_XML") == null)
        {
            // A missing users or groups file name is only reported, with no default. The null name
            // reaches XMLFileReader below, and any exception from there becomes a
            // ConnectionException.
            System.err.println("Missing value for property USERS_XML");
            System.out.println("\tTry using <Sonic_Installs_Directory>/samples/AdvancedSecurity/" +
                "com/bradetec/samples/pass/extAuthDomain/securityStore/Users.xml");
        }
        if (m_configuration.get("GROUPS_XML") == null)
        {
            System.err.println("Missing value for property GROUPS_XML");
            System.out.println("\tTry using <Sonic_Installs_Directory>/samples/AdvancedSecurity/" +
                "com/bradetec/samples/pass/extAuthDomain/securityStore/Groups.xml");
        }
        // The remaining keys get fixed defaults when absent. This class never reads them again;
        // they reach EventTransport with the rest of the map.
        if (m_configuration.get("TEST_USER") == null)
        {
            System.err.println("Missing value for property TEST_USER");
            System.out.println("\tUsing kvaughan");
            m_configuration.put("TEST_USER", "kvaughan");
        }
        if (m_configuration.get("TEST_USER_CREDENTIALS") == null)
        {
            System.err.println("Missing value for property TEST_USER_CREDENTIALS");
            System.out.println("\tUsing bribery");
            m_configuration.put("TEST_USER_CREDENTIALS", "bribery");
        }
        if (m_configuration.get("SONIC_DS_BROKER_URL") == null)
        {
            System.err.println("Missing value for property SONIC_DS_BROKER_URL");
            System.out.println("\tUsing tcp://localhost:2506");
            m_configuration.put("SONIC_DS_BROKER_URL", "tcp://localhost:2506");
        }
        if (m_configuration.get("SONIC_DS_BROKER_USERNAME") == null)
        {
            System.err.println("Missing value for property SONIC_DS_BROKER_USERNAME");
            System.out.println("\tUsing Administrator");
            m_configuration.put("SONIC_DS_BROKER_USERNAME", "Administrator");
        }
        if (m_configuration.get("SONIC_DS_BROKER_PASSWORD") == null)
        {
            System.err.println("Missing value for property SONIC_DS_BROKER_PASSWORD");
            System.out.println("\tUsing Administrator");
            m_configuration.put("SONIC_DS_BROKER_PASSWORD", "Administrator");
        }
   
   
        // In verbose mode every key and value is listed, including the defaults just added.
        if (s_verbose)
        {
            System.out.println("\r\nConfiguration for Management SPI implementaion is ...");
            Iterator iter = m_configuration.keySet().iterator();
            while (iter.hasNext())
            {
                String key = (String)iter.next();
                System.out.println("\t" + key + " : " + m_configuration.get(key));
            }
        }
   
        try
        {
            String filenameAndLocation = (String)m_configuration.get("USERS_XML");
            // Both maps are read first, then resolveUsersAndGroups receives them together, and
            // only the values left in them afterwards are stored.
            HashMap users = XMLFileReader.getXMLFileReader().getUsers(filenameAndLocation);
            filenameAndLocation = (String)m_configuration.get("GROUPS_XML");
            HashMap groups = XMLFileReader.getXMLFileReader().getGroups(filenameAndLocation);
            XMLFileReader.getXMLFileReader().resolveUsersAndGroups(users, groups);
      
            // Each users value must be an IPasswordUser and each groups value an IGroup. Otherwise
            // toArray throws ArrayStoreException, which the catch turns into a
            // ConnectionException. Array order follows HashMap iteration and is not fixed.
            m_passwordUsers = new IPasswordUser[users.values().size()];
            users.values().toArray(m_passwordUsers);
            m_groups = new IGroup[groups.values().size()];
            groups.values().toArray(m_groups);
            
            // A repeated connect interrupts the previous transport thread before starting a new
            // one, so only the newest thread is referenced.
            if (m_mgmtSPIEventTransportThread != null)
                m_mgmtSPIEventTransportThread.interrupt();
            
            m_mgmtSPIEventTransportThread = new Thread(new EventTransport(this, m_configuration)
            							, "Management SPI Event Transport");
            // As a daemon, the thread does not keep the JVM running once the other threads have
            // finished.
            m_mgmtSPIEventTransportThread.setDaemon(true);
            m_mgmtSPIEventTransportThread.start();
        }
        catch (Exception e)
        {
            // Every failure while loading or starting is wrapped. If it happens before the arrays
            // are assigned, the previously loaded users and groups stay in place.
            throw new ConnectionException(e);
        }
    }
    
    /**
     * Close the connection to the repository.
     */
    public void disconnect()
    {
        if (s_verbose)
            System.out.println("--------- disconnect disconnecting...  ---------");
   
        // Only the transport thread is interrupted. The loaded users, groups and listener remain,
        // so lookups still answer after disconnect.
        if (m_mgmtSPIEventTransportThread != null)
            m_mgmtSPIEventTransportThread.interrupt();
    }
    
    /**
     * Retrieves a group by name.
     * 
     * @param id	The name of the group.
     * 
     * @return the IGroup, or null if not found.
     * @exception ConnectionException	Connection to repository is closed.
     */
    public IGroup getGroup(String id) throws ConnectionException
    {
        if (s_verbose)
            System.out.println("--------- getGroup ---------");
        
        // Linear scan with an exact, case-sensitive name match. Null entries and null names are
        // skipped, and the first match wins if names repeat. A null id or no loaded groups gives
        // null.
        if (id != null && m_groups != null && m_groups.length > 0)
        {
            for (int i=0; i<m_groups.length; i++)
            {
                IGroup group = m_groups[i];
                if (group != null)
                {
                    String groupName = group.getName();
                    if (groupName != null && groupName.equals(id))
                    {
                        return group;
                    }
                }
            }
        }
        return null;
    }
   
    /**
     * Gets all the groups available in the repository.
     * 
     * @return IGroup[]
     * 
     * @exception ConnectionException	Connection to repository is closed.
     */
    public IGroup[] getGroups() throws ConnectionException
    {
        if (s_verbose)
            System.out.println("--------- getGroups ---------");
        
        // Returns the stored array itself, not a copy, so element changes by a caller affect later
        // lookups. It is null before a successful connect.
        return m_groups;
    }
   
    /**
     * Retrieve an user by name.
     * 
     * @param	id	The name of the user.
     * 
     * @return IPasswordUser
     * 
     * @exception	ConnectionException	Connection to repository is closed.
     */
    public final IPasswordUser getUser(String id) throws ConnectionException
    {
        // Same scan rules as getGroup: exact, case-sensitive, first match, and null for a null id
        // or before connect. Unlike getGroup it prints no verbose trace.
        if (id != null && m_passwordUsers != null && m_passwordUsers.length > 0)
        {
            for (int i=0; i<m_passwordUsers.length; i++)
            {
                IPasswordUser user = m_passwordUsers[i];
                if (user != null)
                {
                    String userName = user.getName();
                    if (userName != null && userName.equals(id))
                    {
                        return user;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Retrieve all the users in the repository.
     * 
     * @return IPasswordUser[]
     * 
     * @exception	ConnectionException	Connection to repository is closed.
     */
    public IPasswordUser[] getUsers() throws ConnectionException
    {
        // Returns the stored array itself, which is null until connect succeeds.
        return m_passwordUsers;
    }
   
   /**
    * Register an <code>INotificationListener</code> to get notified of changes.
    *@param listener	instance to invoke when an event command is received in <code>onMessage(Message)</code>.
    *@return <code>true</code>
    */
   public boolean setNotificationListener(INotificationListener listener)
   {
      // Only one listener is held; a second call replaces the first, and the result is always
      // true.
      m_listener = listener;
      return true;
   }
   
   /**
   *  Removes the registered notification listener.
   */
   public void deleteNotificationListener() 
   {
      if (s_verbose)
         System.out.println("--------- deleteNotificationListener ---------");
       
       // With no listener, onMessage still reads the event files, but the resulting events are
       // dropped.
       m_listener = null;
   }
    
    /**
     * Runs a sample, connecting to the datastore, and retrieving values.
     * 
     * @param	argv
     */
    public static void main(String[] argv)
    {
        Properties prop = new Properties();
        // Used when -prop is absent or given without a value.
        String propertiesFileLocation = "C:/Sonic_Installs/SonicMQ_6.x/AdvancedSecurity/scripts/ManagementSPI.properties";
        // handle command line options
        for (int i = 0; i < argv.length; i++)
        {
            String arg = argv[i];
            if (arg.equals("-prop"))
            {
                if (i == argv.length - 1 || argv[i + 1].startsWith("-"))
                {
                    System.err.println("WARNING: missing property file. " + "\r\n\tUsing default " + propertiesFileLocation);
                } 
                else
                {
                    // The path is trimmed; any following token that does not start with "-" is
                    // accepted as the path.
                    propertiesFileLocation = argv[++i].trim();
                }
            } 
            else if (arg.equals("-h"))
            {
                printUsage();
                System.exit(1);
            } 
            else
            {
                System.err.println("error: unexpected argument: " + arg);
                printUsage();
                System.exit(1);
            }
        }
        try
        {
            // The inner finally closes the stream even if load fails. A missing or unreadable file
            // ends the program with status 1.
            FileInputStream in = new FileInputStream(propertiesFileLocation);
            try
            {
                prop.load(in);
            }
            finally
            {
                in.close();
            }
        } 
        catch (FileNotFoundException ex)
        {
            ex.printStackTrace();
            System.exit(1);
        } 
        catch (IOException ex)
        {
            ex.printStackTrace();
            System.exit(1);
        }
        HashMap configuration = new HashMap();
        // prop is never null here. An empty file leaves the map empty, and connect then starts
        // from a fresh map.
        if (prop != null && prop.size() > 0)
            configuration.putAll(prop);
        
        // The flags are set here, before the constructor runs, so its verbose banner can appear.
        // connect reads them again from the same map.
        String tempStr = (String)configuration.get("Management.trace");
        s_debug = (tempStr != null)?tempStr.equalsIgnoreCase("true"):false;
        configuration.put("Management.trace", s_debug?"true":"false");
   
        tempStr = (String)configuration.get("Management.debug");
        s_verbose = (tempStr != null)?tempStr.equalsIgnoreCase("true"):false;
        configuration.put("Management.debug", s_verbose?"true":"false");
   
        Management sample = new Management();
        try
        {
            System.out.println("\r\nTest connect.....");
            // A ConnectionException from connect skips the remaining steps, disconnect included.
            sample.connect(configuration);
            
            System.out.println("\r\nTest getUsers.....");
            IPasswordUser[] u = sample.getUsers();
            // Counts print only in verbose mode, and null arrays are skipped.
            if (s_verbose && u != null)
                System.out.println("Number of users: " + u.length);
            
            System.out.println("\r\nTest getGroups.....");
            IGroup[] g = sample.getGroups();
            if (s_verbose && g != null)
                System.out.println("Number of groups: " + g.length);
   
            System.out.println("\r\nTest disconnect.....");
            sample.disconnect();
        }
        catch (ConnectionException e)
        {
            e.printStackTrace();
        }
    }
   
    /**
     * Prints out a usage message.
     */
    private static final void printUsage()
    {
        // Built in one buffer and written to standard error in a single call.
        StringBuffer use = new StringBuffer();
        use.append("usage: " + Management.class.getName() + " (options) ...\r\n\r\n");
        use.append("options:\r\n");
        use.append("  -prop name   Fully qualified name of the property file. (Required)\r\n");
        use.append("               \tExample:\r\n");
        use.append("               \tC:/Sonic_Installs/SonicMQ_6.x/AdvancedSecurity/scripts/ManagementSPI.properties\r\n");
        use.append("  -h           This help screen.\r\n");
        System.err.println(use);
    }
    
    /*
     * (non-Javadoc)
     * @see javax.jms.MessageListener#onMessage(javax.jms.Message)
     */
    public void onMessage(Message message)
    {
       // Messages other than TextMessage are ignored. The text is compared case-insensitively with
       // six command names; an unknown command is printed and nothing more happens.
       if (message instanceof TextMessage)
        {
          TextMessage textMessage = (TextMessage)message;
          try
          {
         	  String event = textMessage.getText();
             System.out.println("Received event command " + event);
             String filenameAndLocation = null;
             if (event.equalsIgnoreCase("GroupsAdded"))
             {
                // The event file sits in the directory of the configured groups file and takes the
                // command's name: a GROUPS_XML of "/data/store/Groups.xml" gives
                // "/data/store/GroupsAdded.xml". The path must contain "/". With none, lastIndexOf
                // returns -1 and substring throws an exception that the JMSException catch does
                // not handle.
                filenameAndLocation = (String)m_configuration.get("GROUPS_XML");
                filenameAndLocation = filenameAndLocation.substring(0, filenameAndLocation.lastIndexOf(SEPERATOR_STR));
                filenameAndLocation = filenameAndLocation + SEPERATOR_STR + "GroupsAdded" + ".xml";
                // The file becomes a separate array and m_groups is left unchanged; only the
                // listener learns of these groups. A file with no groups sends null to
                // EventGenerator.
                IGroup[] groups = getGroups(filenameAndLocation);
                if (m_listener != null)
                   m_listener.onNotification(EventGenerator.getEventGroupsAdded(groups));
             }
             else if (event.equalsIgnoreCase("GroupsModified"))
             {
                // Modified and deleted events follow the same steps as added events, differing
                // only in the file name and the EventGenerator factory that wraps the array.
                filenameAndLocation = (String)m_configuration.get("GROUPS_XML");
                filenameAndLocation = filenameAndLocation.substring(0, filenameAndLocation.lastIndexOf(SEPERATOR_STR));
                filenameAndLocation = filenameAndLocation + SEPERATOR_STR + "GroupsModified" + ".xml";
                IGroup[] groups = getGroups(filenameAndLocation);
                if (m_listener != null)
                   m_listener.onNotification(EventGenerator.getEventGroupsModified(groups));
             }
             else if (event.equalsIgnoreCase("GroupsDeleted"))
             {
                filenameAndLocation = (String)m_configuration.get("GROUPS_XML");
                filenameAndLocation = filenameAndLocation.substring(0, filenameAndLocation.lastIndexOf(SEPERATOR_STR));
                filenameAndLocation = filenameAndLocation + SEPERATOR_STR + "GroupsDeleted" + ".xml";
                IGroup[] groups = getGroups(filenameAndLocation);
                if (m_listener != null)
                   m_listener.onNotification(EventGenerator.getEventGroupsDeleted(groups));
             }
             else if (event.equalsIgnoreCase("UsersAdded"))
             {
                // Same derivation from USERS_XML: "/data/store/Users.xml" gives
                // "/data/store/UsersAdded.xml". The users read from it are not merged into
                // m_passwordUsers.
                filenameAndLocation = (String)m_configuration.get("USERS_XML");
                filenameAndLocation = filenameAndLocation.substring(0, filenameAndLocation.lastIndexOf(SEPERATOR_STR));
                filenameAndLocation = filenameAndLocation + SEPERATOR_STR + "UsersAdded" + ".xml";
                IPasswordUser[] users = getUsers(filenameAndLocation);
                if (m_listener != null)
                   m_listener.onNotification(EventGenerator.getEventUsersAdded(users));
             }
             else if (event.equalsIgnoreCase("UsersModified"))
             {
                filenameAndLocation = (String)m_configuration.get("USERS_XML");
                filenameAndLocation = filenameAndLocation.substring(0, filenameAndLocation.lastIndexOf(SEPERATOR_STR));
                filenameAndLocation = filenameAndLocation + SEPERATOR_STR + "UsersModified" + ".xml";
                IPasswordUser[] users = getUsers(filenameAndLocation);
                if (m_listener != null)
                   m_listener.onNotification(EventGenerator.getEventUsersModified(users));
             }
             else if (event.equalsIgnoreCase("UsersDeleted"))
             {
                filenameAndLocation = (String)m_configuration.get("USERS_XML");
                filenameAndLocation = filenameAndLocation.substring(0, filenameAndLocation.lastIndexOf(SEPERATOR_STR));
                filenameAndLocation = filenameAndLocation + SEPERATOR_STR + "UsersDeleted" + ".xml";
                IPasswordUser[] users = getUsers(filenameAndLocation);
                if (m_listener != null)
                   m_listener.onNotification(EventGenerator.getEventUsersDeleted(users));
             }
            }
          catch (JMSException jmse)
          {
            // Only a failure to read the message text lands here, and that event is dropped.
            jmse.printStackTrace();
          }
      }
    }
    
    /**
     * Overloads the public getUsers to read one given file. A null path or a file with no entries
     * returns null rather than an empty array.
     */
    private IPasswordUser[] getUsers(String filenameAndLocation)
    {
       if (filenameAndLocation == null)
          return null;
       
       HashMap users = XMLFileReader.getXMLFileReader().getUsers(filenameAndLocation);
       
       if (users != null && users.size() > 0)
       {
        ArrayList list = new ArrayList();
        Iterator iter = users.keySet().iterator();
        while (iter.hasNext())
        {
            // Each key is taken as a user name and its value as that user's credential string,
            // which must be a String or the cast fails.
            String key = (String)iter.next();
            String value = (String)users.get(key);
            IPasswordUser user = new PasswordUser(key, value);
            list.add(user);
        }
        // The runtime type is PasswordUser[], so only PasswordUser objects can be stored in it.
        IPasswordUser[] userArray = new PasswordUser[list.size()];
        list.toArray(userArray);
        return userArray;
       }
       else
          return null;
    }
    
    /**
     * Each map entry is a group name mapped to a list of member names. A null path or a file with
     * no groups returns null.
     */
    private IGroup[] getGroups(String fileNameAndLocation)
    {
       if (fileNameAndLocation == null)
          return null;
       
       HashMap groups = XMLFileReader.getXMLFileReader().getGroups(fileNameAndLocation);
       
       if (groups != null && groups.size() > 0)
       {
        ArrayList iGroupArrayList = new ArrayList();
        Iterator iter = groups.keySet().iterator();
        while (iter.hasNext())
        {
            String key = (String)iter.next();
            ArrayList list = new ArrayList();
            Object o = groups.get(key);
            // A value that is not an ArrayList yields a group with no members instead of an error.
            if (o instanceof ArrayList)
            {
                ArrayList groupMembers = (ArrayList)o;
                Iterator iterator = groupMembers.iterator();
                while (iterator.hasNext())
                {
                    String userName = (String)iterator.next();
                    // Null member names are skipped. Each member is built from its name alone,
                    // with a blank credential.
                    if (userName != null)
                        list.add(new PasswordUser(userName, ""));
                }
            }
            IPasswordUser[] userArray = new PasswordUser[list.size()];
            list.toArray(userArray);
            // One Group is created per key, in HashMap iteration order.
            iGroupArrayList.add(new Group(key, userArray));
        }
        IGroup[] iGroups = new Group[iGroupArrayList.size()];
        iGroupArrayList.toArray(iGroups);
        return iGroups;
       }
       else
          return null;
    }
}

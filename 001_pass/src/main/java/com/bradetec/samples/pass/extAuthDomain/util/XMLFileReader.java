package com.bradetec.samples.pass.extAuthDomain.util;

import com.bradetec.samples.pass.extAuthDomain.loginspi.PasswordUser;
import com.bradetec.security.pass.client.IPasswordUser;
import com.bradetec.security.pass.mf.IGroup;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is responsible for reading the <code>Users.xml</code>
 * and <code>Groups.xml</code> files.
  */

public final class XMLFileReader
    implements IConstant
{
    /**
     * While this is true, user names, group names and members are printed to standard output;
     * passwords are printed only as ****.
     */
    private static final boolean DEBUG = true;
    //
    // singleton pattern
    //
    private static XMLFileReader s_xmlFileReader = null;

    /**
     * Constructor
     */
    private XMLFileReader()
    {
        // singleton pattern
    }
    
    /**
     * Construct singleton of this class
     */
    public static synchronized XMLFileReader getXMLFileReader()
    {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (null == s_xmlFileReader)
            s_xmlFileReader = new XMLFileReader();

        return s_xmlFileReader;
    }
    
    public HashMap getUsers(String filenameAndLocation)
    {
        // getDocument returns null when the file can't be opened or parsed, and that null is
        // passed on to getUsers(Document) as it is.
        Document doc = getDocument(filenameAndLocation);
        
        return getUsers(doc);
    }
    
    public HashMap getGroups(String filenameAndLocation)
    {
        // The same null case applies as in getUsers.
        Document doc = getDocument(filenameAndLocation);
        
        return getGroups(doc);
    }
    
    /**
     * Create the proper structures that the Management SPI can use
     */
    public final void resolveUsersAndGroups(HashMap users, HashMap groups)
    {
        if (null != users &&  // sanity check
            !(users.isEmpty())) // don't bother with the rest
        {
            // go through the HashMap of users and put the info into a 
            // PasswordUser
            Iterator userIterator = users.keySet().iterator();
            String userName;
            String password;
            // Users are converted before groups because the group pass below looks up
            // IPasswordUser objects by name in this map.
            while (userIterator.hasNext())
            {
                userName = (String) userIterator.next();
                password = (String) users.get(userName);
                
                IPasswordUser user = new PasswordUser(userName, password);
                
                // now go through the Groups to find out which groups this user 
                // belongs to
                ArrayList groupUserBelongsTo = new ArrayList();
                if (null != groups &&  // sanity check
                    !(groups.isEmpty())) // don't bother with the rest
                {
                    Iterator groupIterator = groups.keySet().iterator();
                    String groupName;
                    ArrayList groupMembers; // will contain groupName
                    String memberName;
                    while (groupIterator.hasNext())
                    {
                        groupName = (String)groupIterator.next();
                        
                        // get the users that belong to this group
                        groupMembers 
                            = (ArrayList)groups.get(groupName);
                        
                        // now check if the userName is in the list 
                        // of group members.
                        Iterator memberIterator = groupMembers.iterator();
                        while (memberIterator.hasNext())
                        {
                            memberName = (String)memberIterator.next();
                            
                            // getGroups never stores a null member name, so no null check is
                            // needed here.
                            if (memberName.equals(userName))
                            {
                                // A name listed twice in one group adds that group twice. For
                                // members [a, a], user a gets the group name twice.
                                groupUserBelongsTo.add(groupName);
                            }
                        }
                    }
                }
                
                // fill a String[] with the groups that the user belongs
                // to.
                String[] groupArray = new String[groupUserBelongsTo.size()];
                groupUserBelongsTo.toArray(groupArray);
                
                // now set the user's list of groups it belongs to 
                user.setGroups(groupArray);

                // now replace the HashMap entry with the PasswordUser
                users.put(userName, user);
            }
        }
        
        if ( null != groups &&  // sanity check
             !(groups.isEmpty()) ) // don't bother with the rest
        {
            Iterator groupIterator = groups.keySet().iterator();
            String groupName;
            ArrayList iPasswordUsers; // will contain IPasswordUser type
            ArrayList groupMembers; // will contain groupName
            while (groupIterator.hasNext())
            {
                groupName = (String) groupIterator.next();
                iPasswordUsers = new ArrayList();
                
                // from the group name, get the member info and add it to 
                // group
                groupMembers = (ArrayList) groups.get(groupName);
                
                // now get all the IPasswordUsers from the 'users'
                // HashMap that correspond to the group members.
                String memberName;
                IPasswordUser user;
                Iterator memberIterator = groupMembers.iterator();
                while (memberIterator.hasNext())
                {
                    memberName = (String)memberIterator.next();

                    if (null != memberName)
                    {
                        // Member names with no entry in users are dropped, so a group can end up
                        // with an empty member array.
                        user = (IPasswordUser)users.get(memberName);

                        if (null != user)
                        {
                            iPasswordUsers.add(user);
                        }
                    }
                }
                
                IPasswordUser[] iPasswordUserArray 
                    = new IPasswordUser[iPasswordUsers.size()];
                iPasswordUsers.toArray(iPasswordUserArray);
                
                IGroup group = new Group(groupName, iPasswordUserArray);
                
                // replace the value in the HashMap now that it is filled 
                // with IPasswordUser objects
                groups.put(groupName, group);
                
                // clear the ArrayList of string member information
                groupMembers.clear();
                groupMembers = null;
            }
        }
    }
    
    /**
     * Construct an XML Document
     */
    private Document getDocument(String filenameAndLocation)
    {
        // This stays null if any of the caught failures occurs. Each failure is only printed,
        // never rethrown.
        Document document = null;
        FileInputStream fInputStream = null;
        
        try 
        {
            fInputStream 
                = new FileInputStream(filenameAndLocation);

            // use a validating parser to read the file
            DocumentBuilderFactory docBuilderFactoryValidating 
                = DocumentBuilderFactory.newInstance();
            // do not resolve external general entities
            docBuilderFactoryValidating.setFeature(
                "http://xml.org/sax/features/external-general-entities", false);
            // With DefaultHandler as the error handler, validation errors and warnings are
            // ignored. Only fatal, well-formedness errors abort the parse, so a file that fails
            // validation is still returned.
            docBuilderFactoryValidating.setValidating(true);
            docBuilderFactoryValidating.setNamespaceAware(true);
            
            // This is to obtain an XML parser
            DocumentBuilder domBuilder 
                = docBuilderFactoryValidating.newDocumentBuilder();
            DefaultHandler errorHandler = new DefaultHandler();
            domBuilder.setErrorHandler(errorHandler);
            
            // This is to obtain a DOM representation of the XML document
            document = domBuilder.parse(fInputStream);
        } 
        catch (FileNotFoundException e) 
        {
            e.printStackTrace();
        } 
        catch (IllegalArgumentException e) 
        {
            e.printStackTrace();
        } 
        catch (FactoryConfigurationError e) 
        {
            e.printStackTrace();
        } 
        catch (ParserConfigurationException e) 
        {
            e.printStackTrace();
        } 
        catch (SAXException e) 
        {
            e.printStackTrace();
        } 
        catch (IOException e) 
        {           
            e.printStackTrace();
        }
        finally
        {
            if (null != fInputStream)
            {
                try
                {
                    fInputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        
        return document;
    }
    
    /**
     * This method is responsible for creating the HashMap containing the
     * users contained in the XML document.  The HashMap as <key, value> pairs
     * of the form <String UserName, String Password>.
     */    
    private final HashMap getUsers(Document document)
    {
        // Only the first AUTHENTICATION_USER element is read, and the document must contain one.
        // getElementsByTagName searches all descendants, so nested UserDefinition elements count
        // too.
        HashMap users = new HashMap(); // Name, Password
        
        NodeList rootNodeList 
            = document.getElementsByTagName(NODE_AUTHENTICATION_USER);
        if (DEBUG)System.out.println("Length of Root: " 
            + rootNodeList.getLength());
        
        NodeList nodeList 
            = ((Element) rootNodeList.item(0)).
                getElementsByTagName(NODE_USER_DEFINITION);
        if (DEBUG)System.out.println("Number of Users: " 
                                     + nodeList.getLength());
        
        for (int i = 0; i < nodeList.getLength(); i++) 
        {
            Node node = nodeList.item(i);
            
            if (null == node) continue;
            
            String userName = null;
            String userPassword = null;
            
            NodeList nodeListUserName
                = ((Element) nodeList.item(i)).
                    getElementsByTagName(NODE_USER_NAME);
            
            for (int j = 0; j < nodeListUserName.getLength(); j++) 
            {
                Node userNameNode = nodeListUserName.item(j);
                if (DEBUG)System.out.println("\tNode Name: " 
                                             + userNameNode.getNodeName());
                
                if (userNameNode.hasChildNodes()) 
                {
                    NodeList children 
                        = userNameNode.getChildNodes();
                   
                    for (int k = 0; k < children.getLength(); k++) 
                    {                        
                        // Each child overwrites userName, so the last child's value wins, and a
                        // child element gives null. If there is more than one UserName element,
                        // the last one is used.
                        Node childNode = children.item(k);
                        
                        // just want the text value (PCDATA)
                        userName = childNode.getNodeValue();
                        
                        if (DEBUG)System.out.println("\t\tUserName: " 
                                                     + userName);
                    }
                }
            }
            
            // now get the password for the user
            NodeList nodeListUserPassword
                = ((Element) nodeList.item(i)).
                    getElementsByTagName(NODE_USER_PWD);
            
            for (int j = 0; j < nodeListUserPassword.getLength(); j++) 
            {
                Node passwordNode = nodeListUserPassword.item(j);
                if (DEBUG)System.out.println("\tNode Name: " 
                                             + passwordNode.getNodeName());
                
                if (passwordNode.hasChildNodes()) 
                {
                    NodeList children 
                        = passwordNode.getChildNodes();
                   
                    for (int k = 0; k < children.getLength(); k++) 
                    {                        
                        // As with the name, the last child's value is kept.
                        Node childNode = children.item(k);
                        
                        // just want the text value (PCDATA)
                        userPassword = childNode.getNodeValue();
                        
                        if (DEBUG)System.out.println("\t\tUserPassword: ****");
                    }
                }
            }
            
            // A definition without a UserName puts a null key; a repeated name replaces the
            // earlier password.
            users.put(userName, userPassword); // remember < key, value > pairs
            
            // reset the values to null for the next iteration
            userName = null;
            userPassword = null;
        }
        
        return users;
    }

    /**
     * This method is responsible for creating the HashMap containing the
     * groups contained in the XML document.  The HashMap as <key, value> pairs
     * of the form <String GroupName, ArrayList MemberName>.
     */
    private final HashMap getGroups(Document document) 
    {
        HashMap groups = new HashMap();
        NodeList userList = null;

        NodeList rootNodeList 
            = document.getElementsByTagName(NODE_AUTHENTICATION_GROUP);

        if (DEBUG)System.out.println("Length of Root: " 
                                     + rootNodeList.getLength());
        
        NodeList nodeList 
                = ((Element) rootNodeList.item(0)).
                    getElementsByTagName(NODE_GROUP);
        if (DEBUG)System.out.println("Number of Groups: " 
                                     + nodeList.getLength());
        
        for (int i = 0; i < nodeList.getLength(); i++) 
        {
            Node node = nodeList.item(i);
            String groupName = null;
            ArrayList groupMembers = new ArrayList();
            
            // The node comes from getElementsByTagName, so it is an Element and getAttributes does
            // not return null.
            NamedNodeMap attributes = node.getAttributes();

            for (int j = 0; j < attributes.getLength(); j++) 
            {
                Node attribute = attributes.item(j);
                String nodeName = attribute.getNodeName();
                String nodeValue = attribute.getNodeValue();

                // get the group name
                if ("name".equals(nodeName)) 
                {
                    groupName = nodeValue;
                    if (DEBUG)System.out.println("Group Name: " 
                                                 + nodeValue);
                }
            }
            
            if (node.hasChildNodes()) 
            {
                // This searches all descendants, so UserName elements nested at any depth inside
                // the Group count as members.
                userList = ((Element) node).
                            getElementsByTagName(NODE_USER_NAME);
                
                if (DEBUG)System.out.println("\tNumber of Group members: " 
                                             + userList.getLength());
                
                for (int j = 0; j < userList.getLength(); j++) 
                {
                    Node userNode = userList.item(j);
                    
                    if (userNode.hasChildNodes()) 
                    {
                        NodeList children 
                            = userNode.getChildNodes();
                       
                        for (int k = 0; k < children.getLength(); k++) 
                        {                        
                            Node childNode = children.item(k);
                            
                            // just want the text value (PCDATA)
                            String userName = childNode.getNodeValue();
                            
                            // Child elements have a null value and are skipped, while comment text
                            // would still be added.
                            if (null != userName)
                            {
                                groupMembers.add(userName);
                            }
                            if (DEBUG)System.out.println("\t\tMemberName: " 
                                                         + userName);
                        }
                    }
                }
            }
            
            // Groups without a name attribute or without members are left out. A repeated group
            // name replaces the earlier member list.
            if ( (null != groupName) &&
                 (!groupMembers.isEmpty()) )
            {
                // add group name and list of members
                groups.put(groupName, groupMembers);
            }
        }
        return groups;
    }
}

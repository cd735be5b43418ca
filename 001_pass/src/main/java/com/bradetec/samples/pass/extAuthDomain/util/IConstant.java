/*
 * Shared constants that classes reach by implementing this interface, as XMLFileReader does. Most
 * come in pairs: a property key name followed by a *_VALUE default for that key. The NODE_* names
 * are the XML tags XMLFileReader looks for when it reads the users and groups files.
 */
package com.bradetec.samples.pass.extAuthDomain.util;

public interface IConstant 
{
    public static final String AUTHENTICATION_TRACE 
        = "Authentication.trace";
    /**
     * Absolute default path to the authentication properties file, tied to one machine's install
     * layout.
     */
    public static final String DEFAULT_ASPI_PROPERTY_FILE_LOCATION 
        = "C:/Sonic_Installs/SonicMQ_6.x/AdvancedSecurity/scripts/" 
        + "AuthenticationSPI.properties";
    
    public static final String REFRESH_FREQUENCY
        = "REFRESH_FREQUENCY";
    /**
     * Default for the REFRESH_FREQUENCY key; no unit is stated here, and the refresh-count default
     * below has the same value.
     */
    public static final int REFRESH_FREQUENCY_VALUE
            = 5;    
    
    public static final String MAXIMUM_NUMBER_OF_REFRESH
        = "MAXIMUM_NUMBER_OF_REFRESH";
    public static final int MAXIMUM_NUMBER_OF_REFRESH_VALUE
        = 5;
        
    public static final String MANAGEMENT_SPI_TRACE 
        = "Management.debug";
    public static final String MANAGEMENT_SPI_DEBUG 
        = "Management.trace";
    public static final String DEFAULT_MSPI_PROPERTY_FILE_LOCATION 
        = "C:/Sonic_Installs/SonicMQ_6.x/AdvancedSecurity/scripts/" 
           + "ManagementSPI.properties";
    public static final String TEST_USER = "TEST_USER";
    public static final String TEST_USER_VALUE = "sampleuser";
    public static final String TEST_USER_CREDENTIALS 
            = "TEST_USER_CREDENTIALS";
    public static final String TEST_USER_CREDENTIALS_VALUE = "<TEST_USER_PASSWORD>";
    public static final String SONIC_DS_DOMAIN_NAME 
            = "SONIC_DS_DOMAIN_NAME";
    public static final String SONIC_DS_DOMAIN_NAME_VALUE = "Domain1";
    public static final String SONIC_DS_DOMAIN_CONTAINER_NAME 
            = "SONIC_DS_DOMAIN_CONTAINER_NAME";
    public static final String SONIC_DS_DOMAIN_CONTAINER_NAME_VALUE 
        = "DomainManager";
    public static final String SONIC_DS_BROKER_NAME 
        = "SONIC_DS_BROKER_NAME";
    public static final String SONIC_DS_BROKER_NAME_VALUE 
        = "MgmtBroker";
    public static final String SONIC_DS_ID 
        = "SONIC_DS_ID";
    /**
     * Made from the domain and container defaults above, joined by a dot and followed by an ID
     * suffix: "Domain1" + "." + "DomainManager" + ":ID=DIRECTORY SERVICE".
     */
    public static final String SONIC_DS_ID_VALUE
        = "Domain1.DomainManager:ID=DIRECTORY SERVICE";
    public static final String SONIC_DS_BROKER_URL
        = "SONIC_DS_BROKER_URL";
    /**
     * Uses the tcp scheme on port 2506 of localhost, so this default reaches only a broker on the
     * same machine.
     */
    public static final String SONIC_DS_BROKER_URL_VALUE
        = "tcp://localhost:2506";
    public static final String SONIC_DS_BROKER_USERNAME 
            = "SONIC_DS_BROKER_USERNAME";
    public static final String SONIC_DS_BROKER_USERNAME_VALUE
        = "Administrator";
    public static final String SONIC_DS_BROKER_PWD 
            = "SONIC_DS_BROKER_PASSWORD";
    public static final String SONIC_DS_BROKER_PWD_VALUE
        = "Administrator";
    
    /**
     * Topic name for management events; the six constants after it label the kind of change, which
     * is groups or users being added, modified or deleted.
     */
    public static final String MANAGEMENT_EVENT_TOPIC
        = "com.bradetec.samples.pass.extAuthDomain.mgmtspi.event";
    public static final String MANAGEMENT_EVENT_GROUPS_ADDED
        = "GroupsAdded";
    public static final String MANAGEMENT_EVENT_GROUPS_MODIFIED
        = "GroupsModified";
    public static final String MANAGEMENT_EVENT_GROUPS_DELETED
        = "GroupsDeleted";
    public static final String MANAGEMENT_EVENT_USERS_ADDED
        = "UsersAdded";
    public static final String MANAGEMENT_EVENT_USERS_MODIFIED
        = "UsersModified";
    public static final String MANAGEMENT_EVENT_USERS_DELETED
        = "UsersDeleted";
    
    /**
     * Key for the users file path; XMLFileReader.getUsers parses such a path with a validating
     * parser and maps each user name to its password.
     */
    public static final String USERS_XML 
        = "USERS_XML";
    public static final String USERS_XML_VALUE 
        = "<Sonic_Installs_Directory>/samples/AdvancedSecurity/" 
           + "com/bradetec/samples/pass/extAuthDomain/securityStore/"
           + "Users.xml";
    public static final String GROUPS_XML 
        = "GROUPS_XML";
    public static final String GROUPS_XML_VALUE 
        = "<Sonic_Installs_Directory>/samples/AdvancedSecurity/" 
           + "com/bradetec/samples/pass/extAuthDomain/securityStore/"
           + "Groups.xml";
	
    /**
     * Root tag of the users file. getUsers reads only the first element with this tag, so the file
     * must contain at least one.
     */
    public static final String NODE_AUTHENTICATION_USER
        = "AUTHENTICATION_USER";
    public static final String NODE_USER_DEFINITION
        = "UserDefinition";
    public static final String NODE_USER_NAME
        = "UserName";
    /**
     * When a UserName or Password element has several text children, the last one read becomes the
     * value.
     */
    public static final String NODE_USER_PWD
        = "Password";
    /**
     * Root tag of the groups file. Each Group element takes its name from a "name" attribute and
     * its members from UserName elements, and a group with no name or no members is dropped.
     */
    public static final String NODE_AUTHENTICATION_GROUP
        = "AUTHENTICATION_GROUP";
    public static final String NODE_GROUP
        = "Group";
    public static final String NODE_MEMBER_NAME
        = "MemberName";
}

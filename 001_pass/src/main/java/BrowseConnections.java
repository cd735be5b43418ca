import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.IIdentity;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.jmx.client.JMSConnectorAddress;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mf.mgmtapi.runtime.IAgentManagerProxy;
import com.bradetec.mf.mgmtapi.runtime.MFProxyFactory;
import com.bradetec.mq.common.runtime.IConnectionData;
import com.bradetec.mq.common.runtime.IConnectionMemberDetails;
import com.bradetec.mq.common.runtime.IConnectionTreeNode;
import com.bradetec.mq.mgmtapi.runtime.IBrokerProxy;
import com.bradetec.mq.mgmtapi.runtime.MQProxyFactory;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * A simple example of data binding Java Swing components to remote connection
 * data on a broker in a Sonic domain using the management API.
 *
 * A manager connection is made remotely using the management connection URL
 * and credentials.  A manager proxy is used to locate the running message
 * brokers so that one can be selected for connection display.  The data is
 * exposed through Swing models for the connection list, the connection tree
 * and the details of a selected connection member.
 *
 * Usage: java BrowseConnections [<mgmt-url> [<domain-name> [<user> [<passwd>]]]]
 *
 * Example: java BrowseConnections
 * Example: java BrowseConnections tcp://localhost:2506 Domain1 Administrator Administrator
 */
public class BrowseConnections {
    // default MgmtBroker connection parameters
    private static final String DEFAULT_MGMT_URL = "tcp://localhost:2506";
    private static final String DEFAULT_DOMAIN = "Domain1";
    private static final String DEFAULT_USERNAME = "Administrator";
    private static final String DEFAULT_PWD = "Administrator";

    // remote manager components
    private JMSConnectorClient m_connector = null;
    private IAgentManagerProxy m_agentmgr = null;
    /**
     * Null until changeBroker creates a proxy. refreshConnections treats null as no broker
     * selected. changeConnectionTree and changeMemberDetails call it whenever their ref is
     * non-null, so a broker must be chosen first.
     */
    private IBrokerProxy m_broker = null;

    // local models for Swing data binding
    private ConnectionsModel m_connectionsModel;
    private ConnectionTreeModel m_connectionTreeModel;
    private MemberDetailsModel m_memberDetailsModel;

    /**
     * Constructs a browse manager
     *
     * Connects to the management broker and sets up the manager proxy components.
     * Models for use in Swing data binding are also initialized.
     *
     * @param String url         Connection URL for Sonic domain mgmt broker
     * @param String domain      Sonic domain name
     * @param String username    Domain manager username
     * @param String password    Domain manager password/passphrase
     * @throws MalformedObjectNameException
     * @throws NullPointerException
     */
    public BrowseConnections(String url, String domain, String username, String password)
        throws MalformedObjectNameException, NullPointerException {
        
        // connect to mgmt broker and initialize root proxies
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put("ConnectionURLs", url);
        env.put("DefaultUser", username);
        env.put("DefaultPassword", password);

        JMSConnectorAddress address = new JMSConnectorAddress(env);
        m_connector = new JMSConnectorClient();
        m_connector.connect(address, 10000); // adjust timeout for preferred value      

        // With domain "Domain1" this builds "Domain1.AGENT MANAGER:ID=AGENT MANAGER". A domain
        // that yields an invalid ObjectName throws MalformedObjectNameException before the agent
        // manager proxy is created.
        ObjectName jmxName = new ObjectName(domain + "." + "AGENT MANAGER"
            + ":" + "ID" + "=" + "AGENT MANAGER");

        m_agentmgr = MFProxyFactory.createAgentManagerProxy(m_connector, jmxName);

        // create data models and initialize data
        m_connectionsModel = new ConnectionsModel();
        m_connectionTreeModel = new ConnectionTreeModel();
        m_memberDetailsModel = new MemberDetailsModel();
    }

    /**
     * Closes the manager connection
     */
    public void close() {
        // Disconnect failures are swallowed so close() can be called from error paths, as in main,
        // without replacing the original exception.
        if (m_connector != null) {
            try {
                m_connector.disconnect();
            } catch (Exception ignore) {}
        }
    }

    /**
     * Obtains the list of active message-brokers from domain
     *
     * @return a List<IIdentity> of broker component identities
     */
    public List<IIdentity> getActiveBrokers() {
        // Returns an empty list, never null, when no container or broker qualifies.
        List<IIdentity> brokerIdentities = new LinkedList<IIdentity>();

        // attempt to locate running broker components in domain
        IState[] containerStates = m_agentmgr.getCollectiveState();
        // Each entry is cast to IContainerState outside the try, so a failed cast here is not
        // caught and ends the whole scan.
        for (int i=0; i<containerStates.length; i++) {
            IContainerState containerState = (IContainerState)containerStates[i];
            // Components are examined only in containers whose state equals 3; other containers
            // are skipped entirely.
            if (containerState.getState() == 3) {
                IComponentState[] componentStates = containerState.getComponentStates();
                for (int j=0; j<componentStates.length; j++) {
                    IComponentState componentState =
                        (IComponentState)componentStates[j];
                    if (componentState.getState() == 3) {
                        // component state is fine, but still must check if mqserv is running
                        try {
                            ObjectName jmxName =
                                new ObjectName(componentState.getRuntimeIdentity().getCanonicalName());
                            IBrokerProxy broker =
                                MQProxyFactory.createBrokerProxy(m_connector, jmxName);
                            // A throwaway proxy is made for each component just to read
                            // ReplicationState. Any exception from building it or reading the
                            // attribute drops only this component, and the scan goes on.
                            AttributeList attribResult = broker.getAttributes(new String[] {"ReplicationState"});

                            // not exception if service not running, have to check the
                            // ReplicationState Attribute
                            if (attribResult.size() == 1) {
                                Attribute attrib = (Attribute) attribResult.get(0);
                                // A null or non-Integer value throws here and is swallowed by the
                                // catch, dropping the component.
                                int replicationState = ((Integer) attrib.getValue()).intValue();
                                // accept only the replication states of an active broker
                                if (replicationState == 2
                                    || replicationState == 3
                                    || replicationState == 5) {
                                    // Only the identity is kept; changeBroker builds its own proxy
                                    // from it later.
                                    brokerIdentities.add(componentState.getRuntimeIdentity());
                                }
                            }

                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }

        return brokerIdentities;
    }

    /**
     * Changes the message broker proxy to identified broker
     *
     * @param IIdentity id   Component identity of message broker in domain
     * @throws Exception
     */
    public void changeBroker(IIdentity id) throws Exception {
        // If creating the proxy fails, m_broker stays null, so a later refreshConnections clears
        // the list instead of showing the previous broker. If refreshConnections itself throws,
        // the new proxy stays set.
        m_broker = null;    // clear existing for connection test

        // create broker proxy and setup initial connections
        try {
            ObjectName jmxName = new ObjectName(id.getCanonicalName());
            m_broker = MQProxyFactory.createBrokerProxy(m_connector, jmxName);
            refreshConnections();   // setup initial connection list
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Refreshes the list of remote client connections
     */
    public void refreshConnections() {
        // Both stay null when no broker is selected, and update receives the nulls.
        List<IConnectionData> connections = null;
        List<IConnectionMemberDetails> details = null;

        // do broker query when not leaving all disconnected
        // there may be 0 connections which is correct
        if (m_broker != null) {
            // query for connections
            connections = m_broker.getConnections(null);

            // use refs from connections to get member details
            ArrayList<Long> refs = new ArrayList<Long>();
            // Details are fetched in one batch only if every connection has a member ref. A single
            // null ref abandons the batch, leaving details null while connections are still passed
            // on. With zero connections an empty ref list is still sent.
            for (IConnectionData conn : connections) {
                if (conn.getConnectionMemberRef() == null) {
                    refs = null;
                    break;
                }
                refs.add(conn.getConnectionMemberRef());
            }
            if (refs != null) {
                details = m_broker.getConnectionMemberDetails(refs);
            }
        }

        // rebuild Swing table model from new connections data
        m_connectionsModel.update(connections, details);
    }

    /**
     * Changes the displayed connection tree
     *
     * @param Long ref    Member ref of selected connection from list
     */
    public void changeConnectionTree(Long ref) {
        IConnectionTreeNode root = null;

        // A null ref clears the tree without contacting the broker.
        if (ref != null) {
            // query broker for connection tree from root node for selected connection
            // services the single application selected in the connection list
            ArrayList<Long> refs = new ArrayList<Long>();
            refs.add(ref);
            List<IConnectionTreeNode> nodes = m_broker.getConnectionTree(refs, Integer.MAX_VALUE);
            // Any result other than exactly one node, including an empty list, leaves root null
            // and clears the tree.
            if (nodes.size() == 1) {
                root = nodes.get(0);
            }
        }

        // load the new tree data into Swing tree model
        m_connectionTreeModel.update(root); // null root can be used to clear
    }
    
    /**
     * Changes the displayed member details
     *
     * @param Long ref    Member ref of selected connection from tree
     */
    public void changeMemberDetails(Long ref) {
        IConnectionMemberDetails details = null;
        
        // A null ref clears the details table without a broker call.
        if (ref != null) {
            // query broker for connection member details
            details = m_broker.getConnectionMemberDetails(ref);
        }
        
        // load member details data into Swing table model
        m_memberDetailsModel.update(details);
    }

    /**
     * Returns list of client connections associated with broker
     *
     * @return the ConnectionsModel
     */
    public ConnectionsModel getConnectionsModel() {
        return m_connectionsModel;
    }

    /**
     * Returns client connection tree structure
     *
     * @return the ConnectionTreeModel
     */
    public ConnectionTreeModel getConnectionTreeModel() {
        return m_connectionTreeModel;
    }

    /**
     * Returns member details for selected connection or member
     *
     * @return the MemberDetailsModel
     */
    public MemberDetailsModel getMemberDetailsModel() {
        return m_memberDetailsModel;
    }
    
    /**
     * Main entry point for the broker connections browser application
     *
     * @param [] args
     */
    public static void main(String [] args) {
        // default MgmtBroker connection parameters
        String mgmtUrl = DEFAULT_MGMT_URL;
        String domain = DEFAULT_DOMAIN;
        String username = DEFAULT_USERNAME;
        String password = DEFAULT_PWD;

        // check for manual entry of parameters
        if (args.length > 0 && (args[0].startsWith("-") || args[0].startsWith("/"))) {
            printUsage();
            System.exit(1);
        }
        if (args.length > 4) {
            printUsage();
            System.exit(1);
        }

        // Arguments fill positions in order, so the username cannot be given without the URL and
        // domain before it.
        if (args.length > 0) mgmtUrl = args[0];
        if (args.length > 1) domain = args[1];
        if (args.length > 2) username = args[2];
        if (args.length > 3) password = args[3];

        // print the connection parameters being used
        System.out.println("Connection parameters:");
        System.out.println("  Mgmt URL:    " + mgmtUrl);
        System.out.println("  Domain Name: " + domain);
        System.out.println("  Username:    " + username);
        // Masked so the password given on the command line is not echoed.
        System.out.println("  Password:    " + "********");

        // create and launch the connections browser application
        BrowseConnections browseApp = null;
        try {
            System.out.print("Connecting to domain...");
            // If the constructor throws, browseApp is still null. The close() in the catch
            // therefore runs only when creating ConnectionsFrame fails.
            browseApp = new BrowseConnections(mgmtUrl, domain, username, password);
            System.out.println("done.");
            new ConnectionsFrame(browseApp);
        }
        catch(Exception e) {
            e.printStackTrace();
            if (browseApp != null) browseApp.close();
            System.exit(1);
        }
    }


    /**
     * Helper method for displaying proper usage
     */
    private static void printUsage()
    {
        StringBuilder use = new StringBuilder();

        use.append("Usage: java BrowseConnections [<mgmt-url> [<domain-name> ");
        use.append("[<username> [<password>]]]]\n\n");
        use.append("  <mgmt-url>     Connection URL for management broker\n");
        use.append("                 Default: " + DEFAULT_MGMT_URL + "\n");
        use.append("  <domain-name>  Name of Sonic domain\n");
        use.append("                 Default: " + DEFAULT_DOMAIN + "\n");
        use.append("  <username>     Management user\n");
        use.append("                 Default: " + DEFAULT_USERNAME + "\n");
        use.append("  <password>     Password\n");
        use.append("                 Default: " + DEFAULT_PWD + "\n\n");
        
        // Printed to stderr; both callers in main exit with status 1 afterwards.
        System.err.println(use);
    }
}

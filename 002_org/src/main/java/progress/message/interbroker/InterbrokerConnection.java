/*
 * Builds a connection to a neighboring broker over a socket, attaching a sender and a listener
 * that share the same neighbor, and keeps that neighbor's broker name for lookup and for the
 * connection's reported properties. Construction and close each fire a callback hook when
 * callbacks are enabled. The metric instance name is taken from the connection's first security
 * context.
 */
package progress.message.interbroker;

import java.io.IOException;
import java.util.Map;

import progress.message.broker.AgentConnection;
import progress.message.net.ISocket;
import progress.message.zclient.ClientSecurityContext;
import progress.message.zclient.ProgressSecureRandom;

/**
 * A connection between two neighboring brokers.
 **/
public final class InterbrokerConnection extends AgentConnection {
    private final String m_peerName; // name of the associated remote broker

    /**
     * Constructor
     */
    InterbrokerConnection(ISocket socket, Neighbor neighbor)
      throws java.io.IOException {
        super(socket, ProgressSecureRandom.theSecureRandom().nextLong(), false);
        m_peerName = neighbor.getBrokerName();
        debugName("InterbrokerConnection");
        // The sender and listener are attached only after the superclass constructor has run, and
        // each receives the same neighbor.
        setAgentSender(new InterbrokerSender(this, neighbor));
        setAgentListener(new InterbrokerListener(this, neighbor));
        if (CALLBACK) {
            callback("", 100400, this);
        }
    }

    /**
     * Returns the name of the broker to which this
     * InterbrokerConnection object connects or is connected.
     **/
    public final String getNeighborName() { return m_peerName; }

    /**
     * Override AgentConnection.
     **/
    protected void closeInternal() {
      super.closeInternal();
        if (CALLBACK) {
            callback("", 100401, this);
        }
  }

    /***************************************************************
     * Override AgentConnection.
     **/
    protected String getInstanceMetricName() {
    // Stays null when there is no security context or its display type is not 2.
    String instanceName = null;

    ClientSecurityContext csc = getSecurityContext(0);
    if (csc != null) {
      ClientSecurityContext.ISecurityContextDisplayInfo displayInfo = csc.getDisplayInfo();
      if (displayInfo.getType() == 2) {
        instanceName = displayInfo.getName();
      }
    }
    return instanceName;
  }

    public void appendConnectionMemberProperties(Map properties) {
        // Base properties go in first, so these two keys replace any entries of the same name.
        super.appendConnectionMemberProperties(properties);

        properties.put("ConnectionType", "Cluster");
        properties.put("PeerBroker", m_peerName);
    }
}

package progress.message.interbroker;

import java.io.IOException;

import progress.message.broker.AgentConnection;
import progress.message.broker.AgentSender;
import progress.message.msg.IMgram;
import progress.message.msg.MgramFactory;
import progress.message.util.ArrayUtil;

/**
 * The sender side of an interbroker connection.
 */
final class InterbrokerSender extends AgentSender {

    private Neighbor m_neighbor;
    /**
     * The time at which last ping was sent out.
     */
    private long m_lastPingTime = -1;

    /**
     * Construct an InterbrokerSender.
     */
    InterbrokerSender(AgentConnection connection, Neighbor neighbor)
    throws java.io.IOException {
	super("InterbrokerSender of", connection);
	m_neighbor = neighbor;
    }

    /**
     * Publish the local connection counts in the ping when an extended ping is needed
     */
    protected IMgram getPingMgram() {
	IMgram mgram;
	if (m_needExtendedPing) {
	    byte[] data = new byte[8];
	    int totalConnections = AgentConnection.getClientConnectionCount();
	    // The time starts at -1, so the first extended ping reports new connections if any connect
	    // time above -1 is recorded.
	    boolean hasNewConnections = AgentConnection.getMostRecentClientConnectTime() > m_lastPingTime;
	    // Example: 42 connections with new arrivals gives bytes 0-1 = 1, bytes 2-5 = 42, bytes 6-7
	    // = 1.
	    ArrayUtil.writeShort(data, 0, (short) 1); // version
	    ArrayUtil.writeInt(data, 2, totalConnections);
	    ArrayUtil.writeShort(data, 6, hasNewConnections?(short)1:(short)0);
	    if (checkDebugFlags(16384)) {
		debug("publishing connection counts = " + totalConnections + " ("+ (hasNewConnections?"has":"no") + " new connections since last ping)");
	    }
	    // Updated only for extended pings, so the next flag covers the span since the previous
	    // extended ping.
	    m_lastPingTime = System.currentTimeMillis();
	    mgram = MgramFactory.getMgramFactory().buildPingRequest(data, 0);
	} else {
	    mgram = super.getPingMgram();
	}
	return mgram;
    }
}

package progress.message.interbroker;

import java.io.IOException;

import progress.message.broker.AMPScratchPad;
import progress.message.broker.AgentConnection;
import progress.message.broker.AgentListener;
import progress.message.broker.LBSTrackingInfo;
import progress.message.client.EIntegrityCompromised;
import progress.message.msg.IMgram;
import progress.message.msg.IOperationHandle;
import progress.message.util.ArrayUtil;
import progress.message.zclient.EUnexpectedMgram;

/**
 * The listener side of an interbroker connection, handling mgrams
 * received from a neighboring broker.
 */
final class InterbrokerListener extends AgentListener {
    private Neighbor m_neighbor;

    /**
     * Construct a InterbrokerListener.
     */
    InterbrokerListener(AgentConnection connection, Neighbor neighbor)
    throws java.io.IOException {
	super("InterbrokerListener of", connection);
	m_neighbor = neighbor;
    }


    protected void setClientSessionVer(byte clientSessionVer) {
	super.setClientSessionVer (clientSessionVer);
    }


    /*****************************************************************
     * Override AgentListener so we can set the broker handle from-broker flag
     * to true.
     **/
    public void handleNormal(IMgram mgram)
      throws InterruptedException, EIntegrityCompromised {
        // Marked before delegating so the base handling already sees the mgram as coming from a
        // remote broker.
        mgram.getBrokerHandle().setFromRemoteBroker(true);
        super.handleNormal(mgram);
    }

    /******************************************
     * Override this handler in InterbrokerListener so the
     * neighbor gets the first chance to handle acks.
     */

    protected void handleAck(IMgram mgram)
        throws InterruptedException {
	// Order matters: the neighbor's ack-ack check goes first, then the queue ack-ack check. The
	// base handler gets only acks neither of them claimed.
	if (!m_neighbor.handleAckAck(mgram)) {
	    if (!m_neighbor.handleQAckAck(mgram)) {
		super.handleAck(mgram);
	    }
	}
    }

    /*****************************************************************
     * Override the base class AgentListener so we can grab group
     * subscription requests aside but use the default handling on
     * all other operation types.
     */
    protected void handleOperation(IMgram mgram)
	throws IOException, EUnexpectedMgram, EIntegrityCompromised {
	IOperationHandle opHandle = mgram.getOperationHandle();

	if (DEBUG) {
	    debug("Received Operation Mgram");
	}

	int op = opHandle.getOperationType();
	switch(op) {
	// Operations 13 and 14 are diverted to group subscription handling; all others take the base
	// path.
	case 13:
	case 14:
	    handleGroupSubscription(op, mgram);
	    break;
	default:
	    // The base may be interrupted, but this method cannot throw that, so the thread's
	    // interrupt status is restored instead.
	    try {
		super.handleOperation(mgram);
	    } catch (InterruptedException ignored) {
		// We really should try to recover from this
		Thread.currentThread().interrupt();
	    }
	    break;
	}
    }

    /**
     * Handle a GroupSubscription operation.
     */
    private void handleGroupSubscription(int op, IMgram mgram)
	throws IOException, EUnexpectedMgram, EIntegrityCompromised {
	IMgram msg = null;
	// now see if the data contains any group subscriptions.
	LBSTrackingInfo groups = LBSTrackingInfo.unmarshalLBTargetWrapper(mgram);
	// If this broker's id is in the transit history, the mgram has looped back, and dropping it
	// stops routing cycles.
	if (groups.isInTransitHistory(s_reg.getId()) == true) {
	    if (DEBUG) {
		debug("message already been routed to this broker previously");
	    }
	    // just eat and exit, we've seen this one already
	    return;
	}
	if (CALLBACK) {
	    callback("AgentListener", 100500, new Object[] {
		m_connection, m_neighbor, mgram, new Integer(op), groups.toTransitVector()
		} );
	}
	if (DEBUG) {
	    debug("received an operation mgram for group subscrption(s). "
		    + "total hop count = " + groups.getHopCount()
		    + ", total group count = " + groups.getTargetCount()
		 );
	}
	// Only the first mgram in the wrapper's list is processed.
	msg = (IMgram)mgram.getOperationHandle().getMgramList().get(0);

	// Read before the wrapper's tracking number overwrites it, so debug output shows the original
	// values.
	boolean origmsgguaranteed = msg.isGuarenteed();
	long origmsgid = msg.getGuarenteedTrackingNum();

	if (DEBUG) {
	    long wrapperMsgId = 0;
	    if (mgram.isGuarenteed() == true) {
		wrapperMsgId  = mgram.getGuarenteedTrackingNum();
	    }

	    debug("origmsgid= " + origmsgid + " origguar= " + origmsgguaranteed + " pers= " + msg.isJMSPersistent() + " wrapperMsgId= " + wrapperMsgId + " ***TxnPublish= " + msg.getBrokerHandle().isTransactionalPublish());
	}
	if (mgram.isGuarenteed() == true) {
	    msg.setGuarenteed(mgram.getGuarenteedTrackingNum());
	}
	// The inner message is treated as freshly received from the wrapper's sender, never from the
	// database or a transactional publish.
	msg.getBrokerHandle().setFromDB(false);
	msg.getBrokerHandle().setSenderID(mgram.getBrokerHandle().getSenderID());
	msg.getBrokerHandle().setFromRemoteBroker(true);
	msg.getBrokerHandle().clearTransactionPublish();

	AMPScratchPad scratch = getScratchPad(mgram);
	// Without a scratch pad the message is dropped, after its headers were already changed.
	if (scratch == null) {
	    return;
	}

	// Operation 14 sets group-subscription-only; 13 clears it.
	scratch.m_groupSubscriptionOnly =
	    (op == 14);
	scratch.m_groupSubscriptionList = groups;
	// Redelivery is enabled only for non-successor wrappers, and only until the finally block
	// resets it.
	if (mgram.isSuccessor()) {
	    msg.setSuccessor(true);
	} else {
	    scratch.m_gsRedeliveryOk = true;
	    // flag that redelivery is allowed while this message is handled
	}
	if (DEBUG) {
	    debug(scratch.m_groupSubscriptionList.toString());
	}
	try {
	    if (msg != null) {
		if (CALLBACK) {
		    callback("AgentListener", 100501, new Object[] {
			this, m_neighbor, msg, scratch
		    } );
		}
		// An inner operation mgram of type 25 re-enters operation dispatch; its IOException goes
		// to the caller, as for any other operation.
		if (msg.getType() == 25) {
		    handleOperation(msg);
		} else {
		    handleNormal(msg, scratch);
		    if (CALLBACK) {
			callback("AgentListener", 100502, new Object[] {
			    this, m_neighbor, msg, scratch
			} );
		    }
		}
	    }
	} catch (InterruptedException ignored) {
	    // We really should try to recover from this
	    Thread.currentThread().interrupt();
	} finally {
	    if (scratch != null) {
		scratch.m_gsRedeliveryOk = false;
	    }
	}
    }

    /*****************************************************************
     * Reads the neighbor's connection counts from an extended ping request.
     */
    private boolean m_needReset = true;
    protected void handlePing(IMgram mgram) throws EUnexpectedMgram {
	// Non-request or empty-body pings skip parsing, but the base handler still runs for them.
	if (mgram.isRequest() && mgram.getBodyLength() > 0) {
	    byte[] data = mgram.getRawBody();
	    // Payload layout: short version at 0, int count at 2, short flag at 6. An unknown version
	    // throws before base handling.
	    short version = ArrayUtil.readShort(data, 0);
	    boolean reset = false;
	    // Only the first extended ping on this listener asks the neighbor to reset.
	    if (m_needReset) {
		reset = true;
		m_needReset = false;
	    }
	    switch (version) {
	       case 1:
		 int totalConnectionCount = ArrayUtil.readInt(data, 2);
		 // Only the value 1 means new connections; any other value reads as false.
		 boolean hasNewConnections = ArrayUtil.readShort(data, 6) == 1;
		 m_neighbor.updateNeighborConnectionInfo(
		     totalConnectionCount, hasNewConnections, reset
		 );
		break;
	      default:
		throw new EUnexpectedMgram(mgram);
	    }
	}
	super.handlePing(mgram);
    }
}

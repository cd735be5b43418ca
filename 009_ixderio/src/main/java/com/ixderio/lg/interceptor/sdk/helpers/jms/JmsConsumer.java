package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpBase;

/*
	Consuming side of a JMS exchange. Stores the ReplyToAddr and ReplyToDestID
	in the ServerInteraction's context data for use by responses:
	- site context-data "LG_Header_ReplyTo_PeerAddress" (from header "LG_Header_ReplyTo_PeerAddress")
	- site context-data "ReplyTo_DestName" (from getReplyToDestID())
*/
final class JmsConsumer extends JmsClient implements IJmsClientReceivesFromBroker
{
	/**
	 * Interaction used by onthrow() and after() when they are passed null. It is replaced on every
	 * before() call.
	 */
	private ServerInteraction itsSI;
	/**
	 * True only when before() began the interaction itself, so after() ends only interactions this
	 * consumer owns.
	 */
	private boolean itMustCallEnd;

	@Override
	public final void before(JmsClientInteraction bi, ServerInteraction si)
			throws Exception
	{
		if (si == null)
		{
			si = ServerInteraction.begin();
			itsSI = si;
			itMustCallEnd = true;
		}
		else
		{
			itsSI = si;
		}

		// get local interceptor type
		int localIntfType = getInterceptorType(bi);

		Integer remoteIntfType = (Integer) si.getContextData(JmsConstants.JMS_INTERCEPTOR_TYPE_KEY);
		// A missing type counts as 0, so any interceptor type processes a fresh interaction.
		int IntfType2 = remoteIntfType != null ? remoteIntfType.intValue() : 0;

		// process only if the local type is greater than the one already recorded
		if (localIntfType > IntfType2)
		{
			extractTransportHeaders(bi, si);

			// get correlation headers, falling back to the ones kept on the request/response correlation
			String header = getCorrelationHeaders();
			ReqRespCorr corr = (ReqRespCorr) bi.getReqRespCorr();
			// Headers carried on the message win. The ones kept on the correlation object are read
			// only when the message has none.
			boolean wroteHeaderFromMessage = InterHelpBase.readHeader(header, si);
			if (!wroteHeaderFromMessage && corr != null)
			{
				InterHelpBase.readHeader(corr.itsCorrelationHeaders, si);
			}

			si.setOneWay(true);

			// peer address and peer type
			computePeer(bi, si);
			// Must follow computePeer: for a temporary reply-to, it reads the peer address
			// computePeer sets.
			cacheReplyToPeerAddress(bi, si);

			// handle incoming state
			if (corr != null)
			{
				// A correlation object means this message answers an earlier request. Its site
				// IDs, renamed with the reply-to ending, become the target instead of the
				// destination.
				corr.copyTo(si);
			}
			else
			{
				if (!bi.computeTarget(new JmsTarget(si)))
				{
					// no indication relationship to a request; just use destination target
				}
				computeIDs(si);
			}

			// Keep a payload already set, and fill it from the message only when absent.
			if (si.getPayload() == null)
			{
				byte[] payload = bi.getMessageBytes();
				if (payload != null)
					si.setPayload(payload);
			}

			// size
			long size = bi.getMessageSize();
			// Negative sizes are not recorded.
			if (size >= 0)
				si.setSize(size);

			setInterceptorType(si, localIntfType);
		}
	}

	@Override
	public final void onthrow(JmsClientInteraction bi, ServerInteraction si, Object throwable)
			throws Exception
	{
		// If no interaction is given, use the one that was set in before().
		if (si == null)
			si = itsSI;

		// Failures that are not Throwables are recorded by their string form.
		if (throwable instanceof Throwable)
			si.setFailure((Throwable) throwable);
		else
			si.setFailure(throwable.toString());
	}

	@Override
	public final void after(JmsClientInteraction bi, ServerInteraction si)
			throws Exception
	{
		if (si == null)
			si = itsSI;
		if (itMustCallEnd)
		{
			// Payload analysis is requested only for owned interactions that carry a payload, and
			// before ending them.
			if (si.getPayload() != null)
				si.requestAnalyzed();
			si.end();
		}
	}

	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////

	private void computePeer(JmsClientInteraction bi, ServerInteraction si)
			throws Exception
	{
		// Peer address precedence is the producer header, then the reply-to name kept on the
		// correlation object, then the destination name. A peer type of -1 means not yet known.
		String peerAddr = getProducerPeerAddr();
		int peerType = -1;
		if (peerAddr == null)
		{
			// if null, then use replyToDestName if present
			ReqRespCorr corr = (ReqRespCorr) bi.getReqRespCorr();
			if (corr != null)
			{
				peerAddr = corr.itsReplyToDestName;
				if (peerAddr != null)
					peerType = getProducerPeerType();
			}

			// replyToDestName is null, so use destName
			if (peerAddr == null)
			{
				peerAddr = bi.getDestName();
			}
		}
		else
		{
			// get peer type from transport header
			peerType = getProducerPeerType();
		}

		String brokerMachineName = bi.getBrokerMachineName();
		// Broker-aware: the broker machine becomes the peer, and the computed address goes to the
		// callee address unless one is already set.
		if (brokerMachineName != null)
		{
			if (si.getCalleeAddress() == null)
				si.setCalleeAddress(peerAddr);
			si.setPeerAddr(brokerMachineName);
		}
		else
		{
			si.setPeerAddr(peerAddr);
			if (peerType < 0)
				peerType = getDestType(bi);
			si.setPeerType((short) peerType);
		}
	}

	/**
	 * Stores reply-to details for a later reply sent from this interaction. Does nothing when the
	 * message has no reply-to destination. An explicit reply-to peer header wins.
	 */
	private void cacheReplyToPeerAddress(JmsClientInteraction bi, ServerInteraction si)
			throws Exception
	{
		if (bi.getReplyToDestName() == null)
			return;

		// store the addr/name in the context data for use by responses
		si.setContextData(JmsConstants.SI_REPLY_TO_DEST_NAME, bi.getReplyToDestID());

		// store the peer addr in the context data for use by responses
		String replyToPeerAddress = getReplyToPeerAddr();
		if (!GeneralUtil.isBlank(replyToPeerAddress))
		{
			si.setContextData(JmsConstants.SI_REPLY_TO_PEER_ADDRESS, replyToPeerAddress);
		}
		else if (bi.isReplyToTempDest())
		{
			si.getPeerType();
			String peerAddr = si.getPeerAddr();
			if (GeneralUtil.isBlank(peerAddr))
				return; // nothing useful to do without an address
			if (bi.isReplyToTempDest())
				// mark the address as belonging to a temporary reply-to destination
				si.setContextData(JmsConstants.SI_REPLY_TO_PEER_ADDRESS, createReplyToPeerAddress(peerAddr));
		}
	}
}

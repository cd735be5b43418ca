/*
 * Records a JMS send as a client interaction and stamps the outgoing message with properties that
 * the consuming side reads back. before() opens an interaction when none is given and does nothing
 * further unless this interceptor's type outranks the one already stored in context data;
 * otherwise it fills in peer, payload, size and correlation headers. onthrow() and after() fall
 * back to the interaction kept by before(), and only an interaction that before() began is ended.
 * computeReplyToHint() sets itsReplyToDestName, which addCorrelationHeaders() later reads to
 * decide whether to attach a ReqRespCorr, so computePeer() must run first.
 */
package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.IAgentEventSource;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.SiteStub;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpBase;

final class JmsProducer extends JmsClient implements IJmsClientSendsToBroker
{
	/**
	 * Interaction captured by before(); onthrow() and after() use it when they are passed null.
	 */
	private ClientInteraction itsCI;
	/**
	 * True only when before() began the interaction itself, so after() ends only interactions this
	 * object owns.
	 */
	private boolean itMustCallEnd;

	/**
	 * Reply-to value chosen by computeReplyToHint(): the marked peer address for a temporary
	 * reply-to destination, otherwise the destination name. When it is non-null,
	 * addCorrelationHeaders() stores a ReqRespCorr.
	 */
	private String itsReplyToDestName;

	@Override
	public final void before(JmsClientInteraction bi, ClientInteraction ci)
			throws Exception
	{
		if (ci == null)
		{
			ci = ClientInteraction.begin();
			itsCI = ci;
			itMustCallEnd = true;
		}
		else
		{
			itsCI = ci;
		}

		// get local interceptor type
		int localIntfType = getInterceptorType(bi);

		Integer remoteIntfType = (Integer) ci.getContextData(JmsConstants.JMS_INTERCEPTOR_TYPE_KEY);
		// A missing stored type counts as 0, so any positive local type runs. A generic
		// interceptor (1) after a broker-aware one (2) has recorded its type does nothing, because
		// 1 > 2 fails.
		int IntfType2 = remoteIntfType != null ? remoteIntfType.intValue() : 0;

		// process only if the local type is greater than the one already recorded
		if (localIntfType > IntfType2)
		{
			extractTransportHeaders(bi, ci);

			ci.setOneWay(true);

			// peer address and peer type
			computePeer(bi, ci);

			// An existing payload wins; the message bytes are copied in only when none is set and
			// they are available.
			if (ci.getPayload() == null)
			{
				byte[] payload = bi.getMessageBytes();
				if (payload != null)
					ci.setPayload(payload);
			}

			// size
			long size = bi.getMessageSize();
			// A negative size means unknown, and the interaction's size is then left unset.
			if (size >= 0)
				ci.setSize(size);

			// correlation headers
			addCorrelationHeaders(bi, ci);

			// Recording the type last lets a later interceptor of equal or lower type on the same
			// interaction skip all of the above.
			setInterceptorType(ci, localIntfType);
		}
	}

	@Override
	public final void onthrow(JmsClientInteraction bi, ClientInteraction ci, Object throwable)
			throws Exception
	{
		// If no interaction is given, use the one that was set in before().
		if (ci == null)
			ci = itsCI;

		// A value that is not a Throwable is recorded by its string form.
		if (throwable instanceof Throwable)
			ci.setFailure((Throwable) throwable);
		else
			ci.setFailure(throwable.toString());
	}

	@Override
	final public void after(JmsClientInteraction bi, ClientInteraction ci)
			throws Exception
	{
		if (ci == null)
			ci = itsCI;
		// Ends only an interaction begun in before(); requestAnalyzed() runs before end(), and
		// only when a payload was set.
		if (itMustCallEnd)
		{
			if (ci.getPayload() != null)
				ci.requestAnalyzed();
			ci.end();
		}
	}

	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////

	private void computePeer(JmsClientInteraction bi, ClientInteraction ci)
			throws Exception
	{
		String peerAddr;
		short peerType;
		// When a broker machine name is known, the send is identified by broker name and
		// destination with a fixed app type, and the peer is the broker machine. Otherwise the
		// peer is the destination itself, under fixed generic IDs.
		String brokerMachineName = bi.getBrokerMachineName();
		String destName = bi.getDestName();
		short destType = getDestType(bi);
		if (brokerMachineName != null)  // broker-aware
		{
			ci.setGroupName(bi.getBrokerName());
			ci.setServiceName(destName);
			ci.setOpName(null);
			ci.setAppType((short) 0x7B);
			ci.setSvcType(destType);
			computeIDs(ci);
			peerAddr = brokerMachineName;
			peerType = bi.getBrokerType();
			// The broker machine is passed as the peer address, so a temporary reply-to marker is
			// built from that name.
			computeReplyToHint(bi, ci, peerAddr);
		}
		else  // non-broker aware
		{
			peerAddr = destName;
			peerType = destType;

			// when replying to the reply-to destination of the request being served,
			// use the reply-to peer address cached by the consumer
			String replyToDestName = (String) ci.getServerContextData(JmsConstants.SI_REPLY_TO_DEST_NAME);
			// JmsConsumer stored getReplyToDestID() under this key, so equality with this send's
			// destination ID means the message is a reply to the request currently being served.
			String myDestName = bi.getDestID();
			if (replyToDestName != null && replyToDestName.equals(myDestName))
			{
				// Null when nothing was cached or the cached value is the not-temporary marker;
				// the destination name then stays the peer.
				String replyToPeerAddr = retrieveReplyToPeerAddress(ci);
				if (replyToPeerAddr != null)
					peerAddr = replyToPeerAddr;
			}

			// use fixed generic IDs for the destination
			ci.setGroupID("genericJmsGroupID=====");
			((IAgentEventSource)ci).setServiceID("genericJmsServiceID===");
			// Gets the reply-to peer address if it was substituted above, otherwise the
			// destination name.
			computeReplyToHint(bi, ci, peerAddr);
		}
		ci.setPeerType(peerType);
		ci.setPeerAddr(peerAddr);

		// With correlation sending switched off, the peer is still recorded on the interaction,
		// but no properties are written to the message.
		if ( SdkSettings.mustStopSendingCorrelation() )
			return;

		// write-out peerAddr to interceptor header
		bi.setStringProperty(JmsHelperFactory.PRODUCER_PEER_ADDRESS, peerAddr);
		// A negative short type is written as its unsigned value, so -1 becomes 65535 and the
		// property never carries a minus sign.
		bi.setStringProperty(JmsConstants.PRODUCER_PEER_TYPE, Integer.toString(peerType >= 0 ? peerType : peerType + 65536));
	}

	private void computeReplyToHint(JmsClientInteraction bi, ClientInteraction ci, String peerAddr)
			throws Exception
	{
		// With correlation off, itsReplyToDestName is left untouched and no reply-to property is
		// written.
		if ( SdkSettings.mustStopSendingCorrelation() )
			return;

		String replyToDestName = bi.getReplyToDestName();
		if (replyToDestName == null)
			return;

		// set peerAddr to a marked value if the ReplyTo is temporary
		String replyToPeerAddr;
		// For a temporary destination, the marked peer address is both sent and remembered. For a
		// permanent one, the real name is remembered but DO_NOT_REPLACE is sent, which
		// retrieveReplyToPeerAddress() on the replying side treats as no substitution.
		if (bi.isReplyToTempDest())
		{
			replyToPeerAddr = createReplyToPeerAddress(peerAddr);
			itsReplyToDestName = replyToPeerAddr;
		}
		else
		{
			itsReplyToDestName = replyToDestName;
			replyToPeerAddr = JmsConstants.DO_NOT_REPLACE;
		}

		// write-out peerAddr to interceptor header
		bi.setStringProperty(JmsConstants.REPLY_TO_PEER_ADDRESS, replyToPeerAddr);
	}

	/**
	 * Reads the value JmsConsumer cached on the server side. Both a missing value and the
	 * DO_NOT_REPLACE marker give null, so the caller keeps its own address.
	 */
	private String retrieveReplyToPeerAddress(ClientInteraction ci)
			throws Exception
	{
		String replyToPeerAddr = (String) ci.getServerContextData(JmsConstants.SI_REPLY_TO_PEER_ADDRESS);
		if (replyToPeerAddr == null)
			return null;
		if (JmsConstants.DO_NOT_REPLACE.equals(replyToPeerAddr))
			return null;
		return replyToPeerAddr;
	}



	private void addCorrelationHeaders(JmsClientInteraction bi, ClientInteraction ci)
			throws Exception
	{
		// A blank header sets no LG_Header property, but the header is still kept in any
		// ReqRespCorr below.
		String header = InterHelpBase.writeHeader(ci);
		if (!GeneralUtil.isBlank(header))
		{
			bi.setStringProperty(JmsConstants.LG_HEADER, header);
		}

		// A ReqRespCorr is attached only when the message has a correlation ID or
		// computeReplyToHint() recorded a reply-to.
		if (bi.getJMSCorrelationID() != null ||
				itsReplyToDestName != null)
		{
			ReqRespCorr corr = new ReqRespCorr();
			corr.itsCorrelationHeaders = header;
			corr.itsReplyToDestName = itsReplyToDestName;

			SiteStub parentStub = bi.getSenderDescription();
			if (parentStub != null)
			{
				// The sender description's op ID must equal this interaction's parent ID; on a
				// mismatch an exception is thrown and the stub's data is not copied.
				if (!GeneralUtil.equals(ci.getParentID(), parentStub.getOpID()))
					throw new Exception("Response interaction is being connected to the wrong site");
				// Takes the site's IDs, names, types and URL, which JmsConsumer later restores
				// through copyTo().
				corr.copyFrom(parentStub);
			}

			bi.setReqRespCorr(corr);
		}
	}
}

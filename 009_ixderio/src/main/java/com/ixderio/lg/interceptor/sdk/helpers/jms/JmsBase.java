/*
 * Collects a JMS client interaction's user properties and header values into one map under
 * lowercase names. It moves the reply-to address, producer address, producer type and correlation
 * headers out of the map into fields, and attaches the rest to an Interaction as a read-only
 * transport evaluator. The getters for those fields only hold values after extractTransportHeaders
 * has run. Static helpers hash names to IDs with a shared MD5 cache and build reply-to addresses.
 */
package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.IAgentEventSource;
import com.ixderio.lg.interceptor.sdk.Interaction;
import com.ixderio.lg.interceptor.sdk.MsgFieldTransportEvaluator;
import com.ixderio.util.ICache;
import com.ixderio.util.UBCache;

import java.util.Collections;
import java.util.Map;

class JmsBase implements JmsConstants
{
	/**
	 * Shared by all instances and keyed by the input string, so a repeated group, service or
	 * operation name is hashed once.
	 */
	private static final ICache MD5_HASH = UBCache.create (true, 128, GeneralUtil.CACHE_SIZE);
	protected static final String DUMMY_GROUP_ID = "genericJmsGroupID=====";
	protected static final String DUMMY_SERVICE_ID = "genericJmsServiceID===";

	private String itsCorrelationHeaders;
	private String itsReplyToPeerAddr;
	private String itsProducerPeerAddr;
	/**
	 * Integer.MIN_VALUE when the properties carried no producer peer type.
	 */
	private int itsProducerPeerType;

	protected final void extractTransportHeaders (JmsClientInteraction iThis, Interaction iInteraction) throws Exception
	{
		Map m = extractTransportHeaders (iThis);
		if (m == null)
		{
			return;
		}
		// No evaluator is attached when nothing is left after filtering.
		if (m.isEmpty ())
		{
			return;
		}
		iInteraction._addMsgFieldEvaluator (new MsgFieldTransportEvaluator (m));
	}

	/**
	 * Returns the transport headers as a read-only map.
	 */
	private Map extractTransportHeaders (JmsClientInteraction iJmsInteraction) throws Exception
	{
		JmsPropertyMap m = new JmsPropertyMap ();
		// User properties first, then the JMS header properties.
		iJmsInteraction.extractJmsUserProperties (m);
		extractJmsProperties (m, iJmsInteraction);
		// Filtering runs after both extractions, so implicit keys are removed whichever source
		// added them.
		filterJmsProperties (m);
		// Make read-only and avoid copies.
		return Collections.unmodifiableMap (m);
	}

	private void extractJmsProperties (JmsPropertyMap iProps, JmsClientInteraction iInteraction) throws Exception
	{
		if (! mustCaptureJmsProperties ())
		{
			return;
		}
		captureJmsProperties (iProps, iInteraction);
	}

	private boolean mustCaptureJmsProperties () throws Exception
	{
		// Returns true in every case, so the header properties are always captured.
		return true;
	}

	private void captureJmsProperties (JmsPropertyMap iProps, JmsClientInteraction iInteraction) throws Exception
	{
		// Property names are intentionally lowercase.
		boolean v = iInteraction.getJMSRedelivered();
		// The flag is written as the text "true" or "false"; numbers and longs are written in
		// decimal.
		putJmsProperty (
				iProps,
				"jmsredelivered",
				(v ? Boolean.TRUE : Boolean.FALSE).toString()
				);
		int i = iInteraction.getJMSDeliveryMode();
		putJmsProperty (iProps, "jmsdeliverymode", Integer.toString (i));
		long l = iInteraction.getJMSExpiration();
		putJmsProperty (iProps, "jmsexpiration", Long.toString (l));
		l = iInteraction.getJMSTimestamp();
		putJmsProperty (iProps, "jmstimestamp", Long.toString (l));
		i = iInteraction.getJMSPriority();
		putJmsProperty (iProps, "jmspriority", Integer.toString (i));
		String s = iInteraction.getDestName();
		putJmsProperty (iProps, "jmsdestination", s);
		{
			String replyToName = iInteraction.getReplyToDestName();
			putJmsProperty (iProps, "jmsreplyto", replyToName);
		}
		s = iInteraction.getJMSMessageID();
		putJmsProperty (iProps, "jmsmessageid", s);
		s = iInteraction.getJMSCorrelationID();
		putJmsProperty (iProps, "jmscorrelationid", s);
		s = iInteraction.getJMSType();
		putJmsProperty (iProps, "jmstype", s);
	}

	private void putJmsProperty (JmsPropertyMap iProps, String iName, String iValue) throws Exception
	{
		iProps.put (iName, iValue);
	}

	private void filterJmsProperties (JmsPropertyMap iProps) throws Exception
	{
		// Do not store implicit properties.
		itsReplyToPeerAddr = (String) iProps.remove (REPLY_TO_PEER_ADDRESS_LC);
		itsProducerPeerAddr = (String) iProps.remove (PRODUCER_PEER_ADDRESS_LC);
		itsCorrelationHeaders = (String) iProps.remove (LG_HEADER_LC);
		String s = (String) iProps.remove (PRODUCER_PEER_TYPE_LC);
		if (s == null)
		{
			itsProducerPeerType = Integer.MIN_VALUE;
		}
		else
		{
			// A value that is not a decimal integer makes parseInt throw NumberFormatException,
			// which leaves extractTransportHeaders by that exception.
			itsProducerPeerType = Integer.parseInt (s);
		}
	}

	protected String getReplyToPeerAddr ()
	{
		return itsReplyToPeerAddr;
	}

	protected String getProducerPeerAddr ()
	{
		return itsProducerPeerAddr;
	}

	protected String getCorrelationHeaders ()
	{
		return itsCorrelationHeaders;
	}

	protected int getProducerPeerType ()
	{
		return itsProducerPeerType;
	}

	/**
	 * Returns the MD5 for a certain string.
	 */
	protected static String md5 (String iS)
	{
		// Check cache first.
		String r = (String) MD5_HASH.get (iS);
		if (r != null)
		{
			return r;
		}
		// On a cache miss the hash is computed and stored for later calls.
		r = GeneralUtil.md5hash (iS);
		// Update cache.
		MD5_HASH.put (iS, r);
		return r;
	}

	/**
	 * @param iAddress the JMS Id
	 * @return <li>if the given address already ends with ' (Reply-To)' the parameter is returned
	 *         <li>otherwise ' (Reply-To)' is appended to the parameter as a new String is returned.
	 */
	protected static String createReplyToPeerAddress (String iAddress)
	{
		// For example "Q1" becomes "Q1 (Reply-To)", and "Q1 (Reply-To)" is returned as it is, so
		// the suffix is never doubled.
		if (iAddress.endsWith (" (Reply-To)"))
		{
			return iAddress;
		}
		StringBuilder sb = new StringBuilder (iAddress.length () + " (Reply-To)".length ()).append (iAddress).append (
				" (Reply-To)");
		return sb.toString ();
	}

	protected final short getDestType (JmsClientInteraction iThis) throws Exception
	{
		if (iThis.isDestQueue ())
		{
			return -256; // queue
		}
		return -250; // topic
	}

	protected final boolean isDebugOn ()
	{
		// Always false.
		return false;
	}

	protected static void computeIDs (Interaction iInteraction)
	{
		// Each ID hashes the parent ID plus the name: group "g", service "s" and operation "o"
		// give md5("g"), then md5(groupID + "@s"), then md5(serviceID + "@o").
		String s = iInteraction.getGroupName ();
		if (s == null)
		{
			iInteraction.setGroupID (null);
		}
		else
		{
			iInteraction.setGroupID (md5 (s));
		}
		s = iInteraction.getServiceName ();
		// The interaction must also implement IAgentEventSource, otherwise this cast throws
		// ClassCastException.
		IAgentEventSource itsThisAsSource = (IAgentEventSource) iInteraction;
		if (s == null)
		{
			itsThisAsSource.setServiceID (null);
		}
		else
		{
			// The group ID set just above is used here; a null one is concatenated as the text
			// "null".
			s = iInteraction.getGroupID () + '@' + s;
			itsThisAsSource.setServiceID (md5 (s));
		}
		s = iInteraction.getOpName ();
		if (s == null)
		{
			iInteraction.setOpID (null);
		}
		else
		{
			s = itsThisAsSource.getServiceID () + '@' + s;
			iInteraction.setOpID (md5 (s));
		}
	}
}

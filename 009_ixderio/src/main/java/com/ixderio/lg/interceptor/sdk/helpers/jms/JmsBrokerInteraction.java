package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;

/**
 * For interactions occurring inside the broker.
 */
public abstract class JmsBrokerInteraction
{
	/**
	 * Subclasses supply the broker and message data below; each accessor may throw, and that
	 * exception is passed on to the caller.
	 */
	protected abstract String getFromBrokerMachineName () throws Exception;

	protected abstract String getToBrokerMachineName () throws Exception;

	protected abstract String getBrokerName () throws Exception;

	/**
	 * Overridable default; it has the same value as JmsClientInteraction.getBrokerType.
	 */
	protected short getBrokerType () throws Exception
	{
		return 133;
	}

	protected abstract String getDestName () throws Exception;

	//=================================================================================================================
	/**
	 * Get the destination ID; defaults to the destination name.
	 */
	protected String getDestID () throws Exception
	{
		return getDestName ();
	}

	protected abstract boolean isDestQueue () throws Exception;

	protected abstract String getJMSType () throws Exception;

	protected abstract String getJMSMessageID () throws Exception;

	protected abstract String getJMSCorrelationID () throws Exception;

	/**
	 * @return dest name or <tt>null</tt>
	 */
	protected abstract String getReplyToDestName () throws Exception;

	/**
	 * Get the reply-to destination ID; defaults to the reply-to destination name.
	 */
	protected String getReplyToDestID () throws Exception
	{
		// Null when there is no reply-to destination, as getReplyToDestName allows.
		return getReplyToDestName ();
	}

	protected abstract boolean isReplyToTempDest () throws Exception;

	/**
	 * @see <code>javax.jms.Message#getJMSRedelivered()
	 */
	protected abstract boolean getJMSRedelivered () throws Exception;

	/**
	 * @see <code>javax.jms.Message#getJMSDeliveryMode()
	 */
	protected abstract int getJMSDeliveryMode () throws Exception;

	/**
	 * @see <code>javax.jms.Message#getJMSPriority()
	 */
	protected abstract int getJMSPriority () throws Exception;

	/**
	 * @see <code>javax.jms.Message#getJMSExpiration()
	 */
	protected abstract long getJMSExpiration () throws Exception;

	/**
	 * @see <code>javax.jms.Message#getJMSTimestamp()
	 */
	protected abstract long getJMSTimestamp () throws Exception;

	protected abstract String getStringProperty (String iProperty) throws Exception;

	protected abstract void setStringProperty (String iProperty, String iValue) throws Exception;

	/**
	 * Takes an array so several properties can be removed in one call.
	 */
	protected abstract void removeStringProperties (String[] iProperties) throws Exception;

	/**
	 * Puts the JMS user properties into the given map.
	 */
	protected abstract void extractJmsUserProperties (IJmsUserPropertyMap iProperties) throws Exception;

	/**
	 * Returns the raw message bytes, or <tt>null</tt> by default.
	 */
	protected byte[] getMessageBytes () throws Exception
	{
		return null;
	}

	/**
	 * Not implemented yet; always throws.
	 */
	public final void brokerReceivesFromClient (ServerInteraction iInteraction) throws Exception
	{
		throw new Exception ("Sorry, not implement yet.");
	}

	protected void doBrokerReceivesFromClient () throws Exception
	{
	}

	/**
	 * Not implemented yet; always throws.
	 */
	public final String brokerSendsToBroker (ClientInteraction iInteraction) throws Exception
	{
		throw new Exception ("Sorry, not implement yet.");
	}

	protected void doBrokerSendsToBroker () throws Exception
	{
	}

	/**
	 * Not implemented yet; always throws.
	 */
	public final void brokerReceivesFromBroker (ServerInteraction iInteraction, String iTransactionID) throws Exception
	{
		throw new Exception ("Sorry, not implement yet.");
	}

	protected void doBrokerReceivesFromBroker () throws Exception
	{
	}

	/**
	 * Not implemented yet; always throws.
	 */
	public final void brokerSendsToClient (ClientInteraction iInteraction) throws Exception
	{
		throw new Exception ("Sorry, not implement yet.");
	}

	protected void doBrokerSendsToClient () throws Exception
	{
	}
}

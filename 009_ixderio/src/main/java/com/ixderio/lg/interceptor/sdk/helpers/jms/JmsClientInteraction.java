package com.ixderio.lg.interceptor.sdk.helpers.jms;

import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.SiteStub;

/**
 * Base class for JMS client-side interactions.
 */
public abstract class JmsClientInteraction
{
	/**
	 * Null when the no-argument constructor is used and setReqRespCorr has not been called.
	 */
	private IReqRespCorr itsReqRespCorr;

	public JmsClientInteraction ()
	{
	}

	public JmsClientInteraction (IReqRespCorr iReqRespCorr)
	{
		itsReqRespCorr = iReqRespCorr;
	}

	/**
	 * @return the broker machine name, or <tt>null</tt> if not known
	 */
	protected abstract String getBrokerMachineName () throws Exception;

	protected abstract String getBrokerName () throws Exception;

	protected short getBrokerType () throws Exception
	{
		return 133;
	}

	/**
	 * @return the destination name
	 * @see #clientSendsToBroker(ClientInteraction)
	 * @see #clientReceivesFromBroker(ServerInteraction)
	 * @see #getDestID()
	 */
	protected abstract String getDestName () throws Exception;

	/**
	 * Returns the destination ID; defaults to the destination name.
	 * @see #getDestName()
	 * @see #clientSendsToBroker(ClientInteraction)
	 * @see #clientReceivesFromBroker(ServerInteraction)
	 */
	protected String getDestID () throws Exception
	{
		return getDestName ();
	}

	/**
	 * @see #clientSendsToBroker(ClientInteraction)
	 * @see #clientReceivesFromBroker(ServerInteraction)
	 */
	protected abstract boolean isDestQueue () throws Exception;

	protected abstract String getJMSType () throws Exception;

	/**
	 * Returns the JMSMessageID
	 * @see #clientSendsToBroker(ClientInteraction)
	 * @see #clientReceivesFromBroker(ServerInteraction)
	 */
	protected abstract String getJMSMessageID () throws Exception;

	/**
	 * @see <code>javax.jms.Message#getJMSCorrelationID()
	 */
	protected abstract String getJMSCorrelationID () throws Exception;

	/**
	 * @return reply to name or <tt>null</tt>
	 * @see #clientSendsToBroker(ClientInteraction)
	 * @see #clientReceivesFromBroker(ServerInteraction)
	 */
	protected abstract String getReplyToDestName () throws Exception;

	/**
	 * Returns the reply-to destination ID; defaults to the reply-to destination name.
	 * @see #getReplyToDestName()
	 * @see #clientSendsToBroker(ClientInteraction)
	 * @see #clientReceivesFromBroker(ServerInteraction)
	 */
	protected String getReplyToDestID () throws Exception
	{
		return getReplyToDestName ();
	}

	/**
	 * @see #clientSendsToBroker(ClientInteraction)
	 * @see #clientReceivesFromBroker(ServerInteraction)
	 */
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

	protected abstract void setStringProperty (String iProperty, String iValue) throws Exception;

	protected abstract void removeStringProperties (String[] iProperties) throws Exception;

	/**
	 * Puts the JMS user properties into the given map.
	 */
	protected abstract void extractJmsUserProperties (IJmsUserPropertyMap iProperties) throws Exception;

	/**
	 * Returns the raw message bytes, or <tt>null</tt> by default.
	 *
	 * @undocumented
	 */
	protected byte[] getMessageBytes () throws Exception
	{
		return null;
	}

	/**
	 * Returns the message size, or -1 if unknown.
	 *
	 * @undocumented
	 */
	protected long getMessageSize () throws Exception
	{
		// -1 means unknown, so callers must check for it before treating the result as a size.
		return -1;
	}

	public IReqRespCorr getReqRespCorr ()
	{
		return itsReqRespCorr;
	}

	/**
	 * Package-private, so only code in this package can replace the correlation data.
	 */
	void setReqRespCorr (IReqRespCorr iReqRespCorr)
	{
		itsReqRespCorr = iReqRespCorr;
	}

	/**
	 * @see #computeTarget(IJmsConsumer)
	 * @return the sender description
	 */
	protected SiteStub getSenderDescription ()
	{
		// By default the sender is whatever ServerInteraction.get returns.
		return ServerInteraction.get ();
	}

	/**
	 * @param iConsumer the consumer to update
	 * @return <tt>true</tt> if the target has been overwritten
	 * @see #getSenderDescription()
	 */
	protected boolean computeTarget (IJmsConsumer iConsumer)
	{
		// The default leaves the consumer untouched and reports no overwrite.
		return false;
	}

	/**
	 * Runs {@link #doClientSendsToBroker()} between the helper's before and after callbacks.
	 */
	public final void clientSendsToBroker (ClientInteraction iInteraction) throws Exception
	{
		// A new helper is made on each call. before runs outside the try, so if it throws, neither
		// onthrow nor after runs.
		IJmsClientSendsToBroker jmsC = JmsHelperFactory.createClientSendsToBroker ();
		jmsC.before (this, iInteraction);
		try
		{
			doClientSendsToBroker ();
		}
		catch (Error ex)
		{
			jmsC.onthrow (this, iInteraction, ex);
			// Errors are rethrown unchanged after onthrow.
			throw ex;
		}
		catch (Throwable ex)
		{
			jmsC.onthrow (this, iInteraction, ex);
			// Checked and runtime exceptions are rethrown unchanged. Any other Throwable is
			// wrapped in a RuntimeException that carries only its toString text.
			if (ex instanceof Exception)
			{
				throw (Exception) ex;
			}
			throw new RuntimeException (ex.toString ());
		}
		finally
		{
			// Runs on success and on failure. An exception thrown from onthrow or after replaces
			// the original one.
			jmsC.after (this, iInteraction);
		}
	}

	protected void doClientSendsToBroker () throws Exception
	{
	}

	/**
	 * Runs {@link #doClientReceivesFromBroker()} between the helper's before and after callbacks.
	 */
	public final void clientReceivesFromBroker (ServerInteraction iInteraction) throws Exception
	{
		// Same before/onthrow/after order and rethrow rules as clientSendsToBroker.
		IJmsClientReceivesFromBroker jmsC = JmsHelperFactory.createClientReceivesFromBroker ();
		jmsC.before (this, iInteraction);
		try
		{
			doClientReceivesFromBroker ();
		}
		catch (Error ex)
		{
			jmsC.onthrow (this, iInteraction, ex);
			throw ex;
		}
		catch (Throwable ex)
		{
			jmsC.onthrow (this, iInteraction, ex);
			if (ex instanceof Exception)
			{
				throw (Exception) ex;
			}
			throw new RuntimeException (ex.toString ());
		}
		finally
		{
			jmsC.after (this, iInteraction);
		}
	}

	protected void doClientReceivesFromBroker () throws Exception
	{
	}
}

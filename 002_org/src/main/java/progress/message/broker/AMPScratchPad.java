package progress.message.broker;

import com.bradetec.mq.components.BrokerComponent;
import com.bradetec.security.pcs.AbstractCipherSuite;

import java.util.ArrayList;
import java.util.HashMap;

import progress.message.util.EAssertFailure;
import progress.message.util.LongHashTable;
import progress.message.zclient.FastVector;
import progress.message.zclient.IMessageProtection;

/** this class is a container for use in the @link AdminManagementProtocol 
 * to store ongoing info about a request.
 * this object is usable by AMP and by it's helper classes.  new state to 
 * be added is per-op info which should be kept safe across resumes. 
 */


public final class  AMPScratchPad
{
	//////////////////////////////////////////////////////////////
	//////////                UTIL                      //////////
	//////////////////////////////////////////////////////////////
	// Used for Utility items.  
	// Util items include things like 
	//   objects for temp storage
	//   handles to re-usable objects
	//   etc...
	//////////////////////////////////////////////////////////////
	
	
	// security stuff
	IMessageProtection m_mp = null;
	byte [] m_tempMessageKeyBuffer = null;



	////////////////////  user stuff  ///////////////////////////
	
	
	// -------------------- publish ---------------------------//
	
	BrokerSearchResults m_bsr = new BrokerSearchResults();
	
	ArrayList m_matches = null;
	RecipientVector m_guarClients = new RecipientVector();
	RecipientVector m_relClients = new RecipientVector();
	RecipientVector m_ptpClients = new RecipientVector();

	HashMap m_clients;
	
	public LBSTrackingInfo m_groupSubscriptionList = null;
	public boolean m_groupSubscriptionOnly = false;
	public boolean m_gsRedeliveryOk = false;
	public LongHashTable m_groupSubscriptionsByNeighbor = null;
	public boolean m_forceDeliverOnFlush = false;
	
	LongHashTable m_proxyRecipsTable;

	// --------------------- batch ---------------------------//
	
	// for publish 
	PublishLimiter m_pubLimiter = null;
	// use m_publisher
	// set in setClientContext
	
	
	// --------------------- xaction ---------------------------//
	
	// for publish and xactions
	IClientContext m_publisher;
	
	
	
	// -------------------  durability-related ---------------------------//
	// durability related stuff
	boolean m_xonce;
	boolean m_persist;
	long m_dispatchId = -1;
	boolean m_isBatchable = false;
	boolean m_isBatchAtomic = false;

	boolean m_dmqOverride = false;
	
	
	// ----------------  ctor method -----------------------------//	
	
	public AMPScratchPad()
	{
		// Without QOP security the constructor returns here, so m_mp and m_tempMessageKeyBuffer
		// stay null and callers must not use them.
		if ( ! Config.ENABLE_QOPSECURITY)
			return;
		
		try
		{
			m_mp = AbstractCipherSuite.getNewMessageProtectionInstance();
		}
		catch (Exception excp)
		{
			// A missing protection instance is logged and then rethrown as an assertion failure,
			// so the scratch pad is never built half-initialized when security is on.
			BrokerComponent.getComponentContext().logMessage(excp, 1);
			throw new EAssertFailure(excp);
		}
		// The reusable key buffer is sized to the protection instance's secret key length so one
		// buffer fits every key it hands out.
		m_tempMessageKeyBuffer = new byte [m_mp.getSecretKeyLength()];
	}
	
	
	////////////////////////////////////////////////////////////////
	//////////////                METHODS                   ////////
	////////////////////////////////////////////////////////////////
	
	// ----------------- util ---------------------------//
	
	public void setClientContext(IClientContext cc)
	{
		m_publisher = cc;
		// cc must not be null. When the context has no limiter of its own, a PublishLimiterCC
		// wrapping the same context is used, so m_pubLimiter is never null after this call.
		m_pubLimiter = cc.getPublishLimiter();
		if (m_pubLimiter == null)
			m_pubLimiter = new PublishLimiterCC(cc);
	}
	
	
	/**
	 * Undoes the pending dispatch on every client in all three recipient vectors. Null vectors are
	 * skipped.
	 */
	void undoPubDispatch()
	{
		if (m_guarClients != null)
			undoPubDispatch(m_guarClients);

		if (m_relClients != null)
			undoPubDispatch(m_relClients);

		if (m_ptpClients != null)
			undoPubDispatch(m_ptpClients);
	}
	
	/**
	 * Only the first m_count slots are scanned. Null slots and wrappers without a client are
	 * skipped, so a partly filled vector is fine.
	 */
	public static void undoPubDispatch(FastVector subscribers)
	{
		// for each sub
		for (int ii = 0; ii < subscribers.m_count; ii++)
		{
			RecipientWrap rw = (RecipientWrap)subscribers.m_data[ii];
			if (rw != null)
			{
				IClientContext cc = rw.getClient();
				if (cc != null)
					cc.undoPubDispatch();
			}
		}
	}
	
} // end class

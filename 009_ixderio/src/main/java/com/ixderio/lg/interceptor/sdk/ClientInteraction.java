package com.ixderio.lg.interceptor.sdk;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.IAgentEventSource;
import com.ixderio.lg.interceptor.internal.config.Entry;
import com.ixderio.util.HashKey3;
import com.ixderio.util.LRUCache;
import com.ixderio.util.UUID;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <P>
 * Represents a client-side LongitudeServer interaction. A ClientInteraction is a data structure that an
 * application can populate with either information about an outgoing request or with information about a reply that has just been received
 * from a service.
 * <P>
 * To activate Longitude capture, an application must ask the Longitude SDK to create and fill in a ClientInteraction structure right before
 * it sends a request and right after it receives a reply.
 * <P>
 * The same structure is used for the request and the reply so that the relation between them can be made.
 */
public class ClientInteraction extends Interaction
{
	/**
	 * Exposes protected Interaction state to the agent through IAgentEventSource; create() always
	 * returns this class or its Finalized subclass.
	 */
	protected static class Internal extends ClientInteraction implements IAgentEventSource
	{

		public void ensureLoaded()
		{
			loadFromCache();
		}

		public boolean isClient()
		{
			return true;
		}

		public boolean getIsOneWay()
		{
			return getOneWay();
		}

		public boolean getIsLowPriority()
		{
			return getLowPriority();
		}

		public boolean getIsLeafClient()
		{
			return getLeafClient();
		}

		public boolean getItHasSecurityFault()
		{
			return getHasSecurityFault();
		}

		// Checkpoints interfaces here.
		public String[] getNewCheckpoints()
		{
			// Returns null, not an empty array, when there is no checkpoints object.
			Checkpoints ckpts = getCheckpoints(false);
			if (ckpts == null)
				return null;
			return ckpts.getNewCheckpoints();
		}

		public Map<String, Long> getIncomingCheckpoints()
		{
			Checkpoints ckpts = getCheckpoints(false);
			if (ckpts == null)
				return null;
			return ckpts.getIncomingCheckpoints();
		}

		public boolean hasCheckpoints()
		{
			Checkpoints ckpts = getCheckpoints(false);
			if (ckpts == null)
				return false;
			return ckpts.hasCheckpoints();
		}

		public boolean getIsClient()
		{
			return isClient();
		}

		public short getServiceType()
		{
			return itsSvcType;
		}

		public short getGroupType()
		{
			return itsAppType;
		}

		public Map<String, String> getMsgFieldValues()
		{
			return itsMsgFieldValues;
		}

		@Override
		protected String getClassName()
		{
			return ClientInteraction.class.getName();

		}

		public long getAge()
		{
			return _getAge();
		}

		public Serializable getUplinkData()
		{
			return itsUplinkData;
		}

		public void setUplinkData(Serializable uplinkData)
		{
			this.itsUplinkData = uplinkData;
		}

		public boolean isFinishedWithEventQueue()
		{
			return finishedWithEventQueue();
		}

		public void dumpInteraction(StringBuilder builder)
		{
			// A combined interaction prints both the outgoing request tag and the incoming reply
			// or fault tag.
			boolean isReq = getIsRequest();
			boolean isCombined = getIsCombined();
			if (isReq || isCombined)
				builder.append("[OUTGOING][REQUEST]");

			if ((!isReq) || isCombined)
			{
				builder.append("[INCOMING]");
				if (getFailure() == null)
					builder.append("[REPLY]");
				else
					builder.append("[FAULT]");
			}
			dumpToString(builder);
		}

		public String getParentGroupID()
		{
			return itsParentGroupID;
		}

		public String getParentServiceID()
		{
			return itsParentServiceID;
		}

		public String _getPathID()
		{
			return _getPathID(true);
		}

		protected void notifyAgent()
		{
			getUplink().notifyAgent(this);
		}

		/**
		 * Nothing is copied when there is no uplink or the source carries no uplink data; the
		 * uplink produces the copy.
		 */
		public void copyUplink(Interaction oi)
		{
			if (getUplink() == null)
				return;
			if (oi.itsUplinkData == null)
				return;
			itsUplinkData = (Serializable) getUplink().copyUplinkData(oi.itsUplinkData);
		}

		// -- Interaction methods

		protected Entry loadConfig()
		{
			// An explicitly set config takes precedence over the current uplink client config.
			if (itsConfig != null)
				return itsConfig;
			return UplinkConfig.getCurrent().getClientConfig(this);
		}

		// methods from Interaction that are not exposed in ClientInteraction.
		public byte[] getLogicalPayload()
		{
			return super.getLogicalPayload();
		}

		public List<Part> takeOwnershipOfRequestParts()
		{
			return super.takeOwnershipOfRequestParts();
		}

		public List<Part> takeOwnershipOfReplyParts()
		{
			return super.takeOwnershipOfReplyParts();
		}
	}

	/**
	 * Used only when FINALIZE_CI is true. On collection, an externally managed interaction is
	 * ended; at stage 0 with elapsed time, markCoTime runs first. super.finalize always runs.
	 */
	private static class Finalized extends ClientInteraction.Internal
	{
		protected void finalize() throws Throwable
		{
			try
			{
				if (!itIsManagedExternally)
				{
					// No finalize action if managed internally (default)
				}
				else
				{
					if (getStage() == 0)
					{
						if (getElapsed() > 0)
							markCoTime();
					}
					end();
				}
			}
			finally
			{
				super.finalize();
			}
		}
	}

	private static final long serialVersionUID = 1L;
	/**
	 * Path IDs keyed by parent path, peer address and operation ID, shared across all instances
	 * and threads, hence the synchronized wrapper.
	 */
	private static final Map<HashKey3, String> itsClientPathIDCache = Collections.synchronizedMap(new LRUCache<HashKey3, String>(512,
			GeneralUtil.CACHE_SIZE, GeneralUtil.LAST_ACCESS, GeneralUtil.CREATION));

	// control whether to enable the finalize() method, set by com.ixderio.lg.interceptor.sdk.ci.finalize=true
	private static final boolean FINALIZE_CI = Boolean.getBoolean("com.ixderio.lg.interceptor.sdk.ci.finalize");

	private boolean itHasComputedPathID;
	protected boolean itIsManagedExternally;

	protected String itsParentGroupID;

	protected String itsParentServiceID;

	// DO NOT ACCESS THIS DIRECTLY!!!!!
	protected ClientInteraction()
	{
	}

	/**
	 * Construct a new interaction and begin monitoring. A new ClientInteraction is created.
	 * 
	 * @return the new interaction.
	 */
	public static ClientInteraction begin()
	{
		return begin(null);

	}

	/**
	 * Construct a new interaction and begin monitoring. A new ClientInteraction is created. This application fully orchestrates the instance.
	 * 
	 * @param aKey
	 *            this value must be passed through {@link IntCorrelator} to correlate client to server interactions.
	 * @return the new interaction.
	 */
	public static ClientInteraction begin(Object aKey)
	{
		return (ClientInteraction) Interaction.begin(aKey, false, 0);
	}

	/**
	 * Construct a new interaction and begin monitoring. A new ClientInteraction is created. This application fully orchestrates the instance.
	 * 
	 * @param aKey
	 *            this value must be passed through {@link IntCorrelator} to correlate client to server interactions.
	 * @param options
	 *            the begin options.
	 * @return the new interaction.
	 */
	public static ClientInteraction begin(Object aKey, int options)
	{
		return (ClientInteraction) Interaction.begin(aKey, false, options);
	}

	/**
	 * Create a new interaction without automatic update. A new ClientInteraction is created.
	 * 
	 * @return a new instance.
	 */
	public static ClientInteraction create()
	{
		return create(null);
	}

	/**
	 * Create a new interaction without automatic update. A new ClientInteraction is created.
	 * 
	 * @param linkKey
	 *            used when calling {@link IntCorrelator} to link interactions.
	 * @return a new instance.
	 */
	public static ClientInteraction create(Object linkKey)
	{
		return create(linkKey, null);
	}

	/**
	 * Create a new interaction without automatic update. A new ClientInteraction is created.
	 * 
	 * @param linkKey
	 *            used when calling {@link IntCorrelator} to link interactions.
	 * @param key
	 *            to correlate this interaction.
	 * @return a new instance.
	 */
	public static ClientInteraction create(Object linkKey, Object key)
	{
		return create(linkKey, key, false);
	}

	/**
	 * Create a new interaction without automatic update. A new ClientInteraction is created.
	 * 
	 * @param linkKey
	 *            used when calling {@link IntCorrelator} to link interactions.
	 * @param key
	 *            - to correlate this interaction.
	 * @param itIsOneWay
	 *            true if this is a one way operation, false otherwise.
	 * @return a new instance.
	 */
	public static ClientInteraction create(Object linkKey, Object key, boolean itIsOneWay)
	{
		return create(linkKey, key, itIsOneWay, false);
	}

	/**
	 * Create a new interaction without automatic update. A new ClientInteraction is created.
	 * 
	 * @param linkKey
	 *            used when calling {@link IntCorrelator} to link interactions.
	 * @param key
	 *            - to correlate this interaction.
	 * @param itIsOneWay
	 *            true if this is a one way operation, false otherwise.
	 * @param itIsLeaf
	 *            true if this client is a leaf client that normally will not call up to another service.
	 * @return a new instance.
	 */
	public static ClientInteraction create(Object linkKey, Object key, boolean itIsOneWay, boolean itIsLeaf)
	{
		// When only a link key is given, it also becomes the correlation key.
		if ((linkKey != null) && (key == null))
			key = linkKey;

		ClientInteraction ci;
		if (FINALIZE_CI)
			ci = new Finalized();
		else
			ci = new Internal();

		// Without a server interaction for linkKey, this client starts its own flow whose flow ID
		// equals its interaction ID.
		ServerInteraction si = ServerInteraction.get(linkKey);
		String tid = UUID.create();
		if (si == null)
		{
			ci.itsPlatformType = Interaction.itsDefaultPlatformType;
			ci.itsFlowID = tid;

		}
		else
		{
			si.requestAnalyzed();

			// If there is an incoming server interaction, use the flow id from there.
			ci.setFlowStubFields(si);

			// Fields taken from the server interaction so checkpoints can be associated with this client increment.
			ci.itsChainID = si.itsInteractionID;
			ci.itsPlatformType = si.itsPlatformType;
			ci.itsFlowID = si.getFlowID();

			// uplink data
			ci.copyUplink(si);

			// There is no need to set the header.
			ci.setHasHeaders(false);

			ci.itsParentID = si.getOpID();
			// Cleared so computePath derives it lazily from the parent path taken on the next
			// line.
			ci.itsPathID = null;
			ci.itsPPathID = si._getPathID(false);

			ci.itStartsPath = si.itStartsPath;
			// These are the same objects as the server interaction's, so changes through either
			// are visible to both.
			ci.itsCheckpoints = si.itsCheckpoints;
			ci.itsServerContext = si.itsServerContext;

			String prntSvcID = si.itsServiceID;
			// Parent service ID falls back to one derived from the server's URL.
			if (prntSvcID == null)
				prntSvcID = GeneralUtil.serviceID(si.itsUrl);

			ci.itsParentGroupID = si.itsGroupID;
			ci.itsParentServiceID = prntSvcID;

		}
		ci.initSequenceNumber();
		ci.setLeafClient(itIsLeaf);
		ci.itsInteractionID = tid;
		// Registration is the last step so get() never finds a half-initialized interaction on
		// this thread's correlator.
		IIntCorrelator cor = IntCorrelator.getCurrent();
		cor.putClient(key, ci);
		return ci;
	}

	/**
	 * Return the ClientInteraction previously registered by {@link #create} and/or {@link #begin}.
	 * 
	 * @return a ClientInteraction object.
	 */
	public static ClientInteraction get()
	{
		return get(null);
	}

	/**
	 * Return the ClientInteraction previously registered by {@link #create} and/or {@link #begin}.
	 * 
	 * @param aKey
	 *            the key used to register the ClientInteraction. The method looks up the object previously registered using this key.
	 * @return a ClientInteraction object
	 */
	public static ClientInteraction get(Object aKey)
	{
		return (ClientInteraction) Interaction.get(aKey, true);
	}

	public String getUpstreamInteractionID()
	{
		return null;
	}

	/**
	 * Returns the server context value stored under the given key.
	 * 
	 * @param aKey
	 *            used to return the value.
	 * 
	 * @return the value, or null if there is no server context.
	 */
	public Serializable getServerContextData(Serializable aKey)
	{
		if (itsServerContext == null)
			return null;
		return itsServerContext.get(aKey);
	}

	/**
	 * Adds a part (chunk of in-memory data) to the request of this interaction. This method can only be used <em>before</em> calling
	 * {@link #requestAnalyzed} on this interaction.
	 * 
	 * @see #requestAnalyzed
	 * @see #addReplyPart
	 */
	public void addRequestPart(Part part)
	{
		// Request parts are accepted only while getAtStart() is true; afterwards this throws.
		if (getAtStart())
			super.addRequestPart(part);
		else
			throw new RuntimeException("It's too late to send the request parts; "
					+ "it must be done before the call to requestAnalyzed().");
	}

	/**
	 * Adds a part (chunk of in-memory data) to the reply of this interaction. This method can only be used <em>after</em> calling
	 * {@link #requestAnalyzed} on this interaction.
	 * 
	 * @see #requestAnalyzed
	 * @see #addRequestPart
	 */
	public void addReplyPart(Part part)
	{
		if (getAtStart())
			throw new RuntimeException("It's too soon to send the reply parts; "
					+ "it must be done after the call to requestAnalyzed().");

		super.addReplyPart(part);
	}

	/**
	 * Requests the Longitude SDK to load the configuration now so that the request parts get filtered immediately.
	 * <p>
	 * This method should be invoked after filling a ClientInteraction with request data and before invoking {@link #requestAnalyzed}.
	 */
	public void filterRequestPartsNow()
	{
		loadFromCache();
	}

	/**
	 * Return the pathID. If pathID is not set, it is automatically constructed and then returned.
	 * 
	 * @param caller
	 *            unused.
	 * @return pathID
	 */
	public String _getPathID(boolean caller)
	{
		// Computed at most once; if the first attempt left it null, later calls return null.
		if (itsPathID == null)
			computePath();
		return itsPathID;
	}

	private void computePath()
	{
		if (itHasComputedPathID)
			return;
		// Set before the work, so a missing parent path or the exception below also prevents any
		// retry.
		itHasComputedPathID = true;

		String ppath = _getPPathID();
		if (ppath == null)
			return;

		final String url = getUrl();
		// Peer address comes from the URL host, else from setPeerAddr; it is canonicalized unless
		// the peer type is special, and a lookup failure keeps the raw address.
		String peerAddr = GeneralUtil.getHostFromURL(url);

		if (peerAddr == null)
			peerAddr = getPeerAddr();

		try
		{
			if (!GeneralUtil.specialPeer(getPeerType()))
				peerAddr = GeneralUtil.canonicalHostName(peerAddr, true);
		}
		catch (Exception e)
		{
		}

		if (peerAddr == null)
		{
			StringBuilder errbuf = new StringBuilder();
			errbuf.append("Unable to figure out the peer address.\n");
			errbuf.append("You need to either call setPeerAddr or call setUrl with a URL that contains a hostname or an IP.\n");
			doToString(errbuf);
			final String raddr = getPeerAddr();
			errbuf.append("\nPeer address = ");
			if (raddr == null)
			{
				errbuf.append("null");
			}
			else
			{
				errbuf.append('"').append(raddr).append('"');
			}
			throw new RuntimeException(errbuf.toString());
		}
		// Upper-cased so host names differing only in case yield the same path ID and cache entry.
		peerAddr = peerAddr.toUpperCase();

		String opID = getOpID();
		HashKey3 key = new HashKey3(ppath, peerAddr, opID);
		itsPathID = (String) itsClientPathIDCache.get(key);
		if (itsPathID != null)
			return;

		// Example: ppath "P", opID "op", peer "HOST" hashes "P@op@HOST"; capacity is exactly the
		// joined length.
		StringBuilder strbuf = new StringBuilder(ppath.length() + 1 + opID.length() + 1 + peerAddr.length());
		strbuf.append(ppath).append('@').append(opID).append('@').append(peerAddr);
		itsPathID = GeneralUtil.md5hash(strbuf.toString());
		itsClientPathIDCache.put(key, itsPathID);

	}

	/**
	 * This method should be called to indicate that an object which does not cleanly call this.end() is still responsible for calling
	 * this.end(). The one example of an object which would do this is an InputStream or OutputStream or Reader or Writer.
	 */
	public void manageExternally()
	{
		/**
		 * The user will probably expect all the debug to go out with this interaction so it is issued at this point rather than later.
		 */
		addDebugInfo();
		// Debug info is added before keys are dropped; afterwards get(key) no longer finds this
		// instance, so the holder of the reference must call end().
		this.itIsManagedExternally = true;

		dropAllKeys(true);
	}

	/**
	 * Called by the Longitude SDK when the <TT>end()</TT> method has been called. Sets the internal state of the ClientInteraction to "End",
	 * from which it can transition to "Completed".
	 */
	protected void setCleanEnd()
	{
		setClean();
		// Stage 3 marks the end state; keys of externally managed interactions were already
		// dropped in manageExternally().
		itsStage = 3;
		/**
		 * Unless managed externally, the keys are no longer necessary once the interaction has ended.
		 */
		if (!itIsManagedExternally)
			dropAllKeys(true);
		/**
		 * Release the reply parts.
		 */
		if (itsReplyParts != null)
		{
			cleanParts(itsReplyParts);
			itsReplyParts = null;
		}
	}

	/*
	 * Appends additional debug information for this interaction to the given StringBuilder. For internal debugging purposes only.
	 */
	protected void doDumpDebug(StringBuilder sb)
	{
		dump(sb, itHasComputedPathID, "pathComputed");
		dump(sb, itIsManagedExternally, "itIsManagedExternally");
		super.doDumpDebug(sb);
	}

}

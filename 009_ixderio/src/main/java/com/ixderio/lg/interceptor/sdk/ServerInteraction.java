/*
 * Server-side interaction: static begin, create and get factories obtain instances through
 * Interaction.begin or the current IntCorrelator, and a SiteStub links this side to the
 * interaction that split it off. Log entries are buffered up to a reloadable limit. Overflow and
 * SOAP header values that arrive before configuration is loaded are parked in context data, then
 * applied when loadFromCache(Entry) runs. For interactions that start a path, the path id is the
 * '~' prefix plus an MD5 of the op id and all sorted host names, cached in two shared LRU maps.
 * The Internal subclass reports the interaction to the agent.
 */
package com.ixderio.lg.interceptor.sdk;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.IAgentEventSource;
import com.ixderio.lg.interceptor.internal.config.Entry;
import com.ixderio.sdk.Log;
import com.ixderio.util.HashKey3;
import com.ixderio.util.LRUCache;
import com.ixderio.util.UUID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerInteraction extends Interaction {
    private static final long                         serialVersionUID                     = 1;
    /**
     * Shared by all instances and keyed by URL, canonical hostname and op id, so the digest is
     * computed once per distinct triple while the entry stays cached; the synchronized wrapper
     * serializes each get and put.
     */
    private static final Map<HashKey3, String>        itsStartPathIDCache                  = Collections.synchronizedMap(new LRUCache<HashKey3, String>(512, GeneralUtil.CACHE_SIZE,
                                                                                                   GeneralUtil.LAST_ACCESS, GeneralUtil.CREATION));
    /**
     * Maps a canonical hostname to its upper-cased sorted host-name list, so
     * doGetAllHostNamesSorted runs once per hostname while cached.
     */
    private static final Map<String, String>          itsAllHostnamesCache                 = Collections.synchronizedMap(new LRUCache<String, String>(512,
                                                                                                   GeneralUtil.CACHE_SIZE, GeneralUtil.LAST_ACCESS, GeneralUtil.CREATION));
    /**
     * Fixed at class load: true drops entries past the buffer limit and counts them, false keeps
     * them and marks the request analyzed.
     */
    private static final boolean                      DISCARD_ON_MAX_BUFFERED_LOG_ENTRIES_HIT;
    /**
     * Context key for the dropped-entry count that addLogEntry increments and loadFromCache(Entry)
     * turns into a message field.
     */
    private static final String                       MAX_BUFFERED_LOG_ENTRIES_CONTEXT_NAME = "MAX_BUFFERED_LOG_ENTRIES";
    private static final char                         ROOT_PATH_PREFIX                      = '~';
    /**
     * Context key under which the request SOAP header values are kept until the configuration is loaded.
     */
    private static final String                       ALL_REQUEST_SOAP_HEADER_VALUES       = "ALL_REQUEST_SOAP_HEADER_VALUES";

    static {
        final String action = System.getProperty("com.ixderio.lg.interceptor.sdk.maxBufferedLogEntriesAction");
        final boolean discard;
        // Unset or "discard" gives true, "requestAnalyzed" gives false, and any other value logs a
        // warning and falls back to true.
        if(action == null) {
            discard = true;
        } else if("discard".equals(action)) {
            discard = true;
        } else if("requestAnalyzed".equals(action)) {
            discard = false;
        } else {
            Log.WARNING.log("Invalid value \"", action, "\" for the system property \"",
                            "com.ixderio.lg.interceptor.sdk.maxBufferedLogEntriesAction",
                            "\". It should be either \"discard\" or \"requestAnalyzed\".");
            discard = true;
        }
        DISCARD_ON_MAX_BUFFERED_LOG_ENTRIES_HIT = discard;
    }

    protected ServerInteraction() {
        super();
        itsPlatformType = itsDefaultPlatformType;
    }

    /**
     * A static factory method that begins a ServerInteraction without a context object and returns it.
     */
    public static ServerInteraction begin() {
        return (ServerInteraction) Interaction.begin(null, true, 0, false);
    }

    /**
     * A static factory method that "creates" or "gets" a ServerInteraction object associated with userContext and returns it.
     * 
     * @param userContext : The context object; any Object instance, or even null.
     */
    public static ServerInteraction begin(final Object userContext) {
        return (ServerInteraction) Interaction.begin(userContext, true, 0, false);
    }

    public static ServerInteraction begin(final Object userContext, final boolean actuallyCreate) {
        return (ServerInteraction) Interaction.begin(userContext, true, 0, actuallyCreate);
    }

    public static ServerInteraction begin(final Object userContext, final int initialStage) {
        ServerInteraction interaction = (ServerInteraction) Interaction.begin(userContext, true, initialStage);

        return interaction;
    }

    /**
     * A static factory method that "creates" or "gets" a ServerInteraction object by means of an associated SiteStub, and returns
     * it. The interaction is marked as a clone and takes the stub's chain id as its interaction id.
     * 
     * @param stub The associated SiteStub object.
     */
    public static ServerInteraction begin(final SiteStub stub) {
        // The stub's chain id becomes this interaction's id; split sets that chain id from the
        // originating interaction's id, so both sides share one id.
        ServerInteraction interaction = (ServerInteraction) Interaction.begin(null, true, 0, false);
        interaction.itsInteractionID = stub.itsChainID;
        interaction.join(stub);
        interaction.setSiteStubFields(stub);
        interaction.setIsClone(true);
        interaction.itsStage = 2;

        return interaction;
    }

    /**
     * A static factory method that "creates" or "gets" a ServerInteraction (by means of the associated SiteStub) with the triggering
     * operation name explicitly specified, and returns it. A blank operation name falls back to {@link #begin(SiteStub)}.
     * 
     * @param stub : the associated SiteStub object
     * @param triggeringOpName: the name of the triggering operation
     */
    public static ServerInteraction begin(final SiteStub stub, final String triggeringOpName) {
        if(GeneralUtil.isBlank(triggeringOpName)) {
            return begin(stub);
        }

        // Unlike begin(SiteStub), this keeps its own interaction id and clears the server context,
        // so any context data set earlier on this interaction is dropped.
        ServerInteraction interaction = (ServerInteraction) Interaction.begin(null, true, 0, false);
        interaction.join(stub);
        interaction.setSiteStubFields(stub);
        interaction.itsServerContext = null;

        interaction.itsUpstreamOpID = null;

        interaction.setOpName(triggeringOpName);
        interaction.setOpType((short) 24);

        interaction.setOpID(null);

        return interaction;
    }

    /**
     * This method creates a new ServerInteraction object (without mapping it to the thread) and adds it to the current
     * IntCorrelator.
     */
    public static ServerInteraction create() {
        return create(null);
    }

    /**
     * This method creates a new ServerInteraction object (without mapping it to the thread) and adds it to the current
     * IntCorrelator.
     * 
     * @param userContext : The context object; any Object instance, or even null.
     */
    public static ServerInteraction create(final Object userContext) {
        // The id is assigned before the interaction is registered with the current correlator
        // under userContext, so it is already set on the registered instance.
        ServerInteraction interaction = new Internal();
        interaction.itsInteractionID = UUID.create(); /* Establish the id now. */
        IntCorrelator.getCurrent().putServer(userContext, interaction);

        return interaction;
    }

    public static ServerInteraction beginInternal(final Object userContext) {
        return beginInternal(userContext, false);
    }

    public static ServerInteraction beginInternal(final Object userContext, final boolean actuallyCreate) {
        ServerInteraction siObj;
        siObj = begin(userContext, actuallyCreate);
        // Set after begin, so the flag also applies when begin returned an existing interaction.
        siObj.itIsInternal = true;

        return siObj;
    }

    /**
     * This method is called to get the latest Server Interaction without a context object.
     * 
     * @return The current Server Interaction, if any; {@code null} if none.
     */
    public static ServerInteraction get() {
        return get(null);
    }

    public static ServerInteraction get(final Object userContext) {
        return (ServerInteraction) Interaction.get(userContext, false);
    }

    @Override
    public SiteStub split() {
        this.addDebugInfo();
        // Closes the request phase before the stub is built; afterwards addRequestPart throws and
        // addReplyPart is accepted.
        this.requestAnalyzed(); /* in case the request has not been marked as such */

        SiteStub stub = toSiteStub();

        // The receiving side's begin(SiteStub) copies this chain id back as its interaction id.
        stub.itsChainID = this.itsInteractionID;

        return stub;
    }

    public void join(final FlowStub stub) {
        this.addDebugInfo();

        // Keep this interaction's own chain id over the one from the stub.
        String clientChainID = this.itsChainID;
        setFlowStubFields(stub);
        this.itsChainID = clientChainID;
        this.setPeerType((short) -252);
    }

    /**
     * Three-valued: once the stage reaches 1 the getter decides, before that the loaded field
     * decides, and null means neither is known yet.
     */
    Boolean mustIncludeLogMsgs() {
        final Boolean value;
        if(getStage() >= 1) {
            value = getIncludesLogMsgs() ? Boolean.TRUE : Boolean.FALSE;
        } else if(itIsLoaded) {
            value = itIncludesLogMsgs ? Boolean.TRUE : Boolean.FALSE;
        } else {
            value = null;
        }
        return value;
    }

    /**
     * This method is called to get the flow id associated with the current ServerInteraction.
     * 
     * @return The current flow id; a new unique flow id is created if none has been set yet.
     */
    @Override
    public String getFlowID() {
        // The second check inside the lock stops a thread that waited on the lock from replacing
        // an id another thread just created.
        if(itsFlowID == null) {
            synchronized(this) {
                if(itsFlowID == null) {
                    itsFlowID = UUID.create();
                }
            }
        }

        return itsFlowID;
    }

    @Override
    public void setContextData(final Serializable key, final Serializable obj) {
        // The map is created on first write, so getContextData returns null for every key until
        // something has been stored.
        if(itsServerContext == null) {
            itsServerContext = Collections.synchronizedMap(new HashMap<Serializable, Serializable>());
        }
        itsServerContext.put(key, obj);
    }

    @Override
    public Serializable getContextData(final Serializable key) {
        if(itsServerContext == null) {
            return null;
        }
        return itsServerContext.get(key);
    }

    /*
     * ===========================================================
     */
    @SuppressWarnings("unchecked")
    public void setMsgFieldsFromSoapHeader(final IXmlInfoSet infoSet) {
        if(infoSet == null) {
            return;
        }

        // do we have something to do
        IXPathEngine xPathEngine = UplinkConfig.getCurrent().getSoapHeaderXPathEngine(this, itIsLoaded);

        // Without an XPath engine from the current uplink configuration there are no header values
        // to extract, so nothing is stored.
        if(xPathEngine == null) {
            return;
        }
        // The cast to Serializable below requires the map returned by execute to be Serializable.
        Map<String, String> returned = (Map<String, String>) xPathEngine.execute(infoSet);

        // Not loaded yet: keep the values in the context until the configuration is loaded.
        if(itIsLoaded) {
            setMsgFields(returned, true /* forceSet_true */);
        } else {
            setContextData(ALL_REQUEST_SOAP_HEADER_VALUES, (Serializable) returned);
        }
    }

    /*
     * ===========================================================
     */

    void addLogEntry(final LogEntry logEntry) {
        if(itsLogEntries == null) {
            itsLogEntries = new ArrayList<LogEntry>();
        }
        // The limit from MySettings is never below 2. With a limit of 1000 and 1003 calls in
        // discard mode, 1000 entries are kept and the context count ends at 3.
        if(itsLogEntries.size() < MySettings.current().itsMaxBufferedLogEntries) {
            itsLogEntries.add(logEntry);
        } else if(DISCARD_ON_MAX_BUFFERED_LOG_ENTRIES_HIT) {
            final Integer count;
            {
                final Integer previousCount = (Integer) getContextData(ServerInteraction.MAX_BUFFERED_LOG_ENTRIES_CONTEXT_NAME);
                if(previousCount == null) {
                    count = new Integer(1);
                } else {
                    count = new Integer(previousCount.intValue() + 1);
                }
            }
            setContextData(ServerInteraction.MAX_BUFFERED_LOG_ENTRIES_CONTEXT_NAME, count);
        } else {
            // In keep mode every entry past the limit is still stored and triggers another
            // requestAnalyzed call.
            itsLogEntries.add(logEntry);
            requestAnalyzed();
        }
    }

    @Override
    public void addRequestPart(final Part payloadMsgPart) {
        // getAtStart splits calls into two phases: request parts only before requestAnalyzed,
        // reply parts only after it.
        if(!getAtStart()) {
            throw new RuntimeException(
                            "It's too late to send the request parts; it must be done before the call to requestAnalyzed().");
        }
        super.addRequestPart(payloadMsgPart);
    }

    @Override
    public void addReplyPart(final Part payloadMsgPart) {
        if(getAtStart()) {
            throw new RuntimeException(
                            "It's too soon to send the reply parts; it must be done after the call to requestAnalyzed().");
        }
        super.addReplyPart(payloadMsgPart);
    }

    public void filterRequestPartsNow() {
        // Runs the inherited no-argument loading step, which is what applies the configuration to
        // the request parts.
        loadFromCache();
    }

    /*
     * ====================================================
     */
    /**
     * Get the id of the corresponding upstream interaction, if any.
     */
    public String getUpstreamInteractionID() {
        return itsUpstreamInteractionID;
    }

    /**
     * Set the id of the corresponding upstream interaction, if any.
     * 
     * @param upstreamInteractionID : The ID of the corresponding upstream interaction.
     */
    public void setUpstreamInteractionID(final String upstreamInteractionID) {
        // The inherited check runs first, so the field is only assigned if that check returns
        // normally.
        checkFrozenNGSO();
        itsUpstreamInteractionID = upstreamInteractionID;
    }

    /**
     * We handle the creating of a PathID here.
     */
    @Override
    public String _getPathID(final boolean peeking) {
        // Peeking returns whatever is set without loading or computing anything.
        if(peeking) {
            return itsPathID;
        }

        // On the first non-peek call the configuration is loaded first, because it may set the
        // path id or itStartsPath; only a path-starting interaction then computes its own id.
        if(itsPathID == null) {
            loadFromCache();
            if(itStartsPath) {
                itsPathID = computeStartPathID();
            }
        }

        return itsPathID;
    }

    private String computeStartPathID() {
        String selfdef = getUrl();
        String hostname;

        // The host comes from the URL first, then the self address, then the hostname; if
        // canonicalization throws, the raw name is kept.
        hostname = GeneralUtil.getHostFromURL(selfdef);

        if(hostname == null) {
            hostname = getSelfAddr();
            if(hostname == null) {
                hostname = getHostname();
            }
        }
        try {
            hostname = GeneralUtil.canonicalHostName(hostname, true);
        } catch(Exception e) {
            // keep the hostname as it is
        }

        final String opId = getOpID();
        final HashKey3 cacheKey = new HashKey3(selfdef, hostname, opId);
        String digest = itsStartPathIDCache.get(cacheKey);
        if(digest == null) {
            String identityList = itsAllHostnamesCache.get(hostname);
            if(identityList == null) {
                identityList = GeneralUtil.doGetAllHostNamesSorted(hostname).toUpperCase();
                itsAllHostnamesCache.put(hostname, identityList);
            }
            // The builder is sized exactly for opId, '@' and the list. For opId "op1" and list L
            // the hashed text is "op1@L" and the result is '~' followed by its hash.
            final StringBuilder sb = new StringBuilder(opId.length() + 1 + identityList.length());
            sb.append(opId).append('@').append(identityList);
            final String hashValue = GeneralUtil.md5hash(sb.toString());
            digest = new StringBuilder(1 + hashValue.length()).append(ROOT_PATH_PREFIX).append(hashValue).toString();

    /* cache and return it! */
    itsStartPathIDCache.     put(cacheKey, digest);
          }

        return digest;
    }

    @Override
    protected void loadFromCache(Entry itsConfigIn) {
        // The dropped-entry count is registered as a transport evaluator under
        // "{sdk}nb-dropped-log-entries" before the inherited load runs.
        final Integer maxBufferedLogEntriesCount = (Integer) getContextData(MAX_BUFFERED_LOG_ENTRIES_CONTEXT_NAME);
        if(maxBufferedLogEntriesCount != null) {
            Map<String,Object> nbDroppedLogEntries = Collections.<String, Object>singletonMap("{sdk}nb-dropped-log-entries",maxBufferedLogEntriesCount);
            _addMsgFieldEvaluator(new MsgFieldTransportEvaluator(nbDroppedLogEntries));
        }
        super.loadFromCache(itsConfigIn);
        if(itsServerContext != null) {
            // Removed rather than read, so parked SOAP header values are applied only once.
            Map allReqValues = (Map) itsServerContext.remove(ALL_REQUEST_SOAP_HEADER_VALUES);
            if(allReqValues != null) {
                itsConfigIn.setRequestMsgFieldsFromSoapHeader(this, allReqValues);
            }
        }
        String[] newCheckpoints = itsConfigIn.getCheckpointNames();
        // A Checkpoints object is created only when the configuration names at least one
        // checkpoint.
        if(GeneralUtil.length(newCheckpoints) > 0) {
            getCheckpoints(true).setNewCheckpoints(newCheckpoints);
        }
    }

    @Override
    protected void prepareCheckpoints() {
        final Checkpoints checkpoints = getCheckpoints(true);
        final long originalBaselineTime = checkpoints.getServerInteractionTimestamp();
        // A nonzero baseline that differs is overwritten with a warning. For example, baseline
        // 1000 and itsTime 1200 log a warning, and the baseline becomes 1200.
        if((originalBaselineTime > 0) && (itsTime != originalBaselineTime)) {
            addDebugInfo("WARNING - Overwriting checkpoints baseline timestamp " + originalBaselineTime + " with " + itsTime + '.',
                            true,
                            true);
        }
        checkpoints.setServerInteractionTimestamp(itsTime);

        if(itsTime == 0) {
            addDebugInfo("WARNING - Encountered an SI with a zero timestamp.", true, true);
        }
    }

    /**
     * Concrete type that create instantiates. It exposes the interaction's state to the agent
     * through IAgentEventSource, mostly by forwarding to inherited getters.
     */
    protected static final class Internal
            extends ServerInteraction
            implements IAgentEventSource {

        @Override
        public void ensureLoaded() {
            loadFromCache();
        }

        public boolean isClient() {
            return false;
        }

        @Override
        public boolean getIsOneWay() {
            return getOneWay();
        }

        @Override
        public boolean getIsLowPriority() {
            return getLowPriority();
        }

        @Override
        public boolean getIsLeafClient() {
            return getLeafClient();
        }

        @Override
        public boolean getItHasSecurityFault() {
            return getHasSecurityFault();
        }

        @Override
        public String[] getNewCheckpoints() {
            // Passing false never creates a Checkpoints object, so these accessors return null or
            // false when none exists.
            Checkpoints checkpoints = getCheckpoints(false);
            if(checkpoints == null) {
                return null;
            }
            return checkpoints.getNewCheckpoints();
        }

        @Override
        public Map<String, Long> getIncomingCheckpoints() {
            Checkpoints checkpoints = getCheckpoints(false);
            if(checkpoints == null) {
                return null;
            }
            return checkpoints.getIncomingCheckpoints();
        }

        @Override
        public boolean hasCheckpoints() {
            Checkpoints checkpoints = getCheckpoints(false);
            if(checkpoints == null) {
                return false;
            }
            return checkpoints.hasCheckpoints();
        }

        @Override
        public boolean getIsClient() {
            return isClient();
        }

        /**
         * Get the service/category for this interaction.
         */
        @Override
        public short getServiceType() {
            return itsSvcType;
        }

        /**
         * Get the type of the application/group that provides this Interaction.
         */
        @Override
        public short getGroupType() {
            return itsAppType;
        }

        @Override
        public Map<String, String> getMsgFieldValues() {
            return itsMsgFieldValues;
        }

        @Override
        protected String getClassName() {
            return ServerInteraction.class.getName();
        }

        @Override
        public long getAge() {
            return _getAge();
        }

        @Override
        public Serializable getUplinkData() {
            return itsUplinkData;
        }

        @Override
        public void setUplinkData(Serializable uplinkData) {
            itsUplinkData = uplinkData;
        }

        @Override
        public boolean isFinishedWithEventQueue() {
            return finishedWithEventQueue();
        }

        @Override
        public void dumpInteraction(final StringBuilder buf) {
            // A request gives "[INCOMING][REQUEST]", a non-request gives "[OUTGOING]" plus
            // "[REPLY]" or "[FAULT]" depending on getFailure, and a combined interaction gives
            // both prefixes.
            final boolean isRequest = getIsRequest();
            final boolean isCombined = getIsCombined();
            if(isRequest || isCombined) {
                buf.append("[INCOMING][REQUEST]");
            }
            if((!isRequest) || isCombined) {
                buf.append("[OUTGOING]");
                if(getFailure() == null) {
                    buf.append("[REPLY]");
                } else {
                    buf.append("[FAULT]");
                }
            }
            dumpToString(buf);
        }

        @Override
        public String getParentGroupID() {
            throw new RuntimeException("This must only be called on a ClientInteraction");
        }

        @Override
        public String getParentServiceID() {
            throw new RuntimeException("This must only be called on a ClientInteraction");
        }

        @Override
        public String _getPathID() {
            // Always peeks, so the agent never triggers configuration loading or path-id
            // computation.
            return _getPathID(true);
        }

        @Override
        protected void notifyAgent() {
            // The uplink is notified about the interaction before any of its log entries.
            getUplink().notifyAgent(this);
            // Only at this point do we check this
            if(itIncludesLogMsgs && (itsLogEntries != null)) {
                // The buffer is detached before iterating, so entries are forwarded once and later
                // addLogEntry calls start a new list; if log messages are excluded, the buffer is
                // kept.
                final List<LogEntry> currLogEntries = itsLogEntries;
                itsLogEntries = null;
                final int size = currLogEntries.size();
                for(int i = 0; i < size; ++i) {
                    currLogEntries.get(i).notifyAgent(this);
                }
            }
        }

        @Override
        public void copyUplink(Interaction original) {
            // A no-op without an uplink or without uplink data on the original; otherwise the
            // uplink's copy is stored.
            if(getUplink() == null) {
                return;
            }
            if(original.itsUplinkData == null) {
                return;
            }
            itsUplinkData = (Serializable)getUplink().copyUplinkData(original.itsUplinkData);
        }

        @Override
        protected Entry loadConfig() {
            // A config already held wins; otherwise the current UplinkConfig supplies the server
            // config for this interaction.
            if(itsConfig != null) {
                return itsConfig;
            }
            return UplinkConfig.getCurrent().getServerConfig(this);
        }

        @Override
        public byte[] getLogicalPayload() {
            return super.getLogicalPayload();
        }

        @Override
        public List<Part> takeOwnershipOfRequestParts() {
            return super.takeOwnershipOfRequestParts();
        }

        @Override
        public List<Part> takeOwnershipOfReplyParts() {
            return super.takeOwnershipOfReplyParts();
        }
    }
    /**
     * Holds the buffer limit as one immutable object that is replaced whole on each settings
     * change and read through a volatile field.
     */
    private static final class MySettings {

        private static final SettingsChangeHandler RELOAD_SETTINGS = new SettingsChangeHandler() {

            @Override
            public void onChange(final ISettings newSettings) {
                itsCurrentSettings = new MySettings(newSettings);
            }
        };

        static {
            SettingsManager.register(RELOAD_SETTINGS);
        }

        public static MySettings current() {
            return itsCurrentSettings;
        }

        // Volatile so that reloaded settings are visible to all threads.
        private static volatile MySettings itsCurrentSettings;

        private final int itsMaxBufferedLogEntries;

        private MySettings(final ISettings settings) {
            // Defaults to 1000 and is clamped to at least 2. For example, a configured 0 becomes
            // 2.
            itsMaxBufferedLogEntries = Math.max(2,
                                                settings.getInteger("com.ixderio.lg.interceptor.sdk.maxBufferedLogEntries",
                                                                    1000));
        }
    }
}

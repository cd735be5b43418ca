package com.ixderio.lg.interceptor.sdk;

import com.ixderio.Clock;
import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.internal.Uplink;
import com.ixderio.lg.interceptor.internal.UplinkLoader;
import com.ixderio.lg.interceptor.internal.config.Entry;
import com.ixderio.sdk.Log;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The life cycle shared by server and client interactions: begin (through the current
 * IntCorrelator), requestAnalyzed once the request is known, end once the reply is known. end
 * hands the interaction to the uplink (notifyAgent) and drops it from the correlator.
 */
public abstract class Interaction extends InteractionStub
{
    private static final long serialVersionUID = 1L;

    /** Platform type given to interactions that begin in this process: an application. */
    static short itsDefaultPlatformType = DisplayType.APP;

    private static final String SERVER_INSTANCE = ManagementFactory.getRuntimeMXBean().getName();

    /** The configuration entry loaded for this interaction; a set value is used as is. */
    protected transient Entry itsConfig;

    private boolean itUsesSHA1;
    private int itsRefCount;
    private transient boolean itIsFinished;

    protected Interaction()
    {
    }

    // Begin and lookup.

    static Interaction begin(Object key, boolean isServer, int stageOrOptions)
    {
        return begin(key, isServer, stageOrOptions, false);
    }

    /**
     * Begins (or finds, at its start) the interaction for key. For a server the int is the initial
     * stage; for a client it is the reuse option handed to the correlator (kReuseNone, kReuseCopy,
     * or kReuseDefault). With actuallyCreate a new interaction is made whatever the correlator
     * holds.
     */
    static Interaction begin(Object key, boolean isServer, int stageOrOptions, boolean actuallyCreate)
    {
        final Interaction interaction;
        if (actuallyCreate) {
            interaction = isServer ? ServerInteraction.create(key) : ClientInteraction.create(key);
        }
        else {
            final int reuse = isServer ? kReuseDefault : stageOrOptions;
            interaction = IntCorrelator.getCurrent().getForBegin(key, isServer, reuse);
            if (interaction == null) {
                return null;
            }
        }
        if (interaction.itsTime == 0) {
            interaction.itsTime = System.currentTimeMillis();
            interaction.itsCpuCounter = Clock.getCounter();
        }
        if (interaction.itsSeqNum == 0) {
            interaction.initSequenceNumber();
        }
        if (isServer && stageOrOptions > 0) {
            interaction.itsStage = stageOrOptions;
        }
        interaction.addDebugInfo();
        return interaction;
    }

    static Interaction get(Object key, boolean isClient)
    {
        final IIntCorrelator correlator = IntCorrelator.getCurrent();
        if (correlator == null) {
            return null;
        }
        return isClient ? correlator.getClient(key) : correlator.getServer(key);
    }

    public static Uplink getUplink()
    {
        return UplinkLoader.getImpl();
    }

    /** This process as "pid@host", for debugging text. */
    public static Object getServerInstance()
    {
        return SERVER_INSTANCE;
    }

    // Life cycle.

    public boolean getAtStart()
    {
        return itsStage == PROCESSING_STARTED;
    }

    /**
     * Marks the end of the request: the configuration is loaded, the request message fields are
     * evaluated and the checkpoints prepared. Later calls do nothing.
     */
    public void requestAnalyzed()
    {
        if (!getAtStart()) {
            return;
        }
        addDebugInfo();
        loadFromCache();
        evaluateMsgFields();
        prepareCheckpoints();
        itsStage = SERVICE_STARTED;
    }

    /**
     * Ends the interaction once: it takes its elapsed time, is sent to the agent as one combined
     * event (the request was not sent on its own) and leaves the correlator.
     */
    public void end()
    {
        if (itIsFinished) {
            return;
        }
        requestAnalyzed();
        if (itsElapsed == 0) {
            itsElapsed = (int) (itsCpuCounter != 0 ? Clock.elapsed(itsCpuCounter, Clock.MS)
                                                   : System.currentTimeMillis() - itsTime);
        }
        itsStage = SERVICE_ENDED;
        loadFromCache();
        evaluateMsgFields();
        try {
            final Uplink uplink = getUplink();
            if (uplink != null && uplink.isAgentAlive() && !SdkSettings.mustStopSendingEvents()) {
                notifyAgent();
            }
        }
        catch (Throwable t) {
            Log.WARNING.log(t);
        }
        finally {
            setCleanEnd();
        }
    }

    protected void setCleanEnd()
    {
        setClean();
        itsStage = PROCESSING_ENDED;
        dropAllKeys(true);
    }

    /** Marks the interaction finished and releases its request parts. */
    protected void setClean()
    {
        itIsFinished = true;
        if (itsRequestParts != null) {
            cleanParts(itsRequestParts);
            itsRequestParts = null;
        }
    }

    protected void cleanParts(List<Part> parts)
    {
        for (Part part : parts) {
            try {
                part.release();
            }
            catch (Throwable t) {
                Log.WARNING.log(t);
            }
        }
        parts.clear();
    }

    /**
     * Takes this interaction out of the correlator: with all, from the keyed map as well as the
     * thread, and under every extra key it was found by.
     */
    protected void dropAllKeys(boolean all)
    {
        final IIntCorrelator correlator = IntCorrelator.getCurrent();
        if (correlator == null) {
            return;
        }
        correlator.dropValue(this, !all);
        if (itsExtraKeys != null) {
            for (Object key : itsExtraKeys) {
                correlator.dropKey(key);
            }
            itsExtraKeys = null;
        }
    }

    protected boolean finishedWithEventQueue()
    {
        return itIsFinished;
    }

    /** Hands the interaction to the uplink; the agent-facing subclasses do it. */
    protected void notifyAgent()
    {
    }

    /** Copies the uplink data of original; the agent-facing subclasses do it. */
    public void copyUplink(Interaction original)
    {
    }

    protected void prepareCheckpoints()
    {
    }

    // Correlator support.

    void addRef()
    {
        itsRefCount++;
    }

    void storeLocalKey(Object key)
    {
        if (itsExtraKeys == null) {
            itsExtraKeys = new ArrayList<Object>(2);
        }
        if (!itsExtraKeys.contains(key)) {
            itsExtraKeys.add(key);
        }
    }

    void setInteractionFields(Interaction other)
    {
        itsConfig = other.itsConfig;
        itUsesSHA1 = other.itUsesSHA1;
    }

    // Timing.

    protected long _getAge()
    {
        return System.currentTimeMillis() - itsTime;
    }

    public void markCoTime()
    {
        itsCoTime = (int) (System.currentTimeMillis() - itsTime);
    }

    public void setBeginTime(long time)
    {
        itsTime = time;
        itsCpuCounter = 0;
    }

    public void setElapsed(int elapsed)
    {
        itsElapsed = elapsed;
    }

    // Paths and stubs.

    public abstract String _getPathID(boolean peeking);

    protected String _getPPathID()
    {
        return itsPPathID;
    }

    /** A stub that carries this interaction to another thread or process. */
    public SiteStub split()
    {
        requestAnalyzed();
        return toSiteStub();
    }

    protected SiteStub toSiteStub()
    {
        final SiteStub stub = new SiteStub();
        stub.init(this);
        return stub;
    }

    protected String getHostname()
    {
        return GeneralUtil.getHostName();
    }

    // Configuration and message fields.

    @Override
    protected void loadFromCache(Entry theEntry)
    {
        itsConfig = theEntry;
        super.loadFromCache(theEntry);
    }

    /**
     * Sets a message field. Without force an existing value stays. A field the configuration names
     * as a flow field also travels with the flow.
     */
    public void setMsgField(String name, String value, boolean force)
    {
        if (name == null) {
            return;
        }
        if (itsMsgFieldValues == null) {
            itsMsgFieldValues = new HashMap<String, String>();
        }
        if (!force && itsMsgFieldValues.containsKey(name)) {
            return;
        }
        itsMsgFieldValues.put(name, value);
        final List<String> flowFields = UplinkConfig.getCurrent().getFlowFieldNames();
        if (flowFields != null && flowFields.contains(name)) {
            if (itsFlowFieldsToPropagate == null) {
                itsFlowFieldsToPropagate = new HashMap<String, String>();
            }
            itsFlowFieldsToPropagate.put(name, value);
        }
    }

    public void setMsgFields(Map<String, String> fields, boolean force)
    {
        if (fields == null) {
            return;
        }
        for (Map.Entry<String, String> field : fields.entrySet()) {
            setMsgField(field.getKey(), field.getValue(), force);
        }
    }

    /**
     * Fills the message fields the configuration maps from transport headers (asked of the
     * registered evaluators) and, for a request, from the XPath assignments on its parts.
     */
    private void evaluateMsgFields()
    {
        final Entry entry = itsConfig;
        if (entry == null) {
            return;
        }
        try {
            final String[][] mappings = entry.getTransportMappings(this);
            if (mappings != null && itsMsgFieldEvaluators != null) {
                for (String[] mapping : mappings) {
                    for (IMsgFieldEvaluator evaluator : itsMsgFieldEvaluators) {
                        final String value = evaluator.eval(mapping[0], mapping[1]);
                        if (value != null) {
                            setMsgField(mapping[0], value, false);
                            break;
                        }
                    }
                }
            }
            if (getIsRequest() && itsRequestParts != null) {
                itsMsgFieldValues = entry.evaluateXpaths(this, itsRequestParts, itsMsgFieldValues);
            }
        }
        catch (Throwable t) {
            Log.WARNING.log(t);
        }
    }

    // Visibility and overloads.

    @Override
    public void setPayload(byte[] payload)
    {
        super.setPayload(payload);
    }

    public void setFailure(Throwable failure)
    {
        setFailure(failure == null ? null : failure.toString());
    }

    public boolean getUsesSHA1()
    {
        return itUsesSHA1;
    }

    public void setUsesSHA1(boolean usesSHA1)
    {
        itUsesSHA1 = usesSHA1;
    }

    @Override
    protected void doDumpDebug(StringBuilder sb)
    {
        dump(sb, itsRefCount, "itsRefCount");
        dump(sb, itUsesSHA1, "itUsesSHA1");
        super.doDumpDebug(sb);
    }
}

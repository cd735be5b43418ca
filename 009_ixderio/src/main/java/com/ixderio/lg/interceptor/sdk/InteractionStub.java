/*
 * InteractionStub gathers the data of one intercepted interaction: identifiers, timing, sizes,
 * security and trust values, context, log entries and the request and reply message parts. A stub
 * is a request while its stage is 0 and counts as a reply once the stage reaches 1. The first call
 * to loadFromCache, made from getters such as getOpID or getIncludeMsg, fixes the service type,
 * default group and addresses, applies the configuration entry and filters buffered request parts.
 * After that load, the naming setters still assign their values but warn in debug mode. serialize
 * and deserialize handle the same field keys, and the main XML payload travels apart from the
 * other parts and is rebuilt at the front of the current stage's list.
 */
package com.ixderio.lg.interceptor.sdk;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.DataInputStream;
import com.ixderio.lg.interceptor.internal.DumpXmlVisitor;
import com.ixderio.lg.interceptor.internal.FieldValueDeserializer;
import com.ixderio.lg.interceptor.internal.FieldValueSerializer;
import com.ixderio.lg.interceptor.internal.ILogEventSource;
import com.ixderio.lg.interceptor.internal.Parts;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.internal.SdkUtil;
import com.ixderio.lg.interceptor.internal.SerializationConstants;
import com.ixderio.lg.interceptor.internal.config.BooleanSetting;
import com.ixderio.lg.interceptor.internal.config.Entry;
import com.ixderio.lg.interceptor.internal.config.SettingsManagerImpl;
import com.ixderio.sdk.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the data of an interaction.
 *
 */
public class InteractionStub extends SiteStub
{
    private static final long serialVersionUID       = 1L;

    /**
     * Read once when the class is initialized, with a default of false; when true,
     * normalizeAddresses stops right after its peer address check and leaves self and peer
     * addresses untouched.
     */
    private static final BooleanSetting KEEP_IPADDR_ASIS = SettingsManagerImpl.singleton()
            .getBooleanSetting("com.ixderio.lg.interceptor.sdk.keepAddressesAsIs", false);

    String clazz;
    protected String itsInteractionID;
    protected String itsUpstreamInteractionID;
    protected String itsFailure;
    protected boolean itHasSecurityFault;
    protected String itsParentID;
    protected boolean isOneWay;
    protected boolean itHasHeaders;

    /**
     * Assigned by initSequenceNumber; setInteractionStubFields copies it unchanged, so a
     * duplicated stub keeps the number of its source.
     */
    protected int itsSeqNum;
    /**
     * Counter shared by all stubs; it is only read and changed under the InteractionStub class
     * lock.
     */
    private static int itsGlobalSequenceNumber;
    protected long itsTime;
    protected transient long itsCpuCounter;
    protected int itsElapsed;
    protected int itsCoTime;
    /**
     * Stays 0 while the interaction is a request; any value of 1 or more makes getIsReply true,
     * changes how getTime answers and makes check warn about late changes.
     */
    int itsStage;
    List<Object> itsExtraKeys;

    /**
     * Created lazily by buildMainPart or rebuilt by deserialize; whenever it is added to a parts
     * list it goes to index 0 of that list.
     */
    protected transient MainPart itsMainPart;
    /**
     * Before loadFromCache runs, request parts are buffered without filtering; the load then
     * filters them or, when the message is not included, releases them and sets this list to null.
     */
    protected transient Parts itsRequestParts;
    protected transient Parts itsReplyParts;

    protected boolean itIncludesMsg;
    protected boolean itIncludesLogMsgs;

    protected long itsSize;
    protected long itsReqSize;
    protected long itsLogicalSize;
    protected long itsLogicalReqSize;
    protected long itsValue;
    protected String itsSecurityID;
    protected String itsFullSecurityID;
    protected String itsRole;
    /**
     * Transient and not written by serialize, so a deserialized stub has it null.
     */
    protected transient Object itsLocalInfo;

    protected Map<Object, Object> itsUserAuthenticationAttributes;
    protected Map<Object, Object> itsUserAuthorizationAttributes;

    protected String itsDetails;
    protected boolean itIsLowPriority;
    protected boolean itIsInternal;
    protected boolean itIsLeafClient;
    /**
     * Set in the finally block of loadFromCache, so it is true even when loading failed; it blocks
     * a second load and turns on the frozen warnings.
     */
    protected boolean itIsLoaded;
    protected boolean itIsPageWithOp;
    protected boolean itStartsPath;
    protected boolean itIsCallback;
    protected transient Map<String, String> itsMsgFieldValues;
    protected transient List<IMsgFieldEvaluator> itsMsgFieldEvaluators;
    protected boolean itsRqstNotified;
    protected String itsTrustSignature;
    protected String itsCallerAddress;
    protected String itsCalleeAddress;
    protected long itsTrustTimestamp;
    /**
     * Created by the first setContextData call; until then getContextData returns null for every
     * key.
     */
    protected Map<Serializable, Serializable> itsContext;
    protected List<LogEntry> itsLogEntries;
    private String itsProviderFilterID;

    /**
     * Copies the inherited fields through the superclass first, then this class's fields; maps,
     * lists and parts are shared with theStub by reference, not duplicated.
     */
    public void init(InteractionStub theStub)
    {
        super.init(theStub);
        setInteractionStubFields(theStub);
    }

    /**
     * The class-wide lock makes the increment and the store one step across threads, so the first
     * call yields 1 and each later call the next integer; past Integer.MAX_VALUE the int wraps to
     * negative values.
     */
    protected final void initSequenceNumber()
    {
        synchronized (InteractionStub.class)
        {
            itsSeqNum = ++itsGlobalSequenceNumber;
        }
    }

    protected final void setInteractionStubFields(InteractionStub theStub)
    {
        this.clazz = theStub.clazz;

        this.itsInteractionID = theStub.itsInteractionID;
        this.itsUpstreamInteractionID = theStub.itsUpstreamInteractionID;
        this.itsFailure = theStub.itsFailure;
        this.itHasSecurityFault = theStub.itHasSecurityFault;
        this.itsParentID = theStub.itsParentID;
        this.isOneWay = theStub.isOneWay;
        this.itHasHeaders = theStub.itHasHeaders;
        this.itsSeqNum = theStub.itsSeqNum;
        this.itsTime = theStub.itsTime;
        this.itsElapsed = theStub.itsElapsed;
        this.itsCoTime = theStub.itsCoTime;
        this.itsStage = theStub.itsStage;
        // The extra keys list is now shared with theStub, so changes through either stub show in
        // both.
        this.itsExtraKeys = theStub.itsExtraKeys;

        // The parts lists are shared as well: filtering in loadFromCache on either stub removes
        // entries from the list the other stub also holds.
        this.itsMainPart = theStub.itsMainPart;
        this.itsRequestParts = theStub.itsRequestParts;
        this.itsReplyParts = theStub.itsReplyParts;
        this.itIncludesMsg = theStub.itIncludesMsg;
        this.itIncludesLogMsgs = theStub.itIncludesLogMsgs;
        this.itsSize = theStub.itsSize;
        this.itsReqSize = theStub.itsReqSize;
        this.itsLogicalSize = theStub.itsLogicalSize;
        this.itsLogicalReqSize = theStub.itsLogicalReqSize;
        this.itsValue = theStub.itsValue;
        this.itsSecurityID = theStub.itsSecurityID;
        this.itsFullSecurityID = theStub.itsFullSecurityID;
        this.itsRole = theStub.itsRole;
        this.itsLocalInfo = theStub.itsLocalInfo;
        
        this.itsUserAuthenticationAttributes = theStub.itsUserAuthenticationAttributes;
        this.itsUserAuthorizationAttributes = theStub.itsUserAuthorizationAttributes;
        
        this.itsDetails = theStub.itsDetails;
        this.itIsLowPriority = theStub.itIsLowPriority;
        this.itIsInternal = theStub.itIsInternal;
        this.itIsLeafClient = theStub.itIsLeafClient;
        this.itIsLoaded = theStub.itIsLoaded;
        this.itIsPageWithOp = theStub.itIsPageWithOp;
        this.itStartsPath = theStub.itStartsPath;
        this.itIsCallback = theStub.itIsCallback;
        this.itsMsgFieldValues = theStub.itsMsgFieldValues;
        this.itsRqstNotified = theStub.itsRqstNotified;

        this.itsTrustSignature = theStub.itsTrustSignature;
        this.itsCallerAddress = theStub.itsCallerAddress;
        this.itsCalleeAddress = theStub.itsCalleeAddress;
        this.itsTrustTimestamp = theStub.itsTrustTimestamp;
        this.itsMsgFieldEvaluators = theStub.itsMsgFieldEvaluators;
        this.itsContext = theStub.itsContext;
        this.itsLogEntries = theStub.itsLogEntries;
        this.itsProviderFilterID = theStub.itsProviderFilterID;

        // A source without a stored class name falls back to its getClassName; this class returns
        // null there, so only overriding subclasses supply a value.
        if (this.clazz == null)
        {
            this.clazz = theStub.getClassName();
        }

        // Only stubs that already carry debug details get this note; it is forced even with debug
        // off and includes a stack, so the copy's history shows where it was duplicated.
        if (this.itsDetails != null)
        {
            this.addDebugInfo("Duplicating an existing InteractionStub into a new one.", true, true);
        }
    }

    protected String getClassName()
    {
        return null;
    }

    protected final void check()
    {
        // Warns only: once the stage is past 0 and debug is on, an exception naming the thread and
        // this stub is logged and a note with a stack goes into the details; the caller's
        // assignment still happens afterwards.
        if (itsStage > 0)
        {
            if (SdkSettings.isDebugOn())
            {
                final Exception lException =
                    new Exception("Value cannot be set in this stage of processing:\n" + //$NON-NLS-1$
                        Thread.currentThread().toString() + '\n' + this + "\nCurrent Stack:\n"); //$NON-NLS-1$
                Log.WARNING.log(lException);
                this.addDebugInfo("WARNING: Value cannot be set in this stage of processing."); //$NON-NLS-1$
            }
        }
    }

    protected final void checkFrozenNGSO()
    {
        // Same warning pattern as check, keyed on itIsLoaded instead of the stage: after
        // loadFromCache has run, changed naming values no longer feed the derived group or
        // configuration data.
        if (!itIsLoaded)
        {
            return;
        }

        if (SdkSettings.isDebugOn())
        {
            final Exception lException =
                new Exception("Attempting to change the NGSO after it has been 'frozen'." + //$NON-NLS-1$
                    Thread.currentThread().toString() + '\n' + this + "\nCurrent Stack:\n"); //$NON-NLS-1$
            Log.WARNING.log(lException);
            this.addDebugInfo("WARNING: Attempting to change the NGSO after it has been 'frozen'."); //$NON-NLS-1$
        }
    }
    
    /**
     * Checks that a peer address is present and, unless {@link #KEEP_IPADDR_ASIS} is set, replaces local host
     * addresses with the host name and derives a missing client peer address from the URL.
     */
    private void normalizeAddresses()
    {
        // Decided once because the server case governs both the missing-peer check and whether a
        // missing address may be taken from the URL.
        final boolean lIsServerInteraction = this instanceof ServerInteraction;

        // peer type -252 needs no peer address
        if ((itsPeerAddr == null) && lIsServerInteraction && (itsPeerType != -252))
        {
            final String lMessage = "A ServerInteraction must have a peer address.\n" + this.dumpToString(); //$NON-NLS-1$
            // With debug on the missing address ends the call with an exception, which passes up
            // through loadFromCache; otherwise it is logged and normalization continues.
            if (SdkSettings.isDebugOn())
            {
                throw new RuntimeException(lMessage);
            }
            Log.WARNING.log(lMessage);
        }

        if (KEEP_IPADDR_ASIS.getValue())
        {
            return;
        }

        // Runs before the peer checks so the self address is normalized even when the method
        // returns early for a special peer type.
        if (GeneralUtil.isLocalHost(itsSelfAddr))
        {
            itsSelfAddr = GeneralUtil.getHostName();
        }

        if (itsPeerAddr != null)
        {
            // Peer types for which GeneralUtil.specialPeer is true keep whatever address they
            // carry, local host or not.
            if (GeneralUtil.specialPeer(itsPeerType))
            {
                return;
            }

            if (GeneralUtil.isLocalHost(itsPeerAddr))
            {
                itsPeerAddr = GeneralUtil.getHostName();
            }
        }
        else
        {
            // No peer address: a client interaction takes it from the host of its URL.
            if (lIsServerInteraction)
            {
                return;
            }

            // Only client interactions get here; a null host from the URL leaves the peer address
            // null after the exception or warning below.
            final String lUrlHost = GeneralUtil.getHostFromURL(itsUrl);

            if (lUrlHost == null)
            {
                final String lMessage =
                    "A ClientInteraction did not have a peer address and one could not be extracted from the URL.\n" //$NON-NLS-1$
                    + this.dumpToString();
                if (SdkSettings.isDebugOn())
                {
                    throw new RuntimeException(lMessage);
                }
                Log.WARNING.log(lMessage);
            }
            else if (GeneralUtil.isLocalHost(lUrlHost))
            {
                itsPeerAddr = GeneralUtil.getHostName();
            }
            else
            {
                itsPeerAddr = lUrlHost;
            }
        }
    }

    protected Entry loadConfig()
    {
        // The base version always throws and loadFromCache calls it on each first load, so any
        // subclass whose stubs get loaded must override it; a null return from an override skips
        // applying configuration.
        throw new RuntimeException("Unexpected call to loadConfig");
    }

    protected final void loadFromCache()
    {
        // Runs at most once per stub: this early return and the flag set in finally make every
        // later call a no-op, even after an exception.
        if (itIsLoaded)
        {
            return;
        }
        
        addDebugInfo();
        try
        {
            // Order matters: computeDefaultGroupData reads the service type that adjustSvcType may
            // set, and the configuration entry applied next may overwrite the group, service,
            // operation and message flags derived before it.
            adjustSvcType();
            computeDefaultGroupData();
            normalizeAddresses();

            // The entry's message flag decides which of the two branches below handles the
            // buffered request parts.
            final Entry lEntry = loadConfig();
            if (lEntry != null)
            {
                loadFromCache(lEntry);
            }

            if (itsRequestParts != null)
            {
                if (itIncludesMsg)
                {
                    // Walks backwards so removing the entry at lIndex leaves the indices still to
                    // visit unchanged; with three parts where the middle one captures to null,
                    // index 2 is kept, index 1 removed and index 0 still names the first part.
                    for (int lIndex = itsRequestParts.size(); lIndex-- > 0;)
                    {
                        final Part lPart = itsRequestParts.get(lIndex);
                        try
                        {
                            // mustCapture decides the part's fate: null drops and releases it, a
                            // different object replaces it and releases the original, and the same
                            // object keeps it in place.
                            final Part lNewPart = lPart.mustCapture();
                            if (lNewPart == null)
                            {
                                itsRequestParts.remove(lIndex);
                                lPart.release();
                                continue;
                            }
                            else if (lNewPart != lPart)
                            {
                                itsRequestParts.set(lIndex, lNewPart);
                                lPart.release();
                            }

                            // Reported with the original part; a part dropped above skips this
                            // report through the continue.
                            reportFilteredPart(lPart, true, true);
                        }
                        catch (final Throwable lEx)
                        {
                            // A failing part is logged and left where it is, so one bad part does
                            // not stop the others from being filtered.
                            Log.WARNING.log(lEx);
                        }
                    }
                }
                else
                {
                    // Message content is not wanted: each buffered part is released and reported
                    // as rejected, then the whole list is dropped.
                    for (int lIndex = 0, lSize = itsRequestParts.size(); lIndex < lSize; ++lIndex)
                    {
                        final Part lPart = itsRequestParts.get(lIndex);
                        try
                        {
                            lPart.release();
                            reportFilteredPart(lPart, true, false);
                        }
                        catch (final Throwable lEx)
                        {
                            Log.WARNING.log(lEx);
                        }
                    }

                    itsRequestParts = null;
                }
            }
        }
        finally
        {
            itIsLoaded = true;
        }
    }

    protected void loadFromCache(Entry theEntry)
    {
        // Assigns the fields directly, bypassing the warning setters; an override should call this
        // version so group, service, operation and the three flags keep coming from the entry.
        this.itsGroupID = theEntry.getGroupID();
        this.itsServiceID = theEntry.getServiceID();
        this.itsOpID = theEntry.getOpID();
        this.itIncludesMsg = theEntry.getNeedsMsg();
        this.itIncludesLogMsgs = theEntry.getNeedsLogMsgs();
        this.itStartsPath = theEntry.getStartsPath();
    }

    protected final void adjustSvcType()
    {
        // Sets -128 only on an unset service type of 0, for a request or a combined reply whose
        // operation name is missing or that is a page with an operation; for example a request
        // with type 0 and no operation name gets -128, while a type already set stays unchanged.
        if ((this.getIsRequest() || this.getIsCombined())
            && (this.getSvcType() == 0)
            && ((this.getOpName() == null) || this.getIsPageWithOp()))
        {
            this.setSvcType((short) -128);
        }
    }

    protected final void computeDefaultGroupData()
    {
        // An explicit group name always wins; nothing is derived over it.
        if (this.itsGroupName != null)
        {
            return;
        }

        if (this.itsUrl == null)
        {
            // Without a URL the group name mirrors the group ID, which may itself be null.
            this.itsGroupName = this.itsGroupID;
            this.itsAppType = 8;
            return;
        }

        // With a URL there are three outcomes: a non-default group from the URL is used, a default
        // group is kept only when a service name or operation name exists, and otherwise the group
        // name stays null; app type 8 is set whenever a name is assigned here.
        final boolean lIsWebSvc = GeneralUtil.specialSvc(itsSvcType);
        final boolean lIsNamed = itsServiceName != null;
        final String lGroupName = GeneralUtil.groupID(itsUrl, lIsWebSvc, lIsNamed);

        if (!GeneralUtil.isDefaultGroup(lGroupName))
        {
            this.itsGroupName = lGroupName;
            this.itsAppType = 8;
            return;
        }

        if (!lIsNamed && (this.itsOpName == null))
        {
            // there is nothing to help redefine the group... let it be the default
            return;
        }

        // even if the group is defined by the following... it won't be the general 'default' group
        this.itsGroupName = lGroupName;
        this.itsAppType = 8;
    }

    // Overridden methods.

    @Override
    public final void setUrl(String theUrl)
    {
        // Each naming setter below runs both warnings first; neither one blocks the change, they
        // only report it in debug mode.
        this.check();
        this.checkFrozenNGSO();
        super.setUrl(theUrl);
    }

    @Override
    public final void setUrlQuery(String theUrlQuery)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setUrlQuery(theUrlQuery);
    }

    @Override
    public final void setOpName(String theOpName)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setOpName(theOpName);
    }

    @Override
    public final void setOpID(String theOpID)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setOpID(theOpID);
    }

    @Override
    public final void setOpType(short theOpType)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setOpType(theOpType);
    }

    @Override
    public final void setSelfAddr(String theSelfAddr)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setSelfAddr(theSelfAddr);
    }

    @Override
    public final void setPeerAddr(String thePeerAddr)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setPeerAddr(thePeerAddr);
    }

    @Override
    public final void setPeerType(short thePeerType)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setPeerType(thePeerType);
    }

    @Override
    public final void setPlatformType(short thePlatformType)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setPlatformType(thePlatformType);
    }

    @Override
    public final void setGroupName(String theGroupName)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setGroupName(theGroupName);
    }

    @Override
    public final void setGroupID(String theGroupID)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setGroupID(theGroupID);
    }

    @Override
    public final void setAppType(short theAppType)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setAppType(theAppType);
    }

    @Override
    public final void setServiceName(String theServiceName)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setServiceName(theServiceName);
    }

    public final void setServiceID(String theServiceID)
    {
        this.check();
        this.checkFrozenNGSO();
        // Assigns the inherited field directly rather than going through a superclass setter.
        this.itsServiceID = theServiceID;
    }

    @Override
    public final void setSvcType(short theSvcType)
    {
        this.check();
        this.checkFrozenNGSO();
        super.setSvcType(theSvcType);
    }

    @Override
    public final String getOpID()
    {
        // Forces the first load so the returned ID reflects the configuration entry; _getOpID
        // below reads the raw field without loading.
        this.loadFromCache();
        return super.getOpID();
    }

    public final String _getOpID()
    {
        return itsOpID;
    }

    // Getter/Setter methods.

    public final String getInteractionID()
    {
        return itsInteractionID;
    }

    @Deprecated
    public final void setInteractionID(String theInteractionID)
    {
        this.itsInteractionID = theInteractionID;
    }

    public final String getParentID()
    {
        return itsParentID;
    }

    public final void setParentID(String theParentID)
    {
        // Only the frozen warning applies here; the stage check is not run for the parent ID.
        this.checkFrozenNGSO();
        this.itsParentID = theParentID;
    }

    public final int getStage()
    {
        return itsStage;
    }

    public final int getSeqNum()
    {
        return itsSeqNum;
    }

    public final long getTime()
    {
        // For a reply the end time is start plus elapsed, or 0 if no elapsed time is recorded; a
        // request returns the start. Example: time 1000 and elapsed 250 give 1250 at stage 1, 0 at
        // stage 1 with elapsed 0, and 1000 at stage 0.
        return itsStage >= 1 ? itsElapsed > 0 ? itsTime + itsElapsed : 0 : itsTime;
    }

    public final int getElapsed()
    {
        return itsElapsed;
    }

    public final int getCoTime()
    {
        return itsCoTime;
    }

    public final long getSize()
    {
        return itsSize;
    }

    public final void setSize(long theSize)
    {
        this.itsSize = theSize;
    }

    public final long getReqSize()
    {
        return itsReqSize;
    }

    public final void setReqSize(long theReqSize)
    {
        this.itsReqSize = theReqSize;
    }

    public final long getLogicalSize()
    {
        return itsLogicalSize;
    }

    public final void setLogicalSize(long theLogicalSize)
    {
        this.itsLogicalSize = theLogicalSize;
    }

    public final long getLogicalReqSize()
    {
        return itsLogicalReqSize;
    }

    public final void setLogicalReqSize(long theLogicalReqSize)
    {
        this.itsLogicalReqSize = theLogicalReqSize;
    }

    public final long getValue()
    {
        return itsValue;
    }

    public final void setValue(long theValue)
    {
        this.itsValue = theValue;
    }

    public final byte[] getPayload()
    {
        // Returns the stored bytes only; a payload given as an XML infoset is not rendered here,
        // unlike getLogicalPayload.
        return (itsMainPart == null) ? null : itsMainPart.itsContentBytes;
    }

    /**
     * @param thePayload the content of the main part; may be null
     */
    protected void setPayload(byte[] thePayload)
    {
        // A null payload clears the bytes but leaves itsSize at its previous value.
        if (thePayload != null)
        {
            this.itsSize = thePayload.length;
        }
        this.buildMainPart().itsContentBytes = thePayload;
    }

    public final void setXmlInfoSetPayload(IXmlInfoSet theXmlInfoSetPayload)
    {
        // The infoset is rendered only when MainPart.getContentBytes finds no stored bytes, so
        // when both are set the bytes take precedence.
        this.buildMainPart().itsXmlInfoSetPayload = theXmlInfoSetPayload;
    }

    protected byte[] getLogicalPayload()
    {
        // May render the infoset into bytes and store them in the main part; serialize writes the
        // payload through this method.
        return (itsMainPart == null) ? null : itsMainPart.getContentBytes();
    }

    private MainPart buildMainPart()
    {
        // The part joins the list of the current stage only when created, so a stub that later
        // changes stage keeps it in the original list; for a reply, addReplyPart triggers
        // loadFromCache and may leave it out of the list while itsMainPart still holds it.
        if (this.itsMainPart == null)
        {
            this.itsMainPart = new MainPart();
            if (this.getIsRequest())
            {
                this.addRequestPart(itsMainPart);
            }
            else
            {
                this.addReplyPart(itsMainPart);
            }
        }
        return itsMainPart;
    }

    public final boolean getIsReply()
    {
        return itsStage >= 1;
    }

    public final boolean getIsRequest()
    {
        return !this.getIsReply();
    }

    public final boolean getIsCombined()
    {
        // A reply whose request was never notified counts as combined, and adjustSvcType then
        // treats it like a request.
        return this.getIsReply() && !this.getRqstNotified();
    }

    public void setContextData(Serializable key, Serializable value)
    {
        if (itsContext == null)
        {
            itsContext = new HashMap<Serializable, Serializable>();
        }
        itsContext.put(key, value);
    }

    public Serializable getContextData(Serializable key)
    {
        if (itsContext == null)
        {
            return null;
        }

        return itsContext.get(key);
    }

    public final boolean getIncludeMsg()
    {
        // Loads first, so the answer reflects the configuration entry rather than any value set
        // before loading.
        this.loadFromCache();
        return itIncludesMsg;
    }

    public final boolean getIncludesLogMsgs()
    {
        this.loadFromCache();
        return itIncludesLogMsgs;
    }

    public final String getFailure()
    {
        return itsFailure;
    }

    public final void setFailure(String theFailure)
    {
        this.itsFailure = theFailure;
    }

    public final boolean getHasSecurityFault()
    {
        return itHasSecurityFault;
    }

    public final void setHasSecurityFault(boolean theHasSecurityFault)
    {
        itHasSecurityFault = theHasSecurityFault;
    }

    public final boolean getOneWay()
    {
        return isOneWay;
    }

    public final void setOneWay(boolean theIsOneWay)
    {
        this.isOneWay = theIsOneWay;
    }

    public final String getSecurityID()
    {
        return itsSecurityID;
    }

    public final void setSecurityID(String theSecurityID)
    {
        this.check();
        itsSecurityID = theSecurityID;
    }

    public final String getFullSecurityID()
    {
        return this.itsFullSecurityID;
    }

    public final void setFullSecurityID(String theFullSecurityID)
    {
        this.check();
        this.itsFullSecurityID = theFullSecurityID;
    }

    public final String getRole()
    {
        return this.itsRole;
    }

    public final void setRole(String theRole)
    {
        this.itsRole = theRole;
    }

    public final Object getLocalInfo()
    {
        return itsLocalInfo;
    }

    public final void setLocalInfo(Object theLocalInfo)
    {
        itsLocalInfo = theLocalInfo;
    }

    public final Map<Object, Object> getUserAuthenticationAttributes()
    {
        return this.itsUserAuthenticationAttributes;
    }

    public final void setUserAuthenticationAttributes(Map<Object, Object> theUserAuthenticationAttributes)
    {
        this.itsUserAuthenticationAttributes = theUserAuthenticationAttributes;
    }

    public final Map<Object, Object> getUserAuthorizationAttributes()
    {
        return this.itsUserAuthorizationAttributes;
    }

    public final void setUserAuthorizationAttributes(Map<Object, Object> theUserAuthorizationAttributes)
    {
        this.itsUserAuthorizationAttributes = theUserAuthorizationAttributes;
    }

    public final Map<String, String> _getMsgFieldValues()
    {
        // A null map is returned as null; otherwise callers get a read-only view that still
        // reflects later changes to the underlying map.
        return itsMsgFieldValues == null ? itsMsgFieldValues : Collections.unmodifiableMap(itsMsgFieldValues);
    }

    public final String getDetails()
    {
        return itsDetails;
    }

    public final void setDetails(String theDetails)
    {
        itsDetails = theDetails;
    }

    public final boolean getLowPriority()
    {
        return itIsLowPriority;
    }

    public final void setLowPriority(boolean theIsLowPriority)
    {
        itIsLowPriority = theIsLowPriority;
    }

    public final boolean getLeafClient()
    {
        return itIsLeafClient;
    }

    public final void setLeafClient(boolean theIsLeafClient)
    {
        itIsLeafClient = theIsLeafClient;
    }

    public final boolean getInternal()
    {
        return itIsInternal;
    }

    public final void setInternal(boolean theIsInternal)
    {
        itIsInternal = theIsInternal;
    }

    public final boolean getIsPageWithOp()
    {
        return itIsPageWithOp;
    }

    public final void setIsPageWithOp(boolean theIsPageWithOp)
    {
        itIsPageWithOp = theIsPageWithOp;
    }

    public final boolean _isConversational()
    {
        // True when the inherited conversation ID is not blank according to GeneralUtil.isBlank.
        return !GeneralUtil.isBlank(itsConversationID);
    }

    public final boolean _isCloneServer()
    {
        return this.isClone && (this instanceof ServerInteraction);
    }

    public final boolean getStartsPath()
    {
        this.loadFromCache();
        return itStartsPath;
    }

    public final void setStartsPath(boolean theStartsPath)
    {
        // Loading first keeps the explicit value: otherwise a later first load would overwrite
        // itStartsPath from the configuration entry.
        this.loadFromCache();

        itStartsPath = theStartsPath;
    }

    public final boolean getRqstNotified()
    {
        return itsRqstNotified;
    }

    public final void setRqstNotified(boolean theRqstNotified)
    {
        itsRqstNotified = theRqstNotified;
    }

    public final boolean getIsCallback()
    {
        return itIsCallback;
    }

    public final void setIsCallback(boolean theIsCallback)
    {
        itIsCallback = theIsCallback;
    }

    public final boolean getHasHeaders()
    {
        return itHasHeaders;
    }

    public final void setHasHeaders(boolean theHasHeaders)
    {
        itHasHeaders = theHasHeaders;
    }

    public final String getTrustSignature()
    {
        return itsTrustSignature;
    }

    public final void setTrustSignature(String theSignature)
    {
        itsTrustSignature = theSignature;
    }

    public final String getCallerAddress()
    {
        return itsCallerAddress;
    }

    public final void setCallerAddress(String theCallerAddress)
    {
        itsCallerAddress = theCallerAddress;
    }

    public final String getCalleeAddress()
    {
        return itsCalleeAddress;
    }

    public final void setCalleeAddress(String theCalleeAddress)
    {
        itsCalleeAddress = theCalleeAddress;
    }

    public final long getTrustTimestamp()
    {
        return itsTrustTimestamp;
    }

    public final void setTrustTimestamp(long theTimestamp)
    {
        itsTrustTimestamp = theTimestamp;
    }

    public final List<IMsgFieldEvaluator> getMsgFieldEvaluators()
    {
        return this.itsMsgFieldEvaluators;
    }

    public final void setMsgFieldEvaluators(List<IMsgFieldEvaluator> theFieldEvaluators)
    {
        this.itsMsgFieldEvaluators = theFieldEvaluators;
    }

    public final String getProviderFilterID()
    {
        return itsProviderFilterID;
    }

    public final void setProviderFilterID(String theProviderFilterID)
    {
        this.itsProviderFilterID = theProviderFilterID;
    }

    // Other methods.

    public final void _addMsgFieldEvaluator(IMsgFieldEvaluator theFieldEvaluator)
    {
        // Null evaluators are ignored, so the list never holds null entries added through this
        // method.
        if (theFieldEvaluator == null)
        {
            return;
        }

        if (itsMsgFieldEvaluators == null)
        {
            itsMsgFieldEvaluators = new ArrayList<IMsgFieldEvaluator>();
        }
        itsMsgFieldEvaluators.add(theFieldEvaluator);
    }

    /**
     * Adds the current stack and thread to the debugging information within the Interaction's details.
     */
    public void addDebugInfo()
    {
        addDebugInfo(null, true);
    }

    /**
     * Adds the current stack and thread to the debugging information within the Interaction's details.
     * 
     * @param pMessage
     */
    public void addDebugInfo(String pMessage)
    {
        addDebugInfo(pMessage, true);
    }

    /**
     * Adds debugging information within the Interaction's details.
     * 
     * @param pMessage
     * @param pUseStack - if true, the stack will be added to the debugging information
     */
    public void addDebugInfo(String pMessage, boolean pUseStack)
    {
        addDebugInfo(pMessage, pUseStack, false);
    }

    /**
     * Adds the current stack and thread to the debugging information within the Interaction's details. Includes an
     * associated exception with the information.
     * 
     * @param pMessage
     * @param pError
     */
    public void addDebugInfo(String pMessage, Throwable pError)
    {
        addDebugInfo(pMessage, true, false, pError);
    }

    /**
     * Adds debugging information within the Interaction's details.
     * 
     * @param pMessage
     * @param pUseStack - if true, the stack will be added to the debugging information
     * @param pForceDebug - if true, the debugging is performed even if {@link SdkSettings#isDebugOn()} is
     *            false
     */
    public void addDebugInfo(String pMessage, boolean pUseStack, boolean pForceDebug)
    {
        addDebugInfo(pMessage, pUseStack, pForceDebug, null);
    }

    /**
     * Adds debugging information within the Interaction's details.
     * 
     * @param pMessage
     * @param pUseStack - if true, the stack will be added to the debugging information
     * @param pForceDebug - if true, the debugging is performed even if {@link SdkSettings#isDebugOn()} is
     *            false
     * @param pError
     */
    public void addDebugInfo(String pMessage, boolean pUseStack, boolean pForceDebug, Throwable pError)
    {
        // Nothing is recorded unless debug is on or the caller forces it; every overload ends in
        // this method.
        if (!SdkSettings.isDebugOn() && !pForceDebug)
        {
            return;
        }

        try
        {
            final String lDetails = this.getDetails();

            // Approximate the length of the header, time and thread information.
            int lInitialCapacity = 512;

            // Approximate the stack trace length.
            if (pUseStack)
            {
                // Capacity is only a size hint; with a stack and 1000 characters of existing
                // details the builder starts at 512 + 2048 + 1000 = 3560.
                lInitialCapacity += 2048;
            }

            // And the old details, if any.
            if (lDetails != null)
            {
                lInitialCapacity += lDetails.length();
            }

            // Start creating the new details.
            final StringBuilder lStrbld = new StringBuilder(lInitialCapacity);

            // Append the old details or the interaction ID.
            if (lDetails == null)
            {
                // The first entry gets a header with the stub's toString and the server instance;
                // later calls copy the existing details first, so the text only grows with each
                // call.
                lStrbld.append("=============================================\n"); //$NON-NLS-1$
                lStrbld.append("ID: ").append(this.toString()).append('\n'); //$NON-NLS-1$
                lStrbld.append("Process: "); //$NON-NLS-1$
                final Object lServerInstance = Interaction.getServerInstance();
                if (lServerInstance == null)
                {
                    lStrbld.append("<< unknown >>"); //$NON-NLS-1$
                }
                else
                {
                    lStrbld.append(lServerInstance.toString());
                }
            }
            else
            {
                lStrbld.append(lDetails);
            }

            lStrbld.append("\n=============================================\n"); //$NON-NLS-1$

            // Append the date.
            lStrbld.append("Time: ").append(SdkUtil.now()).append('\n'); //$NON-NLS-1$

            // Append the thread.
            lStrbld.append("Thread: "); //$NON-NLS-1$
            final Thread lThread = Thread.currentThread(); // Thread that calls this method.
            // The thread's hash code and its toString let entries from the same thread be matched
            // up across calls.
            lStrbld.append(Integer.toString(lThread.hashCode())).append(' ').append(lThread.toString()).append('\n');

            // Append the message.
            if (pMessage != null)
            {
                lStrbld.append(pMessage).append('\n');
            }

            // Append the stack trace, if indicated.
            if (pUseStack)
            {
                String lStackTrace;
                // Without an error the current stack is taken, passing this class's addDebugInfo
                // name prefix as the pattern; with an error, that error's own trace is used
                // instead.
                if (pError == null)
                {
                    lStackTrace = GeneralUtil.stackTrace(itsAddDebugInfoPattern);
                }
                else
                {
                    lStackTrace = GeneralUtil.stackTrace(pError);
                }

                if (lStackTrace != null)
                {
                    lStrbld.append(lStackTrace);
                }
            }

            // Replaces the whole details string; a failure anywhere above leaves the old details
            // as they were and only logs a warning.
            this.setDetails(lStrbld.toString());
        }
        catch (final Throwable lError)
        {
            Log.WARNING.log(lError);
        }
    }

    @Override
    protected void doToString(StringBuilder pStrbld)
    {
        // Puts the flow ID and the interaction ID in brackets ahead of the superclass text, giving
        // a compact prefix for log lines.
        pStrbld.append('[');
        dump(pStrbld, itsFlowID);
        pStrbld.append(']');
        pStrbld.append('[');
        dump(pStrbld, itsInteractionID);
        pStrbld.append(']');

        super.doToString(pStrbld);
    }

    @Override
    protected void doDumpDebug(StringBuilder pStrbld)
    {
        dump(pStrbld, itsInteractionID, "itsInteractionID"); //$NON-NLS-1$
        dump(pStrbld, itsUpstreamInteractionID, "itsUpstreamInteractionID"); //$NON-NLS-1$
        dump(pStrbld, itsFailure, "itsFailure"); //$NON-NLS-1$
        dump(pStrbld, itHasSecurityFault, "itHasSecurityFault"); //$NON-NLS-1$
        dump(pStrbld, itsParentID, "itsParentID"); //$NON-NLS-1$
        dump(pStrbld, isOneWay, "isOneWay"); //$NON-NLS-1$
        dump(pStrbld, itHasHeaders, "itHasHeaders"); //$NON-NLS-1$
        dump(pStrbld, itsSeqNum, "itsSeqNum"); //$NON-NLS-1$
        dump(pStrbld, itsTime, "itsTime"); //$NON-NLS-1$
        dump(pStrbld, itsElapsed, "itsElapsed"); //$NON-NLS-1$
        dump(pStrbld, itsCoTime, "itsCoTime"); //$NON-NLS-1$
        dump(pStrbld, itsStage, "itsStage"); //$NON-NLS-1$
        dump(pStrbld, itsExtraKeys, "itsExtraKeys"); //$NON-NLS-1$
        dump(pStrbld, itIncludesMsg, "itIncludesMsg"); //$NON-NLS-1$
        dump(pStrbld, itIncludesLogMsgs, "itIncludesLogMsgs"); //$NON-NLS-1$
        dump(pStrbld, itsSecurityID, "itsSecurityID"); //$NON-NLS-1$
        dump(pStrbld, itsFullSecurityID, "itsFullSecurityID"); //$NON-NLS-1$
        dump(pStrbld, itsRole, "itsRole"); //$NON-NLS-1$
        dump(pStrbld, itIsLowPriority, "itIsLowPriority"); //$NON-NLS-1$
        dump(pStrbld, itIsInternal, "itIsInternal"); //$NON-NLS-1$
        dump(pStrbld, itIsLeafClient, "itIsLeafClient"); //$NON-NLS-1$
        dump(pStrbld, itIsLoaded, "itIsLoaded"); //$NON-NLS-1$
        dump(pStrbld, itIsPageWithOp, "itIsPageWithOp"); //$NON-NLS-1$
        dump(pStrbld, itStartsPath, "itStartsPath"); //$NON-NLS-1$
        dump(pStrbld, itIsCallback, "itIsCallback"); //$NON-NLS-1$
        dump(pStrbld, itsRqstNotified, "itsRqstNotified"); //$NON-NLS-1$
        dump(pStrbld, itsTrustSignature, "itsTrustSignature"); //$NON-NLS-1$
        dump(pStrbld, itsCallerAddress, "itsCallerAddress"); //$NON-NLS-1$
        dump(pStrbld, itsCalleeAddress, "itsCalleeAddress"); //$NON-NLS-1$
        dump(pStrbld, itsTrustTimestamp, "itsTrustTimestamp"); //$NON-NLS-1$
        dump(pStrbld, itsProviderFilterID, "itsProviderFilterID"); //$NON-NLS-1$
        dump(pStrbld, itsContext, "itsContext"); //$NON-NLS-1$

        if (itsLogEntries != null)
        {
            final Iterator<LogEntry> lIterator = itsLogEntries.iterator();
            pStrbld.append('\n').append("itsLogEntries").append(" = "); //$NON-NLS-1$ //$NON-NLS-2$
            while (lIterator.hasNext())
            {
                pStrbld.append("\n\t"); //$NON-NLS-1$
                // Each log entry is cast to ILogEventSource and written on its own line as logger
                // name, level name from its severity and message, separated by semicolons.
                final ILogEventSource lLog = (ILogEventSource) lIterator.next();

                pStrbld.append(lLog.getLoggerName()).append(";"); //$NON-NLS-1$
                pStrbld.append(LogLevel.fromSeverity(lLog.getLogLevelSeverity()).toString()).append(";"); //$NON-NLS-1$
                pStrbld.append(lLog.getLogMessage());
            }
        }

        super.doDumpDebug(pStrbld);

        // Dumped after the superclass fields so the possibly long debug history comes last.
        dump(pStrbld, itsDetails, "itsDetails"); //$NON-NLS-1$
    }

    // Static methods and fields.

    /** Name of the method used w/ the patterns. */
    private static final String itsAddDebugInfoPattern = InteractionStub.class.getName() + ".addDebugInfo("; //$NON-NLS-1$

    /** Name of the stack trace method used w/ the patterns. */
    private static final String itsStackTracePattern = InteractionStub.class.getName() + ".stackTrace("; //$NON-NLS-1$

    /**
     * Make the stack of the current process.
     * 
     * @return The stack.
     */
    public static String stackTrace()
    {
        // Uses the name prefix of this stackTrace method as the pattern for
        // GeneralUtil.stackTrace.
        return GeneralUtil.stackTrace(InteractionStub.itsStackTracePattern);
    }

    public static String stackTrace(String pPattern)
    {
        return GeneralUtil.stackTrace(pPattern);
    }

    // Req/Reply parts related methods
    //

    protected void addRequestPart(Part thePart)
    {
        // Before the first load, parts are kept without filtering and loadFromCache filters them
        // later; after it, each part is filtered at once with the same mustCapture rules.
        if (thePart == null)
        {
            throw new IllegalArgumentException("Parameter 'part' cannot be null.");
        }

        final boolean isLoaded = itIsLoaded;
        if (isLoaded)
        {
            // The stub is already loaded here, so getIncludeMsg only returns the stored flag.
            final boolean lIncludeMsg = this.getIncludeMsg();
            reportFilteredPart(thePart, true, lIncludeMsg);
            if (!lIncludeMsg)
            {
                thePart.release();
                return;
            }
            final Part lNewPart = thePart.mustCapture();
            if (lNewPart == null)
            {
                thePart.release();
                return;
            }
            if (lNewPart != thePart)
            {
                thePart.release();
            }
            thePart = lNewPart;
        }

        if (itsRequestParts == null)
        {
            itsRequestParts = new Parts();
        }

        // The main part always goes to the front so writeParts can recognize and skip it; other
        // parts keep their arrival order.
        if (thePart instanceof MainPart)
        {
            itsRequestParts.add(0, thePart);
        }
        else
        {
            itsRequestParts.add(thePart);
        }
    }

    protected void addReplyPart(Part thePart)
    {
        if (thePart == null)
        {
            throw new IllegalArgumentException("Parameter 'part' cannot be null.");
        }

        // Reply parts are always filtered immediately; getIncludeMsg triggers the first load if it
        // has not happened yet.
        final boolean lIncludeMsg = this.getIncludeMsg();
        reportFilteredPart(thePart, false, lIncludeMsg);
        if (!lIncludeMsg)
        {
            thePart.release();
            return;
        }
        final Part lNewPart = thePart.mustCapture();
        if (lNewPart == null)
        {
            thePart.release();
            return;
        }
        if (lNewPart != thePart)
        {
            thePart.release();
        }
        thePart = lNewPart;

        if (itsReplyParts == null)
        {
            itsReplyParts = new Parts();
        }

        if (thePart instanceof MainPart)
        {
            itsReplyParts.add(0, thePart);
        }
        else
        {
            itsReplyParts.add(thePart);
        }
    }

    private void reportFilteredPart(Part thePart, boolean isRequest, boolean thePartAccepted)
    {
        if (!SdkSettings.isDebugOn())
        {
            return;
        }
        // Debug-only note without a stack, recording whether the part was kept and its content
        // type and ID, with a null ID written as null.
        final String lAcceptedStr = thePartAccepted ? "Accepted " : "Rejected ";
        final String lRequestStr = isRequest ? "request " : "reply ";
        final String lCIDStr;
        {
            final String lCID;
            lCID = thePart.getContentID();
            lCIDStr = lCID == null ? "null" : "\"" + lCID + '\"';
        }
        this.addDebugInfo(lAcceptedStr + lRequestStr + " part with content-type \"" + thePart.getContentType()
            + "\" and content-id " + lCIDStr, false);
    }

    protected List<Part> takeOwnershipOfRequestParts()
    {
        // Hands the list to the caller and clears the field, so this stub no longer serializes
        // those parts and a later add starts a new list.
        final List<Part> lParts = itsRequestParts;
        itsRequestParts = null;
        return lParts;
    }

    protected List<Part> takeOwnershipOfReplyParts()
    {
        final List<Part> lParts = itsReplyParts;
        itsReplyParts = null;
        return lParts;
    }

    // Non-Public methods.

    @Override
    protected void serialize(FieldValueSerializer theSerializer, DataOutputStream theOutputStream, byte theStructure)
        throws IOException
    {
        // With a stream and structure 0 or 3, this class writes its own structure byte 3 and then
        // its fields; any other structure is handed wholly to the superclass. The superclass is
        // then called with no stream and structure 0 so it adds only its fields.
        if (theOutputStream != null)
        {
            switch (theStructure)
            {
                case 0:
                case 3:
                {
                    break;
                }
                default:
                {
                    super.serialize(theSerializer, theOutputStream, theStructure);
                    return;
                }
            }
            theOutputStream.writeByte(3);
        }

        super.serialize(theSerializer, null, (byte) 0);

        theSerializer.writeString(clazz, SerializationConstants.CLAZZ);
        theSerializer.writeString(itsInteractionID, SerializationConstants.INTERACTION_ID);
        theSerializer.writeString(itsUpstreamInteractionID, SerializationConstants.UPSTREAM_INTERACTION_ID);
        theSerializer.writeString(itsFailure, SerializationConstants.FAILURE);
        theSerializer.writeBoolean(itHasSecurityFault, SerializationConstants.HAS_SECURITY_FAULT);
        theSerializer.writeString(itsParentID, SerializationConstants.PARENT_ID);
        theSerializer.writeBoolean(isOneWay, SerializationConstants.ONE_WAY);
        theSerializer.writeBoolean(itHasHeaders, SerializationConstants.HAS_HEADERS);
        theSerializer.writeInt(itsSeqNum, SerializationConstants.SEQ_NUM);
        theSerializer.writeLong(itsTime, SerializationConstants.TIME);
        theSerializer.writeInt(itsElapsed, SerializationConstants.ELAPSED);
        theSerializer.writeInt(itsCoTime, SerializationConstants.CO_TIME);
        theSerializer.writeInt(itsStage, SerializationConstants.STAGE);
        // Written through getLogicalPayload, so an infoset-only main part is rendered to bytes at
        // this point.
        theSerializer.writeByteArray(this.getLogicalPayload(), SerializationConstants.PAYLOAD);
        theSerializer.writeBoolean(itIncludesMsg, SerializationConstants.INCLUDES_MSG);
        theSerializer.writeBoolean(itIncludesLogMsgs, SerializationConstants.INCLUDES_LOG_MSGS);
        theSerializer.writeLong(itsSize, SerializationConstants.SIZE);
        theSerializer.writeLong(itsReqSize, SerializationConstants.REQSIZE);
        theSerializer.writeLong(itsLogicalSize, SerializationConstants.LOGICAL_SIZE);
        theSerializer.writeLong(itsLogicalReqSize, SerializationConstants.LOGICAL_REQSIZE);
        theSerializer.writeLong(itsValue, SerializationConstants.VALUE);

        theSerializer.writeString(itsSecurityID, SerializationConstants.SECURITY_ID);
        theSerializer.writeString(itsFullSecurityID, SerializationConstants.FULL_SECURITY_ID);
        theSerializer.writeString(itsRole, SerializationConstants.ROLE);
        theSerializer.writeMap(itsUserAuthenticationAttributes, SerializationConstants.USER_AUTHENTICATION_ATTRS);
        theSerializer.writeMap(itsUserAuthorizationAttributes, SerializationConstants.USER_AUTHORIZATION_ATTRS);

        theSerializer.writeString(itsDetails, SerializationConstants.DETAILS);
        theSerializer.writeBoolean(itIsLowPriority, SerializationConstants.IS_LOW_PRIORITY);
        theSerializer.writeBoolean(itIsInternal, SerializationConstants.IS_INTERNAL);
        theSerializer.writeBoolean(itIsLeafClient, SerializationConstants.IS_LEAF_CLIENT);
        theSerializer.writeBoolean(itIsLoaded, SerializationConstants.IS_LOADED);
        theSerializer.writeBoolean(itIsPageWithOp, SerializationConstants.IS_PAGE_WITH_OP);
        theSerializer.writeBoolean(itStartsPath, SerializationConstants.STARTS_PATH);
        theSerializer.writeBoolean(itIsCallback, SerializationConstants.IS_CALLBACK);
        theSerializer.writeBoolean(itsRqstNotified, SerializationConstants.RQST_NOTIFIED);
        theSerializer.writeString(itsTrustSignature, SerializationConstants.TRUST_SIGNATURE);
        theSerializer.writeString(itsCallerAddress, SerializationConstants.CALLER_ADDRESS);
        theSerializer.writeString(itsCalleeAddress, SerializationConstants.CALLEE_ADDRESS);
        theSerializer.writeLong(itsTrustTimestamp, SerializationConstants.TRUST_TIMESTAMP);
        theSerializer.writeMap(itsContext, SerializationConstants.CONTEXT);
        theSerializer.writeList(itsLogEntries, SerializationConstants.LOG_ENTRIES);
        theSerializer.writeString(itsProviderFilterID, SerializationConstants.PROVIDER_FILTER_ID);

        // Now for the request and reply parts.
        if ((itsRequestParts != null) || (itsReplyParts != null))
        {
            // The PARTS bit tells deserialize to read the parts block that follows; with both
            // lists null nothing is written and the bit stays unset.
            SerializationConstants.PARTS.bitSet(theSerializer);
            writeParts(new com.ixderio.lg.interceptor.internal.DataOutputStream(theOutputStream));
        }
    }

    private void writeParts(final com.ixderio.lg.interceptor.internal.DataOutputStream lOut) throws IOException
    {
        // version 1
        lOut.writeUnsignedInt(1);

        // Block layout is the version number 1, then the request parts, then the reply parts,
        // which is the order readParts expects.
        writeParts(lOut, itsRequestParts);
        writeParts(lOut, itsReplyParts);

        lOut.flush();
    }

    private void writeParts(com.ixderio.lg.interceptor.internal.DataOutputStream out, List<Part> parts)
        throws IOException
    {
        if (parts == null)
        {
            // A null list is written as a count of 0, the same as an empty one.
            out.writeUnsignedInt(0); // 0 parts
            return;
        }
        try
        {
            // Example: a list of MainPart, A and B is written as the two parts A and B, and a list
            // holding only MainPart as a count of 0; the copy leaves the stub's own list intact.
            if (!parts.isEmpty() && (parts.get(0) instanceof MainPart))
            {
                if (parts.size() == 1)
                {
                    // only MainPart -> write 0 parts -> MainPart will be read again from the XML payload
                    out.writeUnsignedInt(0);
                    return;
                }

                List<Part> partsWithoutMainPart = new ArrayList<Part>(parts);
                partsWithoutMainPart.remove(0);
                parts = partsWithoutMainPart;
            }
            Parts.serialize(out, parts);
        }
        catch (final IOException ex)
        {
            throw ex;
        }
        catch (final Exception ex)
        {
            // Any other failure from Parts.serialize is wrapped so callers see only IOException.
            throw new IOException(ex.getMessage(), ex);
        }
    }

    @Override
    protected void deserialize(FieldValueDeserializer theDeserializer) throws IOException
    {
        // Most keys read here mirror those written by serialize, in the same sequence; keep both
        // methods in step when adding or moving a field.
        super.deserialize(theDeserializer);
        
        clazz = theDeserializer.readString(SerializationConstants.CLAZZ);

        itsInteractionID = theDeserializer.readString(SerializationConstants.INTERACTION_ID);

        itsUpstreamInteractionID = theDeserializer.readString(SerializationConstants.UPSTREAM_INTERACTION_ID);

        itsFailure = theDeserializer.readString(SerializationConstants.FAILURE);

        itHasSecurityFault = theDeserializer.readBoolean(SerializationConstants.HAS_SECURITY_FAULT);

        itsParentID = theDeserializer.readString(SerializationConstants.PARENT_ID);

        isOneWay = theDeserializer.readBoolean(SerializationConstants.ONE_WAY);

        itHasHeaders = theDeserializer.readBoolean(SerializationConstants.HAS_HEADERS);

        itsSeqNum = theDeserializer.readInt(SerializationConstants.SEQ_NUM);

        itsTime = theDeserializer.readLong(SerializationConstants.TIME);

        itsElapsed = theDeserializer.readInt(SerializationConstants.ELAPSED);

        itsCoTime = theDeserializer.readInt(SerializationConstants.CO_TIME);

        itsStage = theDeserializer.readInt(SerializationConstants.STAGE);

        theDeserializer.readBoolean(SerializationConstants.IS_SPLIT);

        // Held until the parts have been read so the main part can be rebuilt in front of them.
        byte[] lPayloadBytes = theDeserializer.readByteArray(SerializationConstants.PAYLOAD);

        itIncludesMsg = theDeserializer.readBoolean(SerializationConstants.INCLUDES_MSG);

        itIncludesLogMsgs = theDeserializer.readBoolean(SerializationConstants.INCLUDES_LOG_MSGS);

        itsSize = theDeserializer.readLong(SerializationConstants.SIZE);

        itsReqSize = theDeserializer.readLong(SerializationConstants.REQSIZE);

        itsLogicalSize = theDeserializer.readLong(SerializationConstants.LOGICAL_SIZE);

        itsLogicalReqSize = theDeserializer.readLong(SerializationConstants.LOGICAL_REQSIZE);

        itsValue = theDeserializer.readLong(SerializationConstants.VALUE);

        itsSecurityID = theDeserializer.readString(SerializationConstants.SECURITY_ID);

        itsFullSecurityID = theDeserializer.readString(SerializationConstants.FULL_SECURITY_ID);

        itsRole = theDeserializer.readString(SerializationConstants.ROLE);

        itsUserAuthenticationAttributes = theDeserializer.readMap(SerializationConstants.USER_AUTHENTICATION_ATTRS);

        itsUserAuthorizationAttributes = theDeserializer.readMap(SerializationConstants.USER_AUTHORIZATION_ATTRS);

        itsDetails = theDeserializer.readString(SerializationConstants.DETAILS);

        itIsLowPriority = theDeserializer.readBoolean(SerializationConstants.IS_LOW_PRIORITY);
        
        itIsInternal = theDeserializer.readBoolean(SerializationConstants.IS_INTERNAL);

        itIsLeafClient = theDeserializer.readBoolean(SerializationConstants.IS_LEAF_CLIENT);

        // Restores the loaded flag, so a stub serialized after loading is not configured or
        // filtered again.
        itIsLoaded = theDeserializer.readBoolean(SerializationConstants.IS_LOADED);
        itIsPageWithOp = theDeserializer.readBoolean(SerializationConstants.IS_PAGE_WITH_OP);
        itStartsPath = theDeserializer.readBoolean(SerializationConstants.STARTS_PATH);
        itIsCallback = theDeserializer.readBoolean(SerializationConstants.IS_CALLBACK);
        itsRqstNotified = theDeserializer.readBoolean(SerializationConstants.RQST_NOTIFIED);

        itsTrustSignature = theDeserializer.readString(SerializationConstants.TRUST_SIGNATURE);

        itsCallerAddress = theDeserializer.readString(SerializationConstants.CALLER_ADDRESS);

        itsCalleeAddress = theDeserializer.readString(SerializationConstants.CALLEE_ADDRESS);

        itsTrustTimestamp = theDeserializer.readLong(SerializationConstants.TRUST_TIMESTAMP);

        itsContext = theDeserializer.readMap(SerializationConstants.CONTEXT);

        itsLogEntries = theDeserializer.readList(SerializationConstants.LOG_ENTRIES);

        itsProviderFilterID = theDeserializer.readString(SerializationConstants.PROVIDER_FILTER_ID);

        if (SerializationConstants.PARTS.isBitSet(theDeserializer))
        {
            readParts(new DataInputStream(theDeserializer.getDataInputStream()));
        }

        // Example: a reply-stage stub with payload bytes and deserialized reply parts A ends with
        // MainPart then A; a request stub with no parts gets a new list holding only the main
        // part.
        if (lPayloadBytes != null)
        {
            // Rebuild the main part from the payload, in front of the parts of the current stage.
            final Parts lParts;
            if (this.getIsRequest())
            {
                if (itsRequestParts == null)
                {
                    itsRequestParts = new Parts(1);
                }
                lParts = itsRequestParts;
            }
            else
            {
                if (itsReplyParts == null)
                {
                    itsReplyParts = new Parts(1);
                }
                lParts = itsReplyParts;
            }
            final MainPart lMainPart = new MainPart();
            lMainPart.itsContentBytes = lPayloadBytes;
            lParts.add(0, lMainPart);
            itsMainPart = lMainPart;
        }
    }

    private void readParts(DataInputStream in) throws IOException
    {
        // Versions 0 and 1 are accepted and passed on to Parts.deserialize; any other value ends
        // reading with an IOException, and request parts are read before reply parts to match
        // writeParts.
        final int lVersion = in.readUnsignedInt();
        switch (lVersion)
        {
            case 0:
            case 1:
            break;
            default:
            throw new IOException("Unsupported version " + lVersion + " for parts encoding.");
        }

        itsRequestParts = Parts.deserialize(in, lVersion);
        itsReplyParts = Parts.deserialize(in, lVersion);
    }

    /**
     * Holds the main XML message either as bytes or as an infoset rendered to bytes on demand;
     * mustCapture returns the part itself, so filtering keeps it, and release does nothing.
     */
    private static class MainPart extends Part
    {
        private byte[] itsContentBytes;
        private IXmlInfoSet itsXmlInfoSetPayload;

        @Override
        public String getContentType()
        {
            return "text/xml";
        }

        @Override
        public String getContentEncoding()
        {
            return null;
        }

        @Override
        public String getContentID()
        {
            return null;
        }

        @Override
        public long getContentSize()
        {
            // Goes through getContentBytes so an infoset-only part reports the length of its
            // rendered bytes.
            return this.getContentBytes().length;
        }

        @Override
        public Map<String, Object> getMetaData()
        {
            return Collections.emptyMap();
        }

        @Override
        public Part mustCapture()
        {
            return this;
        }

        @Override
        public void writeContentTo(IPartContent thePartContent) throws Exception
        {
            thePartContent.giveImmutableBytes(getContentBytes());
        }

        @Override
        public void release()
        {
            // no-op
        }

        @Override
        public boolean equals(Object obj)
        {
            // Equal only when the superclass agrees and both hold the same bytes, after any
            // infoset has been rendered.
            if (!super.equals(obj))
            {
                return false;
            }
            if (!(obj instanceof MainPart))
            {
                return false;
            }
            final MainPart lOther = (MainPart) obj;
            return Arrays.equals(this.getContentBytes(), lOther.getContentBytes());
        }

        private byte[] getContentBytes()
        {
            // The rendered bytes are cached in the field, so later changes to the infoset do not
            // show in the content.
            if ((this.itsContentBytes == null) && (this.itsXmlInfoSetPayload != null))
            {
                // Generate the payload bytes lazily from the XML infoset.
                itsContentBytes = DumpXmlVisitor.generateXmlPayload(itsXmlInfoSetPayload);
            }
            return itsContentBytes;
        }
    }
}

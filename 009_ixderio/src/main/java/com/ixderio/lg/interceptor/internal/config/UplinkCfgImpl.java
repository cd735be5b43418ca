/*
 * Holds one parsed uplink configuration, built either empty or from a parser's fields, and
 * resolves settings for each interaction. getServerConfig and getClientConfig first apply the
 * provider filters to a new interaction. They then normalize and validate its group, service and
 * operation identity, and look up an Entry in a per-side cache keyed by that triple. On a miss,
 * newCacheEntry derives any missing IDs by MD5 hashing and runs the configured interaction
 * function to get capture flags, checkpoints and field assignments. The result is cached under the
 * object's own lock. Node-name resolution and the trust settings read the parsed values directly.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.Charsets;
import com.ixderio.GeneralUtil;
import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.lg.interceptor.internal.ProviderFilter;
import com.ixderio.lg.interceptor.internal.ProviderFilters;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.IXPathEngine;
import com.ixderio.lg.interceptor.sdk.Interaction;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.sdk.Log;
import com.ixderio.util.B64Code;
import com.ixderio.util.HashKey3;
import com.ixderio.util.ICache;
import com.ixderio.util.UBCache;

import java.lang.reflect.UndeclaredThrowableException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class UplinkCfgImpl
    implements UplinkCfg
{
    private final int itsUplinkType;

    /**
     * This is null in the empty configuration.
     */
    private final Map<Object,Object> itsGlobalVars;

    /**
     * The client and server sides keep separate caches, so the same identity triple can map to
     * different entries on each side.
     */
    private final ICache<HashKey3,Entry> itsClientCache;
    private final ICache<HashKey3,Entry> itsServerCache;

    private final String itsAnalyzerURL;
    private final int itsPort;
    private final int itsKey;
    private final String itsRemoteHost;

    private final Map<String,ILPrimitiveFactory> itsFunctions;
    private final Map<String,String> itsNodeRealNames;

    private final String[] itsOperationParams;

    private final String[][] itsTransportHeaders;

    private final List<String> itsFlowFieldNames;

    /**
     * When this is null, the provider filter context gets null filters, primitives and cache.
     */
    private final ProviderFilterInfo itsProviderFilterInfo;

    /**
     * When this is null, every entry keeps the default settings: all capture flags false, no
     * checkpoints and no matching assignments.
     */
    private final ILPrimitiveFactory itsInteractionFunction;
    private final ILPrimitiveFactory itsPartFilterIL;
    private final MsgFieldAssignment[] itsMsgFieldAssignments;

    private final IXPathEngine itsRequestSoapHeaderXPathEngine;

    /**
     * A non-null value puts this configuration in a trust zone; see inTrustZone.
     */
    private final String itsTrustKeyHash;
    private final boolean itAssertsTrust;
    private final boolean itChecksTrust;
    private final boolean itChecksCallerAddress;
    private final int itsTrustInterval;

    /**
     * Builds the empty configuration. Only the type and the two caches are real, and every setting
     * is null, false, -1 or 0, so lookups still produce entries with default flags.
     */
    UplinkCfgImpl(int uplinkType) {
        itsUplinkType = uplinkType;

        itsClientCache = UBCache.create(false, 256, GeneralUtil.CACHE_SIZE);
        itsServerCache = UBCache.create(false, 256, GeneralUtil.CACHE_SIZE);

        itsGlobalVars = null;

        itsAnalyzerURL = null;
        itsPort = -1;
        itsKey = -1;
        itsRemoteHost = null;

        itsFunctions = null;

        itsOperationParams = null;
        itsTransportHeaders = null;

        itsFlowFieldNames = null;
        itsNodeRealNames = null;

        itsProviderFilterInfo = null;

        itsInteractionFunction = null;
        itsPartFilterIL = null;
        itsMsgFieldAssignments = null;

        itsRequestSoapHeaderXPathEngine = null;

        itsTrustKeyHash = null;
        itAssertsTrust = false;
        itChecksTrust = false;
        itChecksCallerAddress = false;
        itsTrustInterval = 0;
    }

    /**
     * Takes the parser's results. The function map, flow field list and node-name map are wrapped
     * in unmodifiable views, while arrays and the global vars are held as they are.
     */
    UplinkCfgImpl(int uplinkType, UplinkCfgParser parser) {
        itsUplinkType = uplinkType;

        itsClientCache = UBCache.create(false, 256, GeneralUtil.CACHE_SIZE);
        itsServerCache = UBCache.create(false, 256, GeneralUtil.CACHE_SIZE);

        itsGlobalVars = parser.itsGlobalVars;

        itsAnalyzerURL = parser.itsAnalyzerURL;
        itsPort = parser.itsPort;
        itsKey = parser.itsKey;
        itsRemoteHost = parser.itsRemoteHost;

        itsFunctions = parser.itsFunctions == null ? null
                                                   : Collections.unmodifiableMap(parser.itsFunctions);

        itsOperationParams = parser.itsOperationParams;

        itsTransportHeaders = parser.itsTransportHeaders;

        itsFlowFieldNames = parser.itsFlowFieldNames == null ? null
                                                             : Collections.unmodifiableList(parser.itsFlowFieldNames);
        itsNodeRealNames = parser.itsNodeRealNames == null ? null
                                                           : Collections.unmodifiableMap(parser.itsNodeRealNames);

        itsProviderFilterInfo = parser.itsProviderFilterInfo;

        itsInteractionFunction = parser.itsInteractionFunction;
        itsPartFilterIL = parser.itsPartFilterIL;
        itsMsgFieldAssignments = parser.itsMsgFieldAssignments;

        itsRequestSoapHeaderXPathEngine = parser.itsRequestSoapHeaderXPathEngine;

        itsTrustKeyHash = parser.itsTrustKeyHash;
        itAssertsTrust = parser.itAssertsTrust;
        itChecksTrust = parser.itChecksTrust;
        itChecksCallerAddress = parser.itChecksCallerAddress;
        itsTrustInterval = parser.itsTrustInterval;
    }

    //----------------------------------------------------------------------
    // UplinkCfg Methods
    //----------------------------------------------------------------------

    @Override
    public int getUplinkType() {
        return itsUplinkType;
    }

    @Override
    public final int getKey() {
        return itsKey;
    }

    @Override
    public final String getAnalyzerURL() {
        return itsAnalyzerURL;
    }

    @Override
    public final String getHost() {
        return itsRemoteHost;
    }

    @Override
    public final int getPort() {
        return itsPort;
    }

    @Override
    public final Map<Object,Object> getGlobalVars() {
        return itsGlobalVars;
    }

    @Override
    public final ILPrimitiveFactory getPartFilterIL() {
        return itsPartFilterIL;
    }

    @Override
    public String[] getOperationParams() {
        return itsOperationParams;
    }

    @Override
    public String[][] getTransportHeaders() {
        return itsTransportHeaders;
    }

    @Override
    public List<String> getFlowFieldNames() {
        return itsFlowFieldNames;
    }

    @Override
    public final Map<String,ILPrimitiveFactory> getILFunctions() {
        return itsFunctions;
    }

    //----------------------------------------------------------------------
    //  Lookup
    //----------------------------------------------------------------------

    @Override
    public final String getNodeRealName(String nodeName) {
        // An exact-key lookup; it returns null when no node-name map was configured.
        return (itsNodeRealNames == null) ? null : itsNodeRealNames.get(nodeName);
    }

    /**
     * Resolves a display name in one of four ways. A null ID uses the local canonical host name. A
     * special peer is tried as given and then lowercased. A "__demo__" prefix is stripped and the
     * rest lowercased. Any other ID is tried as given and then as a canonical host name. Each way
     * falls back to the possibly transformed ID, so "__demo__Web01" yields the mapped name for
     * "web01", or "web01" itself.
     */
    @Override
    public final String getNodeRealName(String nodeID, short peerType) {
        String nodeName;
        if (nodeID == null) {
            nodeID = GeneralUtil.getCanonicalHostName();
            nodeName = getNodeRealName(nodeID);
            if (nodeName == null) {
                nodeName = nodeID;
            }
        }
        else if (GeneralUtil.specialPeer(peerType)) {
            nodeName = getNodeRealName(nodeID);
            if (nodeName == null) {
                nodeID = nodeID.toLowerCase();
                nodeName = getNodeRealName(nodeID);
                if (nodeName == null) {
                    nodeName = nodeID;
                }
            }
        }
        else if (nodeID.startsWith("__demo__")) {
            nodeID = nodeID.substring("__demo__".length()).toLowerCase();
            nodeName = getNodeRealName(nodeID);
            if (nodeName == null) {
                nodeName = nodeID;
            }
        }
        else {
            nodeName = getNodeRealName(nodeID);
            if (nodeName == null) {
                // The finally block runs the lookup even when canonicalHostName throws, using the
                // unchanged ID, so nodeName is still set. The outer catch then absorbs the
                // exception and logs it only in debug mode.
                try {
                    try {
                        nodeID = GeneralUtil.canonicalHostName(nodeID);
                    }
                    finally {
                        nodeName = getNodeRealName(nodeID);
                        if (nodeName == null) {
                            nodeName = nodeID;
                        }
                    }
                }
                catch (Exception e) {
                    if (SdkSettings.isDebugOn()) {
                        Log.DEBUG.log(e);
                    }
                }
            }
        }
        return nodeName;
    }

    @Override
    public final IXPathEngine getSoapHeaderXPathEngine(ServerInteraction interaction, boolean isClientInteraction) {
        // When the flag is set, the engine comes from the server-side cache entry for this
        // interaction; otherwise the request engine parsed from the file is returned.
        if (isClientInteraction) {
            Entry entry = getServerConfig(interaction);
            return entry.getSoapHeaderXPathEngine(interaction);
        }
        return itsRequestSoapHeaderXPathEngine;
    }

    @Override
    public boolean checksTrust() {
        return itChecksTrust;
    }

    @Override
    public int trustInterval() {
        return itsTrustInterval;
    }

    @Override
    public boolean assertsTrust() {
        return itAssertsTrust;
    }

    @Override
    public boolean checksCallerAddress() {
        return itChecksCallerAddress;
    }

    @Override
    public String trustKeyHash() {
        return itsTrustKeyHash;
    }

    @Override
    public boolean inTrustZone() {
        return itsTrustKeyHash != null;
    }

    //----------------------------------------------------------------------
    // Accessors
    //----------------------------------------------------------------------

    @Override
    public final Entry getServerConfig(ServerInteraction interaction) {
        return getConfig(interaction, false);
    }

    @Override
    public final Entry getClientConfig(ClientInteraction interaction) {
        return getConfig(interaction, true);
    }

    /**
     * Turns an interaction into a cache key and returns its cached Entry, building it on the first
     * request. It returns null for an internal interaction with no service ID and no URL. It
     * throws RuntimeException for an inconsistent identity.
     */
    private Entry getConfig(Interaction interaction, boolean isClient)
    {
        boolean isClone = interaction.getIsClone();

        // filter
        if ((interaction.getProviderFilterID() == null) && !isClone) {
            applyProviderFilter(interaction, isClient);
        }

        final String groupID = interaction.getGroupID();
        final String groupName = interaction.getGroupName();

        final String serviceID = interaction.getServiceID();
        final String serviceName = interaction.getServiceName();
        final String url = interaction.getUrl();

        final String opID = interaction._getOpID();
        final String opName = interaction.getOpName();

        // The group falls back to its name.
        final String _groupID = ((groupID == null) ? groupName
                                                   : groupID);

        // The service falls back to the URL and then to the service name.
        String _serviceID = ((serviceID == null) ? url
                                                 : serviceID);
        if (_serviceID == null) {
            if (interaction.getInternal()) {
                return null;
            }

            _serviceID = serviceName;
        }

        String _opID = ((opID == null) ? opName
                                       : opID);
        // Here _opID can only be the raw opID, because opName is null. An opID that just repeats
        // the service or group ID counts as no operation.
        if ((_opID != null) && (opName == null))
        {
            if (opID.equals(serviceID) || opID.equals(groupID)) {
                _opID = null;
            }
        }

        // A service needs a name or a URL, and a group or a URL. An operation needs a name and
        // service information. Any violation throws, with the interaction dump added when uplink
        // config debug is on.
        if (_serviceID != null) {
            if (serviceName == null) {
                if (url == null) {
                    String errorMsg = "If an interaction has a service ID, it must have a service name or a "
                                              + "URL.";
                    if (SdkSettings.isUplinkConfigDebugOn()) {
                        errorMsg += '\n' + interaction.dumpToString();
                    }
                    throw new RuntimeException(errorMsg);
                }
            }
            if (_groupID == null) {
                if (url == null) {
                    String errorMsg = "If you specify a service, you must have group name or a URL.";
                    if (SdkSettings.isUplinkConfigDebugOn()) {
                        errorMsg += '\n' + interaction.dumpToString();
                    }
                    throw new RuntimeException(errorMsg);
                }
            }
        }

        if (_opID != null) {
            if (opName == null) {
                String errorMsg = "If an interaction has an opID, it must have an opName.";
                if (SdkSettings.isUplinkConfigDebugOn()) {
                    errorMsg += '\n' + interaction.dumpToString();
                }
                throw new RuntimeException(errorMsg);
            }
            if (_serviceID == null) {
                String errorMsg = "If you specify an operation, you must have service information (i.e. a service "
                                        + "ID, a service name, or a URL).";
                if (SdkSettings.isUplinkConfigDebugOn()) {
                    errorMsg += '\n' + interaction.dumpToString();
                }
                throw new RuntimeException(errorMsg);
            }
        }

        // The key mixes IDs and names, because names stand in for missing IDs; the same service
        // reported once by ID and once by name gets two entries.
        ICache<HashKey3,Entry> cache = (isClient ? itsClientCache : itsServerCache);
        HashKey3 hashKey = new HashKey3(_serviceID, _opID, _groupID);
        hashKey.hashCode();
        // The check and the put happen together under this object's lock, so each key keeps one
        // Entry per cache. The whole build, including the IL evaluation, runs inside that lock.
        synchronized (this) {
            Entry entry = cache.get(hashKey);
            if (entry == null) {
                entry = newCacheEntry(interaction, isClient);
                cache.put(hashKey, entry);
            }
            return entry;
        }
    }

    /**
     * Works from the interaction's raw fields, not from the normalized key, to get the group,
     * service and operation IDs stored in the Entry.
     */
    private Entry newCacheEntry(Interaction interaction, boolean isClient)
    {
        String _groupID = interaction.getGroupID();
        String _serviceID = interaction.getServiceID();
        String _opID = interaction._getOpID();

        String serviceName = interaction.getServiceName();
        String url = interaction.getUrl();

        final boolean isSdkDebugON = SdkSettings.isDebugOn();
        // With no service ID, no URL and a non-blank service name, the name defines the service.
        // The group ID is recomputed from the group name when there is one, and the service ID hashes the
        // group ID, a newline and the service name.
        if ((_serviceID != null) || (url != null) || GeneralUtil.isBlank(serviceName)) {
            // When the group ID is missing: without a URL, the group name is hashed; with a URL,
            // the group name itself becomes the group ID.
            if (_groupID == null) {
                if (url == null) {
                    String groupName = interaction.getGroupName();
                    if (groupName != null) {
                        _groupID = md5hash(groupName);
                    }
                }
                else
                {
                    _groupID = interaction.getGroupName();
                }
            }
        }
        else {
            String groupName = interaction.getGroupName();
            if (groupName != null) {
                _groupID = md5hash(groupName);
            }
            // For group name "Sales" and service "Orders", the service ID is md5hash of the group
            // ID, a newline and "Orders".
            _serviceID = md5hash(_groupID + '\n' + serviceName);
            if (isSdkDebugON) {
                validateIdFormat(_groupID, "A group ID");
                validateIdFormat(_serviceID, "A service ID");
            }
        }

        // A missing operation ID is derived in order of preference. A service ID with a blank op
        // name reuses the service ID. A service ID with an op name, such as "abc" with "get",
        // hashes "abc@get". Otherwise a URL gives a URL-based ID, and failing that the group ID is
        // used. If none of these exists, the ID stays null.
        if (_opID == null) {
            String opName = interaction.getOpName();
            if (_serviceID != null) {
                if (GeneralUtil.isBlank(opName)) {
                    _opID = _serviceID;
                }
                else {
                    _opID = GeneralUtil.md5hash(_serviceID + '@' + opName);
                }
            }
            else if (url != null) {
                _opID = GeneralUtil.operationID(url, opName);
            }
            else if (_groupID != null) {
                _opID = _groupID;
            }
        }
        // Format checks on derived IDs run only with SDK debug on, and a null operation ID fails
        // there.
        if (isSdkDebugON) {
            validateIdFormat(_opID, "An operation ID");
        }

        // With a URL, a missing service ID is derived from it. An explicit service ID is checked
        // even without debug, and an empty one is rejected with its own message first.
        if (url != null) {
            if (_serviceID == null) {
                _serviceID = GeneralUtil.serviceID(url);
                if (isSdkDebugON) {
                    validateIdFormat(_serviceID, "A service ID");
                }
            }
            else {
                if (_serviceID.length() == 0) {
                    throw new RuntimeException("A serviceID cannot be an empty string.");
                }
                validateIdFormat(_serviceID, "A service ID");
            }
        }

        boolean mustCapturePayload = false;
        boolean mustCaptureLogEvents = false;
        boolean mustStartPath = false;
        Collection<MsgFieldAssignment> matchingAssignments = null;
        String[] checkpoints = null;
        // If evaluation throws, the warning is logged and the values not yet read keep their
        // defaults, so the entry is still built.
        if (itsInteractionFunction != null) {
            ILInteractionConfigCtx ctx = new ILInteractionConfigCtx(this,
                                                                    interaction,
                                                                    itsMsgFieldAssignments,
                                                                    _groupID,
                                                                    _serviceID,
                                                                    _opID);
            try {
                ctx.eval(itsInteractionFunction, null);
                matchingAssignments = ctx.getMatchingAssignments();
                mustCapturePayload = ctx.mustCapturePayload();
                mustCaptureLogEvents = ctx.mustCaptureLogEvents();
                mustStartPath = ctx.mustStartPath();
                checkpoints = ctx.getCheckpoints();
            }
            catch (Exception e) {
                Log.WARNING.log(e);
            }
        }

        Entry entry = new Entry(this, _groupID, _serviceID, _opID,
                                checkpoints, mustCapturePayload, mustCaptureLogEvents, mustStartPath);
        entry.scanMsgFieldAssignments(matchingAssignments);

        return entry;
    }

    /**
     * Runs the provider filters on the interaction, passing null parts through when no filter data
     * was configured. Any exception is logged as a warning and absorbed, so getConfig carries on.
     */
    private void applyProviderFilter(Interaction interaction, boolean isClient)
     {
        try {
            ProviderFilterInfo providerFilterInfo = itsProviderFilterInfo;

            ICache cache;
            ProviderFilters providerFilters;
            if (providerFilterInfo == null) {
                cache = null;
                providerFilters = null;
            }
            else {
                cache = providerFilterInfo.itsProviderFilterCache;
                providerFilters = providerFilterInfo.itsProviderFilters;
            }

            ProviderFilter[] filters;
            Map primitives;
            if (providerFilters == null) {
                filters = null;
                primitives = null;
            }
            else {
                filters = providerFilters.itsProviderFilters;
                primitives = providerFilters.itsPrimitives;
            }

            ILProviderFilterCtx providerRoleCtx = new ILProviderFilterCtx(this, primitives, interaction, isClient);
            providerRoleCtx.applyFilters(cache, filters);
        }
        catch (Exception e) {
            Log.WARNING.log(e);
        }
    }

    /**
     * Hashes the UTF-8 bytes with MD5 and encodes them for key IDs. It then drops 2 characters
     * when the byte count mod 3 is 1, or 1 character when it is 2, which is the padding a base-64
     * encoding adds. A 16-byte MD5 digest gives 16 % 3 = 1 and takes the two-character branch.
     */
    private static String md5hash(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes(Charsets.UTF_8));

            int digestLength = digest.length;
            String digestToString = B64Code.encodeForKeyIDs(digest);
            switch (digestLength % 3) {
                case 0:
                    return digestToString;
                case 1:
                    return digestToString.substring(0, digestToString.length() - 2);
                case 2:
                    return digestToString.substring(0, digestToString.length() - 1);
                default:
                    throw new RuntimeException("Unexpected arithmetic result.");
            }
        }
        catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new UndeclaredThrowableException(e, "Ixderio SDK requires MD5 support.");
        }
    }

    /**
     * An ID must be non-null, at most 24 characters long, and made only of letters, digits or "= -
     * + / _ ."; "ab#c" fails at index 2.
     */
    private static void validateIdFormat(String id, String desc) {
        if (id == null) {
            throw new RuntimeException(desc + " cannot be null.");
        }
        int len = id.length();
        if (len > 24) {
            throw new RuntimeException(desc + " cannot have more than 24 characters.");
        }
        for (int i = 0; i < len; i++) {
            char c = id.charAt(i);
            if (!isValidCharacter(c)) {
                throw new RuntimeException(desc + " cannot contain the character '" + c + "'.\n"
                                                   + "It was found at index " + i + " in \"" + id + "\".");
            }
        }
    }

    /**
     * Character.isLetterOrDigit accepts Unicode letters and digits, not only ASCII ones.
     */
    private static boolean isValidCharacter(char c) {
        return
                (Character.isLetterOrDigit(c)
                        || (c == '=')
                        || (c == '-')
                        || (c == '+')
                        || (c == '/')
                        || (c == '_')
                        || (c == '.'));
    }
}

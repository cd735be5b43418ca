package com.ixderio.lg.interceptor.sdk.helpers;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.sdk.ISettings;
import com.ixderio.lg.interceptor.sdk.IntSDK2Constants;
import com.ixderio.lg.interceptor.sdk.Interaction;
import com.ixderio.lg.interceptor.sdk.InteractionStub;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.SettingsChangeHandler;
import com.ixderio.lg.interceptor.sdk.SettingsManager;
import com.ixderio.lg.interceptor.sdk.UplinkConfig;
import com.ixderio.util.LRUCache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Trust and security interceptor helpers.
 */
public class InterHelpTrust
implements IntSDK2Constants {
    /** The failure message set on an interaction after a security fault. */
    public static final String TRUST_VIOLATION_MSG = "*** TRUST ZONE VIOLATION ***";

    /** Cache used to perform the time-expiring request ID check. */
    private static final LRUCache itsIDCache = LRUCache.create(6000,
            6000);

    /**
     * Same as {@link #checkTrust(ServerInteraction)}; the interaction must be
     * a {@link ServerInteraction}.
     */
	public static boolean checkTrust(Interaction inter) {
		return checkTrust((ServerInteraction) inter);
	}

    /**
     * Enforce interceptor-level security by checking that the trust information
     * contained within the current request is valid.
     * <p>
     * On failure, the interaction's failure is set to
     * {@link #TRUST_VIOLATION_MSG} and it is flagged as a security fault.
     */
    public static boolean checkTrust(ServerInteraction inter) {
        boolean passTrustCheck = checkTrustAux(inter,
                UplinkConfig.trustKeyHash(), UplinkConfig.trustInterval(),
                UplinkConfig.checksCallerAddress());
        if (!passTrustCheck) {
            inter.setFailure(TRUST_VIOLATION_MSG);
            inter.setHasSecurityFault(true);
        }
        return passTrustCheck;
    }

    private static boolean checkTrustAux(ServerInteraction stub, String trustKeyHash,
        long trustInterval, boolean checksCallerAddress) {
        if (trustKeyHash == null) { // no trust data
            if (MySettings.current().requiresTrust()) {
                checkTrustErrorMsg(stub, "NO TRUST KEY AND TRUST IS REQUIRED",
                        null);
                return false;
            }
            return true;
        }

        if (trustInterval <= 0) {
            stub.addDebugInfo("*** ERROR *** INVALID TRUST KEY INTERVAL: "
                    + trustInterval);
            return false;
        }

        String trustSig = stub.getTrustSignature();
        if (trustSig == null) {
            checkTrustErrorMsg(stub, "NO TRUST SIGNATURE", null);
            return false;
        }

        String callerAddr;
        if (checksCallerAddress) {
            callerAddr = stub.getCallerAddress();
            if (callerAddr == null) {
                checkTrustErrorMsg(stub, "NO CALLER ADDRESS", null);
                return false;
            }
        } else
            callerAddr = ""; // not null so null-ness can be used for failures

        long trustInterval2 = trustInterval * 1000L;

        // Get the creation time and client event ID and verify the signature to
        // decrease the chances of being spoofed - not bullet-proof by any
        // means.
        long trustTS = stub.getTrustTimestamp();
        String securityAttachID = stub.getUpstreamInteractionID();
        String securityID = stub.getSecurityID();
        String computedSig = computeTrustSignature(stub, trustKeyHash, callerAddr,
                trustTS, securityAttachID, securityID, stub.getUsesSHA1());
        if (!MessageDigest.isEqual(computedSig.getBytes(StandardCharsets.UTF_8),
                trustSig.getBytes(StandardCharsets.UTF_8))) {
            checkTrustErrorMsg(stub, "INVALID TRUST SIGNATURE", null);
            return false;
        }

        // for security, caller must match peer address, even though we already
        // know the sig. matches
        String peerAddr = stub.getPeerAddr();
        if (checksCallerAddress && !checkCallerAddress(callerAddr, peerAddr))
            return false;

        if (!checkTrustTimestamp(stub, trustTS, trustInterval2))
            return false;

        if (!checkID(stub, securityAttachID == null ? null : computedSig, trustInterval2))
            return false;

        return true;
    }

    private static void checkTrustErrorMsg(InteractionStub stub, String errMsg,
            String extra) {
        StringBuilder buf = new StringBuilder(errMsg.length() + 48);
        buf.append("*** ERROR *** ").append(errMsg);
        if (extra != null && extra.length() > 0)
            buf.append(": ").append(extra);
        stub.addDebugInfo(buf.toString());
    }

    private static boolean checkID(InteractionStub stub, String ID, long expiry) {
        if (ID == null)
            return false;
        if (expiry == 0)
            return true;
        final Object previous;
        synchronized (itsIDCache) {
            itsIDCache.setCreationExpiry(expiry);
            previous = itsIDCache.put(ID, Boolean.TRUE);
        }
        // Request ID check failed if cached indicated that it is used.
        if (null == previous)
            return true;
        checkTrustErrorMsg(stub, "REQUEST ID CHECK FAILED", ID);
        return false;
    }

    private static boolean checkTrustTimestamp(InteractionStub stub, long ts, long expiry) {
        boolean res = true;
        if (ts == 0)
            res = false;
        if (res) {
            long now = System.currentTimeMillis();
            res = (Math.abs(now - ts) <= expiry);
        }
        if (!res) {
            checkTrustErrorMsg(stub, "TRUST TIMESTAMP " + ts
                    + " FALLS OUTSIDE TRUST INTERVAL", Long.toString(expiry));
        }
        return res;
    }

    private static boolean checkCallerAddress(String callerAddress, String peerAddr) {
        if (peerAddr == null)
            return true;
        String[] inetAddrs = GeneralUtil.getAllHostAddresses(peerAddr);
        if (inetAddrs == null)
            return false;

        for (String inetAddr : inetAddrs) {
            if (inetAddr.equalsIgnoreCase(callerAddress))
                return true;
        }
        return false;
    }

    /**
     * @return The local host address from GeneralUtil.getHostAddress().
     */
    static String _getCallerAddress() {
        return GeneralUtil.getHostAddress();
    }

    /**
     * Compute a trust signature from the parameters provided.
     *
     * @param trustKeyHash Trust key hash from the interceptor configuration.
     * @param callerAddress The Caller's address.
     * @param timestamp Trust timestamp.
     * @param requestID Upstream interaction ID.
     * @param secID Security ID.
     * @param useSHA1 use SHA1Hash or Md5Hash?
     * @return The trust signature.
     */
    static String computeTrustSignature(InteractionStub stub, 
		String trustKeyHash, String callerAddress, long timestamp,
		String requestID, String secID, boolean useSHA1) {
        if (secID == null)
            secID = "";
        if (SdkSettings.isDebugOn()) {
            StringBuilder buf = new StringBuilder(128);
            buf.append(" Values used to calculate trust signature: ");
            buf.append(" callerAddr:").append(callerAddress);
            buf.append(" timestamp:").append(timestamp);
            buf.append(" requestID:").append(requestID);
            buf.append(" secID:").append(secID);
            buf.append(" useSHA1: ").append(useSHA1);
            stub.addDebugInfo(buf.toString());
        }

        StringBuilder sb = new StringBuilder(128);
        sb.append(trustKeyHash).append(callerAddress).append(timestamp).append(
                requestID).append(secID);
        if (useSHA1)
            return GeneralUtil.sha1hash(sb.toString());
        return GeneralUtil.md5hash(sb.toString());        
    }

    private InterHelpTrust()
    {
    }

    private static final class MySettings {
        private static final SettingsChangeHandler RELOAD_SETTINGS = new SettingsChangeHandler() {
            public void onChange(ISettings settings) {
                itsCurrentSettings = new MySettings(settings);
            }
        };

        static {
            SettingsManager.register(RELOAD_SETTINGS);
        }

        private static volatile MySettings itsCurrentSettings;

        private final boolean itRequiresTrust;

        private MySettings(ISettings settings) {
            final int idCacheSize = settings.getInteger("com.ixderio.lg.interceptor.sdk.trust.idCacheSize", 6000);
            itsIDCache.size(idCacheSize);

	        itRequiresTrust = settings.getBoolean("com.ixderio.lg.interceptor.requiresTrust", false);
        }

        public static MySettings current() {
            return itsCurrentSettings;
        }

        public boolean requiresTrust() {
            return itRequiresTrust;
        }
    }
}

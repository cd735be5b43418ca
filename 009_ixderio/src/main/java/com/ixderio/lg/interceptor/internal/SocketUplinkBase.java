/*
 * Opens a TCP socket to the agent, choosing the target from the uplink type in the given
 * configuration. Remote types connect to the configured host, local types connect to the loopback
 * address resolved once at class load, and any other type throws. Remote host names are resolved
 * through a one-entry cache held in a volatile static, which is reused while the configured name
 * stays the same and replaced when it changes.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.lg.interceptor.internal.config.UplinkCfg;
import com.ixderio.lg.interceptor.internal.config.UplinkType;
import com.ixderio.sdk.Log;

import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Base class for the socket uplinks, creating the sockets used to connect
 * to the agent.
 */
public abstract class SocketUplinkBase {

    protected SocketUplinkBase() {
    }

    // =================================================================
    // PROTECTED CLASS METHODS

    /**
     * Returns a new socket to the agent based on the given configuration.
     */
    protected static Socket newSocket(UplinkCfg aCfg) throws Exception {
        int port = aCfg.getPort();
        int uplinkType = aCfg.getUplinkType();
        Socket socket = null;

        if (UplinkType.isRemoteSocketUplink(uplinkType)) {
            InetAddress remoteAddr = getRemoteAddress(aCfg);
            if (remoteAddr == null) {
                // A null address means either that the host was null or that resolution failed, in
                // which case getRemoteAddress has already logged the cause.
                throw new Exception("Unable to resolve the remote agent host \"" + aCfg.getHost() + '"');
            }
            socket = new Socket(remoteAddr, port);
        } else if (UplinkType.isLocalSocketUplink(uplinkType)) {
            socket = new Socket(LOCAL_HOST, port);
        } else {
            throw new Exception("*** INVALID UPLINK TYPE FOR SOCKET: LOCAL OBJECT *** ");
        }

        if (socket == null) {
            throw new Exception("Unable to find an agent to connect to.");
        }

        return socket;
    }

    private static InetAddress getRemoteAddress(UplinkCfg aCfg) {
        String cfgHost = aCfg.getHost();
        if (cfgHost != null) {
            try {
                HostInfo hostEntry = remoteHostInfo;
                // The cached address is reused only for an exactly equal host string, so "Agent"
                // after "agent" resolves again; an unchanged name is never re-resolved, so a DNS
                // change for that name is not picked up.
                if ((hostEntry == null) || (!hostEntry.isEquivalent(cfgHost))) {
                    // need to reset host entry
                    hostEntry = new HostInfo(cfgHost);
                    remoteHostInfo = hostEntry;
                }
                return hostEntry.getRemoteHost();
            } catch (Exception e) {
                Log.WARNING.log("Problem while resolving host \"" + cfgHost + '"', e);
            }
        }
        return null;
    }

    private static final class HostInfo {
        HostInfo(String aHostName) throws UnknownHostException {
            itsCachedRemoteHostName = aHostName;
            itsRemoteHost = InetAddress.getByName(aHostName);
        }

        private boolean isEquivalent(String aHostName) {
            return itsCachedRemoteHostName.equals(aHostName);
        }

        private InetAddress getRemoteHost() {
            return itsRemoteHost;
        }

        private final InetAddress itsRemoteHost;
        private final String itsCachedRemoteHostName;
    }

    private static InetAddress getLoopbackAddress() {
        try {
            // getByName(null) yields the loopback address; if this lookup fails, LOCAL_HOST ends
            // up null.
            return InetAddress.getByName(null);
        } catch (Exception e) {
            Log.ERROR.log(e);
            return null;
        }
    }

    // =================================================================
    // PRIVATE

    private static volatile HostInfo remoteHostInfo;

    // =================================================================
    // PROTECTED CONSTANT

    protected static final InetAddress LOCAL_HOST = getLoopbackAddress();
}

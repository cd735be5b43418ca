package com.ixderio.lg.interceptor.internal;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.config.UplinkCfg;
import com.ixderio.lg.interceptor.sdk.IAnalyzer;
import com.ixderio.lg.interceptor.sdk.IntSDK2Constants;

/**
 * This interface represents the connection to the agent, to which it posts
 * the interaction data.
 */
public interface Uplink extends IntSDK2Constants, IAnalyzer {

    /**
     * Returns the local uplink configuration.
     */
    UplinkCfg getConfig();

    /**
     * @return whether this uplink is still valid and alive.
     */
    boolean isAgentAlive();

    /**
     * Notify the agent with an {@link IBaseEventSource}.
     *
     * @param aSource interaction or log source to notify the agent with
     * @return true if the notification was successful
     */
    boolean notifyAgent(IBaseEventSource aSource);

    /**
     * Creates a copy of the given uplink data that can be used to create additional instances of this uplink.
     *
     * @param aUplinkData Uplink data that should be copied into a new uplink instance.
     * @return copy of the uplink data that can be used to create additional uplinks.
     */
    Object copyUplinkData(Object aUplinkData);

    /**
     * Returns true if this uplink meets all the requirements for a valid uplink.
     */
    boolean meetsAllRequirements();

    /**
     * Shuts down this uplink.
     */
    void shutdown();

    /**
     * the time in ms between each attempt to flush the uplink queue(s).
     */
    int FLUSH_INTERVAL =
        GeneralUtil._getInteger("com.ixderio.lg.interceptor.flushInterval",
            10000,
            "ms",
            "interceptor flush interval");

    /**
     * whether to flush the uplink queue(s) on shutdown
     */
    boolean GRACE_SHUTDOWN =
        GeneralUtil._getBoolean("com.ixderio.lg.interceptor.flushOnShutdown",
            true,
            "",
            "flush uplink queue(s) on shutdown");
}

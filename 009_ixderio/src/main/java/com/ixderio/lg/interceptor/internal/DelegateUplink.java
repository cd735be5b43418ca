package com.ixderio.lg.interceptor.internal;

import com.ixderio.lg.interceptor.internal.config.UplinkCfg;

/**
 * A delegate uplink.
 */
public class DelegateUplink implements Uplink {
    /**
     * Every call except meetsAllRequirements is forwarded to this uplink. Subclasses override
     * methods to add behaviour around the forwarded call.
     */
    private final Uplink itsUplink;

    /**
     * Constructor.
     *
     * @param delegate the delegate uplink.
     */
    public DelegateUplink(Uplink delegate) {
        itsUplink = delegate;
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.Uplink#meetsAllRequirements()
     */
    public boolean meetsAllRequirements() {
        // Returns true without asking the wrapped uplink, so a subclass calling super does not
        // reach the wrapped uplink's check.
        return true;
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.Uplink#getStabilizerValue(
     * java.lang.String)
     */
    public Object getStabilizerValue(String contextId) throws Exception {
        return itsUplink.getStabilizerValue(contextId);
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.Uplink#getConfig()
     */
    public UplinkCfg getConfig() {
        return itsUplink.getConfig();
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.Uplink#isAgentAlive()
     */
    public boolean isAgentAlive() {
        return itsUplink.isAgentAlive();
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.Uplink#notifyAgent(
     * com.ixderio.lg.interceptor.internal.IBaseEventSource).
     */
    public boolean notifyAgent(IBaseEventSource event) {
        return itsUplink.notifyAgent(event);
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.Uplink#copyUplinkData(java.lang.Object)
     */
    public Object copyUplinkData(Object data) {
        return itsUplink.copyUplinkData(data);
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.Uplink#shutdown()
     */
    public void shutdown() {
        itsUplink.shutdown();
    }
}

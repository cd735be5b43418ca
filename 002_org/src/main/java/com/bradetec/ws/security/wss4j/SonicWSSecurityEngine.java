package com.bradetec.ws.security.wss4j;

import org.apache.ws.security.WSSecurityEngine;

/**
 * The WSS4J security engine of the broker's WS-Security handlers, one per process.
 */
public class SonicWSSecurityEngine extends WSSecurityEngine
{
    private static SonicWSSecurityEngine s_engine = null;

    public static synchronized WSSecurityEngine getInstance()
    {
        if (s_engine == null)
            s_engine = new SonicWSSecurityEngine();
        return s_engine;
    }
}

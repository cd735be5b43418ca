package com.bradetec.ws.security.wss4j;

import javax.security.auth.callback.CallbackHandler;

/**
 * A password callback the outbound handler hands the credentials it resolved from broker, route
 * and message settings before asking it for them.
 */
public interface SonicWSOutboundCallback extends CallbackHandler
{
    void setPassword(String username, String password);

    void setKey(byte[] key);
}

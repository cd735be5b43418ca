/*
 * Stand-in for the broker's WS-SecurityPolicy helpers (com.bradetec.ws.security.policy): the
 * token reference keyword (KeyIdentifier, IssuerSerial, Include token) an action's policy names.
 */
package com.bradetec.ws.security.policy;

import com.bradetec.ws.security.action.Action;
import com.bradetec.wsp.SecurityPolicyException;

import org.apache.axis.MessageContext;

public final class WSSPUtils
{
    private WSSPUtils()
    {
    }

    public static String getOutboundTokenRef(Action action, MessageContext mc) throws SecurityPolicyException
    {
        String ref = action.getTokenReference();
        if (ref == null)
            throw new SecurityPolicyException("No token reference in the policy of action " + action.getType());
        return ref;
    }
}

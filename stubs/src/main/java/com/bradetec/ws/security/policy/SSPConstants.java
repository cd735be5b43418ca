/*
 * Stand-in for the broker's WS-SecurityPolicy constants (com.bradetec.ws.security.policy).
 */
package com.bradetec.ws.security.policy;

import javax.xml.namespace.QName;

public final class SSPConstants
{
    public static final String EXT_NS = "http://www.bradetec.com/2005/06/wssp-ext";

    public static final QName QN_TOKEN_REF_MODEL_KEYIDENTIFIER = new QName(EXT_NS, "KeyIdentifier");

    private SSPConstants()
    {
    }
}

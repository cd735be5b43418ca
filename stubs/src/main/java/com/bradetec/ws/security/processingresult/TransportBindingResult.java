/*
 * Stand-in for the broker's transport-binding check (com.bradetec.ws.security.processingresult):
 * the message context's target URL (MessageContext.TRANS_URL) must be an https URL.
 */
package com.bradetec.ws.security.processingresult;

import com.bradetec.ws.security.action.TransportBindingAction;
import com.bradetec.wsp.PolicyException;

import org.apache.axis.MessageContext;

public class TransportBindingResult
{
    private final MessageContext m_mc;
    private String m_status = "not checked";

    public TransportBindingResult(MessageContext mc)
    {
        m_mc = mc;
    }

    public boolean validate(TransportBindingAction transport) throws PolicyException
    {
        Object url = m_mc.getProperty(MessageContext.TRANS_URL);
        if (url == null)
            throw new PolicyException("No transport URL in the message context");
        boolean https = url.toString().toLowerCase().startsWith("https:");
        m_status = https ? "HTTPS" : "HTTPS required, target is " + url;
        return https;
    }

    public String getStatus()
    {
        return m_status;
    }
}

/*
 * Sends outbound HTTP messages for the direct protocol, choosing per message between the inherited
 * plain handling and a SOAP handler. delegatesToSoap reads two sideband properties of the message,
 * and every overridden entry point uses it to route. When the delegate is suppressed, nothing is
 * routed to SOAP. handleResponse turns an HTTP reply or failure into a content reply, recording
 * the outcome as a status code and message on the shared HttpLock.
 */
package com.bradetec.net.http.direct;

import com.bradetec.net.http.ConfigurationException;
import com.bradetec.net.http.HttpConfigInfo;
import com.bradetec.net.http.HttpHelper;
import com.bradetec.net.http.HttpLock;
import com.bradetec.net.http.HttpOutRequest;
import com.bradetec.net.http.HttpOutResponse;
import com.bradetec.net.http.HttpOutboundHandler;
import com.bradetec.net.http.HttpServiceException;
import com.bradetec.net.http.soap.SoapHttpOutboundHandler;

import java.net.URLConnection;

import progress.message.broker.RoutingConnectionInfo;
import progress.message.msg.IMgram;
import progress.message.zclient.ISidebandData;

/**
 * @exclude
 */
public class DirectHttpOutboundHandler extends HttpOutboundHandler
{
    /**
     * Stays null when the suppressing constructor is used; delegatesToSoap then returns false for
     * every message.
     */
    SoapHttpOutboundHandler  m_soapDelegate = null;

    public DirectHttpOutboundHandler(RoutingConnectionInfo connectInfo, HttpConfigInfo config, boolean suppressDelegate)
        throws
            ConfigurationException,
            HttpServiceException
    {
        super(connectInfo, config);
        // the SOAP delegate is only created when not suppressed
        if (!suppressDelegate)
            m_soapDelegate = new SoapHttpOutboundHandler(connectInfo, config);
    }
    
    public DirectHttpOutboundHandler(RoutingConnectionInfo connectInfo, HttpConfigInfo config)
        throws
            ConfigurationException,
            HttpServiceException
    {
        super(connectInfo, config);
        m_soapDelegate = new SoapHttpOutboundHandler(connectInfo, config);
    }

    /**
     * Sending, request and response objects all go through the same routing test, so a message is
     * handled entirely by one side.
     */
    @Override
    public void sendMgram(IMgram m, Thread dispatchThread)
    {
        if (delegatesToSoap(m))
            m_soapDelegate.sendMgram(m, dispatchThread);
        else
            super.sendMgram(m, dispatchThread);
    }
    
    protected HttpOutRequest getHttpOutRequest(IMgram m)
    {
        if (delegatesToSoap(m))
            return m_soapDelegate.getHttpOutRequest(m);
        return new DirectHttpOutRequest();
    }

    protected HttpOutResponse getHttpOutResponse(IMgram m)
    {
        if (delegatesToSoap(m))
            return m_soapDelegate.getHttpOutResponse(m);        
        return new DirectHttpOutResponse();
    }

    public void handleResponse(HttpLock lock, IMgram mgram, URLConnection connection, HttpOutResponse response)
    {
        // The lock carries the HTTP status of the exchange, and later steps overwrite it with the
        // final outcome.
        int responseCode = lock.getErrorType();
        boolean isContentReply = lock.getContentReplyExpected();
        boolean sendResponse = isContentReply;

        // An HTTP error always leads to a reply, even when no content reply was expected.
        if(isHttpErrorCode(responseCode))
        {
            buildErrorResponse(lock, mgram, connection, response);
            sendResponse = true;
        }
        else if (isContentReply)
        {
            try
            {
                response.buildResponse(response, connection, this);
            }
            catch (Exception e)
            {
                // 610 is the default failure code; an oversized body is reported as 413 with a
                // fixed message instead.
                int errCode = 610;
                String errMsg = e.getMessage();
                if (HttpHelper.isMsgTooBigException(e))
                {
                    errCode = 413;
                    errMsg = "Message size larger than configured limit (max message size).";
                    logLargeMessageWarning(response, connection);
                }

                // The lock is updated before buildErrorResponse runs, because
                // shouldReplySimpleMessage reads the lock's error type.
                lock.setError(errCode);
                lock.setMessage(errMsg);

                // compose a simple message
                response.setResponseCode(errCode);
                response.setResponseMessage(errMsg);
                response.setProperty("Content-Type", "text/plain");
                response.setProperty("Content-Length", "0");
                response.setIsInternal(true);
                // A null connection is passed because the reply is built from the plain-text
                // fields set just above.
                buildErrorResponse(lock, mgram, null, response);                
            }
        }

        if (sendResponse)
        {
            try
            {
                processContentReply(mgram, response);
                // The lock becomes 200 only once the content reply has been processed without an
                // exception.
                lock.setError(200);
            }
            catch (ConfigurationException e)
            {
                String key = e.getConfigKey();
                // A key of ContentReplyUser gives 612 and a missing key gives 610. Any other key
                // leaves the error type unchanged and only replaces the message.
                if (key == null)
                    lock.setError(610);
                if ((key != null) && key.equals("ContentReplyUser"))
                    lock.setError(612);
                lock.setMessage(e.getMessage());
            }
            catch (Exception e)
            {
                lock.setError(610);
                lock.setMessage(e.getMessage());                
            }
        }        
    }

    public void buildErrorResponse(HttpLock lock, IMgram mgram, URLConnection connection, HttpOutResponse response)
    {
        if (delegatesToSoap(mgram))
        {
            m_soapDelegate.buildErrorResponse(lock, mgram, connection, response);
            return;
        }

        // SOAP fault replies and 612 errors, which block replies, leave the response untouched.
        if (!shouldReplySimpleMessage(lock, mgram))
            return;

        try
        {
            // build response simple message.
            response.buildResponse(response, connection, this);
            // The lock's dead-message reason and text are copied into the response.
            response.setUndeliverdReason(lock.getDmqReason());
            response.setUndeliverdExplanation(lock.getDmqMessage());
        }
        catch (HttpServiceException e)
        {
            // can't build response for any reason, then handle it
            lock.setError(610);
            // A failed build marks the lock 610 with the exception's message.
            lock.setMessage(e.getMessage());
        }
    }

    public boolean shouldReplyFault(HttpLock lock, IMgram m)
    {
        if (delegatesToSoap(m))
            return m_soapDelegate.shouldReplyFault(lock, m);

        return super.shouldReplyFault(lock,m);
    }

    /**
     * A null message or missing sideband data means no delegation.
     */
    private boolean delegatesToSoap(IMgram m)
    {
        if ((m_soapDelegate == null) || (m == null))
            return false;

        ISidebandData sd = m.getSidebandData();
        if (sd == null)
            return false;

        // The casts assume these properties hold a Boolean and a String.
        Boolean replyAsSoap = (Boolean) sd.getProperty("X-HTTP-ReplyAsSOAP");
        String wspolicy = (String) sd.getProperty("X-WS-MessagePolicy");

        // The policy property alone is enough to delegate; ReplyAsSOAP must be present and true.
        return ((wspolicy != null) ||
                ((replyAsSoap != null) && replyAsSoap == true));
    }

    /**
     * A reply is sent only when no fault reply applies, a content reply is expected and the error
     * type is not 612. For example, an expected reply whose lock error is 500 still gets one.
     */
    public boolean shouldReplySimpleMessage(HttpLock lock, IMgram m)
    {
        if (shouldReplyFault(lock, m))
            return false;

        return lock.getContentReplyExpected() && (lock.getErrorType() != 612);
    }

    
}

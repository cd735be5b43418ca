package com.bradetec.net.http.direct;

import com.bradetec.net.http.DestinationLookupException;
import com.bradetec.net.http.HttpClientContext;
import com.bradetec.net.http.HttpConfigInfo;
import com.bradetec.net.http.HttpConstants;
import com.bradetec.net.http.HttpHelper;
import com.bradetec.net.http.HttpInRequest;
import com.bradetec.net.http.HttpInResponse;
import com.bradetec.net.http.HttpLock;
import com.bradetec.net.http.HttpProtocolHandler;
import com.bradetec.net.http.HttpRequestContext;
import com.bradetec.net.http.MessageHandlingException;

import java.io.UnsupportedEncodingException;

import org.mortbay.http.HttpRequest;
import org.mortbay.http.HttpResponse;

import progress.message.jclient.Message;
import progress.message.msg.IMgram;
import progress.message.util.DebugState;
import progress.message.zclient.ProgressPasswordUser;

/**
 * @exclude
 * This class is responsible for handling HTTP Direct requests and responses.
 * It provides protocol specific logic to translate http request to Mgram and
 * translate Mgram to http responses. 
 */
public class DirectHttpProtocolHandler extends HttpProtocolHandler
{
    /**
     * Reply-to type used for two-way requests so the reply comes back to this client context.
     */
    protected static final String REPLYTO_TYPE_DIRECT = "DIRECT";
    public DirectHttpInConfig config = null;
    
    public DirectHttpProtocolHandler(HttpConfigInfo config)
    {
        super(config);
        if (DebugState.GLOBAL_DEBUG_ON)
            debugName("DirectHttpProtocolHandler " + config.toString());

        // Configuration is parsed once per handler; service reads it on every request.
        this.config = new DirectHttpInConfig(config);
    }
    /**
     * Creates the InboundRequest for a Direct connection
     * @param req - The request created by default
     * @return The InboundRequest
     */
    public HttpInRequest getInRequest(HttpRequest req)    
    {
        return new DirectHttpInRequest(req);    
    }
    
    /**
     * Creates the InboundResponse for a Direct connection
     * @param res - The response created by default
     * @return The InboundResponse
     */
    public HttpInResponse getInResponse(HttpResponse res)
    {
        return (new DirectHttpInResponse(res));
    }

    /**
     * This method provides the ability to authenticate the incoming session
     * 
     * @param request The HttpInRequest for the incoming session
     * @return A non null ProgressPasswordUser if the user is valid.
     */

    public ProgressPasswordUser authenticate(HttpInRequest request)
    {
        return super.authenticate(request,
                                  config.user,
                                  false,
                                  config.basicAuthentication,
                                  config.userPreconfigured,
                                  config.certificateAuthentication);
    }

    /**
     * Is this protocol handler configured to support basic authentication?
     * @return true is we want to allow clients to authenticate using
     * basic authentication with this protocol handler.
     */
    public final boolean isBasicAuthSupported()
    {
        return config.basicAuthentication;
    }

    /**
     * This method creates the response for the incoming HTTP Direct 
     * Requests. These requests can be POST / GET and support any destination
     * that is supplied as part of the config file.
     * @param req The request for the session
     * @param res The empty response for the request
     * @param httpContext The HttpClientContext for this request
     */
    public void service(HttpInRequest req,
                        HttpInResponse res, 
                        HttpClientContext httpContext)
    {
        // The request and response must be the types created by getInRequest and getInResponse;
        // otherwise the cast throws before any response is written.
        DirectHttpInRequest request = (DirectHttpInRequest)req;
        DirectHttpInResponse response = (DirectHttpInResponse)res;
        
        try
        {
            // Without a client context nothing is sent and the caller gets 500.
            if (httpContext == null)
            {
                response.createResponse(500, "Service temporarily unavailable.");
                return;
            }

            // URL receive is checked before queue receive and before the send path, so a two-way
            // endpoint with a ReceiveURL never sends.
            if (config.isURLReceive())
            { 
                try
                {
                	request.mapReceiveDestination(config);
                }
                catch (DestinationLookupException de) 
                {
                    // Lookup failures answer 505; other mapping failures answer 404, or 401 when
                    // the message starts with HTTP_NOT_AUTHORIZED.
                    response.createResponse(505, de.getMessage());
                    return;
                }
                catch (Exception e)
                {
                    int errcode = 404;
                    if (e.getMessage() != null && e.getMessage().startsWith("HTTP_NOT_AUTHORIZED"))
                        errcode = 401;
                    response.createResponse(errcode, e.getMessage());
                    return;
                }

            	// File retrieval answers directly and skips the queue receive.
            	if (request.isFileRetrival()) //Retrieve a file 
            	{            	    
            	    DoFileReceive(request,response);
            	    return;
            	}
                doReceiveFromQueue(request,response, httpContext, 
                               request.getReceiveQueueName());

                return;
            }
            //
            // For receive requests the receive is performed on the
            // configured receive queue
            //
            if (config.isReceive())
            {
                doReceiveFromQueue(request,response, httpContext, 
                                   config.receiveQueue);
                return;
            }
                     
            try
            {
                request.mapJMSDestination(config);
            }
            catch (Exception e)
            {
            	// A destination that cannot be mapped answers 506 before any message is built.
            	response.createResponse(506, e.getMessage());
            	return;
            }
                        
            //
            // At this point the mapped (or default) destination has
            // been setup. We now build a Message to be inserted into
            // the request context
            //
            Message message = request.handleMessage(config);

            // The size check runs after the whole body is read into the message; on false this
            // method writes nothing more.
            if(!checkMaxMessageSize(message.getBodySize(), request, response))
                return;

            if (!config.isOneway())
            {
                //
                // The request waits for content, so the reply-to is
                // set to return the reply to this client context.
                //
                setRequestReplyTo(message, REPLYTO_TYPE_DIRECT, httpContext);
            }
            HttpRequestContext reqContext = 
                sendMessageReusableLock(message, httpContext);

            //
            // The receipt of an acknowledgment is a requirement but the
            // content reply could be empty and this case the content
            // reply check may be true but the message will be null
            //
            HttpLock lock = reqContext.getHttpLock();
            if (!lock.getContentReplyExpected() || (reqContext.getMgram() == null))
            {
                // Check if not an error (i.e. just waiting ack) 
                // for the errorTypes that return HTTP_ACCEPTED as ack
            	if ((lock.getErrorType() == 200) ||
            			(lock.getErrorType() == 202))
            	{
            		response.createResponse(200); // Success
            		return;
            	}
            	// Something wrong so create the error msg
                String errMsg = lock.getMessage();
            	response.createResponse(lock.getErrorType(), errMsg);
            	return;
            }
            // Here we have an ack and a reply so create the encoded response that  
            // returns successfully.
            try
            {
                response.createEncodedContentResponse(reqContext.getMgram(), 
                                                      request.getCharacterEncoding());
            }
            catch (MessageHandlingException e)
            {
                // The reply is dead-lettered with reason 10 when the response cannot be built, and
                // with reason 4 on any other failure.
                response.createResponse(500, e.getMessage()); // Fail
                int dmqReason = 10;
                String msg = getPrBundleMsg("HTTP_DIRECT_UNSUPPORTED_MESSAGE_TYPE");
                dmqNoException(reqContext.getMgram(), dmqReason, msg);  
            }
            catch (Exception e)
            {
                response.createResponse(500, "Failed to process content reply.");
                int dmqReason = 4;
                String msg = getPrBundleMsg("HTTP_DIRECT_CONNECTION_UNREACHABLE");
                dmqNoException(reqContext.getMgram(), dmqReason, msg);  
            }
        }
        catch(UnsupportedEncodingException e)
        {
            // This catch must come before the general Exception catch, since Java rejects a
            // subclass catch placed after its superclass.
            response.createResponse(HttpResponse.__400_Bad_Request, "Unsupported encoding");
        }
        catch (Exception e)
        {
            // some exception trying to read input stream
            if (HttpHelper.isMsgTooBigException(e))
            {
                response.create413MessageTooLargeResponse();
                logLargeMessageWarning(request);
            }
            else
            {
                response.createResponse(HttpResponse.__400_Bad_Request,
                        "Invalid request: " + e.getMessage());
            }
            return;
        }
    }

    /**
     * Process file retrieval request
     */
    private void DoFileReceive(DirectHttpInRequest request, DirectHttpInResponse response) 
    {
    	try
    	{
    	    // The whole file is read into memory before its size is checked.
    	    byte[] aFile = request.readSonicfsFile(); // The file is being preloaded here!
            if (!checkMaxMessageSize(aFile.length, request, response))
    	        return;
    	    response.createByteArrayContentResponse(aFile, "text/xml");
    	}
    	catch(Exception e)
    	{
    	    response.createResponse(404, e.getMessage());
    	}
	}

    /**
	 * Process receive from queue request
	 */
	private void doReceiveFromQueue(DirectHttpInRequest request, 
            DirectHttpInResponse response,
            HttpClientContext httpContext, 
            String qName) 
    {
        IMgram mgram = null;

        try
        {
            // contentReplyTimeout is in seconds; for example, 3 becomes 3000 ms.
            HttpRequestContext reqContext =
            	receiveMessageAndWait(qName, httpContext, config.contentReplyTimeout*1000);

            HttpLock lock = reqContext.getHttpLock();
            
            // Any lock error other than 200 is passed straight through as the HTTP status.
            if (lock.getErrorType() != 200)
            {
            	response.createResponse(lock.getErrorType(), lock.getMessage());
            	return;
            }
            // Now have the message
            mgram = reqContext.getMgram();
            // A null mgram means the queue was empty or the wait timed out; both answer 204.
            if(mgram == null)
            {
                HttpConstants.DEBUG("Request queue empty", 1); 
                //content response
            	response.createResponse(204,
                        "The receive queue is empty, or the request timed out while waiting for the next message."); // fail
            	return; 
            }

            if(!checkMaxMessageSize(mgram.getBodyLength(), request, response))
                return;

            try
            {
                // Receive responses are always encoded ISO-8859-1, whatever encoding the request
                // used.
                response.createEncodedContentResponse(mgram, "ISO-8859-1");
            }
            catch (Exception e)
            {
                // the response could not be built, so put the message back
                restore(mgram, qName);

                response.createResponse(500, "Failed to process receive request.");
            }

            try
            {
                // The ack is tried on both paths and its exceptions are ignored, so the response
                // written above stands.
                ack(mgram);
            }
            catch (Exception ignore)
            {}
        }
        catch (Exception e)
        {
        	response.createResponse(500, "Failed to process receive request.");
        }
 	}


}

/*
 * Stand-in for the broker's SOAP outbound routing handler (com.bradetec.net.http.soap): sends the
 * message body as a SOAP request (text/xml, SOAPAction header) and treats an HTTP error as a
 * fault; the SOAP engine itself is not rebuilt.
 */
package com.bradetec.net.http.soap;

import com.bradetec.net.http.ConfigurationException;
import com.bradetec.net.http.HttpConfigInfo;
import com.bradetec.net.http.HttpLock;
import com.bradetec.net.http.HttpOutRequest;
import com.bradetec.net.http.HttpOutResponse;
import com.bradetec.net.http.HttpOutboundHandler;
import com.bradetec.net.http.HttpServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.jms.JMSException;
import javax.jms.TextMessage;

import progress.message.broker.RoutingConnectionInfo;
import progress.message.msg.IMgram;

public class SoapHttpOutboundHandler extends HttpOutboundHandler
{
    public SoapHttpOutboundHandler(RoutingConnectionInfo connectInfo, HttpConfigInfo config)
        throws ConfigurationException, HttpServiceException
    {
        super(connectInfo, config);
    }

    @Override
    public HttpOutRequest getHttpOutRequest(IMgram m)
    {
        return new HttpOutRequest()
        {
            @Override
            public void buildRequest(IMgram mgram, HttpURLConnection connection, HttpOutboundHandler handler)
                throws IOException, JMSException
            {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
                connection.setRequestProperty("SOAPAction", "\"\"");
                String text = ((TextMessage) mgram.getMessage()).getText();
                try (OutputStream out = connection.getOutputStream())
                {
                    out.write(text.getBytes(StandardCharsets.UTF_8));
                }
            }
        };
    }

    @Override
    public HttpOutResponse getHttpOutResponse(IMgram m)
    {
        return new HttpOutResponse()
        {
            @Override
            public void buildResponse(HttpOutResponse response, URLConnection connection, HttpOutboundHandler handler)
                throws HttpServiceException
            {
                if (connection == null)
                    return;
                try
                {
                    HttpURLConnection c = (HttpURLConnection) connection;
                    response.setResponseCode(c.getResponseCode());
                    InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
                    response.setBody(in == null ? new byte[0] : in.readAllBytes());
                }
                catch (IOException e)
                {
                    throw new HttpServiceException(e.getMessage());
                }
            }
        };
    }

    @Override
    public void handleResponse(HttpLock lock, IMgram mgram, URLConnection connection, HttpOutResponse response)
    {
        try
        {
            response.buildResponse(response, connection, this);
            processContentReply(mgram, response);
        }
        catch (Exception e)
        {
            lock.setError(610);
            lock.setMessage(e.getMessage());
        }
    }

    @Override
    public void buildErrorResponse(HttpLock lock, IMgram mgram, URLConnection connection, HttpOutResponse response)
    {
        handleResponse(lock, mgram, connection, response);
    }

    @Override
    public boolean shouldReplyFault(HttpLock lock, IMgram m)
    {
        return isHttpErrorCode(lock.getErrorType());
    }
}
